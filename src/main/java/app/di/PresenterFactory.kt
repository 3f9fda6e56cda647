package app.di

import app.ui.dialog.EmptyDialogViewModel

object PresenterFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyDialogViewModel> {

    /**
     * Reads neither scope nor parameters; each call returns a new EmptyDialogViewModel.
     */
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): EmptyDialogViewModel {
        return EmptyDialogViewModel()
    }
}
