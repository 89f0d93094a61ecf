/*
 * Registers an injector factory for BingeWatcherActivity under its class key, backed by a
 * subcomponent with no modules of its own.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.BingeWatcherActivity;

@Module(subcomponents = ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease.BingeWatcherActivitySubcomponent.class)
public abstract class ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease {
  private ActivityModule_ContributeBingeWatcherActivity$app_androidtvRelease() {}

  /**
   * Keyed by the activity class, so a dispatching injector picks this factory by the runtime class
   * of the instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(BingeWatcherActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BingeWatcherActivitySubcomponent.Factory builder);

  /**
   * With an empty module list, the subcomponent can inject only bindings its parent component
   * already provides.
   */
  @Subcomponent(
      modules = {
      }
  )
  public interface BingeWatcherActivitySubcomponent extends AndroidInjector<BingeWatcherActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BingeWatcherActivity> {}
  }
}
