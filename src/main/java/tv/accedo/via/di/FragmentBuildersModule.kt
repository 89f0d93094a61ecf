/*
 * Generates injectors for six fragments. Because ActivityModule installs this module in activity
 * subcomponents, each fragment's subcomponent is a child of its host activity's and can use the
 * activity and application bindings.
 */
package tv.accedo.via.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import tv.accedo.via.activity.user.LoginFragment
import tv.accedo.via.activity.user.ProfileFragment
import tv.accedo.via.activity.user.SignUpFragment
import tv.accedo.via.fragment.MainFragment
import tv.accedo.via.fragment.VideoDetailsFragment
import tv.accedo.via.fragment.collection.CollectionPageFragment

@Module
abstract class FragmentBuildersModule {

    @ContributesAndroidInjector
    internal abstract fun contributeCollectionPageFragment(): CollectionPageFragment

    @ContributesAndroidInjector
    internal abstract fun contributeVideoDetailsFragment(): VideoDetailsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeMainFragment(): MainFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSignUpFragment(): SignUpFragment

    @ContributesAndroidInjector
    internal abstract fun contributeProfileFragment(): ProfileFragment
}
