package app.di

/**
 * Returns a new EmptyStub built with no dependencies.
 */
object StubHandlerFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.EmptyStub> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.EmptyStub = app.ui.dialog.EmptyStub(

    )

}
