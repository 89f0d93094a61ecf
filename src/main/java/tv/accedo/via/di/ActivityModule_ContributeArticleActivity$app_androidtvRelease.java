/*
 * Lets ArticleActivity receive injection: any component that installs this module gains the nested
 * subcomponent as a child and adds that subcomponent's factory to a map keyed by activity class.
 * Inside that subcomponent, FragmentBuildersModule supplies the fragment injectors.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.activity.ArticleActivity;

@Module(subcomponents = ActivityModule_ContributeArticleActivity$app_androidtvRelease.ArticleActivitySubcomponent.class)
public abstract class ActivityModule_ContributeArticleActivity$app_androidtvRelease {
  /**
   * Private because the module has only abstract bindings, so no instance of it is ever needed.
   */
  private ActivityModule_ContributeArticleActivity$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ArticleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ArticleActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface ArticleActivitySubcomponent extends AndroidInjector<ArticleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ArticleActivity> {}
  }
}
