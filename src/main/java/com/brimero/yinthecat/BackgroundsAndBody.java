/*
 * Builds and swaps the wallpaper's full-screen background images and the cat's body sprite.
 * AddToScene must run first, after LiveWallpaper's texture region lists are filled; it creates
 * seven hidden backgrounds on the shared background layer and places the body on the middle layer.
 * set() then shows only the background chosen in Preferences and scales it to the screen ratio.
 * update() has an empty body.
 */
package com.brimero.yinthecat;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BackgroundsAndBody {

	/**
	 * Size of the background array; set() indexes it with prefs.mCurrBackground, which must stay
	 * below this value.
	 */
	protected final int BG_COUNT = 7;
	
	private Globals globals;
	private Utils utils;
	private Preferences prefs;
	
	public Sprite[] mBackgroundSprite;
	public Sprite spriteBody;
	
	public BackgroundsAndBody()
	{
		globals = Globals.getInst();
		utils = Utils.getInst();
		prefs = Preferences.getInst();
		mBackgroundSprite = new Sprite[BG_COUNT];
	}
	
	public void AddToScene(VertexBufferObjectManager pVertexBufferObjectManager, Engine pEngine)
	{
		mBackgroundSprite[0] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList0.get(0), pVertexBufferObjectManager);//background 0
		mBackgroundSprite[1] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList0.get(1), pVertexBufferObjectManager);//background 1
		mBackgroundSprite[2] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList0.get(2), pVertexBufferObjectManager);//background 2
		
		mBackgroundSprite[3] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList0.get(41), pVertexBufferObjectManager);//background 3
		mBackgroundSprite[4] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList0.get(48), pVertexBufferObjectManager);//background 4
		
		mBackgroundSprite[5] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList1.get(20), pVertexBufferObjectManager);//background 5
		mBackgroundSprite[6] = utils.makeDitheredSprite(0, 0, LiveWallpaper.mTexRegionList1.get(31), pVertexBufferObjectManager);//background 6
		
		for (int i=0; i<BG_COUNT; i++) {
			// Every background starts at 800x800 and hidden; set() later resizes only the selected
			// one.
			mBackgroundSprite[i].setSize(800, 800);
			mBackgroundSprite[i].setVisible(false);
			globals.mBackgroundLayer.attachChild(mBackgroundSprite[i]);
		}	
		
		spriteBody = new Sprite(67, 443, LiveWallpaper.mTexRegionList0.get(3), pVertexBufferObjectManager);//cat body
		globals.mMidleLayer1.attachChild(spriteBody);
		
		utils.resizeSpriteSize(spriteBody, 2);
	}

	public void update() {
		
	}
	
	public void set() {
		// Returns early if set() is called before AddToScene has created the sprites.
		if(mBackgroundSprite[0] == null)
			return;
		
		for (int i=0; i<BG_COUNT; i++) {
			mBackgroundSprite[i].setVisible(false);
		}
		
		mBackgroundSprite[prefs.mCurrBackground].setVisible(true);
		
		// Example: with mScreenRatio 1.0 the sprite becomes 970x970 at (-10, -80); the extra 10
		// pixels offset the 10-pixel shift left so the right edge stays covered.
		float startSize = 960*prefs.mScreenRatio;
		startSize += 10;
		
		float startPos = 80*prefs.mScreenRatio;
		
		mBackgroundSprite[prefs.mCurrBackground].setPosition(-10, -startPos);
		mBackgroundSprite[prefs.mCurrBackground].setSize(startSize, startSize);
	}
}
