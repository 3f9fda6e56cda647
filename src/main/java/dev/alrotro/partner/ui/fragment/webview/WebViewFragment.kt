/*
 * Fragment that only inflates the web view layout and adds no view logic; releaseViewState is
 * empty and onDestroyView only calls super.
 */
package dev.alrotro.partner.ui.fragment.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class WebViewFragment : BaseFragment() {

    override fun releaseViewState() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
