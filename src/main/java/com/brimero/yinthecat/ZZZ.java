package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ZZZ {
	public static final int COUNT = 6;
	public static final boolean ROTATING = true;
	public static final int SART_X = 200;
	public static final int SART_Y = 200;
	public static final int GAP = 15; // vertical
	public static final int STATUS = 3;
	public static final int ROT_RANGE = 5;
	public static final int TEX_REGION_ID = 39;

	/**
	 * This array is static, so every ZZZ instance shares it.
	 */
	public static particleClass[] mHeatClass = new particleClass[COUNT];
	private Random mRandom = new Random();
	private Globals globals = Globals.getInst();
	private Status status = Status.getInst();
	int fixY = 0;

	public void AddToScene(VertexBufferObjectManager vertexBufferObjectManager) {
		TextureRegion texRegion = LiveWallpaper.mTexRegionList0.get(TEX_REGION_ID);

		for (int i = 0; i < COUNT; i++) {
			mHeatClass[i] = new particleClass();
			// The fields start at zero, so until the first reset a particle rises from y 0 with
			// its alpha held at the 0.01 floor.
			mHeatClass[i].sprite = new Sprite(0, -50, texRegion, vertexBufferObjectManager);
			globals.mForegroundLayer1.attachChild(mHeatClass[i].sprite);
			mHeatClass[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mHeatClass[i].sprite.setAlpha(0.3f);
			mHeatClass[i].rotSpeed = mRandom.nextFloat() * 10;
			// This gives an integer start angle from -5 to 4.
			mHeatClass[i].rotAngle = mRandom.nextInt(ROT_RANGE * 2) - ROT_RANGE;
		}
	}

	public void set() {
		// In portrait, fixY centres an 800-pixel-tall layout. For example, a 1280-pixel screen
		// gives 240.
		fixY = LiveWallpaper.mLandScape ? 0 : (int) ((LiveWallpaper.SCREEN_HEIGHT - 800) * 0.5f);
	}

	private void reset(particleClass heart) {
		boolean canReset = true;

		// do not reset while any particle is still close to the start position
		for (int i = 0; i < COUNT; i++) {
			// This keeps particles spaced apart: one must rise at least its height plus GAP above
			// SART_Y before another may spawn.
			if (mHeatClass[i].heartY > (SART_Y - mHeatClass[i].sprite.getHeight() - GAP)) {
				canReset = false;
			}
		}

		if (canReset) {
			// heartX is in [200, 229].
			heart.heartX = mRandom.nextInt(30) + SART_X;
			heart.heartY = SART_Y;

			heart.scale = 0.5f;
			heart.alpha = 0.35f;
		}
	}

	private void rotate(particleClass heart) {
		// The direction flips only after the angle passes ±ROT_RANGE. The speed is rotSpeed + 10,
		// which falls in [10, 20).
		if (heart.rotAngle > ROT_RANGE)
			heart.rotLeft = true;
		if (heart.rotAngle < -ROT_RANGE)
			heart.rotLeft = false;

		if (heart.rotLeft)
			heart.rotAngle -= ((heart.rotSpeed + 10) * LiveWallpaper.mFPSFactor);
		if (!heart.rotLeft)
			heart.rotAngle += ((heart.rotSpeed + 10) * LiveWallpaper.mFPSFactor);
	}

	public void update() {
		for (int i = 0; i < COUNT; i++) {
			// A particle is parked once it is past the top by its height plus fixY plus 50. It
			// respawns only while the status equals STATUS.
			if (mHeatClass[i].heartY < (-mHeatClass[i].sprite.getHeight() - fixY - 50)) {
				if (status.getStatus() == STATUS)
					reset(mHeatClass[i]);
			}

			if (mHeatClass[i].heartY > (-mHeatClass[i].sprite.getHeight() - fixY - 50)) {
				if (ROTATING)
					rotate(mHeatClass[i]);

				mHeatClass[i].heartY -= (LiveWallpaper.mFPSFactor * 20);

				mHeatClass[i].scale += (LiveWallpaper.mFPSFactor * .05);
				mHeatClass[i].alpha -= (LiveWallpaper.mFPSFactor * .02);
				// This floor keeps alpha positive while the particle keeps rising.
				if (mHeatClass[i].alpha < 0)
					mHeatClass[i].alpha = 0.01f;

				mHeatClass[i].sprite.setScale(mHeatClass[i].scale);
				mHeatClass[i].sprite.setAlpha(mHeatClass[i].alpha);
				mHeatClass[i].sprite.setRotation(mHeatClass[i].rotAngle);
				mHeatClass[i].sprite.setPosition(mHeatClass[i].heartX, mHeatClass[i].heartY);
			}
		}
	}

	// ============================================
	// particle Sprite Class
	// ============================================
	public class particleClass {
		private Sprite sprite;
		// heart data
		private float heartX;
		private float heartY;
		private float scale;
		private float alpha;
		private float rotSpeed;
		private float rotAngle;
		private boolean rotLeft;
	}
}
