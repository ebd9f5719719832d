/*
 * Builds the dependency graph by hand as nested component classes: an application component made
 * once from an ApplicationContextModule, plus service, activity-retained, activity and view-model
 * components created from it on demand. The application component keeps fifteen memoized providers
 * for data sources, repositories and helpers, and each one is backed by a SwitchingProvider whose
 * integer id picks a module call in a switch. Child components keep a reference to the application
 * component and wrap those shared singletons in short-lived use cases each time a getter is
 * called. Receivers, services, activities and view models get their members through inject
 * methods, and view models are reached by class name.
 */
package app.di;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.connection.OneTimeRequester;
import app.controller.CustomModeViewModelClassResolver;
import app.controller.CustomModeViewModelFactory;
import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import app.platform.ViewModelInjector;
import app.usecase.SetGameBrightnessUseCase;
import app.usecase.ChangePluginStateUseCase;
import app.usecase.CheckCustomModeIdsUseCase;
import app.usecase.GetBoostStatusUseCase;
import app.usecase.GetCustomModeUseCase;
import app.usecase.GetGameAndCurrentModeUseCase;
import app.usecase.GetGameByPackageUseCase;
import app.usecase.GetGameCabinetUseCase;
import app.usecase.GetGameModeUseCase;
import app.usecase.GetGameUseCase;
import app.usecase.GetLastSessionPerformanceUseCase;
import app.usecase.GetPackageListUseCase;
import app.usecase.GetGameSessionsUseCase;
import app.usecase.HasGameCabinetUseCase;
import app.usecase.LoadGamesUseCase;
import app.usecase.MainDataUseCase;
import app.usecase.PredictGameModeUseCase;
import app.usecase.RefreshCommonDataUseCase;
import app.usecase.RemoveGameUseCase;
import app.usecase.RemoveGameRecordUseCase;
import app.usecase.ResetDataUseCase;
import app.usecase.SaveInitialGosSessionsUseCase;
import app.usecase.SaveSessionToLogUseCase;
import app.usecase.SaveSessionUseCase;
import app.usecase.SaveTimeUseCase;
import app.usecase.SetAutoModeUseCase;
import app.usecase.IsGameStoredUseCase;
import app.usecase.SetGameModeUseCase;
import app.usecase.SyncExistingGosSessionsIfPriorityUseCase;
import app.usecase.UpdateGameCabinetUseCase;

import com.samsung.android.game.gameboosterplus.app.AndroidApplication;
import com.samsung.android.game.gameboosterplus.app.AutoModePredictionService;
import com.samsung.android.game.gameboosterplus.app.GosReceiver;
import com.samsung.android.game.gameboosterplus.app.TunerPluginService;
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity;
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetViewModel;
import com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel;
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity;
import com.samsung.android.game.gameboosterplus.app.view.main.MainViewModel;
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsActivity;
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsViewModel;
import com.samsung.android.game.gameboosterplus.app.view.statistics.details.SessionDetailsActivity;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;

import domain.repository.CommonRepository;
import domain.repository.CustomModeRepository;
import domain.repository.FeedbackRepository;
import domain.repository.GameCabinetDataSource;
import domain.repository.GameModeRepository;
import domain.repository.GameRepository;

import javax.inject.Provider;

import di.CommonRepositoryModule;
import di.FeedbackRepositoryModule;
import di.GameCabinetDataSourceModule;
import di.GameLabSdkModule;
import di.GameModeRepositoryModule;
import di.GameRepositoryModule;
import di.CustomModeRepositoryModule;
import di.LocalDataSourceModule;
import di.MessageHandlerModule;
import di.ModeAnalyzerModule;
import di.ModeSelectorModule;
import di.OneTimeRequesterModule;
import di.PackageUtilModule;
import di.RemoteDataSourceModule;
import di.ScopeManagerModule;

import cabinet.GameCabinetActivityInjector;
import cabinet.GameCabinetClassNameResolver;
import cabinet.GameCabinetViewModelFactory;

import main.MainClassNameResolver;

import statistics.StatisticsClassNameResolver;
import statistics.StatisticsViewModelFactory;

import app.scope.ScopeManager;

import daldator.ModeAnalyzer;
import modeselection.ModeSelector;

import app.handler.MessageHandler;

import app.packages.PackageUtil;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

/**
 * Covers the (T) casts in every SwitchingProvider.get and the raw Provider casts in the view-model
 * map, which the compiler cannot check.
 */
@SuppressWarnings("unchecked")
public final class AppComponentFactory {

    /**
     * BaseApplication's component supplier calls this; the returned builder must receive
     * appModule(...) before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        /**
         * Stays null until appModule(...) is called, and build() rejects it in that state.
         */
        public ApplicationContextModule appModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(
                ApplicationContextModule appModule) {
            // checkNotNull throws NullPointerException on null, so a missing module fails here
            // instead of later inside a provider's first get().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Returns a new graph on every call; BaseApplication's component manager is what keeps a
         * single one for the app.
         */
        public AppComponentBase build() {
            // Fails with an exception if appModule(...) was never called. The module is the only
            // context source, and cases 2, 3, 4 and 7 of the application SwitchingProvider read
            // it.
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
            return new AppComponentImpl(this.appModule);
        }
    }

    /**
     * Application-level component holding the singleton providers.
     */
    public static final class AppComponentImpl extends AppComponentBase {

        /**
         * Self reference passed to every SwitchingProvider and child builder, so they reach
         * providers through this component.
         */
        public final AppComponentImpl appComponentImpl = this;

        /**
         * Kept so providers can ask ApplicationContextModule_ProvideContextFactory for the
         * application context when they first build, not when the component is made.
         */
        public final ApplicationContextModule appModule;

        /**
         * Every provider field is assigned once in initialize and wrapped by DoubleCheck, so each
         * get() on one field returns the same instance for the life of this component.
         */
        public Provider<GameLabSdkHelper> gameLabSdkHelperProvider;

        public Provider<PackageUtil> packageUtilProvider;

        /**
         * Built by case 4 from the context and the GameLabSdkHelper, MessageHandler and
         * ScopeManager singletons.
         */
        public Provider<OneTimeRequester> oneTimeRequesterProvider;

        public Provider<MessageHandler> messageHandlerProvider;

        public Provider<ScopeManager> scopeManagerProvider;

        public Provider<GameCabinetDataSource> gameCabinetDataSourceProvider;

        /**
         * Built by case 1 from PackageUtil, GameLabSdkHelper and OneTimeRequester; every
         * repository provider takes it together with localDataSourceProvider.
         */
        public Provider<RemoteDataSource> remoteDataSourceProvider;

        public Provider<CommonRepository> commonRepositoryProvider;

        /**
         * Built by case 7 from the context and the shared PackageUtil, so local and remote data
         * sources use one PackageUtil.
         */
        public Provider<LocalDataSource> localDataSourceProvider;

        public Provider<ModeAnalyzer> modeAnalyzerProvider;

        public Provider<CustomModeRepository> customModeRepositoryProvider;

        public Provider<FeedbackRepository> feedbackRepositoryProvider;

        public Provider<GameRepository> gameRepositoryProvider;

        public Provider<GameModeRepository> gameModeRepositoryProvider;

        /**
         * Case 13 asks for modeAnalyzerProvider first; the service component's
         * PredictGameModeUseCase reads this selector.
         */
        public Provider<ModeSelector> modeSelectorProvider;

        public AppComponentImpl(
                ApplicationContextModule appModuleParam) {
            // Stored before initialize runs, although no provider reads it until its first get().
            this.appModule = appModuleParam;
            initialize(appModuleParam);

        }

        /**
         * Only assigns provider fields and constructs nothing, because DoubleCheck delays the
         * SwitchingProvider call until the first get(). For that reason the assignment order need
         * not follow dependency order: gameRepositoryProvider (id 0) is assigned after
         * remoteDataSourceProvider and reads it only at get time. A new provider field must be
         * assigned here before any get() reaches it, or the switch case that reads it dereferences
         * null.
         */
        public final void initialize(
                ApplicationContextModule appModuleParam) {
            // Each wrapper pairs a declared type with the switch id that builds it. A mismatched
            // id returns an object of another type, and that fails with ClassCastException at the
            // caller, not inside get().
            this.packageUtilProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<PackageUtil>(appComponentImpl, 2));
            this.gameLabSdkHelperProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<GameLabSdkHelper>(appComponentImpl, 3));
            this.messageHandlerProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<MessageHandler>(appComponentImpl, 5));
            this.scopeManagerProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<ScopeManager>(appComponentImpl, 6));
            this.oneTimeRequesterProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<OneTimeRequester>(appComponentImpl, 4));
            this.remoteDataSourceProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<RemoteDataSource>(appComponentImpl, 1));
            this.localDataSourceProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<LocalDataSource>(appComponentImpl, 7));
            // Id 0 depends on ids 1 and 7, but the dependency is resolved lazily, so it can be
            // assigned after them or before them.
            this.gameRepositoryProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<GameRepository>(appComponentImpl, 0));
            this.customModeRepositoryProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<CustomModeRepository>(appComponentImpl, 8));
            this.commonRepositoryProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<CommonRepository>(appComponentImpl, 9));
            this.gameModeRepositoryProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<GameModeRepository>(appComponentImpl, 10));
            this.gameCabinetDataSourceProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<GameCabinetDataSource>(appComponentImpl, 11));
            this.feedbackRepositoryProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<FeedbackRepository>(appComponentImpl, 12));
            // DoubleCheck memoizes under a lock, so concurrent first calls from different threads
            // still yield one ModeAnalyzer.
            this.modeAnalyzerProvider =
                    DoubleCheck.provider(new SwitchingProvider<ModeAnalyzer>(appComponentImpl, 14));
            this.modeSelectorProvider =
                    DoubleCheck.provider(new SwitchingProvider<ModeSelector>(appComponentImpl, 13));
        }

        /**
         * Each of these four getters builds a new use case per call, but all four wrap the one
         * shared GameRepository. getPredictor also feeds the statistics view model in case 3 of
         * the view-model switch.
         */
        public final GetGameUseCase getPredictor() {
            return new GetGameUseCase(gameRepositoryProvider.get());
        }

        public final GetGameByPackageUseCase getSettings() {
            return new GetGameByPackageUseCase(gameRepositoryProvider.get());
        }

        /**
         * Builds a RemoveGameRecordUseCase, which injectGosReceiver passes to
         * GosReceiverFieldInjector.injectGosTimer.
         */
        public final RemoveGameRecordUseCase getGosTimer() {
            return new RemoveGameRecordUseCase(gameRepositoryProvider.get());
        }

        public final IsGameStoredUseCase getIsGameStoredUseCase() {
            return new IsGameStoredUseCase(gameRepositoryProvider.get());
        }

        @Override
        public void injectApplication(AndroidApplication application) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
            // A new builder per call. Each ActivityRetainedComponentImpl it builds gets its own
            // memoized lifecycle but shares this component's singletons.
            return new ActivityRetainedComponentBuilder(appComponentImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            // Returns a fresh builder, which still needs service(...) before build().
            return new ServiceComponentBuilder(appComponentImpl);
        }

        /**
         * Sets the four GosReceiver fields through GosReceiverFieldInjector with a fresh use case
         * each, then returns the same instance. The four calls have no order dependency among
         * them.
         */
        public final GosReceiver injectGosReceiver(GosReceiver instance) {
            GosReceiverFieldInjector.injectGosSettings(instance, getSettings());
            GosReceiverFieldInjector.injectGosPrediction(instance, getPredictor());
            GosReceiverFieldInjector.injectGosTimer(instance, getGosTimer());
            GosReceiverFieldInjector.injectIsGameExistUseCase(instance, getIsGameStoredUseCase());
            return instance;
        }

        @Override
        public void inject(GosReceiver injectedClass) {
            injectGosReceiver(injectedClass);
        }

        /**
         * SwitchingProvider is used to get the injectable Object
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final AppComponentImpl appComponentImpl;

            /**
             * Picks the switch case in get(). Ids 0 to 14 are in use, and any other value reaches
             * the default and throws AssertionError.
             */
            public final int id;

            public SwitchingProvider(
                    AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            /**
             * Builds a new object on each call and relies on the DoubleCheck wrapper for reuse.
             * Trace for the first gameRepositoryProvider.get(): case 0 asks for remote data (case
             * 1), which builds PackageUtil (2), GameLabSdkHelper (3) and OneTimeRequester (4).
             * Case 4 reuses the memoized GameLabSdkHelper and builds MessageHandler (5) and
             * ScopeManager (6). Local data (7) then reuses PackageUtil, so cases 2 and 3 run once
             * in total.
             */
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        return (T)
                                GameRepositoryModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());
                    case 1:
                        return (T)
                                RemoteDataSourceModule.provide(
                                        appComponentImpl.packageUtilProvider.get(),
                                        appComponentImpl.gameLabSdkHelperProvider.get(),
                                        appComponentImpl.oneTimeRequesterProvider.get());
                    case 2:
                        return (T)
                                PackageUtilModule.provide(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
                    case 3:
                        return (T)
                                GameLabSdkModule.provide(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
                    case 4:
                        return (T)
                                OneTimeRequesterModule.provide(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                                        appComponentImpl.gameLabSdkHelperProvider.get(),
                                        appComponentImpl.messageHandlerProvider.get(),
                                        appComponentImpl.scopeManagerProvider.get());
                    case 5:
                        // MessageHandler and ScopeManager take no inputs. Memoization makes the
                        // handler passed to OneTimeRequester the same one later injected into
                        // GameCabinetActivity and TunerPluginService.
                        return (T) MessageHandlerModule.provide();
                    case 6:
                        return (T) ScopeManagerModule.provide();
                    case 7:
                        return (T)
                                LocalDataSourceModule.provide(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                                        appComponentImpl.packageUtilProvider.get());

                    // Cases 8 to 12 repeat case 0's inputs, so all six repository-level objects
                    // share one remote and one local data source.
                    case 8:
                        return (T)
                                CustomModeRepositoryModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());

                    case 9:
                        return (T)
                                CommonRepositoryModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());

                    case 10:
                        return (T)
                                GameModeRepositoryModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());

                    case 11:
                        return (T)
                                GameCabinetDataSourceModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());

                    case 12:
                        return (T)
                                FeedbackRepositoryModule.provide(
                                        appComponentImpl.remoteDataSourceProvider.get(),
                                        appComponentImpl.localDataSourceProvider.get());
                    case 13:
                        // Needs case 14 first. There is no cycle, because
                        // ModeAnalyzerModule.provide takes no arguments.
                        return (T)
                                ModeSelectorModule.provide(appComponentImpl.modeAnalyzerProvider.get());

                    case 14:
                        return (T) ModeAnalyzerModule.provide();
                    default:
                        // Reached only when a SwitchingProvider is created with an id that has no
                        // case above; the bad id becomes the error's message.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Each build() makes a separate activity-retained component; nothing is memoized at this
     * level.
     */
    public static final class ActivityRetainedComponentBuilder
            implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

        public final AppComponentImpl appComponentImpl;

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityRetainedComponentBase build() {
            return new ActivityRetainedComponentImpl(appComponentImpl);
        }
    }

    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        /**
         * Null until activity(...) is called, and build() rejects it in that state.
         */
        public Activity activity;

        public ActivityComponentBuilder(
                AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ActivityComponentBase build() {
            // Fails with an exception when activity(...) was skipped, before any component is
            // made.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }

        @Override
        public ActivityComponentBuilder activity(Activity activityParam) {
            // Rejects null right away with NullPointerException, so build() can only fail for a
            // missing call, not a null argument.
            this.activity = Preconditions.checkNotNull(activityParam);
            return this;
        }
    }

    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

        public final AppComponentImpl appComponentImpl;

        /**
         * Null until service(...) is called; build() checks it before constructing
         * ServiceComponentImpl.
         */
        public Service service;

        public ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ServiceComponentBuilder service(Service serviceParam) {
            this.service = Preconditions.checkNotNull(serviceParam);
            return this;
        }

        @Override
        public ServiceComponentBase build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponentImpl, service);
        }
    }

    /**
     * Needs both savedStateHandle and viewModelLifecycle before build(). ActivityComponentImpl
     * creates one of these builders per getViewModelFactory call and hands it to the view-model
     * factory.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public SavedStateHandle savedStateHandle;

        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelComponentBuilder(
                AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandleParam);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(
                ViewModelLifecycle viewModelLifecycleParam) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycleParam);
            return this;
        }

        @Override
        public ViewModelComponentBase build() {
            // Both checks run before construction, so a view-model component never exists with
            // either input missing.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(
                    appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Its providers are plain SwitchingProviders without DoubleCheck, so each get() builds a new
     * view model with new use cases. The repositories beneath them are still the application
     * singletons.
     */
    public static final class ViewModelComponentImpl extends ViewModelComponentBase {

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ViewModelComponentImpl viewModelComponentImpl = this;

        /**
         * These four fields use switch ids 2, 0, 1 and 3 in that order, and getHiltViewModelMap
         * reads them.
         */
        public Provider<MainViewModel> mainViewModelProvider;

        public Provider<CustomModeViewModel> customModeViewModelProvider;

        public Provider<GameCabinetViewModel> gameCabinetViewModelProvider;

        public Provider<StatisticsViewModel> statisticsViewModelProvider;

        public ViewModelComponentImpl(
                AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Only wires id-numbered providers; no view model is built until its map entry is asked
         * for.
         */
        public final void initialize(
                final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.mainViewModelProvider =
                    new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.customModeViewModelProvider =
                    new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            this.gameCabinetViewModelProvider =
                    new SwitchingProvider<>(
                            appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            this.statisticsViewModelProvider =
                    new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
        }

        /**
         * Keys are the fully qualified class names of the four view models, so a renamed or moved
         * class needs its key changed too. The raw (Provider) casts are needed because, under Java
         * generics, a Provider<CustomModeViewModel> is not a Provider<ViewModel>. The map is built
         * anew on each call, with newMapBuilder(4) sized for the four entries.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(4)
                    .put("com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel", (Provider) customModeViewModelProvider)
                    .put("com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetViewModel", (Provider) gameCabinetViewModelProvider)
                    .put("com.samsung.android.game.gameboosterplus.app.view.main.MainViewModel", (Provider) mainViewModelProvider)
                    .put("com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsViewModel", (Provider) statisticsViewModelProvider)
                    .build();
        }

        /**
         * Like every getter in this class, builds a new use case per call over an application-wide
         * repository. The custom-mode repository is shared with getCheckCustomModeIdsUseCase.
         */
        public final GetCustomModeUseCase getCustomModeUseCase() {
            return new GetCustomModeUseCase(appComponentImpl.customModeRepositoryProvider.get());
        }

        public final GetBoostStatusUseCase getBoostStatusUseCase() {
            return new GetBoostStatusUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * Built on the common repository, which is shared with the boost status, refresh, log,
         * remove and sessions getters.
         */
        public final ResetDataUseCase getResetDataUseCase() {
            return new ResetDataUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        public final CheckCustomModeIdsUseCase getCheckCustomModeIdsUseCase() {
            return new CheckCustomModeIdsUseCase(appComponentImpl.customModeRepositoryProvider.get());
        }

        public final RefreshCommonDataUseCase getRefreshCommonDataUseCase() {
            return new RefreshCommonDataUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * MainDataUseCase and LoadGamesUseCase both wrap the same GameRepository singleton that
         * the application-level getters use.
         */
        public final MainDataUseCase getMainDataUseCase() {
            return new MainDataUseCase(appComponentImpl.gameRepositoryProvider.get());
        }

        public final LoadGamesUseCase getLoadGamesUseCase() {
            return new LoadGamesUseCase(appComponentImpl.gameRepositoryProvider.get());
        }

        public final SaveSessionToLogUseCase getSaveSessionToLogUseCase() {
            return new SaveSessionToLogUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        public final RemoveGameUseCase getRemoveGameUseCase() {
            return new RemoveGameUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * SaveSessionUseCase, SaveInitialGosSessionsUseCase and
         * SyncExistingGosSessionsIfPriorityUseCase all wrap the feedback repository.
         */
        public final SaveSessionUseCase getSaveSessionUseCase() {
            return new SaveSessionUseCase(appComponentImpl.feedbackRepositoryProvider.get());
        }

        /**
         * The four cabinet getters (set mode, get, has, update) wrap the same
         * GameCabinetDataSource.
         */
        public final SetGameModeUseCase getSetGameModeUseCase() {
            return new SetGameModeUseCase(appComponentImpl.gameCabinetDataSourceProvider.get());
        }

        public final GetGameCabinetUseCase getGameCabinetUseCase() {
            return new GetGameCabinetUseCase(appComponentImpl.gameCabinetDataSourceProvider.get());
        }

        public final SaveInitialGosSessionsUseCase getSaveInitialGosSessionsUseCase() {
            return new SaveInitialGosSessionsUseCase(appComponentImpl.feedbackRepositoryProvider.get());
        }

        public final HasGameCabinetUseCase getHasGameCabinetUseCase() {
            return new HasGameCabinetUseCase(appComponentImpl.gameCabinetDataSourceProvider.get());
        }

        public final GetGameSessionsUseCase getGameSessionsUseCase() {
            return new GetGameSessionsUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * The only getter here built on the game-mode repository; case 0 passes it to the
         * custom-mode view model.
         */
        public final GetGameModeUseCase getGameModeUseCase() {
            return new GetGameModeUseCase(appComponentImpl.gameModeRepositoryProvider.get());
        }

        public final SyncExistingGosSessionsIfPriorityUseCase getSyncExistingGosSessionsUseCase() {
            return new SyncExistingGosSessionsIfPriorityUseCase(appComponentImpl.feedbackRepositoryProvider.get());
        }

        public final UpdateGameCabinetUseCase getUpdateGameCabinetUseCase() {
            return new UpdateGameCabinetUseCase(appComponentImpl.gameCabinetDataSourceProvider.get());
        }

        /**
         * Field injection after construction: it takes GetGameByPackageUseCase from the
         * application component and a fresh RemoveGameUseCase, then returns the same view model so
         * the switch can return it directly. The cabinet and statistics variants repeat these two
         * steps.
         */
        public final CustomModeViewModel injectCustomModeViewModel(CustomModeViewModel instance) {
            ViewModelInjector.injectGameByPackageUseCase(instance, appComponentImpl.getSettings());
            ViewModelInjector.injectRemoveGameUseCase(instance, getRemoveGameUseCase());
            return instance;
        }

        public final GameCabinetViewModel injectGameCabinetViewModel(GameCabinetViewModel instance) {
            ViewModelInjector.injectGameByPackageUseCase(instance, appComponentImpl.getSettings());
            ViewModelInjector.injectRemoveGameUseCase(instance, getRemoveGameUseCase());
            return instance;
        }

        public final StatisticsViewModel injectStatisticsViewModel(StatisticsViewModel instance) {
            ViewModelInjector.injectGameByPackageUseCase(instance, appComponentImpl.getSettings());
            ViewModelInjector.injectRemoveGameUseCase(instance, getRemoveGameUseCase());
            return instance;
        }

        /**
         * SwitchingProvider is used to get the injectable Object
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final AppComponentImpl appComponentImpl;

            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            public final ViewModelComponentImpl viewModelComponentImpl;

            public final int id;

            public SwitchingProvider(
                    AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    ViewModelComponentImpl viewModelComponentImpl,
                    int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            /**
             * Each call builds a new view model. Cases 0, 1 and 3 construct through a factory and
             * then field-inject through the inject methods. Case 2 passes all four use cases to
             * the MainViewModel constructor and gets no field injection.
             */
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        return (T)
                                viewModelComponentImpl.injectCustomModeViewModel(CustomModeViewModelFactory.create(
                                        viewModelComponentImpl.getCustomModeUseCase(), viewModelComponentImpl.getResetDataUseCase(),
                                        viewModelComponentImpl.getBoostStatusUseCase(), viewModelComponentImpl.getGameModeUseCase(),
                                        viewModelComponentImpl.getCheckCustomModeIdsUseCase()));

                    case 1:
                        // Four cabinet use cases, all resting on the GameCabinetDataSource
                        // singleton.
                        return (T)
                                viewModelComponentImpl.injectGameCabinetViewModel(GameCabinetViewModelFactory.create(
                                        viewModelComponentImpl.getGameCabinetUseCase(),
                                        viewModelComponentImpl.getSetGameModeUseCase(),
                                        viewModelComponentImpl.getUpdateGameCabinetUseCase(),
                                        viewModelComponentImpl.getHasGameCabinetUseCase()));

                    case 2:
                        return (T)
                                new MainViewModel(
                                        viewModelComponentImpl.getRefreshCommonDataUseCase(),
                                        viewModelComponentImpl.getMainDataUseCase(),
                                        viewModelComponentImpl.getLoadGamesUseCase(),
                                        viewModelComponentImpl.getSaveSessionToLogUseCase()
                                );

                    case 3:
                        // The only view model that also takes an application-level use case,
                        // getPredictor's GetGameUseCase, as its first argument.
                        return (T)
                                viewModelComponentImpl.injectStatisticsViewModel(StatisticsViewModelFactory.create(
                                        appComponentImpl.getPredictor(),
                                        viewModelComponentImpl.getGameSessionsUseCase(),
                                        viewModelComponentImpl.getSaveInitialGosSessionsUseCase(),
                                        viewModelComponentImpl.getSaveSessionUseCase(),
                                        viewModelComponentImpl.getSyncExistingGosSessionsUseCase()));
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds no state beyond its two parents; it supplies the view-model factory and injects
     * activities.
     */
    public static final class ActivityComponentImpl extends ActivityComponentBase {

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        public final ActivityComponentImpl activityComponentImpl = this;

        public ActivityComponentImpl(
                AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                Activity activityParam) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        /**
         * Each call pairs the view-model key set with a new ViewModelComponentBuilder tied to this
         * activity's retained component, so view models built through it share that retained
         * parent.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(
                    appComponentImpl, activityRetainedComponentImpl));
        }

        /**
         * One key per resolver, sized with newSetBuilder(4). It tells the factory which view-model
         * class names this graph serves, matched against the keys of getHiltViewModelMap.
         */
        public Set<String> getViewModelKeys() {
            return SetBuilder.<String>newSetBuilder(4)
                    .add(CustomModeViewModelClassResolver.resolveClassName())
                    .add(GameCabinetClassNameResolver.resolveClassName())
                    .add(MainClassNameResolver.resolveClassName())
                    .add(StatisticsClassNameResolver.resolveClassName()).build();
        }

        /**
         * Gives the activity the application-wide MessageHandler singleton, the same instance
         * TunerPluginService receives.
         */
        public final GameCabinetActivity injectGameCabinetActivity(GameCabinetActivity instance) {
            GameCabinetActivityInjector.injectMessageHandler(instance, appComponentImpl.messageHandlerProvider.get());
            return instance;
        }

        @Override
        public void inject(BoosterPlusActivity injectedClass) {
        }

        @Override
        public void inject(StatisticsActivity injectedClass) {
        }

        @Override
        public void inject(SessionDetailsActivity injectedClass) {
        }

        @Override
        public void inject(GameCabinetActivity injectedClass) {
            injectGameCabinetActivity(injectedClass);
        }
    }

    /**
     * Builds use cases for the two services from application singletons; every getter makes a new
     * object per call.
     */
    public static final class ServiceComponentImpl extends ServiceComponentBase {

        public final AppComponentImpl appComponentImpl;

        public final ServiceComponentImpl serviceComponentImpl = this;

        public ServiceComponentImpl(
                AppComponentImpl appComponentImpl, Service serviceParam) {
            this.appComponentImpl = appComponentImpl;
        }

        public final GetLastSessionPerformanceUseCase getPerformanceUseCase() {
            return new GetLastSessionPerformanceUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * Takes three repositories from the application component: common, game and game mode.
         */
        public final ChangePluginStateUseCase getChangePluginStateUseCase() {
            return new ChangePluginStateUseCase(appComponentImpl.commonRepositoryProvider.get(), appComponentImpl.gameRepositoryProvider.get(), appComponentImpl.gameModeRepositoryProvider.get());
        }

        /**
         * Combines the game repository, the memoized ModeSelector and this component's
         * getGameSessionsUseCase, so each prediction use case gets its own sessions use case.
         */
        public final PredictGameModeUseCase getPredictGameModeUseCase() {
            return new PredictGameModeUseCase(appComponentImpl.gameRepositoryProvider.get(), appComponentImpl.modeSelectorProvider.get(), getGameSessionsUseCase());
        }

        public final SetAutoModeUseCase getSetAutoModeUseCase() {
            return new SetAutoModeUseCase(appComponentImpl.gameModeRepositoryProvider.get());
        }

        public final GetGameAndCurrentModeUseCase getGameAndModeUseCase() {
            return new GetGameAndCurrentModeUseCase(appComponentImpl.gameRepositoryProvider.get(), appComponentImpl.feedbackRepositoryProvider.get());
        }

        public final SetGameBrightnessUseCase getSetGameBrightnessUseCase() {
            return new SetGameBrightnessUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * Builds a GetBoostStatusUseCase over the common repository; TunerPluginService receives
         * it through injectBrightnessStatusUseCase.
         */
        public final GetBoostStatusUseCase getBrightnessStatusUseCase() {
            return new GetBoostStatusUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        public final SaveTimeUseCase getSaveTimeUseCase() {
            return new SaveTimeUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        public final SaveSessionUseCase getSaveSessionUseCase() {
            return new SaveSessionUseCase(appComponentImpl.feedbackRepositoryProvider.get());
        }

        public final SaveInitialGosSessionsUseCase getSaveInitialGosSessionsUseCase() {
            return new SaveInitialGosSessionsUseCase(appComponentImpl.feedbackRepositoryProvider.get());
        }

        public final GetPackageListUseCase getRunGamesUseCase() {
            return new GetPackageListUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        public final GetGameSessionsUseCase getGameSessionsUseCase() {
            return new GetGameSessionsUseCase(appComponentImpl.commonRepositoryProvider.get());
        }

        /**
         * Sets eleven fields: eight fresh use cases, then the MessageHandler, ScopeManager and
         * GameLabSdkHelper singletons shared with the rest of the app.
         */
        public final TunerPluginService injectTunerPluginService(TunerPluginService instance) {
            TunerPluginServiceInjector.injectGameAndModeUseCase(instance, getGameAndModeUseCase());
            TunerPluginServiceInjector.injectSaveSessionUseCase(instance, getSaveSessionUseCase());
            TunerPluginServiceInjector.injectPerformanceUseCase(instance, getPerformanceUseCase());
            TunerPluginServiceInjector.injectChangePluginStateUseCase(instance, getChangePluginStateUseCase());
            TunerPluginServiceInjector.injectSaveInitialGosSessionsUseCase(instance, getSaveInitialGosSessionsUseCase());
            TunerPluginServiceInjector.injectSetGameBrightnessUseCase(instance, getSetGameBrightnessUseCase());
            TunerPluginServiceInjector.injectBrightnessStatusUseCase(instance, getBrightnessStatusUseCase());
            TunerPluginServiceInjector.injectSaveTimeUseCase(instance, getSaveTimeUseCase());
            TunerPluginServiceInjector.injectMessageHandler(instance, appComponentImpl.messageHandlerProvider.get());
            TunerPluginServiceInjector.injectScopeManager(instance, appComponentImpl.scopeManagerProvider.get());
            TunerPluginServiceInjector.injectGameLabSdkHelper(instance, appComponentImpl.gameLabSdkHelperProvider.get());

            return instance;
        }

        /**
         * Sets three fresh use cases: game-mode prediction, auto mode, and the package list from
         * getRunGamesUseCase.
         */
        public final AutoModePredictionService injectAutoModePredictionService(AutoModePredictionService instance) {
            AutoModePredictionServiceInjector.injectPredictGameModeUseCase(instance, getPredictGameModeUseCase());
            AutoModePredictionServiceInjector.injectSetAutoModeUseCase(instance, getSetAutoModeUseCase());
            AutoModePredictionServiceInjector.injectRunGamesUseCase(instance, getRunGamesUseCase());
            return instance;
        }

        @Override
        public void inject(TunerPluginService injectedClass) {
            injectTunerPluginService(injectedClass);
        }

        @Override
        public void inject(AutoModePredictionService injectedClass) {
            injectAutoModePredictionService(injectedClass);
        }

    }

    /**
     * Holds one memoized ActivityRetainedLifecycle and creates activity builders that share it.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

        public final AppComponentImpl appComponentImpl;

        public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;

            initialize();
        }

        public final void initialize() {
            // DoubleCheck gives each retained component exactly one lifecycle object, which
            // getActivityRetainedLifecycle returns on every call.
            this.activityRetainedLifecycleProvider =
                    DoubleCheck.provider(
                            new SwitchingProvider<ActivityRetainedLifecycle>(
                                    appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Each activity builder gets this retained component, so activities built from it
            // reach the same lifecycle and view-model parent.
            return new ActivityComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * SwitchingProvider is used to get the injectable Object
         */
        public static final class SwitchingProvider<T> implements Provider<T> {

            public final AppComponentImpl appComponentImpl;

            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            public final int id;

            public SwitchingProvider(
                    AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    int id) {
                this.appComponentImpl = appComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // Id 0 is the only case; any other id throws AssertionError.
                if (id == 0) {
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
                throw new AssertionError(id);
            }
        }
    }
}
