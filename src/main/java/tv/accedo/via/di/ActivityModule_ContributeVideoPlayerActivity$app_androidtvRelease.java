/*
 * Contributes VideoPlayerActivity to Android injection through its own subcomponent, whose factory
 * is bound into the injector map keyed by the activity class.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.VideoPlayerActivity;

@Module(subcomponents = ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease.VideoPlayerActivitySubcomponent.class)
public abstract class ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease {
  private ActivityModule_ContributeVideoPlayerActivity$app_androidtvRelease() {}

  /**
   * Exposes the subcomponent's factory as the map's wildcard value type; Dagger supplies the
   * implementation.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoPlayerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPlayerActivitySubcomponent.Factory builder);

  /**
   * Fragments hosted here get their injectors from FragmentBuildersModule in this subcomponent.
   */
  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface VideoPlayerActivitySubcomponent extends AndroidInjector<VideoPlayerActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoPlayerActivity> {}
  }
}
