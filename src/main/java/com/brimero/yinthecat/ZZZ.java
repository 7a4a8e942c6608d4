/*
 * Animates six sprites that rise from near a fixed start point on the first foreground layer,
 * growing, fading and swaying as they go. AddToScene creates them, and set works out an extra
 * vertical margin for portrait screens. update runs each frame: it moves particles still in play
 * and sends ones that have left the top back to the start. A particle only goes back while the
 * status equals STATUS, and only once no other particle is still near the start, which keeps them
 * spaced apart.
 */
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

	public static particleClass[] mParticles = new particleClass[COUNT];
	private Random mRandom = new Random();
	private Globals globals = Globals.getInst();
	private Status status = Status.getInst();
	int fixY = 0;

	public void AddToScene(VertexBufferObjectManager vertexBufferObjectManager) {
		TextureRegion texRegion = LiveWallpaper.mTexRegionList0.get(TEX_REGION_ID);

		for (int i = 0; i < COUNT; i++) {
			mParticles[i] = new particleClass();
			mParticles[i].sprite = new Sprite(0, -50, texRegion, vertexBufferObjectManager);
			globals.mForegroundLayer1.attachChild(mParticles[i].sprite);
			mParticles[i].sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mParticles[i].sprite.setAlpha(0.3f);
			// rotSpeed is in [0, 10) and the starting angle is an integer in [-5, 4].
			mParticles[i].rotSpeed = mRandom.nextFloat() * 10;
			mParticles[i].rotAngle = mRandom.nextInt(ROT_RANGE * 2) - ROT_RANGE;
		}
	}

	public void set() {
		// In portrait, fixY is half the height beyond 800, so a height of 1280 gives 240;
		// landscape gives 0. It pushes the off-screen threshold in update further up.
		fixY = LiveWallpaper.mLandScape ? 0 : (int) ((LiveWallpaper.SCREEN_HEIGHT - 800) * 0.5f);
	}

	private void reset(particleClass particle) {
		boolean canReset = true;

		// do not reset while any particle is still close to the start position
		for (int i = 0; i < COUNT; i++) {
			// With a sprite height of 32, any particle with Y above 200-32-15=153 blocks the
			// reset. A new particle only starts once every other particle has risen a sprite
			// height plus GAP above the start.
			if (mParticles[i].Y > (SART_Y - mParticles[i].sprite.getHeight() - GAP)) {
				canReset = false;
			}
		}

		if (canReset) {
			// X is in [200, 229].
			particle.X = mRandom.nextInt(30) + SART_X;
			particle.Y = SART_Y;

			particle.scale = 0.5f;
			particle.alpha = 0.35f;
		}
	}

	/**
	 * The angle reverses direction once it passes ±ROT_RANGE. Each step is
	 * (rotSpeed+10)*mFPSFactor, so the angle can overshoot ±5 by up to one step.
	 */
	private void rotate(particleClass particle) {
		if (particle.rotAngle > ROT_RANGE)
			particle.rotLeft = true;
		if (particle.rotAngle < -ROT_RANGE)
			particle.rotLeft = false;

		if (particle.rotLeft)
			particle.rotAngle -= ((particle.rotSpeed + 10) * LiveWallpaper.mFPSFactor);
		if (!particle.rotLeft)
			particle.rotAngle += ((particle.rotSpeed + 10) * LiveWallpaper.mFPSFactor);
	}

	public void update() {
		for (int i = 0; i < COUNT; i++) {
			// A particle counts as gone once it is above -height - fixY - 50; for example, a
			// height of 32 with fixY 240 gives -322.
			if (mParticles[i].Y < (-mParticles[i].sprite.getHeight() - fixY - 50)) {
				if (status.getStatus() == STATUS)
					reset(mParticles[i]);
			}

			if (mParticles[i].Y > (-mParticles[i].sprite.getHeight() - fixY - 50)) {
				if (ROTATING)
					rotate(mParticles[i]);

				// Per unit of mFPSFactor a particle rises 20, grows 0.05 in scale and loses 0.02
				// alpha. Starting from 0.35, alpha hits the 0.01 floor after about 17.5 units, or
				// roughly 350 units of rise.
				mParticles[i].Y -= (LiveWallpaper.mFPSFactor * 20);

				mParticles[i].scale += (LiveWallpaper.mFPSFactor * .05);
				mParticles[i].alpha -= (LiveWallpaper.mFPSFactor * .02);
				if (mParticles[i].alpha < 0)
					mParticles[i].alpha = 0.01f;

				mParticles[i].sprite.setScale(mParticles[i].scale);
				mParticles[i].sprite.setAlpha(mParticles[i].alpha);
				mParticles[i].sprite.setRotation(mParticles[i].rotAngle);
				mParticles[i].sprite.setPosition(mParticles[i].X, mParticles[i].Y);
			}
		}
	}

	// ============================================
	// particle Sprite Class
	// ============================================
	public class particleClass {
		private Sprite sprite;
		// particle data
		private float X;
		private float Y;
		private float scale;
		private float alpha;
		private float rotSpeed;
		private float rotAngle;
		private boolean rotLeft;
	}
}
