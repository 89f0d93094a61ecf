package tv.accedo.via.base;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatActivity;

import tv.accedo.via.repository.RepositoryHolder;

/**
 * An AppCompat activity injected by Dagger (in DaggerAppCompatActivity.onCreate) that also
 * receives the shared repositories.
 */
public abstract class AbstractAppCompatActivity extends DaggerAppCompatActivity {

    @Inject
    protected RepositoryHolder repositoryHolder;
}
