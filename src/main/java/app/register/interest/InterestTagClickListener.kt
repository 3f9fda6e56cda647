/*
 * Toggles an interest tag when it is clicked, using the view's tag property as its selected flag.
 */
package app.register.interest

import android.view.View
import android.widget.TextView
import app.ui.settings.msg.TagState
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.interest.RegInterestFragment

internal class InterestTagClickListener(
  private val regInterestFragment: RegInterestFragment,
  private val tag: View,
  private val text: TextView
) :
  View.OnClickListener {

  override fun onClick(view: View) {
    // A null tag means the tag is unselected, so a click gives it the active background, white
    // text and TagState.ENABLE; any non-null tag goes to resetTagView.
    if (tag.tag == null) {
      tag.setBackgroundResource(R.drawable.tag_bg_active)
      text.setTextColor(regInterestFragment.resourceProvider.getColor(R.color.white))
      tag.tag = TagState.ENABLE
    } else {
      regInterestFragment.resetTagView(tag, text)
    }
  }

}
