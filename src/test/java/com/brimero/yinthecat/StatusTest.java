package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules of Status, one update at a time, on a started wallpaper whose frames are stopped:
 * touches in screen pixels of a 1080 x 1920 phone, 0.1 s a frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class StatusTest {

    private final Cat cat = new Cat();
    private final Status status = cat.status;

    @Before
    public void setUp() throws Exception {
        cat.start();
        cat.engine.onVisibilityChanged(false);
        LiveWallpaper.mFPSFactor = 0.1f;
    }

    @After
    public void tearDown() {
        cat.destroy();
    }

    private void update(String touch, float x, float y) {
        LiveWallpaper.mTouchStatus = touch;
        status.update(x, y);
        status.reset();
    }

    @Test
    public void touchZones() {
        update("move", Cat.BODY_X, Cat.BODY_Y);
        assertEquals(1, Status.mOnKitty);
        update("move", 100, Cat.BODY_Y);
        assertEquals(0, Status.mOnKitty);

        // The paw zones count on a touch down only, and a paw touch makes the idle cat raise it.
        update("move", Cat.LEFT_PAW_X, Cat.PAW_Y);
        assertEquals(0, Status.mOnKitty);
        update("down", Cat.RIGHT_PAW_X, Cat.PAW_Y);
        assertEquals(3, Status.mOnKitty);
        assertEquals(5, status.getStatus());
        status.setStatus(0);
        update("down", Cat.LEFT_PAW_X, Cat.PAW_Y);
        assertEquals(2, Status.mOnKitty);

        // The body zone moves down with the head.
        LiveWallpaper.mHead.mHeadDummy2.setPosition(0, 100);
        update("move", Cat.BODY_X, 650);
        assertEquals(0, Status.mOnKitty);
        update("move", Cat.BODY_X, 1250);
        assertEquals(1, Status.mOnKitty);

        cat.prefs.mTouch = false;
        update("down", Cat.BODY_X, 1250);
        assertEquals(0, Status.mOnKitty);
        assertFalse(Status.mOnTouch);
    }

    private boolean doubleTap(long millisBetween) {
        update("up", Cat.BODY_X, Cat.BODY_Y);
        cat.run(millisBetween);
        update("up", Cat.BODY_X, Cat.BODY_Y);
        return status.mDoubleTap;
    }

    @Test
    public void aDoubleTapIsTwoUpsMoreThan10AndLessThan500MillisApart() {
        assertTrue(doubleTap(100));
        assertEquals(7, status.getStatus());
        update("none", 0, 0);
        assertFalse(status.mDoubleTap);
        status.setStatus(0);
        cat.run(1000);

        assertFalse(doubleTap(600));
        cat.run(1000);
        assertFalse(doubleTap(5));
        assertEquals(0, status.getStatus());
    }

    private int updatesUntilAsleep(int sleepMode, int hour) {
        cat.prefs.mSleepingMode = sleepMode;
        LiveWallpaper.mTime = hour;
        Status.mGoingToSleepTimer = 0;
        status.setStatus(0);
        for (int updates = 1; updates <= 300; updates++) {
            update("none", 0, 0);
            if (status.getStatus() == 3) {
                return updates;
            }
        }
        return -1;
    }

    @Test
    public void sleepModes() {
        cat.prefs.mMeows = false;
        // Always: after 15 s awake.
        assertEquals(150, updatesUntilAsleep(1, 12));
        // Never.
        assertEquals(-1, updatesUntilAsleep(2, 3));
        // At night only: after 19:00 and before 6:00.
        assertEquals(-1, updatesUntilAsleep(0, 12));
        assertEquals(-1, updatesUntilAsleep(0, 6));
        assertEquals(150, updatesUntilAsleep(0, 3));
        assertEquals(150, updatesUntilAsleep(0, 20));
    }

    @Test
    public void strokingFillsThePetTimerWhichEmptiesMoreSlowly() {
        for (int i = 0; i < 14; i++) {
            update("move", Cat.BODY_X, Cat.BODY_Y);
        }
        assertEquals(0, status.getStatus());
        // Past 1.5 s of stroking the cat purrs, and the timer stops filling.
        for (int i = 0; i < 10; i++) {
            update("move", Cat.BODY_X, Cat.BODY_Y);
            assertEquals(1, status.getStatus());
        }
        assertEquals(1.5f, status.mPetTimer, 0.001);

        // A finger moving off the body neither fills nor empties it; a still one empties it at
        // 0.08 a frame.
        update("move", 100, 100);
        assertEquals(1.5f, status.mPetTimer, 0.001);
        update("none", 0, 0);
        assertEquals(1.5f - 0.08f, status.mPetTimer, 0.001);
        int updates = 1;
        while (status.getStatus() == 1) {
            update("none", 0, 0);
            updates++;
        }
        assertEquals(20, updates);
    }
}
