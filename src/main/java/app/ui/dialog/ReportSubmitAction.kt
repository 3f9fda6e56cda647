package app.ui.dialog

import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog as f_2
import com.afollestad.materialdialogs.customview.getCustomView

class ReportSubmitAction(
    private val listener: ReportTextListener?
) : (f_2) -> Unit {

    override fun invoke(dialog: f_2) {
        dialog.getCustomView().findViewById<EditText>(R.id.report_tv)
            ?.text
            ?.toString()
            .also { text ->
                listener?.onTextSubmit(text, dialog)
            }
    }
}
