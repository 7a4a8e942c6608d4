// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * What the game asks of the engine: screen, resolution, camera and touch.
 */
public class EngineOptions {
    private final TouchOptions mTouchOptions = new TouchOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    public static class TouchOptions {
        public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
            return this;
        }
    }
}
