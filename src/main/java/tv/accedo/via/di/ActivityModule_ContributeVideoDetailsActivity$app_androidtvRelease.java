/*
 * Supplies the injector for VideoDetailsActivity: a subcomponent, built per injection by its
 * factory from the class-keyed map, that also carries FragmentBuildersModule for fragments in this
 * activity.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.VideoDetailsActivity;

@Module(subcomponents = ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease.VideoDetailsActivitySubcomponent.class)
public abstract class ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease {
  private ActivityModule_ContributeVideoDetailsActivity$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(VideoDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoDetailsActivitySubcomponent.Factory builder);

  /**
   * Because FragmentBuildersModule sits here, fragment subcomponents become children of this
   * activity's subcomponent and can use its bindings, including the activity instance.
   */
  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface VideoDetailsActivitySubcomponent extends AndroidInjector<VideoDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoDetailsActivity> {}
  }
}
