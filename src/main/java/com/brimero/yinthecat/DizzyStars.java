/*
 * Animates five star sprites circling over the cat's head while the shared Status reports state 6.
 * AddToScene gives each star a random centre within x 210–239 and y 120–149, a random start angle
 * and a direction of +1 or -1, and attaches it semi-transparent to the first foreground layer.
 * Manage(), called each frame, advances every angle and places its star on an ellipse three times
 * wider than tall. In any other state all stars are hidden.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DizzyStars {
	
	public static final int STAR_COUNT = 5;
	
	public static final int RADIUS = 30;
	public static final int SPEED = 150;
	
	private Status status;
	
	public class StarClass {
		private float X, Y;
		private float angle;
		private int dir;
		private float tmpX, tmpY;
		private float timer;
		private Sprite sprite;
	}
	
	private Globals globals = Globals.getInst();
	private Random mRandom = new Random();
	
	private TextureRegion mStarTextureRegion;
	
	public StarClass[] mStarClass = new StarClass[STAR_COUNT];
	
	public DizzyStars()
	{
		status = Status.getInst();
	}
	
	public void AddToScene(VertexBufferObjectManager vertexBufferObjectManager)
	{	
		mStarTextureRegion = LiveWallpaper.mTexRegionList0.get(4);	//dizzy star 0

		for (int i=0; i<STAR_COUNT; i++) {
			mStarClass[i] = new StarClass();
			mStarClass[i].sprite = new Sprite(0, 0, mStarTextureRegion, vertexBufferObjectManager);
			globals.mForegroundLayer1.attachChild(mStarClass[i].sprite);
			mStarClass[i].sprite.setScale(0.7f);
			mStarClass[i].sprite.setAlpha(0.2f);
			mStarClass[i].X = mRandom.nextInt(RADIUS)+210;
			mStarClass[i].Y = mRandom.nextInt(RADIUS)+120;
			mStarClass[i].angle = mRandom.nextInt(360);
			// nextInt(2) yields 0 or 1; 0 is mapped to -1 so stars turn either way.
			mStarClass[i].dir = mRandom.nextInt(2);
			if(mStarClass[i].dir == 0)
				mStarClass[i].dir = -1;
		}
	}

	public void SetVisible(Boolean visible)
	{
		for (int i=0; i<STAR_COUNT; i++) {	
			mStarClass[i].sprite.setVisible(visible);
		}
	}

	public void Manage()
	{
		if(status.getStatus() == 6) {
			for (int i=0; i<STAR_COUNT; i++) {	
				// Angle step is direction × frame factor × SPEED degrees.
				mStarClass[i].angle  += mStarClass[i].dir*LiveWallpaper.mFPSFactor*SPEED; //rotation speed
				// Resets to 0 once past 359; stars with direction -1 keep decreasing into negative
				// degrees, which cos and sin accept.
				if(mStarClass[i].angle > 359)
					mStarClass[i].angle = 0;

				// Horizontal radius is 3×RADIUS = 90 and vertical is RADIUS = 30; e.g. angle 90
				// with centre (220, 130) gives (220, 160).
				mStarClass[i].tmpX = (float) Math.cos(Math.toRadians(mStarClass[i].angle))*RADIUS*3 + mStarClass[i].X;
				mStarClass[i].tmpY = (float) Math.sin(Math.toRadians(mStarClass[i].angle))*RADIUS + mStarClass[i].Y;

				mStarClass[i].sprite.setVisible(true);
				mStarClass[i].sprite.setPosition(mStarClass[i].tmpX, mStarClass[i].tmpY);
			}
		}
		else
			SetVisible(false);
	}
}
