/*
 * Registers SignUpFragment for Android injection, mapping its class to a subcomponent factory.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.user.SignUpFragment;

@Module(subcomponents = FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease.SignUpFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease {
  private FragmentBuildersModule_ContributeSignUpFragment$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SignUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignUpFragmentSubcomponent.Factory builder);

  /**
   * Inherits all bindings of its parent, since no modules are listed.
   */
  @Subcomponent
  public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignUpFragment> {}
  }
}
