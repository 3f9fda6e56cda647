/*
 * Lists the languages from LanguageViewModel in a RecyclerView and asks the user to confirm before
 * a language is applied. onViewCreated connects the adapter to this fragment and its languages
 * list, then fills the list. A selection with only a language builds a yes/no dialog whose
 * positive button gets a LangSelectAction made from this fragment and the language. The overload
 * that also takes a dialog closes that dialog and calls setLanguage, observing the result with a
 * LanguageChangeObserver.
 */
package dev.alrotro.partner.ui.fragment.setting.lang

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.DismissAction
import app.ui.dialog.EmptyHolderS
import app.ui.dialog.LangSelectAction
import app.ui.dialog.LanguageCallback
import app.base.fragment.BaseFragment
import app.ui.language.LanguageChangeObserver
import app.ui.language.LanguageViewModel
import app.language.LanguageAdapter
import app.language.LanguageSelectListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.app.Lang
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class LanguageFragment : BaseFragment(), LanguageSelectListener, LanguageCallback {

    private val languageListViewModel : LanguageViewModel by viewModel()
    private val languageAdapter by lazy {  LanguageAdapter() }
    private val languageViewModel : EmptyHolderS by inject()
    private val languages = ArrayList<Lang>()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        languageAdapter.listener = this
        languageAdapter.languages = languages
        requireView().findViewById<RecyclerView>(R.id.lang_rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.lang_rv).adapter = languageAdapter
        // The list is cleared before it is refilled, so a recreated view does not show every
        // language twice.
        languages.clear()
        languages.addAll(languageListViewModel.languages)
        languageAdapter.notifyDataSetChanged()
    }

    override fun onLanguageSelected(lang: Lang, activityDialog: MaterialDialog) {
        activityDialog.dismiss()
        // The result is observed with viewLifecycleOwner, so the LanguageChangeObserver gets
        // updates only while this fragment's view exists.
        languageListViewModel.setLanguage(lang).observe(viewLifecycleOwner, LanguageChangeObserver(this))
    }

    override fun onLanguageSelected(lang: Lang) {
        val ctx: Context? = activity
        // activity is null when the fragment is detached; in that case no dialog is shown and the
        // selection is dropped.
        if (ctx != null) {
            val dialog = MaterialDialog(ctx)
            dialog.customView(R.layout.dialog_hint, scrollable = true)
            dialog.positiveButton(R.string.yes, click = LangSelectAction(this, lang))
            dialog.negativeButton(R.string.no, click = DismissAction)
            // format puts lang.name into the placeholder of the confirmation text, and the ?.
            // skips this step if hint_tv is not in the dialog layout.
            dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                ctx.getString(R.string.are_u_sure_change_lang).format(lang.name)
            dialog.show()
        }
    }
}
