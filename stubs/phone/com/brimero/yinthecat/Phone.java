// Stand-in for the phone (see README): runs the app under Robolectric, the host, as a phone
// would: the launcher screen, then the live wallpaper on a 1080 x 1920 screen.
package com.brimero.yinthecat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app as a JUnit test under Robolectric, started from main with the run length in seconds
 * (30 by default): it prints the launcher's visible text, gives MediaPlayer each raw sound's
 * length, starts the wallpaper engine, then moves the main looper forward 100 ms at a time,
 * printing the status each time it changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class Phone {
    /** 1080 x 1920 pixels. */
    public static final String SCREEN = "w360dp-h640dp-xxhdpi";
    public static final int WIDTH = 1080, HEIGHT = 1920;

    private static final String[] STATUS_NAMES = {
        "idle", "purring", "sad", "sleeping", "waking up", "paw", "dizzy", "hiding" };

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("phone.seconds", args.length > 0 ? args[0] : "30");
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * MediaPlayer learns each raw sound's length, read from its WAV header, as a phone's decoder
     * would.
     */
    public static void giveSoundLengths(Context context) throws Exception {
        for (Field field : R.raw.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            int id = field.getInt(null);
            try (DataInputStream in = new DataInputStream(context.getResources().openRawResource(id))) {
                byte[] header = new byte[44];
                in.readFully(header);
                // Reads the byte rate and data size at fixed offsets of a 44-byte header, unlike a
                // phone's decoder, which finds the WAV chunks wherever they lie; for example,
                // 88200 data bytes at 44100 bytes per second give 2000 ms.
                int byteRate = littleEndian(header, 28);
                int dataSize = littleEndian(header, 40);
                ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                        new ShadowMediaPlayer.MediaInfo((int) (dataSize * 1000L / byteRate), 0));
            }
        }
    }

    private static int littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }

    /**
     * Starts LiveWallpaper as the system does once it is picked, on a phone with an accelerometer:
     * the service, its engine, a surface of the given size, visible.
     */
    public static WallpaperService.Engine startWallpaper(ServiceController<LiveWallpaper> service,
            int width, int height) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        WallpaperService.Engine engine = service.create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void start() throws Exception {
        ActivityController<AppRedirection> launcher = Robolectric.buildActivity(AppRedirection.class).setup();
        System.out.println("Launcher screen:");
        print(launcher.get().getWindow().getDecorView(), "  ");

        giveSoundLengths(RuntimeEnvironment.getApplication());
        ServiceController<LiveWallpaper> service = Robolectric.buildService(LiveWallpaper.class);
        WallpaperService.Engine engine = startWallpaper(service, WIDTH, HEIGHT);
        System.out.println("Wallpaper started on " + WIDTH + " x " + HEIGHT);

        Status status = Status.getInst();
        int last = -1;
        long seconds = Long.parseLong(System.getProperty("phone.seconds", "30"));
        for (long tenths = 0; tenths <= seconds * 10; tenths++) {
            if (status.getStatus() != last) {
                last = status.getStatus();
                System.out.printf("%6.1f s  status %d (%s)%n", tenths / 10.0, last, STATUS_NAMES[last]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        engine.onVisibilityChanged(false);
        service.destroy();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ProgressBar) {
            System.out.println(indent + "(progress bar)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
