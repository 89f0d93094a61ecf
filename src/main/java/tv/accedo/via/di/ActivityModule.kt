/*
 * Lists the activities for which Dagger generates Android injectors. Each
 * @ContributesAndroidInjector method produces a subcomponent for its return type and is never
 * called directly. The modules argument installs FragmentBuildersModule in that subcomponent, so
 * the fragments it lists can be injected while hosted by those activities.
 */
package tv.accedo.via.di

import dagger.Module
import dagger.android.ContributesAndroidInjector

import tv.accedo.via.activity.ArticleActivity
import tv.accedo.via.activity.BingeWatcherActivity
import tv.accedo.via.activity.InitializationActivity
import tv.accedo.via.activity.MainActivity
import tv.accedo.via.activity.PageActivity
import tv.accedo.via.activity.VideoDetailsActivity
import tv.accedo.via.activity.VideoPlayerActivity
import tv.accedo.via.activity.user.LoginActivity
import tv.accedo.via.activity.user.SignupActivity
import tv.accedo.via.activity.user.UserPrivacyTermsActivity

@Module
abstract class ActivityModule {

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeInitializationActivity(): InitializationActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributePageActivity(): PageActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeArticleActivity(): ArticleActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeVideoDetailsActivity(): VideoDetailsActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeVideoPlayerActivity(): VideoPlayerActivity

    /**
     * These two activities get subcomponents without FragmentBuildersModule, so fragments they
     * host cannot be injected through this module's bindings.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeBingeWatcherActivity(): BingeWatcherActivity

    @ContributesAndroidInjector
    internal abstract fun contributeUserPrivacyTermsActivity(): UserPrivacyTermsActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeLoginActivity(): LoginActivity

    @ContributesAndroidInjector(modules = [(FragmentBuildersModule::class)])
    internal abstract fun contributeSignupActivity(): SignupActivity
}
