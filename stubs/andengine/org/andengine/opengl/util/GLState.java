// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.opengl.util;

/**
 * The GL switches a draw sets; it only remembers them.
 */
public class GLState {
    private boolean mDitherEnabled;

    public boolean enableDither() {
        boolean changed = !mDitherEnabled;
        mDitherEnabled = true;
        return changed;
    }
}
