// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.opengl.texture;

/**
 * How a texture is filtered and whether its alpha is premultiplied.
 */
public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
