/*
 * Contributes the injector for InitializationActivity. Its factory joins the class-keyed injector
 * map, and the subcomponent it creates brings FragmentBuildersModule, so fragments attached to
 * this activity can be injected from its graph.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.InitializationActivity;

@Module(subcomponents = ActivityModule_ContributeInitializationActivity$app_androidtvRelease.InitializationActivitySubcomponent.class)
public abstract class ActivityModule_ContributeInitializationActivity$app_androidtvRelease {
  private ActivityModule_ContributeInitializationActivity$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(InitializationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InitializationActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface InitializationActivitySubcomponent extends AndroidInjector<InitializationActivity> {
    // Dagger implements this factory; the create method inherited from AndroidInjector.Factory
    // takes the activity instance, which is then bound inside the subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InitializationActivity> {}
  }
}
