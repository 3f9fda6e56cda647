package app.di

import app.analytics.BirthdayPicker
import app.prefs.cache.PrefsCache

/**
 * Builds BirthDateDialog from PrefsCache and BirthdayPicker, both looked up from p1.
 */
object RouteResolverFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.ui.dialog.BirthDateDialog> {

    override fun invoke( // BirthDateDialog
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.ui.dialog.BirthDateDialog = app.ui.dialog.BirthDateDialog(
        cache = p1.b(PrefsCache::class, null, null),
        birthdayPicker = p1.b(BirthdayPicker::class, null, null),
    )

}
