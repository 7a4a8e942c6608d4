/*
 * Settings screen for the live wallpaper, built from the wallpaper_settings preference XML.
 * onCreateView wires up the clicks: sharing, two info dialogs, a recolored themes title, and
 * keeping the fireflies, snow and leaves boxes mutually exclusive. It also hides two entries when
 * a certain other package is installed. While the fragment is resumed it listens to the shared
 * preferences and copies each changed key into the shared prefs object; a theme change applies a
 * whole preset. onPause stops listening, saves prefs to the pref_file and pushes the values into
 * the LiveWallpaper components, so the running wallpaper picks them up only when the screen is
 * left.
 */
package com.brimero.yinthecat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view stored by onCreateView; the dialog listeners and the theme toast take their
     * Context from it, so it must be set before any of them runs.
     */
    private View view;
    /**
     * Shared status object from getInst(); onPause sets it to 0 after reapplying the settings.
     */
    private Status status = Status.getInst();
    /**
     * Shared prefs object from getInst(); this screen writes into it on every change, and onPause
     * saves it and applies it.
     */
    private Preferences prefs = Preferences.getInst();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every key looked up later must exist in this XML; the checkbox lookups are used without
        // null checks.
        setPreferencesFromResource(R.xml.wallpaper_settings, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The super call builds the list view and may return null, so each later step that needs a
        // Context checks view first.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackgroundColor(Color.BLACK);
        }

        Preference ad1 = findPreference("pref_main_ad");
        Preference ad2 = findPreference("pref_category_ad");
        // Both entries are removed only when both exist and the package manager finds the named
        // package; any exception during removal is swallowed and the entries stay.
        if (ad1 != null && ad2 != null && view != null && isPackageInstalled("com.brimero.stealthaction", view.getContext())) {
            try {
                getPreferenceScreen().removePreference(ad1);
                getPreferenceScreen().removePreference(ad2);
            } catch (Exception ee) {
            }
        }

        Preference share_pref = findPreference("cbp_share");
        if (share_pref != null) {
            // Returning true marks the click as handled, so no further default handling runs for
            // this entry.
            share_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    shareIt();
                    return true;
                }
            });
        }

        Preference about = findPreference("aboutapofiss");
        if (about != null && view != null) {
            about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // A new Dialog is built on each click with the about layout; its exit button
                    // only dismisses it, and setCancelable also lets the back key close it.
                    final Dialog dialog = new Dialog(view.getContext());
                    dialog.setContentView(R.layout.about);
                    dialog.setTitle("About");
                    dialog.setCancelable(true);

                    Button buttonExit = dialog.findViewById(R.id.about_exit);
                    buttonExit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
            });
        }

        Preference extraFeatures = findPreference("features_info");
        if (extraFeatures != null && view != null) {

            extraFeatures.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {

                    // Same pattern as the about dialog, using the feature_info layout and its back
                    // button.
                    final Dialog dialog = new Dialog(view.getContext());
                    dialog.setContentView(R.layout.feature_info);
                    dialog.setTitle("Extra Features");
                    dialog.setCancelable(true);

                    Button buttonExit = dialog.findViewById(R.id.feature_back_button);
                    buttonExit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
            });
        }

        Preference lpThemes = findPreference("lp_themes");
        if (lpThemes != null && view != null) {
            // Only the title text of the themes entry is recolored; the value is an opaque ARGB
            // color literal.
            setColorPreferencesTitle(lpThemes, 0xffffcc99);
        }

        // Only one of fireflies, snow and leaves can be enabled at a time
        final CheckBoxPreference checkBoxPref_FF = getPreferenceManager().findPreference("checkBoxFF");
        // The three lookups must find their keys, because the listeners below are attached without
        // null checks.
        final CheckBoxPreference checkBoxPref_FS = getPreferenceManager().findPreference("checkBoxSF");
        final CheckBoxPreference checkBoxPref_Leaves = getPreferenceManager().findPreference("checkBoxLeaves");

        // Each listener runs after the clicked box has already toggled, and it clears the other
        // two boxes whether this one was just checked or unchecked. Worked case: checking snow
        // while fireflies and leaves are on leaves only snow checked. setChecked(false) persists
        // false, and the direct prefs writes keep prefs in step even when the change listener is
        // not registered.
        checkBoxPref_FF.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                checkBoxPref_FS.setChecked(false);
                checkBoxPref_Leaves.setChecked(false);
                prefs.mSnow = false;
                prefs.mLeaves = false;
                return true;
            }
        });

        checkBoxPref_FS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                checkBoxPref_FF.setChecked(false);
                checkBoxPref_Leaves.setChecked(false);
                prefs.mFireFlies = false;
                prefs.mLeaves = false;
                return true;
            }
        });

        checkBoxPref_Leaves.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                checkBoxPref_FS.setChecked(false);
                checkBoxPref_FF.setChecked(false);
                prefs.mSnow = false;
                prefs.mFireFlies = false;
                return true;
            }
        });

        return view;
    }

    /**
     * Maps each changed key onto its field in prefs and ignores any other key. The getter defaults
     * matter only if the key has been removed. List values are stored as strings, so each must
     * parse as a number or parseInt and parseFloat throw. Example: picking the sleepMode entry
     * whose value is "2" sets mSleepingMode to 2.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("checkBoxTouch"))
            prefs.mTouch = sharedPreferences.getBoolean("checkBoxTouch", true);

        if (key.equals("checkBoxSound"))
            prefs.mSound = sharedPreferences.getBoolean("checkBoxSound", true);

        if (key.equals("checkBoxMeowing"))
            prefs.mMeows = sharedPreferences.getBoolean("checkBoxMeowing", true);

        if (key.equals("checkBoxFF"))
            prefs.mFireFlies = sharedPreferences.getBoolean("checkBoxFF", true);

        if (key.equals("checkBoxSF"))
            prefs.mSnow = sharedPreferences.getBoolean("checkBoxSF", true);

        if (key.equals("emoInterval"))
            prefs.mEmoInterval = Integer.parseInt(sharedPreferences.getString("emoInterval", "30"));

        if (key.equals("sleepMode"))
            prefs.mSleepingMode = Integer.parseInt(sharedPreferences.getString("sleepMode", "1"));

        if (key.equals("mewSoundList"))
            prefs.mCurrentMewSound = Integer.parseInt(sharedPreferences.getString("mewSoundList", "1"));

        if (key.equals("BGList"))
            prefs.mCurrBackground = Integer.parseInt(sharedPreferences.getString("BGList", "0"));

        if (key.equals("eyesColourList"))
            prefs.mCurEyeColour = Integer.parseInt(sharedPreferences.getString("eyesColourList", "0"));

        if (key.equals("checkBoxTClouds"))
            prefs.mTClouds = sharedPreferences.getBoolean("checkBoxTClouds", true);

        if (key.equals("checkBoxShake"))
            prefs.mShake = sharedPreferences.getBoolean("checkBoxShake", true);

        if (key.equals("checkBoxLeaves"))
            prefs.mLeaves = sharedPreferences.getBoolean("checkBoxLeaves", true);

        if (key.equals("checkBoxGhost"))
            prefs.mGhost = sharedPreferences.getBoolean("checkBoxGhost", true);

        if (key.equals("cb_xmas_lights"))
            prefs.mXmasLights = sharedPreferences.getBoolean("cb_xmas_lights", false);

        if (key.equals("cb_sakura_blossoms"))
            prefs.mSakuraBlossoms = sharedPreferences.getBoolean("cb_sakura_blossoms", true);

        if (key.equals("cb_moving_head"))
            prefs.mMovingHead = sharedPreferences.getBoolean("cb_moving_head", true);

        // Float.parseFloat accepts the trailing f of a Java float literal, so the default parses
        // to 0.885.
        if (key.equals("lp_screen_size_ratio"))
            prefs.mScreenRatio = Float.parseFloat(sharedPreferences.getString("lp_screen_size_ratio", "0.885f"));

        // A theme change rewrites many fields at once, then SetTheme updates the background list
        // and checkboxes to match and shows a toast.
        if (key.equals("lp_themes")) {
            prefs.mCurTheme = Integer.parseInt(sharedPreferences.getString("lp_themes", "0"));

            SetTheme();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever the screen is shown again, as onPause removes it
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener whenever a key changes
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // Persists prefs under the pref_file name before the calls below hand the new values to
        // each LiveWallpaper component.
        prefs.save(getPreferenceManager(), getString(R.string.pref_file));

        // Only fireflies and thought clouds get their values passed in; the other components are
        // called without arguments, and Snow.set, for one, reads prefs.mSnow itself.
        LiveWallpaper.mFireFlies.Enable(prefs.mFireFlies);
        LiveWallpaper.mSnow.set();
        LiveWallpaper.mBackgroundsAndBody.set();
        LiveWallpaper.mAccessories.SetAccesories();
        LiveWallpaper.mThoughtClouds.SetVisibility(prefs.mTClouds);
        LiveWallpaper.mLeaves.Set();
        LiveWallpaper.mGhost.Set();
        LiveWallpaper.mPaws.reset();
        LiveWallpaper.mHead.reset();
        LiveWallpaper.mXmasLights.Set();
        LiveWallpaper.mSakuraPetals.set();
        LiveWallpaper.mZZZ.set();
        LiveWallpaper.mHearts.set();

        status.setStatus(0);
    }

    /**
     * First clears every effect flag and the glasses, then applies the preset for mCurTheme. A
     * value outside 0 to 6 keeps only the cleared flags and leaves the other items unchanged.
     * Fields a preset does not set, such as the necklace in themes 1 to 3 or the eye colour in
     * every theme but 0, keep their previous values. Worked case: theme 3 sets background 5, hat
     * 7, other item 1 and pupils 1, and turns on snow and Christmas lights. Fireflies, leaves,
     * ghost and blossoms stay off.
     */
    private void SetTheme() {

        prefs.mFireFlies = false;
        prefs.mSnow = false;
        prefs.mLeaves = false;
        prefs.mGhost = false;
        prefs.mXmasLights = false;
        prefs.mSakuraBlossoms = false;
        prefs.mCurrentGlasses = -1;  //disable for all presets except id: 6

        if (prefs.mCurTheme == 0) {

            prefs.mCurrBackground = 0;
            prefs.mCurrentHat = 0;
            prefs.mCurEyeColour = 0;
            prefs.mCurrentGlasses = -1;
            prefs.mCurrentNecklace = 2;
            prefs.mCurOtherItem = -1;
            prefs.mCurPupils = 0;

            prefs.mFireFlies = true;
        }

        if (prefs.mCurTheme == 1) {
            prefs.mCurrBackground = 3;
            prefs.mCurrentHat = 8;
            prefs.mCurOtherItem = 0;
            prefs.mLeaves = true;
            prefs.mCurPupils = 0;
        }

        if (prefs.mCurTheme == 2) {

            prefs.mCurrBackground = 4;
            prefs.mCurrentHat = 9;
            prefs.mCurOtherItem = 0;
            prefs.mFireFlies = true;
            prefs.mCurPupils = 1;
            prefs.mGhost = true;
        }

        if (prefs.mCurTheme == 3) {
            prefs.mCurrBackground = 5;
            prefs.mCurrentHat = 7;
            prefs.mCurOtherItem = 1;
            prefs.mSnow = true;
            prefs.mCurPupils = 1;
            prefs.mXmasLights = true;
            prefs.mCurrentGlasses = -1;
        }

        if (prefs.mCurTheme == 4) {
            prefs.mCurrBackground = 1;
            prefs.mCurrentHat = 4;
            prefs.mCurrentNecklace = 5;
            prefs.mCurOtherItem = 2;
            prefs.mCurPupils = 0;
            prefs.mSakuraBlossoms = true;
        }

        if (prefs.mCurTheme == 5) {
            prefs.mCurrBackground = 2;
            prefs.mCurrentHat = 0;
            prefs.mCurrentNecklace = 6;
            prefs.mCurOtherItem = 3;
            prefs.mCurPupils = 0;
            prefs.mFireFlies = true;
        }

        if (prefs.mCurTheme == 6) {
            prefs.mCurrBackground = 6;
            prefs.mCurrentHat = 10;
            prefs.mCurrentNecklace = 8;
            prefs.mCurOtherItem = 0;
            prefs.mCurPupils = 0;
            prefs.mCurrentGlasses = 3;
            prefs.mFireFlies = true;
        }

        // These lookups have no null checks, so each key must exist in the preference XML.
        ListPreference bgList = findPreference("BGList");
        final CheckBoxPreference checkBoxPref_FF = getPreferenceManager().findPreference("checkBoxFF");
        final CheckBoxPreference checkBoxPref_FS = getPreferenceManager().findPreference("checkBoxSF");
        final CheckBoxPreference checkBoxPref_Leaves = getPreferenceManager().findPreference("checkBoxLeaves");
        final CheckBoxPreference checkBoxPref_Ghost = getPreferenceManager().findPreference("checkBoxGhost");
        final CheckBoxPreference cb_xmas_lights = getPreferenceManager().findPreference("cb_xmas_lights");
        final CheckBoxPreference cb_sakura_blossoms = getPreferenceManager().findPreference("cb_sakura_blossoms");
        final CheckBoxPreference cb_candy_cane = getPreferenceManager().findPreference("cb_candycane");

        // setValueIndex picks the entry at position mCurrBackground, so the list needs at least
        // seven entries for theme 6. It persists that entry's value, which comes back through
        // onSharedPreferenceChanged under BGList and is parsed into mCurrBackground again.
        bgList.setValueIndex(prefs.mCurrBackground);

        // Each setChecked persists its flag, so while the listener is registered these writes
        // return through onSharedPreferenceChanged carrying the same values just set.
        checkBoxPref_FF.setChecked(prefs.mFireFlies);
        checkBoxPref_FS.setChecked(prefs.mSnow);
        checkBoxPref_Leaves.setChecked(prefs.mLeaves);
        checkBoxPref_Ghost.setChecked(prefs.mGhost);
        cb_xmas_lights.setChecked(prefs.mXmasLights);
        cb_sakura_blossoms.setChecked(prefs.mSakuraBlossoms);

        Toast.makeText(view.getContext(), "Theme has been set!", Toast.LENGTH_SHORT).show();
    }

    private void shareIt() {
        // Sends a plain-text store listing link built from the app_package string, through a
        // chooser so the user picks the target app.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Returns true when the package manager has info for the name and false when it throws
     * NameNotFoundException; the GET_ACTIVITIES flag only widens what is fetched.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setColorPreferencesTitle(Preference preference, int color) {
        // Copies the title text into a SpannableString and spans its whole length with the color;
        // toString drops any styling the title already had.
        CharSequence title = preference.getTitle();
        CharSequence styledTitle = title.subSequence(0, title.length());
        SpannableString coloredTitle = new SpannableString(styledTitle.toString());
        coloredTitle.setSpan(new ForegroundColorSpan(color), 0, coloredTitle.length(), 0);
        preference.setTitle(coloredTitle);
    }
}
