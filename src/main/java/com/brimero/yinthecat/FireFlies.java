/*
 * Animates a fixed pool of 35 additively blended glow sprites. Each one drifts up or down, wobbles
 * sideways on a sine or cosine path and pulses its alpha. AddToScene builds every entry of the
 * shared static array once, so Manage must not run before it, since Manage dereferences each
 * entry. Each frame Manage moves, wraps and fades every fly in that order, then copies X and Y to
 * its sprite. All motion is scaled by LiveWallpaper.mFPSFactor.
 */
package com.brimero.yinthecat;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FireFlies {
	
	private Globals globals = Globals.getInst();
	private Preferences prefs = Preferences.getInst();
	private Random mRandom = new Random();
	private TextureRegion textureRegion;
	
	static final int FIREFLY_MAX_COUNT = 35;
	/**
	 * Base vertical speed added to each fly's own Speed; e.g. Scale 0.5 gives Speed 1.5, so it
	 * moves 31.5 units per unit of mFPSFactor.
	 */
	static final int FIREFLY_SPEED = 30;
	
	class FireFly {
		float X;
		float Y;
		float Size;
		float Speed;
		float Scale;
		float Alpha;
		boolean alphaUp;
		Sprite sprite;
			
		int startQuadrant;	// 0 - top down, 1 - bottom up
		int mSideDir;
		float mSideAmplitude;
		/**
		 * Phase fed to sin or cos in Move; it starts between 1.56 and 2.55.
		 */
		double mSinCounter;
	}
	
	/**
	 * Static, so Enable and Manage work on the flies of whichever instance last ran AddToScene.
	 */
	public static FireFly[] mFF = new FireFly[FIREFLY_MAX_COUNT];
	
	
	public void AddToScene(VertexBufferObjectManager pSpriteVertexBufferObjectManager) {
		
		textureRegion = LiveWallpaper.mTexRegionList0.get(12);
		
		for(int i = 0; i < FIREFLY_MAX_COUNT; i++) {
			FireFlies.mFF[i] = new FireFly();
			
			mFF[i].X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
			mFF[i].Y = mRandom.nextInt(LiveWallpaper.SCREEN_HEIGHT);
			
			// Scale lies in [0.1, 1.1); Size is the scaled texture width, which CheckBoundary uses
			// as both width and height.
			mFF[i].Scale = mRandom.nextFloat() + 0.1f;
			mFF[i].Size = textureRegion.getWidth() * mFF[i].Scale;
			mFF[i].Speed = mFF[i].Scale * 3;
			
			if(mRandom.nextInt(2) == 0) mFF[i].alphaUp = true;
			if(mRandom.nextInt(2) == 1) mFF[i].alphaUp = false;
			
			mFF[i].Alpha = mRandom.nextFloat();
		
			mFF[i].startQuadrant = mRandom.nextInt(2);
			
			// Sideways amplitude runs from 0 to 9.5 in steps of 0.5; an amplitude of 0 gives a
			// straight vertical path.
			mFF[i].mSideAmplitude = (float)(mRandom.nextInt(20) * 0.5);
			mFF[i].mSinCounter = 1.56 + mRandom.nextInt(100) * 0.01;
			mFF[i].mSideDir = mRandom.nextInt(2);
			
			
			mFF[i].sprite = new Sprite(mFF[i].X, mFF[i].Y, textureRegion, pSpriteVertexBufferObjectManager);
			// Additive blending (GL_ONE destination) makes overlapping flies brighten each other.
			mFF[i].sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			mFF[i].sprite.setScale(mFF[i].Scale);
			
			// Flies with scale below 0.5 go on the background layer and larger ones on the first
			// foreground layer, giving a depth cue.
			if(mFF[i].Scale < 0.5f)
				globals.mBackgroundLayer.attachChild(mFF[i].sprite);
			else
				globals.mForegroundLayer1.attachChild(mFF[i].sprite);
		}
		
	}
	
	public void Enable(boolean enable) {
		
		// Returns early if AddToScene has not yet filled the array.
		if(mFF[0] == null) return;
		
		for(int i = 0; i < FIREFLY_MAX_COUNT; i++) {
			mFF[i].sprite.setVisible(enable);
		}
	}
	
	private void DynamicAlpha(FireFly ff) {
		if(ff.alphaUp) ff.Alpha += LiveWallpaper.mFPSFactor;
		if(ff.alphaUp == false) ff.Alpha -= LiveWallpaper.mFPSFactor;
		
		// Clamping and flipping direction makes alpha ping-pong between 0 and 1.
		if(ff.Alpha > 1) {ff.alphaUp = false; ff.Alpha = 1;}
		if(ff.Alpha < 0) {ff.alphaUp = true;  ff.Alpha = 0;}
		
		ff.sprite.setAlpha(ff.Alpha);
	}
	
	private void Move(FireFly ff) {
				
		if(ff.startQuadrant == 0)
			ff.Y += LiveWallpaper.mFPSFactor * (ff.Speed + FIREFLY_SPEED);
		if(ff.startQuadrant == 1)
			ff.Y -= LiveWallpaper.mFPSFactor * (ff.Speed + FIREFLY_SPEED);
		
		
		
		// The phase advances at the same rate as Y, so faster flies also wobble faster.
		ff.mSinCounter += LiveWallpaper.mFPSFactor * (ff.Speed + FIREFLY_SPEED) * 0.01;
		
		if(ff.mSideDir == 0)
			ff.X += Math.sin(ff.mSinCounter) * ff.mSideAmplitude * LiveWallpaper.mFPSFactor * (ff.Speed + FIREFLY_SPEED) * 0.25;
		if(ff.mSideDir == 1)
			ff.X += Math.cos(ff.mSinCounter) * ff.mSideAmplitude * LiveWallpaper.mFPSFactor * (ff.Speed + FIREFLY_SPEED) * 0.25;
	}
	
	private void CheckBoundary(FireFly ff, float width, float height) {
		
		float fixY = 0;
		
		// In portrait, fixY is half the screen height beyond 800, e.g. a height of 1280 gives 240.
		// It pushes the respawn point and the exit test further off-screen.
		if(!LiveWallpaper.mLandScape) fixY = (int) ((LiveWallpaper.SCREEN_HEIGHT-800)*0.5f);
		
		// Downward flies respawn above the top once they leave either side or pass the bottom
		// edge.
		if(ff.startQuadrant == 0 && (ff.X > LiveWallpaper.SCREEN_WIDTH || ff.X + width < 0 || ff.Y > LiveWallpaper.SCREEN_HEIGHT)) {
			ff.X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
			ff.Y = - ff.Size - fixY;
			ff.Alpha = mRandom.nextFloat();
		}
		
		// Upward flies respawn at the bottom edge once they leave either side or rise above the
		// top.
		if(ff.startQuadrant == 1 && (ff.X > LiveWallpaper.SCREEN_WIDTH || ff.X + width < 0 || ff.Y + height + fixY < 0)) {
			ff.X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
			ff.Y = LiveWallpaper.SCREEN_HEIGHT;
			ff.Alpha = mRandom.nextFloat();

		}
	}
	
	public void Manage() {
		
		// When the preference is off, nothing updates and the sprites keep their last state.
		if(prefs.mFireFlies == false) return;
		
		for(int i = 0; i < FIREFLY_MAX_COUNT; i++) {
			Move(mFF[i]);
			CheckBoundary(mFF[i], mFF[i].Size, mFF[i].Size);
			DynamicAlpha(mFF[i]);
			mFF[i].sprite.setPosition(mFF[i].X, mFF[i].Y);
		}
	}
}
