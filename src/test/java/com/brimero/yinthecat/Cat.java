package com.brimero.yinthecat;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test helper: the wallpaper as the phone stand-in starts it, touches in screen pixels, and the
 * clock moved by the main looper. The singletons outlive a test, so each start puts them back to
 * a new process's values.
 */
class Cat {
    static final float BODY_X = 540, BODY_Y = 900, LEFT_PAW_X = 350, RIGHT_PAW_X = 700, PAW_Y = 1500;

    final ServiceController<LiveWallpaper> service = Robolectric.buildService(LiveWallpaper.class);
    final Status status;
    final Preferences prefs;
    WallpaperService.Engine engine;

    Cat() {
        prefs = renew(Preferences.getInst());
        status = renew(Status.getInst());
        LiveWallpaper.mTouchStatus = "none";
        // The parts of the cat are statics of LiveWallpaper: a new process makes them anew.
        try {
            for (Field field : LiveWallpaper.class.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) && type.getPackage() == Cat.class.getPackage()
                        && type != Status.class && type != Cat.class) {
                    field.set(null, type.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Cat start() throws Exception {
        Phone.giveSoundLengths(RuntimeEnvironment.getApplication());
        engine = Phone.startWallpaper(service, Phone.WIDTH, Phone.HEIGHT);
        return this;
    }

    void destroy() {
        engine.onVisibilityChanged(false);
        service.destroy();
    }

    void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the cat reaches the status; false if it does not within the time. */
    boolean runUntil(int wanted, long maxMillis) {
        for (long t = 0; t < maxMillis && status.getStatus() != wanted; t += 16) {
            run(16);
        }
        return status.getStatus() == wanted;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger down on the body, then moving every frame. */
    void stroke(long millis) {
        touch(MotionEvent.ACTION_DOWN, BODY_X, BODY_Y);
        run(16);
        for (long t = 0; t < millis; t += 16) {
            touch(MotionEvent.ACTION_MOVE, BODY_X + t % 100, BODY_Y);
            run(16);
        }
        touch(MotionEvent.ACTION_UP, BODY_X, BODY_Y);
        run(16);
    }

    SoundPool soundPool() throws Exception {
        return (SoundPool) field(LiveWallpaper.mMySound, "mSoundPool");
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Gives the singleton the fields of a new instance, and its class's statics their defaults. */
    private static <T> T renew(T singleton) {
        try {
            Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            for (Field field : singleton.getClass().getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isFinal(modifiers) || field.getName().startsWith("__")
                        || field.getType() == singleton.getClass()) {
                    continue;
                }
                field.setAccessible(true);
                if (!Modifier.isStatic(modifiers)) {
                    field.set(singleton, field.get(fresh));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.getType() == float.class) {
                    field.setFloat(null, 0);
                } else if (field.getType() == int.class) {
                    field.setInt(null, 0);
                }
            }
            return singleton;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
