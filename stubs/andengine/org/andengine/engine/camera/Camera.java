// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.engine.camera;

/**
 * The visible rectangle of the scene. Nothing is drawn, so it only holds its bounds.
 */
public class Camera {
    private float mXMin, mYMin, mXMax, mYMax;
    private boolean mResizeOnSurfaceSizeChanged;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        set(pX, pY, pX + pWidth, pY + pHeight);
    }

    public void set(float pXMin, float pYMin, float pXMax, float pYMax) {
        mXMin = pXMin;
        mYMin = pYMin;
        mXMax = pXMax;
        mYMax = pYMax;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        float dX = pCenterX - getCenterX();
        float dY = pCenterY - getCenterY();
        set(mXMin + dX, mYMin + dY, mXMax + dX, mYMax + dY);
    }

    private float getCenterX() {
        return (mXMin + mXMax) * 0.5f;
    }

    private float getCenterY() {
        return (mYMin + mYMax) * 0.5f;
    }

    public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
        mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
    }
}
