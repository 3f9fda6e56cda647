package app.di

/**
 * Returns a new DeletePostDialog built with no dependencies.
 */
object EmptyAdapterFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.DeletePostDialog> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.DeletePostDialog = app.ui.dialog.DeletePostDialog(

    )

}
