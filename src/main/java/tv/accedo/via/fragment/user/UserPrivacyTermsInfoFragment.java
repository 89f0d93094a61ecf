/*
 * Empty fragment with no members; it only inherits Fragment behaviour.
 */
package tv.accedo.via.fragment.user;

import androidx.fragment.app.Fragment;

public class UserPrivacyTermsInfoFragment extends Fragment {
}
