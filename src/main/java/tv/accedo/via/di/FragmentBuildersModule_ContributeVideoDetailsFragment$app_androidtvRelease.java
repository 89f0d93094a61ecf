/*
 * Contributes VideoDetailsFragment to Android injection: a dispatching injector finds this entry
 * by the fragment's class and uses the factory to build a fresh subcomponent for each injection.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.fragment.VideoDetailsFragment;

@Module(subcomponents = FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease.VideoDetailsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease {
  private FragmentBuildersModule_ContributeVideoDetailsFragment$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(VideoDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoDetailsFragmentSubcomponent.Factory builder);

  /**
   * No modules of its own; dependencies come from the enclosing component, which may be an
   * activity subcomponent that installs FragmentBuildersModule.
   */
  @Subcomponent
  public interface VideoDetailsFragmentSubcomponent extends AndroidInjector<VideoDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoDetailsFragment> {}
  }
}
