/*
 * Detects a shake from sensor events. An event counts as a movement when the sum x+y+z differs by
 * more than MIN_FORCE from the last counted event. A gap of 200 ms or more between movements
 * starts the count over. Three counted movements, each under 200 ms after the one before and all
 * within 400 ms of the first, call the registered listener once and then reset the state.
 */
package com.brimero.yinthecat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener
{

    public static interface OnShakeListener
    {
        public void onShake();
    }

    private static final int MIN_FORCE = 10;
    private static final int MIN_DIRECTION_CHANGE = 3;
    private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 200;
    private static final int MAX_TOTAL_DURATION_OF_SHAKE = 400;
    private long mFirstDirectionChangeTime = 0;
    private long mLastDirectionChangeTime;
    private int mDirectionChangeCount = 0;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    private OnShakeListener mShakeListener;

    /**
     * Must be called before events arrive, because onSensorChanged calls the listener without a
     * null check.
     */
    public void setOnShakeListener(OnShakeListener listener)
    {
        this.mShakeListener = listener;
    }

    private void resetShakeParameters()
    {
        mFirstDirectionChangeTime = 0;
        mDirectionChangeCount = 0;
        mLastDirectionChangeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The comparison is against the last counted movement, or against zeros after a reset, so
        // right after a reset a single reading whose axes sum past 10 already counts.
        float totalMovement = Math.abs(x + y + z - lastX - lastY - lastZ);

        if (totalMovement > MIN_FORCE)
        {

            // get time
            long now = System.currentTimeMillis();

            // store first movement time
            if (mFirstDirectionChangeTime == 0)
            {
                // A zero first time marks that no shake is in progress. The first movement sets
                // both times, so its gap is 0 and it counts as movement one.
                mFirstDirectionChangeTime = now;
                mLastDirectionChangeTime = now;
            }

            // check if the last movement was not long ago
            long lastChangeWasAgo = now - mLastDirectionChangeTime;
            if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE)
            {

                // store movement data
                mLastDirectionChangeTime = now;
                mDirectionChangeCount++;

                lastX = x;
                lastY = y;
                lastZ = z;

                // check how many movements are so far
                if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE)
                {

                    // check total duration
                    long totalDuration = now - mFirstDirectionChangeTime;
                    // Example: movements at 0, 150 and 300 ms reach a count of 3 with a total of
                    // 300 ms, so the listener fires at 300 ms.
                    if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE)
                    {
                        mShakeListener.onShake();
                        resetShakeParameters();
                    }
                }

            } else
            {
                resetShakeParameters();
            }
        }
    }
}
