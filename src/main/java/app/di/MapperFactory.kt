package app.di

import likes.LikesViewModel

object MapperFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, LikesViewModel> {

    /**
     * Reads neither scope nor parameters; each call returns a new LikesViewModel.
     */
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): LikesViewModel {
        return LikesViewModel()
    }
}
