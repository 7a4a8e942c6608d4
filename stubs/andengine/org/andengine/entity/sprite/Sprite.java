// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity showing a texture region, as large as the region until resized.
 */
public class Sprite extends Entity {
    private float mWidth, mHeight;

    public Sprite(float pX, float pY, TextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mWidth = pTextureRegion.getWidth();
        mHeight = pTextureRegion.getHeight();
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
    }

    /**
     * Would set up the GL state before the sprite is drawn; the stand-in draws nothing.
     */
    protected void preDraw(GLState pGLState, Camera pCamera) {
    }
}
