/*
 * Gets ChangePasswordViewModel from Koin for a ViewModelStoreOwner, with no qualifier or
 * parameters, so repeat calls for one owner return the instance kept in its store.
 */
package dev.alrotro.partner.ui.fragment.setting.pw

import androidx.lifecycle.ViewModelStoreOwner
import app.changepassword.ChangePasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PasswordViewModelProvider(private val owner: ViewModelStoreOwner) :
    () -> ChangePasswordViewModel {

    override fun invoke(): ChangePasswordViewModel {
        return owner.getViewModel(ChangePasswordViewModel::class, null, null)
    }
}
