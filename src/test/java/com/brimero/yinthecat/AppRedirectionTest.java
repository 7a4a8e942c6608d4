/*
 * Checks AppRedirection's two buttons: button1 asks for a wallpaper picker and button2 opens
 * Settings. Started intents and toasts are read from Robolectric shadows. With checkActivities on,
 * an intent only starts if the package manager resolves it, which lets the tests walk the picker
 * fallbacks: the direct picker aimed at LiveWallpaper, then the live wallpaper chooser, then a
 * toast asking the user to pick by hand. In every case the activity is finishing after the click.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {

    /**
     * Built per test instance, so the shadow's list of started activities starts empty in every
     * test.
     */
    private final AppRedirection activity = Robolectric.buildActivity(AppRedirection.class).setup().get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setWallpaperAimsThePickerAtTheWallpaperAndCloses() {
        activity.findViewById(R.id.button1).performClick();

        // Without checkActivities the shadow accepts any intent, so the first attempt, the direct
        // picker, is the one recorded.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(app, LiveWallpaper.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperFallsBackToTheChooser() {
        // From here on only resolvable intents start. Nothing resolves the direct picker, so the
        // click has to fall through to the chooser registered below.
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), chooser);

        activity.findViewById(R.id.button1).performClick();

        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
                shadowOf(activity).getNextStartedActivity().getAction());
        // Reaching the chooser must not also show the pick-by-hand toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setWallpaperTellsToPickByHandWhenNoPickerAnswers() {
        // Neither picker intent resolves here.
        shadowOf(app).checkActivities(true);

        activity.findViewById(R.id.button1).performClick();

        // Nothing starts, so one toast is the only visible result.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Please select 'Cat Live Wallpaper' manually!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowsProgressOpensSettingsAndCloses() {
        // The spinner stays hidden until the settings button is pressed.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_cyclic).getVisibility());

        activity.findViewById(R.id.button2).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_cyclic).getVisibility());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
