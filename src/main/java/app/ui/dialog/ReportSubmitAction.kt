package app.ui.dialog

import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import e.a.a.f_2
import e.a.a.g

class ReportSubmitAction(
    private val listener: ReportTextListener?
) : (f_2) -> Unit {

    override fun invoke(dialog: f_2) {
        g.e(dialog).findViewById<EditText>(R.id.report_tv)
            ?.text
            ?.toString()
            .also { text ->
                listener?.onTextSubmit(text, dialog)
            }
    }
}
