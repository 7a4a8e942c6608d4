package com.brimero.yinthecat;

import com.brimero.engine.entity.scene.Scene;

public class SceneButtons {
	
	public ButtonSprite mSpriteSettingsButton;
	
	/**
	 * Must run before SetButtons or Manage, which use the sprite without a null check.
	 */
	public void AddToScene(Scene pScene) {
		// Creating buttons sprites and adding them to game scene
		this.mSpriteSettingsButton = 
				new ButtonSprite(
						10f, 50f, 
						LiveWallpaper.mTexRegionList0.get(52), pScene);
	}
	
	public void SetButtons() {
		// Setting buttons visibility upon preference
		this.mSpriteSettingsButton.setVisible(Settings.mSettingsShortcut);
	}
	
	public void Manage() {
		// Reset on every call, so the flag is true only on the frame a press is released.
		Status.mOnSettingButton = false;
		if( this.mSpriteSettingsButton.OnButtonUp() ) {
			Status.mOnSettingButton = true;
		}
	}

}
