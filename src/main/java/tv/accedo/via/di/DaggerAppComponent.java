/*
 * Builds the app's object graph with Dagger. A root component holds one Application and creates
 * the repositories, a RepositoryHolder and a ViewModelFactory, then hands out per-screen
 * subcomponents that fill the injected fields of activities and fragments. Control starts at
 * builder().application(app).build(), whose constructor runs initialize() once to set every
 * provider field. BaseApplication then calls inject() and receives dispatching injectors keyed by
 * activity class. When one of those injectors is given an activity, it looks up the matching
 * factory by class, creates a subcomponent and calls its inject. Fragments are resolved the same
 * way through a second, per-activity table that adds six fragment classes. Repositories, the
 * holder and the ViewModelFactory exist once per root component through DoubleCheck, while
 * ViewModels, factories and subcomponents are created anew on each request.
 */
package tv.accedo.via.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import tv.accedo.via.activity.ArticleActivity;
import tv.accedo.via.activity.ArticleActivity_MembersInjector;
import tv.accedo.via.activity.BaseActivity_MembersInjector;
import tv.accedo.via.activity.BingeWatcherActivity;
import tv.accedo.via.activity.BingeWatcherActivity_MembersInjector;
import tv.accedo.via.activity.InitializationActivity;
import tv.accedo.via.activity.InitializationActivity_MembersInjector;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.MainActivity_MembersInjector;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.VideoPlayerActivity;
import tv.accedo.via.activity.VideoPlayerActivity_MembersInjector;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.activity.user.LoginFragment;
import tv.accedo.via.activity.user.LoginFragment_MembersInjector;
import tv.accedo.via.activity.user.ProfileFragment;
import tv.accedo.via.activity.user.ProfileFragment_MembersInjector;
import tv.accedo.via.activity.user.SignUpFragment;
import tv.accedo.via.activity.user.SignUpFragment_MembersInjector;
import tv.accedo.via.activity.user.SignupActivity;
import tv.accedo.via.activity.user.UserPrivacyTermsActivity;
import tv.accedo.via.base.AbstractAppCompatActivity_MembersInjector;
import tv.accedo.via.base.AbstractDaggerActivity_MembersInjector;
import tv.accedo.via.base.BaseApplication;
import tv.accedo.via.base.BaseApplication_MembersInjector;
import tv.accedo.via.fragment.MainFragment;
import tv.accedo.via.fragment.VideoDetailsFragment;
import tv.accedo.via.fragment.VideoDetailsFragment_MembersInjector;
import tv.accedo.via.fragment.collection.CollectionPageFragment;
import tv.accedo.via.fragment.collection.CollectionPageFragment_MembersInjector;
import tv.accedo.via.repository.AccountRepository;
import tv.accedo.via.repository.AccountRepository_Factory;
import tv.accedo.via.repository.BookmarksRepository;
import tv.accedo.via.repository.BookmarksRepository_Factory;
import tv.accedo.via.repository.ConfigurationsRepository;
import tv.accedo.via.repository.ConfigurationsRepository_Factory;
import tv.accedo.via.repository.ConsentRepository;
import tv.accedo.via.repository.ConsentRepository_Factory;
import tv.accedo.via.repository.ContentRepository;
import tv.accedo.via.repository.ContentRepository_Factory;
import tv.accedo.via.repository.FavoritesRepository;
import tv.accedo.via.repository.FavoritesRepository_Factory;
import tv.accedo.via.repository.RepositoryHolder;
import tv.accedo.via.repository.RepositoryHolder_Factory;
import tv.accedo.via.videodetail.VideoDetailViewModel;
import tv.accedo.via.videodetail.VideoDetailViewModel_Factory;
import tv.accedo.via.viewmodel.ArticleViewModel;
import tv.accedo.via.viewmodel.ArticleViewModel_Factory;
import tv.accedo.via.viewmodel.BingeWatcherViewModel;
import tv.accedo.via.viewmodel.BingeWatcherViewModel_Factory;
import tv.accedo.via.viewmodel.CollectionPageViewModel;
import tv.accedo.via.viewmodel.CollectionPageViewModel_Factory;
import tv.accedo.via.viewmodel.InitializationViewModel;
import tv.accedo.via.viewmodel.InitializationViewModel_Factory;
import tv.accedo.via.viewmodel.LoginViewModel;
import tv.accedo.via.viewmodel.LoginViewModel_Factory;
import tv.accedo.via.viewmodel.ProfileViewModel;
import tv.accedo.via.viewmodel.ProfileViewModel_Factory;
import tv.accedo.via.viewmodel.SignupViewModel;
import tv.accedo.via.viewmodel.SignupViewModel_Factory;
import tv.accedo.via.viewmodel.SubscriptionsViewModel;
import tv.accedo.via.viewmodel.SubscriptionsViewModel_Factory;
import tv.accedo.via.viewmodel.ValidateReceiptViewModel;
import tv.accedo.via.viewmodel.ValidateReceiptViewModel_Factory;
import tv.accedo.via.viewmodel.VideoPlayerViewModel;
import tv.accedo.via.viewmodel.VideoPlayerViewModel_Factory;
import tv.accedo.via.viewmodel.ViewModelFactory;
import tv.accedo.via.viewmodel.ViewModelFactory_Factory;
import tv.accedo.via.viewmodel.WatchHistoryViewModel;
import tv.accedo.via.viewmodel.WatchHistoryViewModel_Factory;

/**
 * Root component for the application. It keeps one field per provider; initialize() sets each
 * field once during construction, and every nested subcomponent reads them afterwards through the
 * enclosing instance. The suppressions cover the casts to raw Provider that let typed providers
 * sit in maps whose value type is a wildcard factory provider or Provider<ViewModel>. Those casts
 * are unchecked, so nothing at runtime verifies that a provider matches the key it is stored
 * under.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Provider for the BingeWatcherActivity subcomponent factory. initialize() fills this field and
  // the nine of the same shape below with anonymous providers that build a new factory on every
  // get(). The root activity map reads them, and so do the sixteen-entry maps of the eight
  // fragment-hosting activity subcomponents, which reach them through the enclosing
  // DaggerAppComponent instance.
  private Provider<ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent.Factory> bingeWatcherActivitySubcomponentFactoryProvider;

  // Factory provider for UserPrivacyTermsActivity, whose subcomponent injects only the repository
  // holder and builds no dispatcher of its own.
  private Provider<ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent.Factory> userPrivacyTermsActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent.Factory> videoDetailsActivitySubcomponentFactoryProvider;

  // Factory provider for MainActivity. The subcomponent it leads to is one of the eight that carry
  // their own six fragment factory providers.
  private Provider<ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent.Factory> videoPlayerActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent.Factory> initializationActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent.Factory> pageActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent.Factory> signupActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent.Factory> articleActivitySubcomponentFactoryProvider;

  // Wraps the Application given to the Builder. InstanceFactory returns that same object on each
  // get(), so all six repositories and all twelve ViewModels receive one shared Application.
  private Provider<Application> applicationProvider;

  // First of six repository providers. Each is a DoubleCheck around the repository's factory, so
  // the repository is built on the first get() and the same instance is returned for the lifetime
  // of this component.
  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  private Provider<ContentRepository> contentRepositoryProvider;

  private Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private Provider<ConsentRepository> consentRepositoryProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  // Last repository provider. The six are passed to RepositoryHolder_Factory.create in the order
  // favorites, content, bookmarks, consent, account, configurations.
  private Provider<ConfigurationsRepository> configurationsRepositoryProvider;

  // Single RepositoryHolder per component, held through DoubleCheck. It is injected into
  // BaseApplication, BingeWatcherActivity, UserPrivacyTermsActivity and MainActivity, and it is
  // the second argument to each of the twelve ViewModel factories.
  private Provider<RepositoryHolder> repositoryHolderProvider;

  // Unlike the repositories, the ViewModel providers are not wrapped in DoubleCheck. Every get()
  // on this field or on the eleven like it below constructs a fresh ViewModel from the application
  // and repository holder providers.
  private Provider<BingeWatcherViewModel> bingeWatcherViewModelProvider;

  private Provider<VideoDetailViewModel> videoDetailViewModelProvider;

  private Provider<VideoPlayerViewModel> videoPlayerViewModelProvider;

  private Provider<InitializationViewModel> initializationViewModelProvider;

  private Provider<CollectionPageViewModel> collectionPageViewModelProvider;

  private Provider<SubscriptionsViewModel> subscriptionsViewModelProvider;

  private Provider<ValidateReceiptViewModel> validateReceiptViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<SignupViewModel> signupViewModelProvider;

  private Provider<ArticleViewModel> articleViewModelProvider;

  private Provider<WatchHistoryViewModel> watchHistoryViewModelProvider;

  // Class-keyed map whose values are providers, not ViewModels, so a ViewModel is constructed only
  // when its provider is asked for one. It holds exactly the twelve ViewModel classes put in
  // initialize(); any other class has no entry.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // The one ViewModelFactory per component, built from the map provider on the first get() and
  // then reused. Each activity and fragment below that receives a viewModelFactory gets this same
  // object.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private, so instances come only from Builder.build(), which has already rejected a missing
  // Application. initialize() assigns every provider field before the component is returned, which
  // lets later inject calls and map builders read the fields without null checks.
  private DaggerAppComponent(Application applicationParam) {

    initialize(applicationParam);

  }

  // Entry point for creating the component: call application(...) and then build(). Each call
  // returns a new, empty Builder, so two components built from separate builders share no
  // repositories or factories.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds the root class-to-factory map of the ten activity subcomponents, as a new ImmutableMap
  // on every call. The expected size of 10 equals the number of put calls but is only a capacity
  // hint. Guava's builder throws on a null value in put and on a duplicate key in build, so this
  // may run only after initialize() has set the ten fields, and each activity class may appear
  // once.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The same ten puts, in the same order, open each sixteen-entry map in the fragment-hosting
    // activity subcomponents. DispatchingAndroidInjector.inject throws IllegalArgumentException
    // for a class that has no entry, so an activity that needs injection must be listed here.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).build();
  }

  // Dispatcher handed to BaseApplication as its service injector. It is built from the same ten
  // activity-class entries as the activity dispatcher, plus an empty string-keyed map, so its
  // lookup table holds activity classes only.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Dispatcher for activities, injected into BaseApplication. Given an activity,
  // DispatchingAndroidInjector looks up its exact class in the map, gets a factory from the
  // provider, creates a subcomponent for that activity and calls inject on it. Each call of this
  // method builds a fresh map and dispatcher.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Assigns every provider field once, in dependency order. The ten activity providers come first;
  // they capture only this component, so their order among themselves does not matter. From the
  // application provider onward the order does matter: each create(...) call receives the value
  // its dependency fields hold at that moment, so a provider used before it is assigned would be
  // passed as null.
  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    // Anonymous provider with no caching: each get() returns a new
    // BingeWatcherActivitySubcomponentFactory. The factory keeps only its implicit reference to
    // this component, so every factory reaches the same shared providers.
    this.bingeWatcherActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent.Factory get() {
        return new BingeWatcherActivitySubcomponentFactory();
      }
    };
    // Same pattern for UserPrivacyTermsActivity: a new factory on each get().
    this.userPrivacyTermsActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent.Factory get() {
        return new UserPrivacyTermsActivitySubcomponentFactory();
      }
    };
    this.videoDetailsActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent.Factory get() {
        return new VideoDetailsActivitySubcomponentFactory();
      }
    };
    // MainActivity's factory provider. The subcomponent built from this factory creates its own
    // six fragment providers when it is constructed.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // VideoPlayerActivity's provider; its subcomponent hosts fragments and also receives the
    // shared view model factory.
    this.videoPlayerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent.Factory get() {
        return new VideoPlayerActivitySubcomponentFactory();
      }
    };
    // InitializationActivity's provider; its subcomponent is shaped like VideoPlayerActivity's:
    // fragment injector plus view model factory.
    this.initializationActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent.Factory get() {
        return new InitializationActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.pageActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent.Factory get() {
        return new PageActivitySubcomponentFactory();
      }
    };
    this.signupActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent.Factory get() {
        return new SignupActivitySubcomponentFactory();
      }
    };
    // Last of the ten activity providers. After this line the root map built by
    // getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf contains no null values.
    this.articleActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent.Factory get() {
        return new ArticleActivitySubcomponentFactory();
      }
    };
    // Must come before the repository lines, because each Factory.create call below captures
    // applicationProvider's current value.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck makes the provider lazy and memoizing: the first get() calls
    // FavoritesRepository_Factory, and later gets return that instance. The next five lines repeat
    // this for the other repositories, each built from the application alone.
    this.favoritesRepositoryProvider = DoubleCheck.provider(FavoritesRepository_Factory.create(applicationProvider));
    this.contentRepositoryProvider = DoubleCheck.provider(ContentRepository_Factory.create(applicationProvider));
    this.bookmarksRepositoryProvider = DoubleCheck.provider(BookmarksRepository_Factory.create(applicationProvider));
    this.consentRepositoryProvider = DoubleCheck.provider(ConsentRepository_Factory.create(applicationProvider));
    this.accountRepositoryProvider = DoubleCheck.provider(AccountRepository_Factory.create(applicationProvider));
    this.configurationsRepositoryProvider = DoubleCheck.provider(ConfigurationsRepository_Factory.create(applicationProvider));
    // Runs only after all six repository fields are set, since their current values are passed in
    // here. The holder is memoized too, so every consumer shares one holder over the same six
    // repository providers.
    this.repositoryHolderProvider = DoubleCheck.provider(RepositoryHolder_Factory.create(favoritesRepositoryProvider, contentRepositoryProvider, bookmarksRepositoryProvider, consentRepositoryProvider, accountRepositoryProvider, configurationsRepositoryProvider));
    // Unscoped ViewModel provider: each get() builds a new BingeWatcherViewModel from the
    // application and the shared holder. The eleven lines below follow the same two-argument
    // pattern, and all of them must be assigned before the map builder reads them.
    this.bingeWatcherViewModelProvider = BingeWatcherViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.videoDetailViewModelProvider = VideoDetailViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.videoPlayerViewModelProvider = VideoPlayerViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.initializationViewModelProvider = InitializationViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.collectionPageViewModelProvider = CollectionPageViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.subscriptionsViewModelProvider = SubscriptionsViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.validateReceiptViewModelProvider = ValidateReceiptViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.signupViewModelProvider = SignupViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.articleViewModelProvider = ArticleViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    this.watchHistoryViewModelProvider = WatchHistoryViewModel_Factory.create(applicationProvider, repositoryHolderProvider);
    // Collects the twelve ViewModel providers under their classes; builder(12) sizes it for
    // exactly those puts. The map is keyed by exact Class, so a subclass or an unlisted class
    // finds no entry. The casts to raw Provider adapt each typed provider to Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12)
        .put(BingeWatcherViewModel.class, ((Provider) bingeWatcherViewModelProvider))
        .put(VideoDetailViewModel.class, ((Provider) videoDetailViewModelProvider))
        .put(VideoPlayerViewModel.class, ((Provider) videoPlayerViewModelProvider))
        .put(InitializationViewModel.class, ((Provider) initializationViewModelProvider))
        .put(CollectionPageViewModel.class, ((Provider) collectionPageViewModelProvider))
        .put(SubscriptionsViewModel.class, ((Provider) subscriptionsViewModelProvider))
        .put(ValidateReceiptViewModel.class, ((Provider) validateReceiptViewModelProvider))
        .put(LoginViewModel.class, ((Provider) loginViewModelProvider))
        .put(ProfileViewModel.class, ((Provider) profileViewModelProvider))
        .put(SignupViewModel.class, ((Provider) signupViewModelProvider))
        .put(ArticleViewModel.class, ((Provider) articleViewModelProvider))
        .put(WatchHistoryViewModel.class, ((Provider) watchHistoryViewModelProvider))
        .build();
    // Assigned last because it depends on the finished map provider. DoubleCheck keeps one
    // ViewModelFactory for the whole component, which is why every viewModelFactoryProvider.get()
    // in the subcomponents below hands out the same object.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Called by the application with itself. It delegates to injectBaseApplication and discards the
  // return value.
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  // Sets three members in a fixed order: service dispatcher, activity dispatcher, then repository
  // holder. Both dispatchers are built fresh here from the ten-entry activity map. The holder
  // comes from the memoized provider, so the first injection creates the holder and any later
  // caller receives that same instance.
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectDispatchingServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    BaseApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    BaseApplication_MembersInjector.injectRepositoryHolder(instance, repositoryHolderProvider.get());
    return instance;
  }

  // Registered under BingeWatcherActivity.class. create() throws NullPointerException for a null
  // activity through Preconditions.checkNotNull; otherwise it returns a new subcomponent on every
  // call, so each activity instance gets its own.
  private final class BingeWatcherActivitySubcomponentFactory implements ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent create(BingeWatcherActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BingeWatcherActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one BingeWatcherActivity. Its constructor receives the activity but stores
  // nothing, and it declares no fragment providers, so its dispatcher works from the ten activity
  // classes alone.
  private final class BingeWatcherActivitySubcomponentImpl implements ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent {
    private BingeWatcherActivitySubcomponentImpl(BingeWatcherActivity activity) {
    }

    /**
     * Builds the dispatcher for the activity's androidInjector field from the root ten-entry map,
     * reached through DaggerAppComponent.this. Its table holds only the ten activity classes,
     * unlike the sixteen-entry tables of the fragment-hosting activities.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Interface method that the dispatcher calls after create(); it forwards to the private
     * injector method.
     */
    @Override
    public void inject(BingeWatcherActivity activity) {
      injectBingeWatcherActivity(activity);
    }

    /**
     * Writes three members: first the androidInjector through the Dagger support activity
     * injector, then the repository holder, then the view model factory. The holder and the
     * factory are the component-wide shared instances, while the dispatcher is new for each
     * injection.
     */
    private BingeWatcherActivity injectBingeWatcherActivity(BingeWatcherActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      AbstractAppCompatActivity_MembersInjector.injectRepositoryHolder(instance, repositoryHolderProvider.get());
      BingeWatcherActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Factory for UserPrivacyTermsActivity. It rejects a null activity and returns a new
  // subcomponent on each call.
  private final class UserPrivacyTermsActivitySubcomponentFactory implements ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent create(UserPrivacyTermsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UserPrivacyTermsActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for UserPrivacyTermsActivity. It has no dispatcher and no fragment providers; its
  // only work is handing over the repository holder.
  private final class UserPrivacyTermsActivitySubcomponentImpl implements ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent {
    private UserPrivacyTermsActivitySubcomponentImpl(UserPrivacyTermsActivity activity) {
    }

    @Override
    public void inject(UserPrivacyTermsActivity activity) {
      injectUserPrivacyTermsActivity(activity);
    }

    /**
     * Sets the holder through AbstractDaggerActivity's members injector, which is a different
     * injector from the AbstractAppCompatActivity one used for BingeWatcherActivity.
     */
    private UserPrivacyTermsActivity injectUserPrivacyTermsActivity(
        UserPrivacyTermsActivity instance) {
      AbstractDaggerActivity_MembersInjector.injectRepositoryHolder(instance, repositoryHolderProvider.get());
      return instance;
    }
  }

  // Factory for VideoDetailsActivity. Constructing the subcomponent also runs its initialize(), so
  // six new fragment providers are built for each activity.
  private final class VideoDetailsActivitySubcomponentFactory implements ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent create(VideoDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new VideoDetailsActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one VideoDetailsActivity. Besides the root providers it owns six fragment
  // factory providers. The fragment subcomponents created from them are inner classes of this
  // instance and keep a reference to it.
  private final class VideoDetailsActivitySubcomponentImpl implements ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent {
    /**
     * Fragment providers belong to each activity subcomponent: every one of the eight
     * fragment-hosting subcomponents declares its own six, with the same names.
     */
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize() so that all six fragment fields are set before inject() builds the
     * sixteen-entry map. The activity argument is passed along but not stored.
     */
    private VideoDetailsActivitySubcomponentImpl(VideoDetailsActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen entries: the ten activity providers, read from the enclosing DaggerAppComponent's
     * fields, followed by this subcomponent's six fragment providers. The method has the same name
     * as the root one and hides it inside this class, so unqualified calls here and in the nested
     * classes resolve to this sixteen-entry version. It is rebuilt on every call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Dispatcher injected as the activity's fragment injector. It resolves an object by exact
     * class among the sixteen entries and creates a new fragment subcomponent for each injection.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Six anonymous providers, one per fragment type, each returning a new factory on get().
     * Because the factory classes are inner classes of this subcomponent, a fragment that needs a
     * dispatcher gets one built from this activity's sixteen-entry map.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoDetailsActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Called once the dispatcher has created this subcomponent; it forwards to
     * injectVideoDetailsActivity.
     */
    @Override
    public void inject(VideoDetailsActivity activity) {
      injectVideoDetailsActivity(activity);
    }

    /**
     * VideoDetailsActivity receives only the fragment injector; this subcomponent gives it no
     * repository holder and no view model factory.
     */
    private VideoDetailsActivity injectVideoDetailsActivity(VideoDetailsActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Fragment factories follow the activity ones: create() rejects a null fragment and returns a
     * new subcomponent each time. The six factories below differ only in their types.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment subcomponent. It sets the fragment's view model factory to the
     * component-wide shared instance and writes nothing else.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment subcomponent with an empty inject(). MainFragment is still in the fragment map,
     * so the dispatcher finds a factory for it and the injection completes without writing any
     * field.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment subcomponent. Like the VideoDetails one, it supplies only the shared view
     * model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment subcomponent, with the same single injection of the shared view model
     * factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Of the six fragments, only CollectionPageFragment gets its own dispatcher. Whatever it
     * injects through that dispatcher is resolved against this activity's sixteen-entry table.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // DaggerAppComponent.VideoDetailsActivitySubcomponentImpl.this names the enclosing
        // activity subcomponent, so the dispatcher is built from the sixteen-entry map (activities
        // plus fragments) and not from the ten-entry root one.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.VideoDetailsActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Sets the DaggerFragment androidInjector first, then the view model factory. The dispatcher
       * is new on each call; the factory is shared.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment subcomponent; it supplies only the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for MainActivity. It rejects null before building a new subcomponent.
  private final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one MainActivity. It repeats the VideoDetails structure, with its own six
  // fragment providers and nested factory classes, and differs only in what injectMainActivity
  // writes.
  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * The constructor delegates to initialize(), so the fragment fields are ready before any map
     * is built.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen-entry map: the ten root activity providers plus this MainActivity subcomponent's
     * fragment providers. Because the six fragment providers are fields of this instance, two
     * MainActivity subcomponents produce maps with different fragment provider objects under the
     * same keys.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher handed to MainActivity through BaseActivity's members injector; a new
     * one is built on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the six fragment factory providers; each get() constructs a factory bound to this
     * MainActivity subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for MainActivity; it forwards to injectMainActivity.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * MainActivity gets the fragment injector and the shared repository holder, but no view model
     * factory. VideoPlayer, Initialization and Article activities get the view model factory
     * instead.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectRepositoryHolder(instance, repositoryHolderProvider.get());
      return instance;
    }

    /**
     * Fragment factories for this scope. Each rejects a null fragment and creates a subcomponent
     * nested in this MainActivity subcomponent.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Supplies the shared view model factory to a VideoDetailsFragment hosted in MainActivity.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment injection is empty in this scope as well; registration in the map is what lets
     * the lookup succeed.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under MainActivity: only the shared view model factory is set.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under MainActivity: only the shared view model factory is set.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under MainActivity gets a dispatcher as well as the view model
     * factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // The qualified this selects the MainActivity subcomponent, so the dispatcher's table is
        // that activity's sixteen entries.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.MainActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Dispatcher first, then the shared view model factory; both go through members injectors.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under MainActivity: only the shared view model factory is set.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for VideoPlayerActivity. create() rejects a null activity and returns a fresh
  // subcomponent per call.
  private final class VideoPlayerActivitySubcomponentFactory implements ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent create(VideoPlayerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new VideoPlayerActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one VideoPlayerActivity, with the same six fragment providers and nested
  // classes as the other fragment-hosting subcomponents.
  private final class VideoPlayerActivitySubcomponentImpl implements ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Fills the fragment provider fields through initialize() before the subcomponent is used.
     */
    private VideoPlayerActivitySubcomponentImpl(VideoPlayerActivity activity) {
      initialize(activity);

    }

    /**
     * Same sixteen keys as the other fragment-hosting maps; the fragment values are this
     * VideoPlayerActivity subcomponent's providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for VideoPlayerActivity, built from the map above on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Six providers, each creating a factory inner to this subcomponent on every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoPlayerActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for VideoPlayerActivity; it forwards to injectVideoPlayerActivity.
     */
    @Override
    public void inject(VideoPlayerActivity activity) {
      injectVideoPlayerActivity(activity);
    }

    /**
     * Sets the fragment injector, then the shared view model factory. No repository holder is
     * given to this activity here.
     */
    private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      VideoPlayerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Fragment factories for VideoPlayerActivity. Each rejects a null fragment and builds a new
     * nested subcomponent.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under VideoPlayerActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under VideoPlayerActivity is resolved but nothing is injected.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under VideoPlayerActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under VideoPlayerActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under VideoPlayerActivity gets a dispatcher and the view model
     * factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // Uses VideoPlayerActivitySubcomponentImpl.this, so this fragment's dispatcher resolves
        // against the enclosing activity's sixteen entries.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.VideoPlayerActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Dispatcher and view model factory are injected in that order; each call builds a new
       * dispatcher.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under VideoPlayerActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for InitializationActivity; a null activity throws and any other yields a new
  // subcomponent.
  private final class InitializationActivitySubcomponentFactory implements ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent create(InitializationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new InitializationActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one InitializationActivity, holding its own six fragment factory providers.
  private final class InitializationActivitySubcomponentImpl implements ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize() so that the map and the dispatcher see non-null fragment providers.
     */
    private InitializationActivitySubcomponentImpl(InitializationActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen entries: the ten root activity providers followed by this subcomponent's six
     * fragment providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for InitializationActivity, built on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Creates the six fragment providers; each get() returns a new factory nested in this
     * subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InitializationActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for InitializationActivity; it forwards to injectInitializationActivity.
     */
    @Override
    public void inject(InitializationActivity activity) {
      injectInitializationActivity(activity);
    }

    /**
     * Sets the fragment injector, then the shared view model factory.
     */
    private InitializationActivity injectInitializationActivity(InitializationActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      InitializationActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Fragment factories for InitializationActivity, each creating a fresh nested subcomponent
     * after a null check.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under InitializationActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under InitializationActivity: empty injection.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under InitializationActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under InitializationActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under InitializationActivity gets a dispatcher and the view model
     * factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // The qualified this binds the dispatcher to InitializationActivity's sixteen-entry map.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.InitializationActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Injects the dispatcher, then the shared view model factory.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under InitializationActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for LoginActivity; it checks for null, then creates a new subcomponent.
  private final class LoginActivitySubcomponentFactory implements ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent create(LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one LoginActivity, with the usual six fragment providers.
  private final class LoginActivitySubcomponentImpl implements ActivityModule_ContributeLoginActivity$app_androidtvRelease.LoginActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Constructor fills the fragment provider fields before any injection.
     */
    private LoginActivitySubcomponentImpl(LoginActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen-entry map for LoginActivity: the ten activity entries plus its six fragment
     * providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for LoginActivity, new on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the six providers that create fragment factories nested in this LoginActivity
     * subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for LoginActivity; it forwards to injectLoginActivity.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * LoginActivity receives only the fragment injector. LoginFragment and SignUpFragment obtain
     * the view model factory through their own subcomponents below.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Fragment factories for LoginActivity, each creating a fresh nested subcomponent after a null
     * check.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under LoginActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under LoginActivity: empty injection.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under LoginActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under LoginActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under LoginActivity gets a dispatcher and the view model factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // The qualified this makes this dispatcher use LoginActivity's sixteen-entry map.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.LoginActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Injects the dispatcher first, then the shared view model factory.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under LoginActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for PageActivity; it rejects null and returns a new subcomponent per call.
  private final class PageActivitySubcomponentFactory implements ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent create(PageActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PageActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one PageActivity, with its own set of six fragment providers.
  private final class PageActivitySubcomponentImpl implements ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Constructor runs initialize() so the fragment fields are set first.
     */
    private PageActivitySubcomponentImpl(PageActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen entries: the root activity providers plus PageActivity's fragment providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for PageActivity, rebuilt on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the six fragment providers for PageActivity; each get() builds a new nested factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PageActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for PageActivity; it forwards to injectPageActivity.
     */
    @Override
    public void inject(PageActivity activity) {
      injectPageActivity(activity);
    }

    /**
     * PageActivity receives only the fragment injector, as VideoDetails, Login and Signup
     * activities do.
     */
    private PageActivity injectPageActivity(PageActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Fragment factories for PageActivity, each creating a fresh nested subcomponent after a null
     * check.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under PageActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under PageActivity: empty injection.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under PageActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under PageActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under PageActivity gets a dispatcher and the view model factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // PageActivitySubcomponentImpl.this selects PageActivity's sixteen-entry map for this
        // dispatcher.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.PageActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Injects the dispatcher, then the shared view model factory.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under PageActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for SignupActivity; it checks for null and returns a new subcomponent.
  private final class SignupActivitySubcomponentFactory implements ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent create(SignupActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SignupActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one SignupActivity, again with its own six fragment providers.
  private final class SignupActivitySubcomponentImpl implements ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Constructor fills the fragment provider fields through initialize().
     */
    private SignupActivitySubcomponentImpl(SignupActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen-entry map for SignupActivity: activity entries plus its own fragment providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for SignupActivity, new on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the six fragment providers bound to this SignupActivity subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SignupActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for SignupActivity; it forwards to injectSignupActivity.
     */
    @Override
    public void inject(SignupActivity activity) {
      injectSignupActivity(activity);
    }

    /**
     * SignupActivity receives only the fragment injector.
     */
    private SignupActivity injectSignupActivity(SignupActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Fragment factories for SignupActivity, each creating a fresh nested subcomponent after a
     * null check.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under SignupActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under SignupActivity: empty injection.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under SignupActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under SignupActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under SignupActivity gets a dispatcher and the view model factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // The qualified this makes this dispatcher use SignupActivity's sixteen-entry map.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.SignupActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Injects the dispatcher, then the shared view model factory.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under SignupActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Factory for ArticleActivity; it rejects null and returns a new subcomponent per call.
  private final class ArticleActivitySubcomponentFactory implements ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent create(ArticleActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ArticleActivitySubcomponentImpl(activity);
    }
  }

  // Subcomponent for one ArticleActivity, the last of the eight fragment-hosting subcomponents.
  private final class ArticleActivitySubcomponentImpl implements ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory> videoDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory> collectionPageFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

    /**
     * Constructor runs initialize() so the fragment fields are set before use.
     */
    private ArticleActivitySubcomponentImpl(ArticleActivity activity) {
      initialize(activity);

    }

    /**
     * Sixteen entries: the ten root activity providers plus ArticleActivity's six fragment
     * providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(BingeWatcherActivity.class, ((Provider) bingeWatcherActivitySubcomponentFactoryProvider)).put(UserPrivacyTermsActivity.class, ((Provider) userPrivacyTermsActivitySubcomponentFactoryProvider)).put(VideoDetailsActivity.class, ((Provider) videoDetailsActivitySubcomponentFactoryProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentFactoryProvider)).put(VideoPlayerActivity.class, ((Provider) videoPlayerActivitySubcomponentFactoryProvider)).put(InitializationActivity.class, ((Provider) initializationActivitySubcomponentFactoryProvider)).put(LoginActivity.class, ((Provider) loginActivitySubcomponentFactoryProvider)).put(PageActivity.class, ((Provider) pageActivitySubcomponentFactoryProvider)).put(SignupActivity.class, ((Provider) signupActivitySubcomponentFactoryProvider)).put(ArticleActivity.class, ((Provider) articleActivitySubcomponentFactoryProvider)).put(VideoDetailsFragment.class, (Provider) videoDetailsFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(CollectionPageFragment.class, (Provider) collectionPageFragmentSubcomponentFactoryProvider).put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Fragment dispatcher for ArticleActivity, rebuilt on each call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the six fragment providers; each get() creates a factory nested in this
     * ArticleActivity subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ArticleActivity activity) {
      this.videoDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory get() {
          return new VideoDetailsFragmentSubcomponentFactory();
        }
      };
      this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory get() {
          return new MainFragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory();
        }
      };
      this.collectionPageFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory get() {
          return new CollectionPageFragmentSubcomponentFactory();
        }
      };
      this.signUpFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory get() {
          return new SignUpFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Dispatcher callback for ArticleActivity; it forwards to injectArticleActivity.
     */
    @Override
    public void inject(ArticleActivity activity) {
      injectArticleActivity(activity);
    }

    /**
     * Sets the fragment injector, then the shared view model factory.
     */
    private ArticleActivity injectArticleActivity(ArticleActivity instance) {
      BaseActivity_MembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ArticleActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Fragment factories for ArticleActivity, each creating a fresh nested subcomponent after a
     * null check.
     */
    private final class VideoDetailsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent create(
          VideoDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new VideoDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MainFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent create(
          MainFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MainFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent create(
          ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CollectionPageFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent create(
          CollectionPageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CollectionPageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SignUpFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent create(
          SignUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * VideoDetailsFragment under ArticleActivity receives the shared view model factory.
     */
    private final class VideoDetailsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent {
      private VideoDetailsFragmentSubcomponentImpl(VideoDetailsFragment fragment) {
      }

      @Override
      public void inject(VideoDetailsFragment fragment) {
        injectVideoDetailsFragment(fragment);
      }

      private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
        VideoDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * MainFragment under ArticleActivity: empty injection.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragment fragment) {
      }

      @Override
      public void inject(MainFragment fragment) {
      }
    }

    /**
     * LoginFragment under ArticleActivity receives the shared view model factory.
     */
    private final class LoginFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment fragment) {
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * ProfileFragment under ArticleActivity receives the shared view model factory.
     */
    private final class ProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeProfileFragment$app_androidtvRelease.ProfileFragmentSubcomponent {
      private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * CollectionPageFragment under ArticleActivity gets a dispatcher and the view model factory.
     */
    private final class CollectionPageFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent {
      private CollectionPageFragmentSubcomponentImpl(CollectionPageFragment fragment) {
      }

      private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // ArticleActivitySubcomponentImpl.this selects ArticleActivity's sixteen-entry map for
        // this dispatcher.
        return DispatchingAndroidInjector_Factory.newInstance(DaggerAppComponent.ArticleActivitySubcomponentImpl.this.getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      @Override
      public void inject(CollectionPageFragment fragment) {
        injectCollectionPageFragment(fragment);
      }

      /**
       * Injects the dispatcher, then the shared view model factory.
       */
      private CollectionPageFragment injectCollectionPageFragment(CollectionPageFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        CollectionPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * SignUpFragment under ArticleActivity receives the shared view model factory.
     */
    private final class SignUpFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      /**
       * Writes the shared view model factory, the only member this subcomponent sets on
       * SignUpFragment.
       */
      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Collects the one required input, the Application, and turns it into a component.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application(...) is called; build() checks it.
     */
    private Application application;

    /**
     * Throws NullPointerException for a null Application. A second call replaces the stored value,
     * and the method returns this builder so calls can be chained.
     */
    @Override
    public DaggerAppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Creates a new DaggerAppComponent on each call, so calling build() twice gives two components
     * with separate repositories and factories.
     */
    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming Application if application(...) was never called,
      // before any provider is created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // The constructor runs initialize(), so the returned component is fully wired before the
      // caller sees it.
      return new DaggerAppComponent(application);
    }
  }
}
