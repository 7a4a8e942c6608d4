// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Counts the frames and the seconds they took.
 */
public class FPSCounter implements IUpdateHandler {
    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mFrames++;
        mSecondsElapsed += pSecondsElapsed;
    }

    @Override
    public void reset() {
        mFrames = 0;
        mSecondsElapsed = 0;
    }
}
