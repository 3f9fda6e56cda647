/*
 * Koin definition for the birth date dialog; its definition parameters are ignored.
 */
package app.di

import app.analytics.BirthdayPicker
import app.prefs.cache.PrefsCache

/**
 * Builds BirthDateDialog from PrefsCache and BirthdayPicker, both looked up from scope.
 */
object BirthDateDialogFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.BirthDateDialog> {

    override fun invoke( // BirthDateDialog
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.BirthDateDialog = app.ui.dialog.BirthDateDialog(
        appProperties = scope.get(PrefsCache::class, null, null),
        calendarUtils = scope.get(BirthdayPicker::class, null, null),
    )

}
