/*
 * Fades a single ghost sprite in and out at one of three fixed spots. AddToScene must run first:
 * it creates the sprite on the background layer, makes it fully transparent and resets the spawn
 * state. Manage counts mSpawnTimer up to 3 and picks a random spot. It then raises alpha to 1,
 * lowers it back to 0 and restarts the timer.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ghost {
	
	private Globals globals = Globals.getInst();
	private Preferences prefs = Preferences.getInst();
	private Random mRandom = new Random();
	
	/**
	 * Paired by index: spot i is (coordsX[i], coordsY[i]).
	 */
	private int coordsX[] = {27, 300, 190};
	private int coordsY[] = {66,  80, 45};
		
	private Sprite sprite;
	/**
	 * +1 while fading in, -1 while fading out.
	 */
	private int mLightUp = 1;
	
	static float mAlpha;
	static float mSpawnTimer;
	static boolean mShowGhost;
		
	
	@SuppressWarnings("deprecation")
	public void AddToScene(VertexBufferObjectManager pSpriteVertexBufferObjectManager) {
		
		sprite = new Sprite(0, 0, LiveWallpaper.mTexRegionList0.get(50), pSpriteVertexBufferObjectManager){
		    
			@Override
		    public void setAlpha(float pAlpha) {
		    	// Setting RGB to the alpha value as well makes the ghost darken toward black as it
		    	// turns transparent.
		    	super.setAlpha(pAlpha);
		    	super.setColor(pAlpha, pAlpha, pAlpha);
		    }
		};
		
		globals.mBackgroundLayer.attachChild(sprite);
	
		sprite.setAlpha(0);
		
		mShowGhost = false;
		mSpawnTimer = 0;
	}
	
	public void Set() {
		
		if(sprite == null) return;
		
		sprite.setVisible(prefs.mGhost);
	}
	
	public void Manage() {
	
		if(prefs.mGhost == false) return;
		
		if(mSpawnTimer < 3) mSpawnTimer += LiveWallpaper.mFPSFactor;			
		if(mSpawnTimer >= 3) if (mShowGhost == false){
				mShowGhost = true;
				mLightUp = 1;
				
				int index = mRandom.nextInt(3);
				sprite.setPosition(coordsX[index], coordsY[index]);
		}
	                            
		if(mShowGhost) {
			// At 0.5 per unit of mFPSFactor, fading in and fading out take 2 units each.
			mAlpha += 0.5f * LiveWallpaper.mFPSFactor * mLightUp;
			if (mAlpha > 1) { mAlpha = 1; mLightUp = -1; }
			if (mAlpha < 0) { mAlpha = 0; mShowGhost = false; mSpawnTimer = 0; }
	                                
			sprite.setAlpha(mAlpha); 
		}
	}
}
