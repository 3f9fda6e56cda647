package app.di

import app.analytics.BirthdayPicker
import app.prefs.cache.PrefsCache

/**
 * Builds BirthDateDialog from PrefsCache and BirthdayPicker, both looked up from p1.
 */
object BirthDateDialogFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.BirthDateDialog> {

    override fun invoke( // BirthDateDialog
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.BirthDateDialog = app.ui.dialog.BirthDateDialog(
        appProperties = p1.get(PrefsCache::class, null, null),
        calendarUtils = p1.get(BirthdayPicker::class, null, null),
    )

}
