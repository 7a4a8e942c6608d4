// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.util.modifier.ease;

/**
 * Starts slowly and speeds up along a quarter circle.
 */
public class EaseCircularIn implements IEaseFunction {
    private static EaseCircularIn INSTANCE;

    public static EaseCircularIn getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseCircularIn();
        }
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float t = pSecondsElapsed / pDuration;
        return (float) (1 - Math.sqrt(1 - t * t));
    }
}
