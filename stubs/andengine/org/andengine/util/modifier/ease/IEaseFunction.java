// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.util.modifier.ease;

/**
 * Maps the time elapsed in a duration to the part of the way covered, 0 to 1 at the ends.
 */
public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
