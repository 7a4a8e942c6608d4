/*
 * Feeds ShakeDetector fake accelerometer events under Robolectric and counts how often its
 * listener fires. Each test hooks the listener to the shakes counter. It then sends strong or weak
 * readings, spacing them by advancing the main looper's clock, and checks the count after each
 * step.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private final ShakeDetector detector = new ShakeDetector();
    private int shakes;
    private float direction = 15;

    /**
     * The looper is idled first so the reading arrives millisLater after the last one. The sign
     * flips on every call, so readings alternate along x: with force 15 the first is -15, then
     * +15, then -15.
     */
    private void reading(float force, long millisLater) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millisLater));
        direction = -direction;
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {Math.signum(direction) * force, 0, 0}).build());
    }

    @Test
    public void threeStrongReadingsCloseTogetherFireIt() {
        detector.setOnShakeListener(() -> shakes++);
        reading(15, 0);
        reading(15, 50);
        assertEquals(0, shakes);
        reading(15, 50);
        assertEquals(1, shakes);

        // Weak readings never count.
        for (int i = 0; i < 6; i++) {
            // A force of 4 alternates direction like the strong readings, so only the magnitude
            // keeps these from counting.
            reading(4, 50);
        }
        assertEquals(1, shakes);
    }

    @Test
    public void aLongPauseStartsOver() {
        detector.setOnShakeListener(() -> shakes++);
        reading(15, 0);
        reading(15, 50);
        // The two readings before this 250 ms gap do not carry over. The three strong readings
        // from here on still leave shakes at 0, and only the fourth fires it.
        reading(15, 250);
        reading(15, 50);
        reading(15, 50);
        assertEquals(0, shakes);
        reading(15, 50);
        assertEquals(1, shakes);
    }
}
