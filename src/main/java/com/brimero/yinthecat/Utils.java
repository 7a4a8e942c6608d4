/*
 * A lazily created shared helper object used by the wallpaper's scene code. It builds sprites that
 * dither when drawn, scales sprite sizes, draws random values, and tests whether the last touch
 * point falls inside a sprite once both are in scene coordinates.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Utils {
	private static Utils instance = null;

	int mTapCounter;
	long mFirstTapTime = 0;
	long mSecondTapTime = 0;
	private Globals mGlobals = Globals.getInst();
	private Random mRandom = new Random();

	private Utils() {
	};

	/**
	 * Synchronized so that first calls from different threads still create only one instance;
	 * every later call returns that same object.
	 */
	public static synchronized Utils getInst() {
		if (Utils.instance == null) {
			Utils.instance = new Utils();
		}
		return Utils.instance;
	}

	Sprite makeDitheredSprite(int x, int y, TextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// The anonymous subclass turns dithering on in the GL state each time this sprite is about
		// to draw, before the normal pre-draw setup runs.
		return new Sprite(x, y, textureRegion, vertexBufferObjectManager) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
	}

	public void resizeSpriteSize(Sprite sprite, float scale) {
		// Multiplies the current width and height, so repeated calls compound: scaling by 2 twice
		// gives four times the original size.
		sprite.setWidth(sprite.getWidth() * scale);
		sprite.setHeight(sprite.getHeight() * scale);
	}

	public float randomInRange(float A, float B) {
		// nextFloat is in [0, 1), so for A < B the result is in [A, B); for example, A=2, B=6 and
		// a draw of 0.5 give 4.
		return (A + (B - A) * mRandom.nextFloat());
	}

	public int randomSign() {
		// nextInt(2) yields 0 or 1, and 0 is mapped to -1, so the result is -1 or 1 with equal
		// odds.
		int x = mRandom.nextInt(2);
		if (x == 0)
			x = -1;
		return x;
	}

	public void log(String mess) {
	}

	public boolean onSprite(Sprite sprite, float xOffset, float yOffset) {
		boolean ret = false;

		if (sprite != null) {
			// The touch is scaled into scene units, and the sprite box is shifted by the offsets
			// and the scene's own position. The comparisons are strict, so a touch exactly on an
			// edge does not count, and a null sprite gives false.
			float x = LiveWallpaper.mTouchX * LiveWallpaper.mTouchXFactor;
			float y = LiveWallpaper.mTouchY * LiveWallpaper.mTouchYFactor;

			float spriteX = sprite.getX() + xOffset + LiveWallpaper.mScene.getX();
			float spriteY = sprite.getY() + yOffset + LiveWallpaper.mScene.getY();

			if ((x > spriteX) && (x < (spriteX + sprite.getWidth()))) {
				if ((y > spriteY) && (y < (spriteY + sprite.getHeight())))
					ret = true;
			}
		}
		return ret;
	}

}
