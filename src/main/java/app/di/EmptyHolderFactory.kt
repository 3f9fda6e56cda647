package app.di

/**
 * Returns a new EmptyHolder built with no dependencies.
 */
object EmptyHolderFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.EmptyHolder> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.EmptyHolder = app.ui.dialog.EmptyHolder(

    )

}
