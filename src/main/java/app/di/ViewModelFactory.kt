package app.di

import app.ui.dialog.DialogViewModel

object ViewModelFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, DialogViewModel> {

    /**
     * Reads neither scope nor parameters; each call returns a new DialogViewModel.
     */
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): DialogViewModel {
        return DialogViewModel()
    }
}
