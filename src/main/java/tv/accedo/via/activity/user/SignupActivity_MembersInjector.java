/*
 * Injects a SignupActivity through the BaseActivity injector, handing it the
 * DispatchingAndroidInjector for fragments. That injector is fetched from the provider at
 * injection time.
 */
package tv.accedo.via.activity.user;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import tv.accedo.via.activity.BaseActivity_MembersInjector;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  /**
   * Held unresolved; nothing is fetched until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider;

  public SignupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider) {
    this.fragmentAndroidInjectorProvider = fragmentAndroidInjectorProvider;
  }

  public static MembersInjector<SignupActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentAndroidInjectorProvider) {
    return new SignupActivity_MembersInjector(fragmentAndroidInjectorProvider);
  }

  /**
   * Queries the provider on every call, so each injected activity gets whatever instance the
   * provider supplies at that moment.
   */
  @Override
  public void injectMembers(SignupActivity instance) {
    BaseActivity_MembersInjector.injectFragmentAndroidInjector(
        instance, fragmentAndroidInjectorProvider.get());
  }
}
