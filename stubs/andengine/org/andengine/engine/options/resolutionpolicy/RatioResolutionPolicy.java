// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Keeps the width to height ratio of the scene on any surface.
 */
public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
