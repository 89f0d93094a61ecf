/*
 * Registers PageActivity with class-keyed Android injection, giving it a subcomponent that
 * installs FragmentBuildersModule.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.PageActivity;

@Module(subcomponents = ActivityModule_ContributePageActivity$app_androidtvRelease.PageActivitySubcomponent.class)
public abstract class ActivityModule_ContributePageActivity$app_androidtvRelease {
  /**
   * Private so the module is never instantiated; Dagger uses only its abstract binding.
   */
  private ActivityModule_ContributePageActivity$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(PageActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PageActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface PageActivitySubcomponent extends AndroidInjector<PageActivity> {
    // The factory's create method takes the activity and returns the injector that fills its
    // @Inject members.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PageActivity> {}
  }
}
