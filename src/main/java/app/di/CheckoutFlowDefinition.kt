package app.di

import app.changepassword.ChangePasswordViewModel
import app.db.user.UserStorage
import app.service.AuthService

/**
 * Factory for ChangePasswordViewModel; both dependencies come from the scope and are passed in
 * constructor order.
 */
object CheckoutFlowDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, ChangePasswordViewModel> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): ChangePasswordViewModel {
    val storage: UserStorage = scope.b(UserStorage::class, null, null)
    val storage2: AuthService = scope.b(AuthService::class, null, null)
    return ChangePasswordViewModel(storage, storage2)
  }
}
