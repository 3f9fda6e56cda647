/*
 * Declares the app's Koin modules: each line registers how one type is built, and each get()
 * inside a definition pulls one constructor argument from the same container by its type. A single
 * definition yields one shared instance, a factory a new one on every request, and a viewModel an
 * instance held by the screen that asks for it. coreModule and appModule extend module objects
 * that already exist instead of making new ones. AppStartTest builds every root definition, so a
 * dependency that none of the loaded modules provides shows up there as a failure.
 */
package partner.app.core.di

import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.database.repository.SettingRepository
import app.di.*
import app.prefs.cache.PrefsCache
import app.service.AdsService
import app.service.AuthService
import app.service.MessageSenderService
import app.service.UserService
import app.session.LoginRequestFactory
import app.update.UpdateService
import dev.alrotro.partner.data.database.AppDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Context-derived pieces, logging, and the app-wide definitions of CoreModule. */
val coreModule = CoreModule.coreModule.apply {
    // apply changes CoreModule.coreModule in place and returns it, so coreModule names that very
    // object and these lines add to its own definitions.
    single(definition = AnalyticsDefinition)
    single(definition = SettingsStoreDefinition)
    single(definition = AssetsProvider)
    single(definition = NotificationHelperDefinition)
    single(definition = DeviceHelperDefinition)
    single(definition = LoggerProvider)
    single(definition = PartnerPreferencesProvider)
}

/** Network and socket: Retrofit, the REST routes, OkHttp, the socket manager (AppModule) and what sits on them. */
val appModule = AppModule.apply {
    // These three are added to the AppModule object itself, so appModule and AppModule are the
    // same module.
    single(definition = RestRepositoryDefinition)
    single(definition = SocketEmitterFactory)
    single(definition = ShareLinkHandlerDefinition)
}

/** Preferences, storages and services. */
val dataModule = module {
    single(definition = AppStorageFactory)
    single(definition = AppPrefsDefinition)
    single(definition = ServerUrlStoreProvider)
    single(definition = UserSettingStorageFactory)
    single(definition = UserStorageFactory)
    single(definition = MessageServiceFactory)
    single(definition = NotifyServiceFactory)
    // PrefsCache takes three constructor arguments, each found by its parameter type, so a new
    // parameter needs a matching get() here or the call no longer compiles.
    single { PrefsCache(get(), get(), get()) }
    single { LoginRequestFactory(get(), get(), get()) }
    // Fourteen get() calls, one per AuthService constructor parameter in order; each resolves by
    // that parameter's type, so two parameters of one type get the same definition.
    single { AuthService(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { UserService(get(), get(), get(), get(), get(), get()) }
    single { UpdateService(get(), get(), get()) }
    single { AdsService(get(), get(), get(), get()) }
    single { MessageSenderService(get(), get(), get(), get()) }
}

/** Database, DAOs and repositories. */
val databaseModule = module {
    // Each DAO is taken from the one AppDatabase and kept as a single, so every repository that
    // asks for a DAO type shares that object.
    single { get<AppDatabase>().userDao() }
    single { get<AppDatabase>().likeDao() }
    single { get<AppDatabase>().messageDao() }
    single { get<AppDatabase>().chatDao() }
    single { get<AppDatabase>().notifyDao() }
    single { get<AppDatabase>().settingDao() }
    single(definition = LikeRepositoryDefinition)
    single(definition = NotifyRepositoryDefinition)
    single(definition = UserRepositoryDefinition)
    single { SettingRepository(get()) }
    single { ChatRepository(get()) }
    single { MessageRepository(get()) }
}

/** Dialogs and UI helpers. */
val presentationModule = module {
    // Most dialog helpers here are singles, one object shared by every screen; the factory lines
    // build a fresh instance on every request.
    single(definition = EmptyDialogStubGDefinition)
    single(definition = DialogHolderProvider)
    single(definition = EmptyDialogStubIDefinition)
    single(definition = EmptyHolderPDefinition)
    // As a factory, every get() builds a new one, so no state carries over from an earlier use.
    factory(definition = DeletePostDialogFactory)
    single(definition = EmptyDialogStubJ1Definition)
    single(definition = EmptyDialogStubProvider)
    single(definition = EmptyHolderProvider)
    single(definition = EmptyDialogStubJDefinition)
    single(definition = PlaceholderSixProvider)
    factory(definition = HintDialogHelperProvider)
    single(definition = PlaceholderTwoDefinition)
    single(definition = EmptyHolderSDefinition)
    factory(definition = BlockDialogDefinition)
    single(definition = ProfileHolderProvider)
    single(definition = UrlConfigFactory)
    factory(definition = BirthDateDialogFactory)
    single(definition = EmptyHolderNDefinition)
    single(definition = EmptyStubFactory)
    single(definition = PlaceholderThreeFactory)
    factory(definition = ClickStateDefinition)
    // These lambdas take no arguments and call the class directly, building a new dialog object
    // per request.
    factory { app.ui.dialog.LoadingDialogHelper() }
    factory { app.ui.dialog.ImagePickingHintDialog() }
    factory { app.ui.dialog.ReportFeedDialog() }
    factory { app.ui.dialog.ReportUserDialog() }
    factory { app.ui.dialog.ChatClearDialog() }
    factory { app.ui.dialog.BlockDialogHelper() }
    factory { app.ui.dialog.DialogFactory() }
}

/** View models built by their factories. */
val viewModelModule = module {
    // Each viewModel definition is fetched through the ViewModel machinery, so a screen that asks
    // twice gets the same instance for as long as that screen keeps it.
    viewModel(definition = HomeViewModelFactory)
    viewModel(definition = ProfileFragmentViewModelFactory)
    viewModel(definition = NotificationViewModelDefinition)
    viewModel(definition = FeedsViewModelDefinition)
    viewModel(definition = PreferencesViewModelFactory)
    viewModel(definition = LoginFragmentViewModelFactory)
    viewModel(definition = RegAvatarViewModelFactory)
    viewModel(definition = RegNameViewModelProvider)
    viewModel(definition = SubmitEmailViewModelFactory)
    viewModel(definition = SearchFragmentViewModelFactory)
    viewModel(definition = LikesViewModelFactory)
    viewModel(definition = ChangePasswordViewModelDefinition)
    viewModel(definition = AdManagerProvider)
    viewModel(definition = MessageFragmentViewModelFactory)
    viewModel(definition = FeedViewModelProvider)
}

/** The placeholder view models, and the view models with no factory of their own. */
val viewModelsModule = module {
    viewModel(definition = NavigationSettingsViewModelProvider)
    viewModel(definition = MapperFactory)
    viewModel(definition = HomeActivityViewModelDefinition)
    viewModel(definition = ReportViewModelProvider)
    viewModel(definition = MessageViewModelFactory)
    viewModel(definition = SharedViewModelProvider)
    viewModel(definition = SimpleHolderDefinition)
    // These two are singles, not viewModel definitions: one object for the whole app, not held by
    // any screen.
    single(definition = EmptyDialogViewModelFactory)
    single(definition = DialogViewModelFactory)
    // BaseActivityViewModel takes nine arguments, all resolved by type.
    viewModel { app.ui.activity.base.BaseActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { app.client.core.ui.activity.post.UploadPhotoViewModel(get()) }
    viewModel { app.ui.popup.PopupViewModel(get(), get()) }
    // Two classes named PremiumViewModel from different packages are registered here; as distinct
    // types they do not clash, and each caller gets the one its full type names.
    viewModel { app.client.core.ui.activity.premium.PremiumViewModel(get(), get()) }
    viewModel { app.ui.premium.PremiumViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { app.ui.settings.SettingsViewModel(get(), get(), get()) }
    viewModel { app.ui.language.LanguageViewModel(get()) }
    viewModel { app.ui.settings.msg.MessageSettingsViewModel(get(), get(), get()) }
    viewModel { app.profile.info.UserSettingsViewModel(get(), get(), get(), get(), get()) }
    viewModel { app.register.interest.RegInterestViewModel(get(), get()) }
    viewModel { app.register.gender.RegisterGenderViewModel(get(), get()) }
    viewModel { app.register.birth.RegBirthViewModel(get(), get()) }
    viewModel { app.profile.edit.EditProfileViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { dev.alrotro.partner.ui.fragment.register.email.viewmodel.RegEmailPasswordViewModel(get(), get(), get(), get(), get()) }
    viewModel { app.inbox.ui.InboxViewModel(get(), get()) }
}
