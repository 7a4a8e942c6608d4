// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.opengl.vbo;

/**
 * Would hold the GL vertex buffers of the sprites; nothing is drawn, so it holds none.
 */
public class VertexBufferObjectManager {
}
