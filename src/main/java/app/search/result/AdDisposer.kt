package app.search.result

import e.j.b.c.a.j

object AdDisposer : Function1<j?, Unit> {

    /**
     * A null ad is ignored, so callers can pass it unconditionally.
     */
    override fun invoke(ad: j?) {
        ad?.e()
    }
}
