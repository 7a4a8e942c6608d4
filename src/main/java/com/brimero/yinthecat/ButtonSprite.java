package com.brimero.yinthecat;

import com.brimero.engine.entity.scene.Scene;
import com.brimero.engine.entity.sprite.Sprite;
import com.brimero.engine.opengl.texture.region.TextureRegion;

/**
 * Sprite that acts as a push button: it shifts 2 pixels while held and reports the frame a held
 * press is released.
 */
public class ButtonSprite extends Sprite {
    
	private boolean mOnButtonUp, mOnButton, mOnButtonDown, mButtonPressed;
	private float mIdleX, mIdleY;
	private Scene mScene;
	
	public ButtonSprite(
			final float pX, final float pY,
	        final TextureRegion pTextureRegion,
	        final Scene pScene) {
		super(pX, pY, pTextureRegion);
		// The button attaches itself to the scene's last layer, so the scene must already have at
		// least one layer.
		pScene.getChild(pScene.getLayerCount() - 1).attachChild(this);
		this.mIdleX = pX;
        this.mIdleY = pY;
        this.mScene = pScene;
	}
	
	/**
	 * Moves the button and its idle spot together, so the press offset and hit test follow the new
	 * position.
	 */
	public void setButtonPosition(float pX, float pY){
		super.setPosition(pX, pY);
		this.mIdleX = pX;
        this.mIdleY = pY;
	}
	
	// Code that returns true when onButton()
	// and false in any other case.
	private boolean OnButton() {
        this.mOnButton = false;
        if ( this.isVisible() ) {
            final float pTouchX = LiveWallpaper.mTouchX;
            final float pTouchY = LiveWallpaper.mTouchY;
    		// Code that returns true when onButton()
    		// and false in any other case.
    		if ( pTouchX * LiveWallpaper.mTouchXFactor > this.mIdleX * mScene.getScaleX() &&
     			pTouchX * LiveWallpaper.mTouchXFactor < (this.mIdleX + getWidth()) * mScene.getScaleX() &&
    		    pTouchY * LiveWallpaper.mTouchYFactor > this.mIdleY * mScene.getScaleY() &&
    		    pTouchY * LiveWallpaper.mTouchYFactor < (this.mIdleY + this.getHeight()) * mScene.getScaleY()) {
    			this.mOnButton = true;
    		}
        }
		return this.mOnButton;
	}
	
	public boolean OnButtonDown() {
		this.mOnButtonDown = false;
		// Code that modifies the buttons position if a touch down
		// is made on the button.
		// Also, this function records if the user touched down 
		// the button and maintained that state the rest of the touch.
		if ( LiveWallpaper.mTouchStatus.equals("down") && this.OnButton() ) {
			this.mButtonPressed = true;
			// The offset is always taken from the idle spot, so repeated down frames do not add
			// up.
			super.setPosition(this.mIdleX + 2, this.mIdleY + 2);
			this.mOnButtonDown = true;
		}
		return this.mOnButtonDown;
	}

	public boolean OnButtonUp() {
		// This must run first so a press made this frame is recorded. Release then counts even
		// outside the button, since only mButtonPressed is checked.
		this.OnButtonDown();// Run OnButtonDown() to update mButtonPressed.
		this.mOnButtonUp = false;
		// Code that set the buttons position to it's idle position
		// if a touch up is made on it or out of it while being pressed.
		if ( LiveWallpaper.mTouchStatus.equals("up") && this.mButtonPressed ) {
			this.mButtonPressed = false;
			super.setPosition(this.mIdleX, this.mIdleY);
			this.mOnButtonUp = true;
		}
		return this.mOnButtonUp;
	}

}
