// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.camera;

/**
 * The visible rectangle of the scene. Nothing is drawn, so it keeps nothing.
 */
public class Camera {

    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }

    public void set(float pXMin, float pYMin, float pXMax, float pYMax) {
    }

    public void setCenter(float pCenterX, float pCenterY) {
    }

    public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
    }
}
