/*
 * Moves the cat head by turning Status codes into entity modifiers and a rotation angle on one
 * parent entity. That parent carries the ears, eyes, head sprite and sad overlay. AddToScene must
 * run before update, which dereferences mHeadDummy2 and mSmoothSwing. Each update starts modifier
 * sequences when status.onStatus reports sleep (3), wake (4), hide (7) or pet (1), and shows the
 * sad overlay only in status 2. It then combines swinging (6), finger or eye tracking (0) and
 * easing back toward upright into mSwingAngle, which is applied as the parent's rotation last.
 */
package com.brimero.yinthecat;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

public class Head {
		
	private Utils utils = Utils.getInst();
	private Globals globals = Globals.getInst();
	private Preferences prefs = Preferences.getInst();
	private Status status = Status.getInst();
		
	private Sprite spriteHead;
	public  Sprite mSadEmotionSprite;
	public  Entity mHeadDummy2;
	
	public float mFingerMoveTimer = -1;
	float targetX = 0;
	float mHeadRotDir = 0;
	float mHeadRotSpeed = 0;
	
	private float mSwingAngle;
	private boolean mBreezeIn;
	private boolean mStartSleep;
	public float yIdle;
	
	static final int SWING_ANGLE_RANGE	= 10;
	static final int BREEZE_RANGE		= 10;
	static final int ROT_ANGLE_RANGE 		= 5;
	static final int HEAD_DOWN_Y 		= 100;
	
	
	public void AddToScene(VertexBufferObjectManager pSpriteVertexBufferObjectManager) {
		mHeadDummy2 = new Entity(0,0);
		// Pivot for the setRotation call in update; every child rotates around this point.
		mHeadDummy2.setRotationCenter(245, 500);
		globals.mMidleLayer3.attachChild(mHeadDummy2);
				
		// The ears and eyes are attached before the head sprite, so the head draws over them.
		LiveWallpaper.mEars.AddToScene(mHeadDummy2, pSpriteVertexBufferObjectManager);
		LiveWallpaper.mEyes.AddToScene(mHeadDummy2, pSpriteVertexBufferObjectManager); 
		
	
		spriteHead = new Sprite(35, 162, LiveWallpaper.mTexRegionList0.get(21), pSpriteVertexBufferObjectManager);
		mHeadDummy2.attachChild(spriteHead);
		
			
		mSadEmotionSprite = new Sprite(125, 283, LiveWallpaper.mTexRegionList0.get(36), pSpriteVertexBufferObjectManager);
		mSadEmotionSprite.setVisible(false);
		utils.resizeSpriteSize(mSadEmotionSprite, 2);
		mHeadDummy2.attachChild(mSadEmotionSprite);
		
		mSmoothSwing = new SmoothSwing();
			
	}
	
	
	public void reset() {
		
		if(spriteHead == null) return;
		
		// Drops any running sleep, hide or pet sequence and puts the parent back at the origin.
		mHeadDummy2.clearEntityModifiers();
		mHeadDummy2.setPosition(0,0);
		mSwingAngle = 0;
		
	}
	
	private void sleep() {
		
		if(status.onStatus(3)){
			// Drops the head 100 units with an overshooting ease over 2 seconds, then bobs it
			// between 90 and 100 until the modifiers are cleared.
			mHeadDummy2.registerEntityModifier(
			new SequenceEntityModifier(
			new MoveYModifier(2, 0, HEAD_DOWN_Y, EaseBackOut.getInstance()), 
			new LoopEntityModifier(
			new SequenceEntityModifier(
			new MoveYModifier(1, HEAD_DOWN_Y, HEAD_DOWN_Y - 10),
			new MoveYModifier(1, HEAD_DOWN_Y - 10, HEAD_DOWN_Y)
			))));
		}		
	}
	
	private void wakeUp() {
		
		if(status.onStatus(4)){
			mHeadDummy2.clearEntityModifiers();
			// Brings the head from wherever the sleep bob left it back to Y 0 in 0.2 seconds.
			mHeadDummy2.registerEntityModifier(
			new MoveYModifier(0.2f, mHeadDummy2.getY(), 0));
		}		
	}
	
	private void SadEyesShadows() {
		if(status.getStatus() == 2) {
			mSadEmotionSprite.setVisible(true); 
		}
		else {
			mSadEmotionSprite.setVisible(false); 
		}
	}
	
	private SmoothSwing mSmoothSwing;
	class SmoothSwing {
		
		private float mAngle;
		private boolean mMoveUp;
		private float mSpeed;
		
		public float Angle(int midpoint, float speed) {
			
			// Direction flips only after the angle has passed an end, so mAngle can step slightly
			// outside 0..midpoint.
			if(mAngle > midpoint) mMoveUp = true;
			if(mAngle < 0) mMoveUp = false; 
					
			if(mMoveUp == false) {
				if(mAngle < midpoint) {
					mAngle += mSpeed * LiveWallpaper.mFPSFactor;
				}
			}
						
			if(mMoveUp == true) {
				if(mAngle > 0) {
					mAngle -= mSpeed * LiveWallpaper.mFPSFactor;
				}
			}
				
			// Step speed is highest mid-swing and lowest at the ends. With midpoint 10 and angle
			// 5: |0 - 5| + 1 = 6; at angle 0 or 10: |5 - 5| + 1 = 1. The result is then multiplied
			// by speed.
			mSpeed = Math.abs(mAngle - midpoint*0.5f);				
			mSpeed = Math.abs(mSpeed - midpoint*0.5f) + 1;
			mSpeed *= speed;
			
			return mAngle;
		}
		
	}
	
	private void SwingHead() {
				
		if(status.getStatus() == 6) {
			mSwingAngle = mSmoothSwing.Angle(SWING_ANGLE_RANGE , 3); 
			// Shifts the 0..10 swing to roughly -5..5 around upright.
			mSwingAngle -= ROT_ANGLE_RANGE;
		}
	};
	
	private void resetHeadRotAngle() {
		
		if(		(status.getStatus() != 6)
			&& 	(status.getStatus() != 0)
			){
										
			// Outside idle and swing, eases the angle toward 0 by 5 per unit of mFPSFactor; the
			// 0.1 dead zone stops it near 0, not exactly at 0.
			if(mSwingAngle > 0.1)  mSwingAngle -= ROT_ANGLE_RANGE * LiveWallpaper.mFPSFactor;								
			if(mSwingAngle < -0.1) mSwingAngle += ROT_ANGLE_RANGE * LiveWallpaper.mFPSFactor;
		}
	}
	
	
	
	private void hide() {
		
		if(status.onStatus(7)){
			mHeadDummy2.clearEntityModifiers();
			// Ducks the head to Y 135, waits 3.5 seconds, then moves it back up by 135.
			mHeadDummy2.registerEntityModifier(
			new SequenceEntityModifier(
			new MoveYModifier(0.2f, mHeadDummy2.getY(), 135),
			new DelayModifier(3.5f),
			new MoveByModifier(0.3f, 0, -135) {
								
	        // Status returns to 0 only when the rise finishes, handing control back to idle
	        // tracking.
	        protected void onModifierFinished(IEntity pItem) {
	            super.onModifierFinished(pItem);           
	            	status.setStatus(0);
	            	}
			}));
		}
	}
	
	
	private void pet() {
		
		if(status.onStatus(1)){
			mHeadDummy2.registerEntityModifier(
			new SequenceEntityModifier(
			new RotationAtModifier(2, mHeadDummy2.getRotation(), -5, 240, 500), 
			new LoopEntityModifier(
			new SequenceEntityModifier(
			new RotationAtModifier(2, -5, 5, 240, 500),				
			new RotationAtModifier(2, 5, -5, 240, 500)
			))));
		}
	};
	
	
	
	
	
	private void moveHeadOnTargetMove() {
	
		if(prefs.mMovingHead == false) return;
		if(status.getStatus() != 0) return;
		
		// While the finger moves, the head follows the touch, and keeps following it for 2 more
		// units of mFPSFactor. After that it follows the eyes' target; the timer starts at -1, so
		// it follows the eyes from the start.
		if(Status.mOnFingerMove) {
			mFingerMoveTimer = 2;
			targetX = LiveWallpaper.mTouchX * LiveWallpaper.mTouchXFactor;
		}
		else{

			if(mFingerMoveTimer > 0) mFingerMoveTimer -= LiveWallpaper.mFPSFactor;			
		}
			
		if (mFingerMoveTimer < 0) targetX = LiveWallpaper.mEyes.mCurTargetX;
		
		// At exactly mid-screen neither branch runs, and the previous direction is kept.
		if(targetX < LiveWallpaper.SCREEN_WIDTH*0.5) {mHeadRotDir = 1;mHeadRotSpeed = 30;}
		if(targetX > LiveWallpaper.SCREEN_WIDTH*0.5) {mHeadRotDir = -1;mHeadRotSpeed = 30;}
					
		// The step is applied only if the result stays strictly inside (-5, 5), so the angle stops
		// short of the limit instead of clamping to it.
		if(mSwingAngle + mHeadRotSpeed*mHeadRotDir*LiveWallpaper.mFPSFactor > -ROT_ANGLE_RANGE && 
		   mSwingAngle + mHeadRotSpeed*mHeadRotDir*LiveWallpaper.mFPSFactor <  ROT_ANGLE_RANGE) {
			    mSwingAngle += mHeadRotSpeed*mHeadRotDir*LiveWallpaper.mFPSFactor;
		}
		 
	}
	
	public void update() {
		
		sleep();
		wakeUp();
		hide();
		pet();
		SadEyesShadows();		
		
		SwingHead();
		
		moveHeadOnTargetMove();
		
		resetHeadRotAngle();
			
		// In idle, clearing the modifiers leaves the rotation set only by mSwingAngle.
		if(status.onStatus(0)) {
			mHeadDummy2.clearEntityModifiers();
		}
		
		mHeadDummy2.setRotation(mSwingAngle);
	}
	
}
