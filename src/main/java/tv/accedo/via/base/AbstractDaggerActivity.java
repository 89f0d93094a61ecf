package tv.accedo.via.base;

import android.app.Activity;
import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import tv.accedo.via.repository.RepositoryHolder;

/**
 * A plain activity injected by Dagger before it is created; it receives the shared repositories.
 */
public abstract class AbstractDaggerActivity extends Activity {

    @Inject
    protected RepositoryHolder repositoryHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
