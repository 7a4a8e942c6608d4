// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * A rectangle of a texture, in texture pixels.
 */
public class TextureRegion {
    private final BitmapTextureAtlas mTexture;
    private final float mX, mY, mWidth, mHeight;

    public TextureRegion(BitmapTextureAtlas pTexture, float pX, float pY, float pWidth,
            float pHeight) {
        mTexture = pTexture;
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public BitmapTextureAtlas getTexture() {
        return mTexture;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
