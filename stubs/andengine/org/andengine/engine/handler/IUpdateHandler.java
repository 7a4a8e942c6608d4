// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.handler;

/**
 * Called once a frame with the seconds since the last frame.
 */
public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
