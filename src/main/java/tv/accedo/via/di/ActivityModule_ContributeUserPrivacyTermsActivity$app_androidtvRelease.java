/*
 * Registers UserPrivacyTermsActivity for Android injection via a subcomponent that declares no
 * modules of its own.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.user.UserPrivacyTermsActivity;

@Module(subcomponents = ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease.UserPrivacyTermsActivitySubcomponent.class)
public abstract class ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease {
  private ActivityModule_ContributeUserPrivacyTermsActivity$app_androidtvRelease() {}

  /**
   * Keyed by UserPrivacyTermsActivity.class, so the dispatcher matches the exact runtime class; a
   * subclass would not find this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(UserPrivacyTermsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserPrivacyTermsActivitySubcomponent.Factory builder);

  /**
   * No modules are listed, so only bindings from the parent component are available when this
   * activity is injected.
   */
  @Subcomponent(
      modules = {
      }
  )
  public interface UserPrivacyTermsActivitySubcomponent extends AndroidInjector<UserPrivacyTermsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserPrivacyTermsActivity> {}
  }
}
