/*
 * Builds a leanback settings screen. The root step lists entries read from default shared
 * preferences, resource flags and device info, and clicking an entry pushes a sub-step whose kind
 * is passed as an id in its arguments bundle. Sub-steps pick one value from a name-to-value map,
 * answer yes or no, or pair an enabled choice with typed text. Each writes its result to shared
 * preferences with commit and then calls restartApp, which relaunches initialization in a cleared
 * task. Static fields carry shared state: the option maps filled by initMaps in onCreate, and
 * sActions, saved when the root list is built and updated later by the select step.
 */
package tv.accedo.via.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.transition.Transitions;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;
import tv.accedo.via.service.util.UniqueIdGenerator;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.NetworkStatusReceiver;
import tv.accedo.via.util.PreviewUtil;
import tv.accedo.via.util.initialization.InitializationHelper;

/**
 * Hosts the settings steps and owns restartApp. The nested fragments cast getActivity() to this
 * class to call it, so they work only inside this activity.
 */
public class SettingsActivity extends Activity {
    // List to hold any navigation options presented to the user.
    private static List<GuidedAction> sActions;
    /**
     * True only when onCreate ran without saved state. onPause clears it, so a later onResume of
     * the same instance picks the return transitions instead of the forward ones.
     */
    private static boolean sIsActivityNew;
    /**
     * Created and registered in each onResume and unregistered in each onPause, so the
     * registration lasts only while the activity is resumed.
     */
    private NetworkStatusReceiver mNetworkStatusReceiver;
    /**
     * Maps an option name to its stored value and is filled by initMaps from paired string arrays.
     * Because it is static, repeated onCreate calls overwrite the same keys rather than adding new
     * ones. SelectStepFragment reads it for PROFILE_SELECT, and reads sEndpointMap and
     * sDemoAppKeyMap for ENDPOINT_SELECT and DEMO_APP_SELECT.
     */
    private static final Map<String, String> sProfileMap = new HashMap<>();
    private static final Map<String, String> sEndpointMap = new HashMap<>();
    private static final Map<String, String> sDemoAppKeyMap = new HashMap<>();

    // Request and action IDs used for the guided actions within this activity.
    private static final int ACTION_CONTINUE = 1337;
    private static final int UNUSED = 99999;
    /**
     * These values are both ids of root-list entries and the SELECT_ID or TOGGLE_ID argument that
     * tells a sub-step what it edits. setActionDescription finds root entries by id, so ids shown
     * together in the root list must differ.
     */
    private static final int DEMO_APP_SELECT = 0;
    private static final int PROFILE_SELECT = 5;
    private static final int ENDPOINT_SELECT = 6;
    private static final int PROFILE_NAME_DISPLAY = 8;
    private static final int MODE_INFO_DISPLAY = 9;
    private static final int UUID_DISPLAY = 10;
    private static final int VERSION_DISPLAY = 11;
    private static final int GID_ACTION_ID = 12;
    private static final int CUSTOM_APP_ACTION_ID = 13;
    private static final int LANGUAGE_SELECT = 14;

    /**
     * Sub-step kinds. ToggleStepFragment handles MIDDLEWARE_CACHE_TOGGLE, and TwoStepFragment
     * handles GID_TOGGLE and CUSTOM_APP_TOGGLE, where GID_INPUT and CUSTOM_APP_INPUT are the ids
     * of the editable text entries.
     */
    private static final int MIDDLEWARE_CACHE_TOGGLE = 7;
    private static final int GID_TOGGLE = 3;
    private static final int GID_INPUT = 4;
    private static final int CUSTOM_APP_TOGGLE = 1;
    private static final int CUSTOM_APP_INPUT = 2;
    /**
     * Ids of the Yes and No actions in ToggleStepFragment and of the radio sub-actions in
     * TwoStepFragment's drop-down.
     */
    private static final int NO = 10001;
    private static final int YES = 10002;
    private static final int BRIGHTCOVE_VERSION = 15;
    /**
     * Set from the demoErrorMode intent extra. When true, onCreate skips the initialization check
     * and onResume skips the custom transitions.
     */
    private boolean isDemoErrorMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled first so the maps are ready before any select step can be opened.
        initMaps(getResources());

        Bundle bundle = this.getIntent().getExtras();
        // A missing bundle or an absent extra reads as false, so the normal path with the
        // initialization check applies.
        if (bundle != null && bundle.getBoolean("demoErrorMode")) {
            this.isDemoErrorMode = true;
        } else {
            // If the app is not initialized the method returns here: no root fragment is added and
            // sIsActivityNew keeps its previous value.
            if (!InitializationHelper.isAppInitialized(this)) {
                return;
            }
        }

        // On recreation the framework restores the fragment stack from saved state, so the root
        // step is added only on a fresh start.
        sIsActivityNew = savedInstanceState == null;
        if (sIsActivityNew) {
            GuidedStepFragment.addAsRoot(this, new SettingsListFragment(), android.R.id.content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver on each resume, listening for connectivity changes; it is paired with the
        // unregister in onPause.
        mNetworkStatusReceiver = new NetworkStatusReceiver();
        registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        GAUtil.trackScreen(getResources().getString(R.string.ga_settings), null);

        // Forward transitions apply on the first resume after a fresh create, and back transitions
        // on any later resume, such as returning from search.
        if (!this.isDemoErrorMode && Transitions.useCustomTransitions()) {
            if (sIsActivityNew) {
                overridePendingTransition(Transitions.getNextEnterTransition(), Transitions.getPreviousExitTransition());
            } else {
                overridePendingTransition(Transitions.getPreviousEnterTransition(), Transitions.getNextExitTransition());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that the next onResume of this instance is treated as a return to the
        // screen.
        sIsActivityNew = false;
        if (mNetworkStatusReceiver != null)
            unregisterReceiver(mNetworkStatusReceiver);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true reports that the search request was handled here by opening
        // SearchActivity.
        startActivity(new Intent(SettingsActivity.this, SearchActivity.class));
        return true;
    }

    /**
     * Pauses the calling thread for one second, then starts InitializationActivity in a new task.
     * CLEAR_TASK removes every activity of the existing task, and finish closes this one. An
     * interrupt during the pause skips the relaunch, leaving settings open with the new
     * preferences already saved.
     */
    private void restartApp(Context context) {
        try {
            // Hold on a moment
            Thread.sleep(1000);
            // Start activity
            Intent intent = new Intent(context, InitializationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //<-- THIS IS THE KEY TO CLEAR THE STACK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (InterruptedException e) {

        }
    }

    /*
     * Lists the guided actions to be displayed on screen.
     */
    public static class SettingsListFragment extends GuidedStepFragment {

        /**
         * Only a title is given; description, breadcrumb and icon stay null.
         */
        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title = Translations.getSettings();
            String breadcrumb = null;
            String description = null;
            Drawable icon = null;

            return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
        }

        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            // The entries are rebuilt from preferences each time the framework asks this step for
            // its actions.
            loadActionsFromPreferences(actions);
        }

        /**
         * Each navigable entry opens a new sub-step with its kind in the arguments bundle, and the
         * sub-step reads that id back in every callback. Entries with no case here, such as the
         * profile name, mode and version, do nothing when clicked.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            FragmentManager manager = getFragmentManager();

            switch ((int) action.getId()) {
                // GID and the custom app key open TwoStepFragment, which pairs an enabled choice
                // with editable text.
                case GID_ACTION_ID:
                    TwoStepFragment gidFragment = new TwoStepFragment();
                    Bundle gidBundle = new Bundle();
                    gidBundle.putInt(TwoStepFragment.TOGGLE_ID, GID_TOGGLE);
                    gidFragment.setArguments(gidBundle);

                    // GuidedStepFragment.add pushes the step over the root list on the back stack,
                    // so Back returns to the list without saving.
                    GuidedStepFragment.add(manager, gidFragment);
                    break;
                case CUSTOM_APP_ACTION_ID:
                    TwoStepFragment customAppFragment = new TwoStepFragment();
                    Bundle customAppBundle = new Bundle();
                    customAppBundle.putInt(TwoStepFragment.TOGGLE_ID, CUSTOM_APP_TOGGLE);
                    customAppFragment.setArguments(customAppBundle);
                    GuidedStepFragment.add(manager, customAppFragment);
                    break;
                case PROFILE_SELECT:
                    SelectStepFragment profileSelect = new SelectStepFragment();
                    Bundle pBundle = new Bundle();
                    pBundle.putInt(SelectStepFragment.SELECT_ID, PROFILE_SELECT);
                    profileSelect.setArguments(pBundle);
                    GuidedStepFragment.add(manager, profileSelect);
                    break;
                case ENDPOINT_SELECT:
                    SelectStepFragment endPointSelect = new SelectStepFragment();
                    Bundle eBundle = new Bundle();
                    eBundle.putInt(SelectStepFragment.SELECT_ID, ENDPOINT_SELECT);
                    endPointSelect.setArguments(eBundle);
                    GuidedStepFragment.add(manager, endPointSelect);
                    break;
                case DEMO_APP_SELECT:
                    SelectStepFragment demoIdSelect = new SelectStepFragment();
                    Bundle dBundle = new Bundle();
                    dBundle.putInt(SelectStepFragment.SELECT_ID, DEMO_APP_SELECT);
                    demoIdSelect.setArguments(dBundle);
                    GuidedStepFragment.add(manager, demoIdSelect);
                    break;
                // The middleware cache has no text to edit, so it uses the simpler yes/no
                // ToggleStepFragment.
                case MIDDLEWARE_CACHE_TOGGLE:
                    ToggleStepFragment cacheToggle = new ToggleStepFragment();
                    Bundle cBundle = new Bundle();
                    cBundle.putInt(ToggleStepFragment.TOGGLE_ID, MIDDLEWARE_CACHE_TOGGLE);
                    cacheToggle.setArguments(cBundle);
                    GuidedStepFragment.add(manager, cacheToggle);
                    break;
                // The UUID entry opens no step; it copies the id instead.
                case UUID_DISPLAY:
                    copyUUIDToClipboard();
                    break;
                case LANGUAGE_SELECT:
                    SelectStepFragment languageSelect = new SelectStepFragment();
                    Bundle langBundle = new Bundle();
                    langBundle.putInt(SelectStepFragment.SELECT_ID, LANGUAGE_SELECT);
                    languageSelect.setArguments(langBundle);
                    GuidedStepFragment.add(manager, languageSelect);
                    break;
            }
        }

        /**
         * Builds the root list. An entry is shown only when its preference key exists and its
         * resource flag allows it, with the current stored value as its description. Flags are
         * strings parsed with Boolean.valueOf, so only "true", in any case, enables them. For
         * example, is_demo_app set to "true" shows the demo app and custom app key entries and
         * hides endpoint and middleware cache. The method ends by keeping the list in sActions so
         * select steps can update entry descriptions.
         */
        private void loadActionsFromPreferences(List<GuidedAction> actions) {
            // With readAgain true the defaults file is parsed on every call, but existing stored
            // values are not overwritten. Only missing keys receive defaults, which is why the
            // containsKey checks below succeed for keys declared there with a default.
            PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, true);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Map<String, ?> allPrefs = prefs.getAll();

            String pref;
            boolean bool;
            String description;

            // Shown only when more than one language is available. The title must stay "Language
            // Selection", because SelectStepFragment finds this entry by that exact title.
            if (Translations.getLanguageNames().length > 1) {
                addAction(getActivity(), actions, LANGUAGE_SELECT, "Language Selection",
                        Translations.getCurrentLanguageName());
            }

            // Demo app selection and the custom app key appear only in demo builds; endpoint and
            // middleware cache, further down, appear only when is_demo_app is not "true".
            if (allPrefs.containsKey(getString(R.string.key_demo_app)) && Boolean.valueOf(getString(R.string.is_demo_app))) {
                pref = prefs.getString(getString(R.string.key_demo_app), "default");
                addAction(getActivity(), actions, DEMO_APP_SELECT, "Demo App Selection", pref);
            }

            if (allPrefs.containsKey(getString(R.string.key_useCustomApp)) && Boolean.valueOf(getString(R.string.is_demo_app))) {
                bool = prefs.getBoolean(getString(R.string.key_useCustomApp), false);
                description = bool ? "Enabled" : "Disabled";
                addAction(getActivity(), actions, CUSTOM_APP_ACTION_ID, "Custom App Key", description);
            }

            if (allPrefs.containsKey(getString(R.string.key_useGid)) && Boolean.valueOf(getString(R.string.show_gid_setting))) {
                bool = prefs.getBoolean(getString(R.string.key_useGid), false);
                description = bool ? "Enabled" : "Disabled";
                addAction(getActivity(), actions, GID_ACTION_ID, "GID Text", description);
            }

            // Unlike the other flags, profile selection is gated by a boolean resource rather than
            // a parsed string.
            if (allPrefs.containsKey(getString(R.string.key_profile)) && getResources().getBoolean(R.bool.allowProfileSelection)) {
                pref = prefs.getString(getString(R.string.key_profile), "No Profile Selected");
                addAction(getActivity(), actions, PROFILE_SELECT, "Profile Selection", pref);
            }

            if (allPrefs.containsKey(getString(R.string.key_endpoint)) && !Boolean.valueOf(getString(R.string.is_demo_app))) {
                pref = prefs.getString(getString(R.string.key_endpoint), "No Endpoint Selected");
                addAction(getActivity(), actions, ENDPOINT_SELECT, "Endpoint Selection", pref);
            }

            if (allPrefs.containsKey(getString(R.string.key_middlewareCache)) && !Boolean.valueOf(getString(R.string.is_demo_app))) {
                bool = prefs.getBoolean(getString(R.string.key_middlewareCache), false);
                description = boolToYesNo(bool);
                addAction(getActivity(), actions, MIDDLEWARE_CACHE_TOGGLE, "Middleware Cache", description);
            }

            // The display-only entries follow. Clicking them does nothing, because
            // onGuidedActionClicked has no case for their ids.
            if (ConfigManager.getInstance().isEditorMode()){
                // Display the Profile Name on the Settings Screen
                String profileName = ConfigManager.getInstance().getProfileName();
                addAction(getActivity(), actions, PROFILE_NAME_DISPLAY, Translations.getActiveProfile(), profileName);
            }

            if(PreviewUtil.shouldShowModeInfo()) {
                String modeInfo = PreviewUtil.getTvSettingsModeInfo();
                addAction(getActivity(), actions, MODE_INFO_DISPLAY, "Mode", modeInfo);
            }

            // Device's unique ID.
            String uuid = UniqueIdGenerator.getDeviceId(getActivity());
            // The id is shown here and read again on click by copyUUIDToClipboard.
            addAction(getActivity(), actions, UUID_DISPLAY, "UUID", uuid);

            addAction(getActivity(), actions, VERSION_DISPLAY, Translations.getApplicationVersion(), "1.12.0(105213)");

            // Save actions reference for later.
            sActions = actions;
        }

        /**
         * Copies the device id as plain text under the label "Copied Text"; the toast echoes it as
         * "Copied Text: " followed by the id.
         */
        private void copyUUIDToClipboard() {
            String uuid = UniqueIdGenerator.getDeviceId(getActivity());

            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", uuid);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), clip.getDescription().getLabel() + ": " + uuid, Toast.LENGTH_LONG).show();
        }
    }

    /*
     *  Fragment that lets the user pick one value from a list and restarts the application.
     */
    public static class SelectStepFragment extends GuidedStepFragment {
        /**
         * Argument key telling this step which list to show: PROFILE_SELECT, ENDPOINT_SELECT,
         * DEMO_APP_SELECT or LANGUAGE_SELECT.
         */
        public static final String SELECT_ID = "SELECT_ID";

        /**
         * Each known kind warns that choosing restarts the application. Missing arguments or an
         * unknown id give null guidance.
         */
        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            String title, breadcrumb, description;
            breadcrumb = description = null;
            Drawable icon = null;

            if (arguments != null) {
                // Bundle.getInt returns 0 for a missing key, which equals DEMO_APP_SELECT, so a
                // bundle without SELECT_ID is treated as the demo app list.
                int id = arguments.getInt(SELECT_ID);

                if (id == PROFILE_SELECT) {
                    title = "Profile Selection";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == ENDPOINT_SELECT) {
                    title = "Endpoint Selection";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == DEMO_APP_SELECT) {
                    title = "Demo App Selection";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == LANGUAGE_SELECT) {
                    title = "Language Selection";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                }
            }

            return null;
        }

        /**
         * Each map entry becomes one action with the key as title and the value as description.
         * All actions share the kind's id, so clicks are told apart only by their description. The
         * profile, endpoint and demo maps are HashMaps, so their option order is not fixed.
         */
        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(SELECT_ID);
                if(id == LANGUAGE_SELECT){
                    Map<String, String> languages = Translations.getLanguagesMap();

                    for (Map.Entry<String, String> entry : languages.entrySet()) {
                        addAction(getActivity(), actions, LANGUAGE_SELECT, entry.getKey(), entry.getValue());
                    }

                } else if (id == PROFILE_SELECT) {
                    for (Map.Entry<String, String> entry : sProfileMap.entrySet()) {
                        addAction(getActivity(), actions, PROFILE_SELECT, entry.getKey(), entry.getValue());
                    }
                } else if (id == ENDPOINT_SELECT) {
                    for (Map.Entry<String, String> entry : sEndpointMap.entrySet()) {
                        addAction(getActivity(), actions, ENDPOINT_SELECT, entry.getKey(), entry.getValue());
                    }
                } else if (id == DEMO_APP_SELECT) {
                    for (Map.Entry<String, String> entry : sDemoAppKeyMap.entrySet()) {
                        addAction(getActivity(), actions, DEMO_APP_SELECT, entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        /**
         * Stores the clicked action's description, which is the map value rather than the name,
         * under the kind's preference key with a synchronous commit. It then reflects the value in
         * the root list and restarts. With no arguments, nothing is saved and no restart happens.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            String actionDescription = action.getDescription().toString();

            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(SELECT_ID);

                if (id == PROFILE_SELECT) {
                    editor.putString(getString(R.string.key_profile), actionDescription).commit();
                    // Read back after the commit, so this is normally the value just written
                    // rather than the fallback.
                    String pref = prefs.getString(getString(R.string.key_profile), "none");
                    setActionDescription(PROFILE_SELECT, pref);
                } else if (id == ENDPOINT_SELECT) {
                    editor.putString(getString(R.string.key_endpoint), actionDescription).commit();
                    String pref = prefs.getString(getString(R.string.key_endpoint), "dev");
                    setActionDescription(ENDPOINT_SELECT, pref);
                } else if (id == DEMO_APP_SELECT) {
                    editor.putString(getString(R.string.key_demo_app), actionDescription).commit();
                    String pref = prefs.getString(getString(R.string.key_demo_app), "default");
                    setActionDescription(DEMO_APP_SELECT, pref);
                } else if (id == LANGUAGE_SELECT) {
                    editor.putString(getString(R.string.key_language), actionDescription).commit();
                    String pref = prefs.getString(getString(R.string.key_language), "en");
                    // sActions must already hold the root list. The language entry is matched by
                    // title text instead of id.
                    for (GuidedAction guidedAction : sActions) {
                        if (guidedAction.getTitle().toString().equalsIgnoreCase("Language Selection")) {
                            guidedAction.setDescription(pref);
                            break;
                        }
                    }
                }

                ((SettingsActivity) getActivity()).restartApp(getActivity());
            }
        }

        // Updates the description of the settings entry with the given id.
        private static void setActionDescription(long actionId, String description) {
            // Stops at the first root entry whose id matches; if none matches, nothing changes.
            for (GuidedAction guidedAction : sActions) {
                if (guidedAction.getId() == actionId) {
                    guidedAction.setDescription(description);
                    break;
                }
            }
        }
    }


    /*
     *  Fragment that asks a yes/no question, stores the answer and restarts the application.
     */
    public static class ToggleStepFragment extends GuidedStepFragment {
        /**
         * Argument key holding GID_TOGGLE, MIDDLEWARE_CACHE_TOGGLE or CUSTOM_APP_TOGGLE; it has
         * the same string value as TwoStepFragment.TOGGLE_ID.
         */
        public static final String TOGGLE_ID = "TOGGLE_ID";

        /**
         * Known toggles warn about the restart; missing arguments or other ids give null guidance.
         */
        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title, breadcrumb, description;
            breadcrumb = description = null;
            Drawable icon;
            icon = null;

            Bundle arguments = getArguments();

            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);

                if (id == GID_TOGGLE) {
                    title = "GID Text";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == MIDDLEWARE_CACHE_TOGGLE) {
                    title = "Middleware Cache";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == CUSTOM_APP_TOGGLE) {
                    title = "Custom App Key";
                    description = "This will restart the application.";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                }
            }

            return null;
        }

        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            // Yes is listed before No, and neither shows a description.
            addAction(getActivity(), actions, YES, "Yes", null);
            addAction(getActivity(), actions, NO, "No", null);
        }

        /**
         * Maps the toggle kind to its boolean preference key, writes true for Yes or false for No
         * with commit, and restarts after either choice.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();

            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);
                String pref = null;

                if (id == GID_TOGGLE) {
                    pref = getString(R.string.key_useGid);
                } else if (id == MIDDLEWARE_CACHE_TOGGLE) {
                    pref = getString(R.string.key_middlewareCache);
                } else if (id == CUSTOM_APP_TOGGLE) {
                    pref = getString(R.string.key_useCustomApp);
                }

                switch ((int) action.getId()) {
                    case YES:
                        editor.putBoolean(pref, true).commit();
                        break;
                    case NO:
                        editor.putBoolean(pref, false).commit();
                        break;
                }

                ((SettingsActivity) getActivity()).restartApp(getActivity());
            }
        }
    }

    /**
     * Edits an enabled flag and a text value together. Choices are held in mGIDInfo or
     * mCustomAppKeyInfo and written to preferences only when Apply is clicked, so backing out of
     * the step discards them. The TOGGLE_ID argument selects which pair is edited.
     */
    public static class TwoStepFragment extends GuidedStepFragment {
        public static final String TOGGLE_ID = "TOGGLE_ID";
        /**
         * Pending GID state: loaded from preferences in onCreateActions, then changed by the
         * sub-action and edit callbacks until Apply saves it.
         */
        private GIDInfo mGIDInfo = new GIDInfo();
        private CustomAppKeyInfo mCustomAppKeyInfo = new CustomAppKeyInfo();

        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            String title, breadcrumb, description;
            breadcrumb = description = null;
            Drawable icon;
            icon = null;

            Bundle arguments = getArguments();

            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);

                // Only the title differs between kinds; no restart warning is shown here, because
                // the Apply button's own description carries it.
                if (id == GID_TOGGLE) {
                    title = "Enable GID";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                } else if (id == CUSTOM_APP_TOGGLE) {
                    title = "Enable Custom App Key";
                    return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
                }
            }

            return null;
        }

        /**
         * Builds a drop-down "Enabled" entry whose Yes and No sub-actions start checked from the
         * stored flag, followed by an editable text entry. Both are seeded from preferences, with
         * an empty string when no text is stored.
         */
        @Override
        public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);

                if (id == GID_TOGGLE) {
                    mGIDInfo.gid = prefs.getString(getString(R.string.key_Gid), "");
                    mGIDInfo.isEnabled = prefs.getBoolean(getString(R.string.key_useGid), false);

                    List<GuidedAction> enabledList = new ArrayList<>();
                    addCheckedAction(getActivity(), enabledList, YES, "Yes", null, mGIDInfo.isEnabled);
                    addCheckedAction(getActivity(), enabledList, NO, "No", null, !mGIDInfo.isEnabled);

                    // The drop-down takes the kind's own id, GID_TOGGLE here, with an empty
                    // description.
                    addDropDownAction(getActivity(), actions, GID_TOGGLE, "Enabled", "", enabledList);
                    // An empty stored value is shown as "Not Set". The text is edited in place in
                    // the description, starting from the stored value.
                    addEditableAction(getActivity(), actions, GID_INPUT, "GID Text", TextUtils.isEmpty(mGIDInfo.gid) ? "Not Set" : mGIDInfo.gid, mGIDInfo.gid, InputType.TYPE_CLASS_TEXT);
                } else if (id == CUSTOM_APP_TOGGLE) {
                    // Same layout as the GID branch, using the custom app key preferences and
                    // CUSTOM_APP_INPUT as the text entry id.
                    mCustomAppKeyInfo.customAppKey = prefs.getString(getString(R.string.key_customAppKey), "");
                    mCustomAppKeyInfo.isEnabled = prefs.getBoolean(getString(R.string.key_useCustomApp), false);

                    List<GuidedAction> enabledList = new ArrayList<>();
                    addCheckedAction(getActivity(), enabledList, YES, "Yes", null, mCustomAppKeyInfo.isEnabled);
                    addCheckedAction(getActivity(), enabledList, NO, "No", null, !mCustomAppKeyInfo.isEnabled);

                    addDropDownAction(getActivity(), actions, CUSTOM_APP_TOGGLE, "Enabled", "", enabledList);
                    addEditableAction(getActivity(), actions, CUSTOM_APP_INPUT, "Custom App Key", TextUtils.isEmpty(mCustomAppKeyInfo.customAppKey) ? "Not Set" : mCustomAppKeyInfo.customAppKey, mCustomAppKeyInfo.customAppKey, InputType.TYPE_CLASS_TEXT);
                }
            }
        }

        /**
         * Records a Yes or No choice in memory and marks the clicked sub-action checked; ids other
         * than YES and NO change nothing. Nothing is written to preferences here.
         */
        @Override
        public boolean onSubGuidedActionClicked(GuidedAction action) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);
                if (id == GID_TOGGLE) {
                    switch ((int) action.getId()) {
                        case YES: {
                            mGIDInfo.isEnabled = true;
                            action.setChecked(true);
                            break;
                        }
                        case NO: {
                            mGIDInfo.isEnabled = false;
                            action.setChecked(true);
                            break;
                        }
                    }
                } else if (id == CUSTOM_APP_TOGGLE) {
                    switch ((int) action.getId()) {
                        case YES: {
                            mCustomAppKeyInfo.isEnabled = true;
                            action.setChecked(true);
                            break;
                        }
                        case NO: {
                            mCustomAppKeyInfo.isEnabled = false;
                            action.setChecked(true);
                            break;
                        }
                    }
                }
            }

            return super.onSubGuidedActionClicked(action);
        }

        /**
         * Acts only on the text entry of the current kind; the result of the base class decides
         * what happens after editing.
         */
        @Override
        public long onGuidedActionEditedAndProceed(GuidedAction action) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);
                if (id == GID_TOGGLE) {
                    if (action.getId() == GID_INPUT) {
                        // All spaces are removed from the entered text, so "ab c" is kept as
                        // "abc". The text is held only in memory until Apply, and shown as the
                        // description.
                        mGIDInfo.gid = String.valueOf(action.getEditDescription()).replace(" ", "");
                        action.setDescription(TextUtils.isEmpty(mGIDInfo.gid) ? "Not Set" : mGIDInfo.gid);
                    }
                } else if (id == CUSTOM_APP_TOGGLE) {
                    if (action.getId() == CUSTOM_APP_INPUT) {
                        // Same space stripping and "Not Set" display as the GID text.
                        mCustomAppKeyInfo.customAppKey = String.valueOf(action.getEditDescription()).replace(" ", "");
                        action.setDescription(TextUtils.isEmpty(mCustomAppKeyInfo.customAppKey) ? "Not Set" : mCustomAppKeyInfo.customAppKey);
                    }
                }
            }

            return super.onGuidedActionEditedAndProceed(action);
        }

        /**
         * Adds the Apply button after any buttons from the base class. Its id, ACTION_CONTINUE, is
         * the only one onGuidedActionClicked acts on.
         */
        @Override
        public void onCreateButtonActions(List<GuidedAction> actions, Bundle savedInstanceState) {
            super.onCreateButtonActions(actions, savedInstanceState);

            addAction(getActivity(), actions, ACTION_CONTINUE, "Apply", "Save and restart the application");
        }

        /**
         * On Apply, commits the pending flag and then the text in two separate writes, and
         * restarts. Clicks on the drop-down or text entries fall through with no effect. The
         * pending text is stored even when the flag is No.
         */
        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            Bundle arguments = getArguments();

            if (arguments != null) {
                int id = arguments.getInt(TOGGLE_ID);
                if (id == GID_TOGGLE) {
                    switch ((int) action.getId()) {
                        case ACTION_CONTINUE:
                            editor.putBoolean(getString(R.string.key_useGid), mGIDInfo.isEnabled).commit();
                            editor.putString(getString(R.string.key_Gid), mGIDInfo.gid).commit();
                            ((SettingsActivity) getActivity()).restartApp(getActivity());
                            break;
                    }
                } else if (id == CUSTOM_APP_TOGGLE) {
                    switch ((int) action.getId()) {
                        case ACTION_CONTINUE:
                            editor.putBoolean(getString(R.string.key_useCustomApp), mCustomAppKeyInfo.isEnabled).commit();
                            editor.putString(getString(R.string.key_customAppKey), mCustomAppKeyInfo.customAppKey).commit();
                            ((SettingsActivity) getActivity()).restartApp(getActivity());
                            break;
                    }
                }
            }
        }

        /**
         * Plain holder for the pending values; gid stays null until onCreateActions loads it.
         */
        class GIDInfo {
            public String gid;
            public boolean isEnabled;
        }

        /**
         * Same as GIDInfo; customAppKey stays null until onCreateActions loads it.
         */
        class CustomAppKeyInfo {
            public String customAppKey;
            public boolean isEnabled;
        }
    }

    /**
     * Formats the middleware cache flag for its root-list description.
     */
    private static String boolToYesNo(boolean bool){
        return bool ? "Yes" : "No";
    }

    /**
     * Builds a plain action with the given id. A non-empty title or description is replaced by a
     * span in the default typeface covering the whole text. An empty title leaves the action
     * untitled, and an empty description keeps the raw value given to the builder.
     */
    private static void addAction(Context context, List<GuidedAction> actions, long actionId, String actionTitle, String actionDescription) {
        GuidedAction action = new GuidedAction.Builder(context)
                .id(actionId)
                .description(actionDescription)
                .build();
        if (!TextUtils.isEmpty(actionTitle)) {
            SpannableString title = new SpannableString(actionTitle);
            title.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            action.setTitle(title);
        }

        if (!TextUtils.isEmpty(actionDescription)) {
            SpannableString desc = new SpannableString(actionDescription);
            desc.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            action.setDescription(desc);
        }

        actions.add(action);
    }

    /**
     * Checked sub-action for a radio group. Callers pass opposite flags for Yes and No, so exactly
     * one starts checked.
     */
    private static void addCheckedAction(Context context, List<GuidedAction> actions, long actionId, String actionTitle, String actionDescription, boolean isChecked) {
        GuidedAction action = new GuidedAction.Builder(context)
                .id(actionId)
                .title(actionTitle)
                .description(actionDescription)
                .checked(isChecked)
                .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID) //set any arbitrary long id; guided actions that
                // have the same check set id will make the checkbox block to turn into
                // radio button block
                .build();
        actions.add(action);
    }

    /**
     * The description is shown, and editing starts from editDesc; the value returned by
     * getEditDescription after editing is the user's input.
     */
    private static void addEditableAction(Context context, List<GuidedAction> actions, long actionId, String actionTitle, String actionDesc, String editDesc, int inputType) {
        GuidedAction action = new GuidedAction.Builder(context)
                .id(actionId)
                .title(actionTitle)
                .descriptionEditable(true)
                .descriptionInputType(inputType) //any inputType that is allowed for an EditText
                .description(actionDesc)
                .editDescription(editDesc)
                .build();
        actions.add(action);
    }

    /**
     * Parent entry that shows the given subActions as a drop-down list beneath it.
     */
    private static void addDropDownAction(Context context, List<GuidedAction> actions, long actionId, String actionTitle, String actionDescription, List<GuidedAction> subActions) {
        GuidedAction action = new GuidedAction.Builder(context)
                .id(actionId)
                .title(actionTitle)
                .description(actionDescription)
                .subActions(subActions)
                .build();
        actions.add(action);
    }

    /**
     * Pairs each name with the value at the same index of its companion array. Each values array
     * must be at least as long as its names array, and a repeated name keeps the last value.
     */
    private static void initMaps(Resources res) {
        String[] profileArrayName = res.getStringArray(R.array.profileArray);
        String[] profileArrayValue = res.getStringArray(R.array.profileValues);

        for (int i = 0; i < profileArrayName.length; i++) {
            sProfileMap.put(profileArrayName[i], profileArrayValue[i]);
        }

        String[] endPointArrayName = res.getStringArray(R.array.endPointArray);
        String[] endPointArrayValue = res.getStringArray(R.array.endPointValues);

        for (int i = 0; i < endPointArrayName.length; i++) {
            sEndpointMap.put(endPointArrayName[i], endPointArrayValue[i]);
        }
        String[] demoAppArrayName = res.getStringArray(R.array.demoAppArray);
        String[] demoAppArrayValue = res.getStringArray(R.array.demoAppValues);

        for (int i = 0; i < demoAppArrayName.length; i++) {
            sDemoAppKeyMap.put(demoAppArrayName[i], demoAppArrayValue[i]);
        }
    }
}
