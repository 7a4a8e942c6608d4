/*
 * Holds the wallpaper's settings as public mutable fields on one lazily created, process-wide
 * instance that other classes reach through getInst. load copies values out of a
 * SharedPreferences, and save writes the same set of fields back under the same keys. Every key
 * except the screen ratio carries an "s" prefix; the ratio is stored under "mScreenRatio".
 * mCurTheme is neither loaded nor saved, so it always starts at 0.
 */
package com.brimero.yinthecat;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class Preferences {
    /**
     * Created on the first getInst call and kept for the life of the process.
     */
    private static Preferences instance;
    /**
     * Not read or written by load or save.
     */
    public int mCurTheme = 0;

    public boolean mTouch = true;
    public boolean mSound = true;
    public boolean mMeows = true;
    public boolean mFireFlies = true;
    public boolean mSnow = false;
    public int mEmoInterval = 30;

    public int mSleepingMode = 1;
    public int mCurrentMewSound = 1;
    public int mCurrBackground = 0;
    public int mCurrentHat = -1, mCurrentNecklace = 0, mCurrentGlasses = -1, mCurEyeColour= 0;
    public boolean mTClouds = true;
    public boolean mShake = true;
    public boolean mLeaves = false;
    public int mCurOtherItem = -1;
    public int mCurPupils = 0;
    public boolean mGhost = false;
    public boolean mXmasLights = false;
    public boolean mSakuraBlossoms = false;
    public boolean mMovingHead = true;

    /**
     * Package-private, unlike the other fields, and defaults to 0.885.
     */
    float mScreenRatio = 0.885F;

    /**
     * Private, so getInst is the only way to get an instance.
     */
    private Preferences() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized Preferences getInst() {
        if (instance == null)
            instance = new Preferences();
        return instance;
    }

    /**
     * Each lookup falls back to the field's current value, so a missing key leaves the field
     * untouched. A key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public void load(SharedPreferences prefs) {
        mTouch = prefs.getBoolean("sTouch", mTouch);
        mSound = prefs.getBoolean("sSound", mSound);
        mMeows = prefs.getBoolean("sMeows", mMeows);
        mFireFlies = prefs.getBoolean("sFireFlies", mFireFlies);
        mSnow = prefs.getBoolean("sSnow", mSnow);
        mEmoInterval = prefs.getInt("sEmoInterval", mEmoInterval);
        mSleepingMode = prefs.getInt("sSleepingMode", mSleepingMode);
        mCurrentMewSound = prefs.getInt("sCurrentMewSound", mCurrentMewSound);
        mCurrBackground = prefs.getInt("sCurrBackground", mCurrBackground) ;
        mCurrentHat = prefs.getInt("sCurrentHat", mCurrentHat);
        mCurrentNecklace = prefs.getInt("sCurrentNecklace", mCurrentNecklace);
        mCurrentGlasses = prefs.getInt("sCurrentGlasses", mCurrentGlasses);
        mCurEyeColour = prefs.getInt("sCurEyeColour", mCurEyeColour);
        mTClouds = prefs.getBoolean("sTClouds", mTClouds);
        mShake = prefs.getBoolean("sShake", mShake);
        mLeaves = prefs.getBoolean("sLeaves", mLeaves);
        mCurOtherItem = prefs.getInt("sCurOtherItem", mCurOtherItem);
        mCurPupils = prefs.getInt("sCurPupils", mCurPupils);
        mGhost = prefs.getBoolean("sGhost", mGhost);
        mXmasLights = prefs.getBoolean("sXmasLights", mXmasLights);
        mSakuraBlossoms = prefs.getBoolean("sSakuraBlossoms", mSakuraBlossoms);
        mMovingHead = prefs.getBoolean("sMovingHead", mMovingHead);

        mScreenRatio = prefs.getFloat("mScreenRatio", mScreenRatio);
    }

    /**
     * The name must be set before getSharedPreferences is called, so the editor writes to the
     * named file rather than the default one.
     */
    public void save(PreferenceManager preferenceManager, String pSharedPreferencesName) {
        preferenceManager.setSharedPreferencesName(pSharedPreferencesName);
        final SharedPreferences prefs = preferenceManager.getSharedPreferences();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sTouch", mTouch);
        editor.putBoolean("sSound", mSound);
        editor.putBoolean("sMeows", mMeows);
        editor.putBoolean("sFireFlies", mFireFlies);
        editor.putBoolean("sSnow", mSnow);
        editor.putInt("sEmoInterval", mEmoInterval);
        editor.putInt("sSleepingMode", mSleepingMode);
        editor.putInt("sCurrentMewSound", mCurrentMewSound);
        editor.putInt("sCurrBackground", mCurrBackground);
        editor.putInt("sCurrentHat", mCurrentHat);
        editor.putInt("sCurrentNecklace", mCurrentNecklace);
        editor.putInt("sCurrentGlasses", mCurrentGlasses);
        editor.putInt("sCurEyeColour", mCurEyeColour);
        editor.putBoolean("sTClouds", mTClouds);
        editor.putBoolean("sShake", mShake);
        editor.putBoolean("sLeaves", mLeaves);
        editor.putInt("sCurOtherItem", mCurOtherItem);
        editor.putInt("sCurPupils", mCurPupils);
        editor.putBoolean("sGhost", mGhost);
        editor.putBoolean("sXmasLights", mXmasLights);
        editor.putBoolean("sSakuraBlossoms", mSakuraBlossoms);
        editor.putBoolean("sMovingHead", mMovingHead);

        editor.putFloat("mScreenRatio", mScreenRatio);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }
}
