// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.opengl.texture;

import java.util.HashSet;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * The textures loaded for drawing.
 */
public class TextureManager {
    private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

    /**
     * Returns false when the texture was loaded already.
     */
    public boolean loadTexture(BitmapTextureAtlas pTexture) {
        return mTexturesLoaded.add(pTexture);
    }
}
