/*
 * Makes MainFragment injectable: its subcomponent's factory is bound into the injector map under
 * MainFragment.class.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.fragment.MainFragment;

@Module(subcomponents = FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease.MainFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease {
  /**
   * Never constructed; the abstract binding is all Dagger reads.
   */
  private FragmentBuildersModule_ContributeMainFragment$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(MainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainFragmentSubcomponent.Factory builder);

  /**
   * When this module sits in an activity subcomponent, this fragment subcomponent is a child of it
   * and sees that activity's bindings.
   */
  @Subcomponent
  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFragment> {}
  }
}
