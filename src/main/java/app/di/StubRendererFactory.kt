package app.di

/**
 * Returns a new PlaceholderThree built with no dependencies.
 */
object StubRendererFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.PlaceholderThree> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.PlaceholderThree = app.ui.dialog.PlaceholderThree(

    )

}
