/*
 * Opens the Settings activity, idles the main looper so the fragment transaction commits, and
 * finds SettingsFragment in the content container. Preferences are driven by setChecked, setValue
 * or performClick. Results are read from the Preferences singleton, which a new Cat renews for
 * each test, and from started intents, dialogs and toasts. The last test also starts a wallpaper
 * Cat, to check that pausing Settings writes the preference file and applies the values to the
 * running cat.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A renewed singleton: the fragment writes to this same instance, so the assertions can read
     * it directly.
     */
    private final Preferences prefs = new Cat().prefs;
    private ActivityController<Settings> controller;
    private SettingsFragment fragment;

    /**
     * Each call builds a new activity and fragment, so preferences reflect whatever is installed
     * at that moment.
     */
    private void open() {
        controller = Robolectric.buildActivity(Settings.class).setup();
        // Idling lets the committed transaction run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    private CheckBoxPreference box(String key) {
        // findPreference is generic, so the return type picks the preference class.
        return fragment.findPreference(key);
    }

    private ListPreference list(String key) {
        return fragment.findPreference(key);
    }

    @Test
    public void eachOptionReachesPreferences() {
        open();
        box("checkBoxTouch").setChecked(false);
        box("checkBoxSound").setChecked(false);
        box("checkBoxMeowing").setChecked(false);
        box("checkBoxFF").setChecked(false);
        box("checkBoxSF").setChecked(true);
        box("checkBoxLeaves").setChecked(true);
        box("checkBoxGhost").setChecked(true);
        box("cb_xmas_lights").setChecked(true);
        box("cb_sakura_blossoms").setChecked(true);
        box("cb_moving_head").setChecked(false);
        box("checkBoxTClouds").setChecked(false);
        box("checkBoxShake").setChecked(false);
        // List values are strings. The fragment must turn them into the int and float fields
        // checked below, e.g. "1.0" into mScreenRatio 1.0f.
        list("emoInterval").setValue("60");
        list("sleepMode").setValue("0");
        list("mewSoundList").setValue("3");
        list("BGList").setValue("6");
        list("eyesColourList").setValue("2");
        list("lp_screen_size_ratio").setValue("1.0");

        assertFalse(prefs.mTouch || prefs.mSound || prefs.mMeows || prefs.mFireFlies);
        assertTrue(prefs.mSnow && prefs.mLeaves && prefs.mGhost && prefs.mXmasLights && prefs.mSakuraBlossoms);
        assertFalse(prefs.mMovingHead || prefs.mTClouds || prefs.mShake);
        assertEquals(60, prefs.mEmoInterval);
        assertEquals(0, prefs.mSleepingMode);
        assertEquals(3, prefs.mCurrentMewSound);
        assertEquals(6, prefs.mCurrBackground);
        assertEquals(2, prefs.mCurEyeColour);
        assertEquals(1.0f, prefs.mScreenRatio, 0);
    }

    @Test
    public void firefliesSnowAndLeavesExcludeEachOther() {
        open();
        // Unlike setChecked, performClick goes through the click path. Each box checked this way
        // turns the other two off, both on screen and in Preferences.
        box("checkBoxSF").performClick();
        assertTrue(box("checkBoxSF").isChecked() && prefs.mSnow);
        assertFalse(box("checkBoxFF").isChecked() || box("checkBoxLeaves").isChecked() || prefs.mFireFlies);

        box("checkBoxLeaves").performClick();
        assertTrue(box("checkBoxLeaves").isChecked() && prefs.mLeaves);
        assertFalse(box("checkBoxFF").isChecked() || box("checkBoxSF").isChecked() || prefs.mSnow);

        box("checkBoxFF").performClick();
        assertTrue(box("checkBoxFF").isChecked() && prefs.mFireFlies);
        assertFalse(box("checkBoxSF").isChecked() || box("checkBoxLeaves").isChecked() || prefs.mLeaves);
    }

    @Test
    public void aThemeSetsItsPreset() {
        open();
        // Theme 3 writes a preset to several Preferences fields, updates the shown preferences to
        // match (BGList reads "5"), then shows a toast.
        list("lp_themes").setValue("3");

        assertEquals(5, prefs.mCurrBackground);
        assertEquals(7, prefs.mCurrentHat);
        assertEquals(1, prefs.mCurOtherItem);
        assertEquals(1, prefs.mCurPupils);
        assertTrue(prefs.mSnow && prefs.mXmasLights);
        assertFalse(prefs.mFireFlies);
        assertEquals("5", list("BGList").getValue());
        assertTrue(box("checkBoxSF").isChecked() && box("cb_xmas_lights").isChecked());
        assertFalse(box("checkBoxFF").isChecked());
        assertEquals("Theme has been set!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAboutAndExtraFeatures() {
        open();
        // Sharing wraps the share intent in a chooser; the text carries the app's store page.
        fragment.findPreference("cbp_share").performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.brimero.yinthecat",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Each entry opens a dialog that its own button closes.
        String[] keys = {"aboutapofiss", "features_info"};
        int[] buttons = {R.id.about_exit, R.id.feature_back_button};
        for (int i = 0; i < keys.length; i++) {
            fragment.findPreference(keys[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void promotionEntriesGoWhenTheirAppIsInstalled() {
        open();
        assertNotNull(fragment.findPreference("pref_main_ad"));
        assertNotNull(fragment.findPreference("pref_category_ad"));

        // A package installed through the shadow PackageManager, then a fresh open, must make both
        // promotion entries vanish.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.brimero.stealthaction";
        shadowOf(app.getPackageManager()).installPackage(other);
        open();
        assertNull(fragment.findPreference("pref_main_ad"));
        assertNull(fragment.findPreference("pref_category_ad"));
    }

    @Test
    public void theAccessoriesEntryOpensAccessories() {
        open();
        Preference accessories = fragment.findPreference("accessories");
        accessories.performClick();
        assertEquals(Accessories.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Back from Accessories, the options still reach Preferences.
        controller.pause().resume();
        // After the pause and resume that a return from Accessories causes, the options must still
        // write to Preferences.
        box("checkBoxSF").setChecked(true);
        assertTrue(prefs.mSnow);
    }

    @Test
    public void leavingSavesAndDressesTheRunningCat() throws Exception {
        // A running cat lets the pause apply settings to live sprites.
        Cat cat = new Cat().start();
        open();
        list("BGList").setValue("4");
        Accessories accessories = Robolectric.buildActivity(Accessories.class).setup().get();
        // Hat 2 picked on the Accessories screen reaches the shared Preferences that Settings
        // saves.
        accessories.findViewById(R.id.checkBoxHat2).performClick();
        // Status 3 is set by hand; pausing Settings must bring it back to 0.
        cat.status.setStatus(3);

        // Pausing saves background 4 and hat 2 to the file and applies them to the running cat's
        // sprites.
        controller.pause();

        SharedPreferences saved = app.getSharedPreferences(app.getString(R.string.pref_file), Context.MODE_PRIVATE);
        assertEquals(4, saved.getInt("sCurrBackground", -1));
        assertEquals(2, saved.getInt("sCurrentHat", -1));
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 4, LiveWallpaper.mBackgroundsAndBody.mBackgroundSprite[i].isVisible());
        }
        assertTrue(LiveWallpaper.mAccessories.sprite_Hat[2].isVisible());
        assertFalse(LiveWallpaper.mEars.sprite_earLeft.isVisible());
        assertEquals(0, cat.status.getStatus());
        cat.destroy();
    }
}
