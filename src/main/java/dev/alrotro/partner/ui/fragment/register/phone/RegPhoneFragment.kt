/*
 * Supplies a fragment view by inflating the fragment_reg_name layout, and otherwise defers view
 * creation and teardown to BaseFragment.
 */
package dev.alrotro.partner.ui.fragment.register.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import app.base.fragment.BaseFragment

class RegPhoneFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_reg_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
