/*
 * Registers LoginFragment for Android injection by mapping its class to the factory of a
 * module-less subcomponent.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.user.LoginFragment;

@Module(subcomponents = FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease.LoginFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease {
  private FragmentBuildersModule_ContributeLoginFragment$app_androidtvRelease() {}

  /**
   * The key is the concrete class: injection matches the fragment's runtime class exactly, and a
   * duplicate key for LoginFragment would fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFragment> {}
  }
}
