package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.MainActivity;

@Module(subcomponents = ActivityModule_ContributeMainActivity$app_androidtvRelease.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity$app_androidtvRelease {
  private ActivityModule_ContributeMainActivity$app_androidtvRelease() {}

  /**
   * Binds the subcomponent factory as a wildcard AndroidInjector.Factory so it fits the
   * class-keyed map.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * Each MainActivity injection gets a fresh subcomponent with FragmentBuildersModule installed.
   */
  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
