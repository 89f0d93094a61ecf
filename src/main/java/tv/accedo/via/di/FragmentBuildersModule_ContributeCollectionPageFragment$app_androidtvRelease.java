/*
 * Adds an injector factory for CollectionPageFragment to the class-keyed injector map. The
 * fragment's subcomponent has no modules and draws on the component that installs this module.
 */
package tv.accedo.via.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.accedo.via.fragment.collection.CollectionPageFragment;

@Module(subcomponents = FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease.CollectionPageFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease {
  private FragmentBuildersModule_ContributeCollectionPageFragment$app_androidtvRelease() {}

  @Binds
  @IntoMap
  @ClassKey(CollectionPageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CollectionPageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CollectionPageFragmentSubcomponent extends AndroidInjector<CollectionPageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CollectionPageFragment> {}
  }
}
