/*
 * Forwards each scroll change of the view to the view model's dateSource as a vertical offset.
 */
package app.message.coroutines

import android.view.View
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class ScrollPositionListener(private val fragment: MessageFragment): View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The previous offset, not the new one, is posted. postValue may merge rapid posts into
        // the latest value.
        fragment.messageViewModel.dateSource.postValue(oldScrollY)
    }
}
