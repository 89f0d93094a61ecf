/*
 * Shows the favorites screen in a single container, holding either the favorites list for a
 * logged-in user or a login prompt for anyone else. Every swap calls replace with the same
 * container and tag, so the container holds one of the two fragments at a time. onEmptyView and a
 * successful login result move between the two states.
 */
package tv.accedo.via.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tv.accedo.via.R;
import tv.accedo.via.fragment.EmptyListLoginFragment;
import tv.accedo.via.fragment.FavoritesFragment;
import tv.accedo.via.util.UserUtils;

public class FavoritesActivity extends FragmentActivity {

    private static final String FAVORITES_FRAGMENT_TAG = "favoritesFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // The login check runs on every onCreate, including recreation, so any fragment the
        // manager restored is replaced by a fresh one.
        if(UserUtils.isLoggedIn()) {
            Fragment fragment = new FavoritesFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.favorites_fragment_container, fragment, FAVORITES_FRAGMENT_TAG).commit();
        }else {
            Fragment fragment = EmptyListLoginFragment.createInstance("typeFavorites");
            getSupportFragmentManager().beginTransaction().replace(R.id.favorites_fragment_container, fragment, FAVORITES_FRAGMENT_TAG).commit();
        }
    }

    /**
     * Public hook that falls back from the list to the login prompt. Because it uses replace, the
     * prompt takes the list's place instead of stacking on top of it.
     */
    public void onEmptyView() {

        Fragment fragment = EmptyListLoginFragment.createInstance("typeFavorites");
        getSupportFragmentManager().beginTransaction().replace(R.id.favorites_fragment_container, fragment, FAVORITES_FRAGMENT_TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the favorites login request
        if(EmptyListLoginFragment.LOGIN_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            // Only a completed login swaps in the list; backing out keeps the login prompt.
            Fragment fragment = new FavoritesFragment();
            // Reusing FAVORITES_FRAGMENT_TAG means a lookup by tag always finds whichever fragment
            // is current.
            getSupportFragmentManager().beginTransaction().replace(R.id.favorites_fragment_container, fragment, FAVORITES_FRAGMENT_TAG).commit();
        }
    }
}
