/*
 * Runs the wallpaper end to end through the Cat helper: settings are committed to the preference
 * file before start, the main looper is advanced in 16 ms frames, and touches, strokes and
 * accelerometer events are fed to the engine. Assertions read LiveWallpaper's static parts and
 * private fields by reflection, plus the shadowed SoundPool and SensorManager. Each new Cat renews
 * the singletons and statics. tearDown destroys whichever Cat the field holds, so tests that
 * restart reassign it. Status values are checked against what each scenario drives the cat into,
 * e.g. the value reached after a double tap on the body.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.function.IntFunction;
import java.util.function.IntSupplier;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

/** The wallpaper's jobs, each through LiveWallpaper as the phone stand-in starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class LiveWallpaperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Not final: tests that restart replace it, so tearDown destroys the one started last.
     */
    private Cat cat = new Cat();

    /**
     * Edits the same file the wallpaper reads at start; values must be committed before
     * cat.start() to take effect.
     */
    private SharedPreferences.Editor saved() {
        return app.getSharedPreferences(app.getString(R.string.pref_file), Context.MODE_PRIVATE).edit();
    }

    @After
    public void tearDown() {
        // destroy uses the engine set by start, so each test must start its cat before it ends.
        cat.destroy();
    }

    @Test
    public void startsWithTheSavedSettingsApplied() throws Exception {
        // Background 5, fireflies off, snow on and hat 3 are the values the assertions below look
        // for.
        saved().putInt("sCurrBackground", 5).putBoolean("sFireFlies", false).putBoolean("sSnow", true)
                .putInt("sCurrentHat", 3).commit();

        cat.start();

        // The region lists are filled when loading; pauseResumeAndDestroy checks the first list
        // empties on destroy and refills on the next start.
        assertEquals(52, LiveWallpaper.mTexRegionList0.size());
        assertEquals(36, LiveWallpaper.mTexRegionList1.size());
        // The duration is one of the lengths Cat.start gives the sounds before starting.
        assertEquals(2000, ((int[]) Cat.field(LiveWallpaper.mMySound, "mSoundsDuration"))[4]);
        // Exactly one of the seven backgrounds shows: the saved one.
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 5, LiveWallpaper.mBackgroundsAndBody.mBackgroundSprite[i].isVisible());
        }
        assertFalse(FireFlies.mFF[0].sprite.isVisible());
        assertTrue(Snow.mSnowFlake[0].sprite.isVisible());
        assertTrue(LiveWallpaper.mAccessories.sprite_Hat[3].isVisible());
        assertFalse(LiveWallpaper.mEars.sprite_earLeft.isVisible());
        assertEquals(0, cat.status.getStatus());
    }

    @Test
    public void idleCatBlinksTwitchesAndWatchesTheFireflies() throws Exception {
        // Sleeping mode 2 and meows off are set so that after 16 s of frames the status can still
        // be expected to be 0. The sleep test, which keeps the defaults, reaches status 3 within
        // that time.
        saved().putInt("sSleepingMode", 2).putBoolean("sMeows", false).commit();
        cat.start();
        Eyes eyes = LiveWallpaper.mEyes;
        float idleX = eyes.mLeftPupilSprite[0].getX();
        boolean blinked = false, twitched = false, looked = false, turned = false;
        // 1000 frames of 16 ms make 16 s; each flag latches once its motion shows in any frame.
        for (int frame = 0; frame < 1000; frame++) {
            cat.run(16);
            blinked |= eyes.mEyesClosedSprite.isVisible();
            twitched |= LiveWallpaper.mEars.sprite_earLeft.getRotation() != 0
                    || LiveWallpaper.mEars.sprite_earRight.getRotation() != 0;
            looked |= eyes.mLeftPupilSprite[0].getX() != idleX;
            turned |= LiveWallpaper.mHead.mHeadDummy2.getRotation() != 0;
        }
        assertTrue(blinked && twitched && looked && turned);
        assertEquals(0, cat.status.getStatus());
        // After the idle run, the eyes must still lock onto where a firefly was in the frame
        // before.
        assertTrue(eyesFollow(() -> eyes.mSeeAtFireFlyIndex, FireFlies.FIREFLY_MAX_COUNT,
                i -> new float[] {FireFlies.mFF[i].X, FireFlies.mFF[i].Y}));

        // With nothing falling, the eyes look at a random spot every 0 to 5 s.
        cat.prefs.mFireFlies = false;
        // Gathers the target X over 3750 frames, 60 s. More than two distinct values means the
        // target was chosen anew at least twice.
        java.util.Set<Float> targets = new java.util.HashSet<Float>();
        for (int frame = 0; frame < 3750; frame++) {
            cat.run(16);
            targets.add(eyes.mCurTargetX);
        }
        assertTrue(targets.size() > 2);
    }

    /**
     * Runs frames until the eyes aim at where the followed thing was before the frame (it falls on
     * after the eyes have looked), with the pupils off their idle spot.
     */
    private boolean eyesFollow(IntSupplier index, int count, IntFunction<float[]> position) {
        // Pupil position at the call; the follow only counts once the pupil has left this spot.
        Eyes eyes = LiveWallpaper.mEyes;
        float idleX = eyes.mLeftPupilSprite[0].getX(), idleY = eyes.mLeftPupilSprite[0].getY();
        // Up to 600 frames, 9.6 s.
        for (int frame = 0; frame < 600; frame++) {
            // Positions are copied before the frame, because the thing moves on in the same frame
            // after the eyes took aim. Positions read after the frame would not match exactly.
            float[][] before = new float[count][];
            for (int i = 0; i < count; i++) {
                before[i] = position.apply(i);
            }
            cat.run(16);
            // A negative index means nothing is watched. Only an exact float match with the
            // position from before the frame counts.
            int i = index.getAsInt();
            if (i >= 0 && eyes.mCurTargetX == before[i][0] && eyes.mCurTargetY == before[i][1]
                    && (eyes.mLeftPupilSprite[0].getX() != idleX || eyes.mLeftPupilSprite[0].getY() != idleY)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withSnowAloneTheEyesFollowASnowflake() throws Exception {
        // Fireflies are off, so snow is the only thing to follow.
        saved().putBoolean("sFireFlies", false).putBoolean("sSnow", true).putInt("sSleepingMode", 2).commit();
        cat.start();
        assertTrue(eyesFollow(() -> LiveWallpaper.mEyes.mSeeAtSnowFlakeIndex, Snow.SNOWFLAKE_MAX_COUNT,
                i -> new float[] {Snow.mSnowFlake[i].X, Snow.mSnowFlake[i].Y}));
    }

    @Test
    public void withLeavesAloneTheEyesFollowALeaf() throws Exception {
        // Fireflies are off and leaves on, so a leaf is the only thing to follow.
        saved().putBoolean("sFireFlies", false).putBoolean("sLeaves", true).putInt("sSleepingMode", 2).commit();
        cat.start();
        assertTrue(eyesFollow(() -> LiveWallpaper.mEyes.mSeeAtLeafIndex, Leaves.MAX_LEAVES_COUNT,
                i -> new float[] {Leaves.mPetals[i].X, Leaves.mPetals[i].Y}));
    }

    @Test
    public void strokingPurrsUntilItStops() throws Exception {
        cat.start();

        // About 2 s of moves on the body at one per frame, with x cycling over 100 px.
        cat.stroke(2000);

        assertEquals(1, cat.status.getStatus());
        assertTrue(shadowOf(cat.soundPool()).wasResourcePlayed(R.raw.cat_purr3));
        boolean heartRising = false;
        for (Hearts.particleClass heart : Hearts.mParticles) {
            // Any heart with a positive heartY counts.
            heartRising |= (float) Cat.field(heart, "heartY") > 0;
        }
        assertTrue(heartRising);
        // 572 is the left paw's Y after the purr has ended, checked below; while purring it must
        // differ by more than 0.5.
        assertNotEquals(572, LiveWallpaper.mPaws.mLeftPawSprite.getY(), 0.5);
        assertTrue((float) Cat.field(LiveWallpaper.mThoughtClouds, "scale") > 0);
        assertTrue(LiveWallpaper.mEyes.sprite_EyeLids.getY() > Eyes.mEyeLidIdleY - 57);

        // Once stroking ends, the status must fall back to 0 within 5 s. The 3 s after that let
        // the sound, paw and clouds settle.
        assertTrue(cat.runUntil(0, 5000));
        cat.run(3000);
        // Sound flag 4, which stroking sets in pauseResumeAndDestroy, is off again.
        assertFalse(((boolean[]) Cat.field(LiveWallpaper.mMySound, "mSoundIsPlaying"))[4]);
        assertEquals(572, LiveWallpaper.mPaws.mLeftPawSprite.getY(), 0.01);
        assertEquals(0f, (float) Cat.field(LiveWallpaper.mThoughtClouds, "scale"), 0);
    }

    @Test
    public void afterTheEmotionIntervalTheCatIsSadAndMeows() throws Exception {
        // With sleeping mode 2 the cat must reach status 2 within 16 s instead of sleeping. Mew
        // sound 3 must play cat_mewing_3 and not cat_mewing_1.
        saved().putInt("sEmoInterval", 15).putInt("sSleepingMode", 2).putInt("sCurrentMewSound", 3).commit();
        cat.start();

        assertTrue(cat.runUntil(2, 16000));
        assertTrue(LiveWallpaper.mHead.mSadEmotionSprite.isVisible());
        // 4 s more so the meow has been played.
        cat.run(4000);
        assertTrue(shadowOf(cat.soundPool()).wasResourcePlayed(R.raw.cat_mewing_3));
        assertFalse(shadowOf(cat.soundPool()).wasResourcePlayed(R.raw.cat_mewing_1));

        // Within 8 s the cat returns to 0 and the sad sprite hides.
        assertTrue(cat.runUntil(0, 8000));
        assertFalse(LiveWallpaper.mHead.mSadEmotionSprite.isVisible());
    }

    @Test
    public void theCatSleepsAndATouchOnTheBodyWakesIt() throws Exception {
        // Defaults are kept, so within 16 s the cat reaches status 3.
        cat.start();

        assertTrue(cat.runUntil(3, 16000));
        // 11 s more in status 3 let the head settle within 5 of Y 95, the eyes close, a cloud show
        // and ZZZ particles rise.
        cat.run(11000);
        assertEquals(3, cat.status.getStatus());
        assertEquals(95, LiveWallpaper.mHead.mHeadDummy2.getY(), 5.01);
        assertTrue(LiveWallpaper.mEyes.mEyesClosedSprite.isVisible());
        assertTrue((int) Cat.field(LiveWallpaper.mThoughtClouds, "curCloud") < 8);
        assertTrue((float) Cat.field(LiveWallpaper.mThoughtClouds, "scale") > 0);
        boolean zzzRising = false;
        for (ZZZ.particleClass zzz : ZZZ.mParticles) {
            zzzRising |= (float) Cat.field(zzz, "Y") > 0;
        }
        assertTrue(zzzRising);

        // One touch down on the body gives status 4 within a frame and plays the trill. Within 3 s
        // the status returns to 0 with the head back at Y 0 and the eyes open.
        cat.touch(MotionEvent.ACTION_DOWN, Cat.BODY_X, Cat.BODY_Y);
        cat.run(16);
        assertEquals(4, cat.status.getStatus());
        assertTrue(shadowOf(cat.soundPool()).wasResourcePlayed(R.raw.cat_trill));
        assertTrue(cat.runUntil(0, 3000));
        assertEquals(0, LiveWallpaper.mHead.mHeadDummy2.getY(), 0.01);
        assertFalse(LiveWallpaper.mEyes.mEyesClosedSprite.isVisible());
    }

    @Test
    public void touchingALowerZoneRaisesThatPaw() throws Exception {
        cat.start();
        Paws paws = LiveWallpaper.mPaws;

        // A touch in the lower left zone. After 300 ms the left paw is up near Y 500 while the
        // right one stays at its rest Y 574.
        cat.touch(MotionEvent.ACTION_DOWN, Cat.LEFT_PAW_X, Cat.PAW_Y);
        cat.run(16);
        assertEquals(5, cat.status.getStatus());
        cat.run(300);
        assertEquals(500, paws.mLeftPawSprite.getY(), 10);
        assertEquals(574, paws.mRightPawSprite.getY(), 0.01);
        assertTrue(cat.runUntil(0, 1000));
        // 600 ms more bring the left paw back to 572 after the status has returned to 0.
        cat.run(600);
        assertEquals(572, paws.mLeftPawSprite.getY(), 0.01);

        cat.touch(MotionEvent.ACTION_DOWN, Cat.RIGHT_PAW_X, Cat.PAW_Y);
        // 316 ms cover the touch frame plus the 300 ms used for the left paw.
        cat.run(316);
        assertEquals(500, paws.mRightPawSprite.getY(), 10);
        assertEquals(572, paws.mLeftPawSprite.getY(), 0.01);
        assertTrue(cat.runUntil(0, 1000));
    }

    /**
     * Sends three accelerometer events, x = +15, -15, +15, 50 ms apart, to the listeners
     * registered with the shadowed SensorManager.
     */
    private void shake() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 3; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {i % 2 == 0 ? 15 : -15, 0, 0}).build());
            cat.run(50);
        }
    }

    @Test
    public void shakingMakesTheCatDizzyOnlyWithTheOptionOn() throws Exception {
        // With shake off the events must leave status 0. The option is then switched on in the
        // live Preferences without a restart, and the same shake must give status 6.
        saved().putBoolean("sShake", false).commit();
        cat.start();
        shake();
        assertEquals(0, cat.status.getStatus());

        cat.prefs.mShake = true;
        shake();
        assertEquals(6, cat.status.getStatus());
        DizzyStars stars = LiveWallpaper.mDizzyStars;
        // The first star sprite, read by reflection, must show while dizzy and hide one frame
        // after the status is back to 0.
        Sprite star = (Sprite) Cat.field(stars.mStarClass[0], "sprite");
        assertTrue(star.isVisible());
        // Within 500 ms the pupil must move and the head must tilt.
        float pupilX = LiveWallpaper.mEyes.mLeftPupilSprite[0].getX();
        cat.run(500);
        assertNotEquals(pupilX, LiveWallpaper.mEyes.mLeftPupilSprite[0].getX(), 0.01);
        assertNotEquals(0, LiveWallpaper.mHead.mHeadDummy2.getRotation(), 0.01);

        assertTrue(cat.runUntil(0, 5000));
        cat.run(16);
        assertFalse(star.isVisible());
    }

    @Test
    public void aDoubleTapOnTheBodyHidesTheCat() throws Exception {
        cat.start();

        // Two ACTION_UP events on the body 100 ms apart, with no down event, form the double tap.
        cat.touch(MotionEvent.ACTION_UP, Cat.BODY_X, Cat.BODY_Y);
        cat.run(100);
        cat.touch(MotionEvent.ACTION_UP, Cat.BODY_X, Cat.BODY_Y);
        cat.run(16);
        assertEquals(7, cat.status.getStatus());
        cat.run(1000);
        // After 1 s the head sits at Y 135; back at status 0 it returns to about 0.
        assertEquals(135, LiveWallpaper.mHead.mHeadDummy2.getY(), 0.01);

        assertTrue(cat.runUntil(0, 4000));
        assertEquals(0, LiveWallpaper.mHead.mHeadDummy2.getY(), 0.5);
    }

    @Test
    public void effectsMoveWhenOnAndHideWhenOff() throws Exception {
        // All six effects are on at start.
        saved().putBoolean("sFireFlies", true).putBoolean("sSnow", true).putBoolean("sLeaves", true)
                .putBoolean("sGhost", true).putBoolean("sXmasLights", true).putBoolean("sSakuraBlossoms", true)
                .commit();
        cat.start();
        // Start values of each effect's first item, compared after 4 s of frames.
        float fireflyY = FireFlies.mFF[0].Y, snowY = Snow.mSnowFlake[0].Y, leafY = Leaves.mPetals[0].Y;
        float lightAlpha = XmasLights.mLights[0].Alpha, petalY = SakuraPetals.mPetals[0].Y;

        cat.run(4000);

        assertNotEquals(fireflyY, FireFlies.mFF[0].Y, 0.01);
        assertNotEquals(snowY, Snow.mSnowFlake[0].Y, 0.01);
        assertNotEquals(leafY, Leaves.mPetals[0].Y, 0.01);
        // The ghost's alpha above 0 shows it has faded in.
        assertTrue(Ghost.mAlpha > 0);
        assertNotEquals(lightAlpha, XmasLights.mLights[0].Alpha, 0.001);
        assertNotEquals(petalY, SakuraPetals.mPetals[0].Y, 0.01);

        // Restart with only fireflies saved, as off. Every other effect falls back to its default,
        // and all six must then be hidden.
        cat.destroy();
        saved().clear().putBoolean("sFireFlies", false).commit();
        // Reassigned so tearDown destroys the new cat.
        cat = new Cat().start();
        assertFalse(FireFlies.mFF[0].sprite.isVisible());
        assertFalse(Snow.mSnowFlake[0].sprite.isVisible());
        assertFalse(Leaves.mPetals[0].sprite.isVisible());
        assertFalse(((Sprite) Cat.field(LiveWallpaper.mGhost, "sprite")).isVisible());
        assertFalse(((Sprite) Cat.field(XmasLights.mLights[0], "sprite")).isVisible());
        assertFalse(SakuraPetals.mPetals[0].sprite.isVisible());
    }

    @Test
    public void surfaceSizesSetPortraitAndLandscape() throws Exception {
        cat.start();
        // Portrait: the scene is 480 by 849, touch X is scaled from the 1080 px wide surface, and
        // the camera X is -160.
        assertFalse(LiveWallpaper.mLandScape);
        assertEquals(480, LiveWallpaper.SCREEN_WIDTH);
        assertEquals(849, LiveWallpaper.SCREEN_HEIGHT);
        assertEquals(480f / 1080, LiveWallpaper.mTouchXFactor, 1e-6);
        assertEquals(-160, LiveWallpaper.mCameraX);

        // The qualifiers switch to landscape before the surface change. A 1920 by 1080 surface
        // then swaps the scene sizes, giving touch factors 849/1920 and 480/1080 and camera Y 160.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-xxhdpi");
        cat.engine.onSurfaceChanged(cat.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);

        assertTrue(LiveWallpaper.mLandScape);
        assertEquals(849, LiveWallpaper.SCREEN_WIDTH);
        assertEquals(480, LiveWallpaper.SCREEN_HEIGHT);
        assertEquals(849f / 1920, LiveWallpaper.mTouchXFactor, 1e-6);
        assertEquals(480f / 1080, LiveWallpaper.mTouchYFactor, 1e-6);
        assertEquals(160, LiveWallpaper.mCameraY);

        // Portrait qualifiers and surface again, so the landscape flag clears.
        RuntimeEnvironment.setQualifiers(Phone.SCREEN);
        cat.engine.onSurfaceChanged(cat.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
        assertFalse(LiveWallpaper.mLandScape);
    }

    @Test
    public void pauseResumeAndDestroy() throws Exception {
        cat.start();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shake listener, taken from the service by reflection, must be registered while the
        // wallpaper shows.
        SensorEventListener shake = (SensorEventListener) Cat.field(cat.service.get(), "mSensorListener");
        assertTrue(shadowOf(sensors).hasListener(shake));
        cat.stroke(2000);
        // Stroking sets sound flag 4 playing.
        assertTrue(((boolean[]) Cat.field(LiveWallpaper.mMySound, "mSoundIsPlaying"))[4]);

        // Hiding unregisters the listener and stops that sound. 20 s of looper time then leave the
        // status at 1, so the cat does not move on while hidden.
        cat.engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(shake));
        assertFalse(((boolean[]) Cat.field(LiveWallpaper.mMySound, "mSoundIsPlaying"))[4]);
        cat.run(20000);
        assertEquals(1, cat.status.getStatus());

        // Showing the wallpaper again registers the same listener.
        cat.engine.onVisibilityChanged(true);
        assertTrue(shadowOf(sensors).hasListener(shake));

        // Destroy drops the SoundPool and empties the region list; a new start loads both lists
        // again.
        cat.destroy();
        assertEquals(null, cat.soundPool());
        assertEquals(0, LiveWallpaper.mTexRegionList0.size());
        cat = new Cat().start();
        assertEquals(52, LiveWallpaper.mTexRegionList0.size());
        assertEquals(36, LiveWallpaper.mTexRegionList1.size());
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        cat.start();
        // Changed in memory and then saved explicitly, because only the saved file is read back at
        // the next start.
        cat.prefs.mMeows = false;
        cat.prefs.mCurrentMewSound = 3;
        cat.prefs.mCurEyeColour = 2;
        cat.prefs.save(new androidx.preference.PreferenceManager(app), app.getString(R.string.pref_file));
        cat.destroy();

        cat = new Cat().start();

        assertFalse(cat.prefs.mMeows);
        assertEquals(3, cat.prefs.mCurrentMewSound);
        assertEquals(2, cat.prefs.mCurEyeColour);
        // Eye colour 2 shows fill sprite 2 and hides fill sprite 0.
        assertTrue(LiveWallpaper.mEyes.mEyeFillSprite[2].isVisible());
        assertFalse(LiveWallpaper.mEyes.mEyeFillSprite[0].isVisible());
    }
}
