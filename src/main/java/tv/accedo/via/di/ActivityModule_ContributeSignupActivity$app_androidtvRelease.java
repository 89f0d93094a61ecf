/*
 * Contributes SignupActivity to the class-keyed injector map. The subcomponent behind its factory
 * includes FragmentBuildersModule, so fragment injectors resolve within this activity's graph.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.user.SignupActivity;

/**
 * The subcomponent exists only for components that install this module; without that, the map has
 * no entry and injecting the activity finds no factory.
 */
@Module(subcomponents = ActivityModule_ContributeSignupActivity$app_androidtvRelease.SignupActivitySubcomponent.class)
public abstract class ActivityModule_ContributeSignupActivity$app_androidtvRelease {
  private ActivityModule_ContributeSignupActivity$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SignupActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignupActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface SignupActivitySubcomponent extends AndroidInjector<SignupActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignupActivity> {}
  }
}
