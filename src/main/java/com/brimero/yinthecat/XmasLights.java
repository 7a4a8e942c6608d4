/*
 * Creates sixteen additively blended light sprites at fixed spots on the background layer and
 * makes each one pulse its alpha between 0 and 1 at a random rate. AddToScene must run first,
 * because it fills the static mLights array that Set and update walk. Set shows or hides every
 * light from the preference, and update advances each light's pulse once per frame. Because the
 * array is static, all instances share the same lights.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class XmasLights {
	static int MAX_COUNT = 16;

	public static XmasLight[] mLights = new XmasLight[MAX_COUNT];

	private Utils utils = Utils.getInst();
	private Globals globals = Globals.getInst();
	private Preferences prefs = Preferences.getInst();

	Random mRandom = new Random();

	/**
	 * mX and mY pair up by index as each light's position; both need at least MAX_COUNT entries,
	 * or AddToScene throws an index-out-of-bounds error.
	 */
	private int[] mX = { -80, 3, -16, 60, 88, 92, 149, 242, 247, 323, 398, 399, 373, 400, -66, -74 };

	private int[] mY = { 78, 54, -14, 74, 51, -14, 38, 42, -50, 0, -29, 89, 209, 440, 352, 228 };

	public void AddToScene(VertexBufferObjectManager vertexBufferObjectManager) {

		TextureRegion texRegion = LiveWallpaper.mTexRegionList1.get(21);

		for (int i = 0; i < MAX_COUNT; i++) {
			mLights[i] = new XmasLight();

			mLights[i].X = mX[i];
			mLights[i].Y = mY[i];

			// The speed is in [0.1, 1.1) alpha per unit of mFPSFactor, so no light stalls at zero
			// speed.
			mLights[i].alphaSpeed = .1f + mRandom.nextFloat();

			if (mRandom.nextInt(2) == 0)
				mLights[i].alphaUp = true;
			if (mRandom.nextInt(2) == 1)
				mLights[i].alphaUp = false;

			mLights[i].Alpha = mRandom.nextFloat();

			mLights[i].sprite = new Sprite(mLights[i].X, mLights[i].Y, texRegion, vertexBufferObjectManager);

			// SRC_ALPHA with ONE is additive blending: the light adds its alpha-weighted colour to
			// what lies behind it, so it only ever brightens the background.
			mLights[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

			utils.resizeSpriteSize(mLights[i].sprite, 2f);

			globals.mBackgroundLayer.attachChild(mLights[i].sprite);
		}
	}

	public void Set() {
		// mLights is static and only filled by AddToScene, so this skips work until that has run.
		if (mLights[0] != null) {
			for (int i = 0; i < MAX_COUNT; i++) {
				mLights[i].sprite.setVisible(prefs.mXmasLights);
			}
		}
	}

	/**
	 * Steps alpha by mFPSFactor times alphaSpeed in the current direction. On passing 1 or 0, it
	 * clamps, reverses and draws a new speed. For example, Alpha 0.95 with speed 0.5 and factor
	 * 0.2 reaches 1.05, which becomes 1 and now falls.
	 */
	private void DynamicAlpha(XmasLight bloom) {
		// modify alpha
		if (bloom.alphaUp == true)
			bloom.Alpha += LiveWallpaper.mFPSFactor * bloom.alphaSpeed;

		if (bloom.alphaUp == false)
			bloom.Alpha -= LiveWallpaper.mFPSFactor * bloom.alphaSpeed;

		if (bloom.Alpha > 1f) {
			bloom.alphaUp = false;
			bloom.Alpha = 1f;
			bloom.alphaSpeed = .1f + mRandom.nextFloat();
		}

		if (bloom.Alpha < 0f) {
			bloom.alphaUp = true;
			bloom.Alpha = 0f;
			bloom.alphaSpeed = .1f + mRandom.nextFloat();
		}

		bloom.sprite.setAlpha(bloom.Alpha);
	}

	// ============================================
	// update()
	// ============================================
	public void update() {
		// This needs AddToScene to have filled mLights first.
		if (prefs.mXmasLights) {
			for (int i = 0; i < MAX_COUNT; i++) {
				DynamicAlpha(mLights[i]);
			}
		}
	}

	// ============================================
	// XmasLight Class
	// ============================================
	public class XmasLight {
		private Sprite sprite;

		float X;
		float Y;
		int Layer;
		float Scale;
		float Alpha;
		float Size;
		float alphaSpeed;
		boolean alphaUp;
	}
}
