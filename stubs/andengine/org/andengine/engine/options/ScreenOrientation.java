// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
