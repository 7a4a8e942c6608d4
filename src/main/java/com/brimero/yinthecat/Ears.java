/*
 * Drives the cat's two ear sprites from the shared Status state each frame. In state 0 one random
 * ear tilts by ROT_ANGLE degrees after a wait of pTime, holds for 0.2 and snaps back, with timers
 * summed from LiveWallpaper.mFPSFactor. In states 1 and 3 both ears are first reset and then tilt
 * steadily until they reach ROT_ANGLE. Manage() computes the angles and applies them to the
 * sprites, so AddToScene must have been called first.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ears {

	protected static final int ROT_ANGLE = 10;
	
	private boolean earUp;
	/**
	 * The left ear uses negative angles and the right ear positive ones, so the two tilt away from
	 * each other.
	 */
	private float rotAngleLeft, rotAngleRight, earDownTimer;
	private boolean twiching;
	private int twichingEar;
	private boolean startPurring;
	private float twichTimer;
	
	public Sprite sprite_earLeft;
	public Sprite sprite_earRight;

	Random mRandom = new Random();
	
	private Preferences preferences;
	private Status status;
	
	public Ears() {
		preferences = Preferences.getInst();
		status = Status.getInst();
	}

	public void AddToScene(Entity layer,VertexBufferObjectManager vboManager) {
		sprite_earLeft = new Sprite(70, 184, LiveWallpaper.mTexRegionList0.get(24), vboManager);//ear left
		// Pivot at the bottom centre, so each ear swings from its base.
		sprite_earLeft.setRotationCenter(sprite_earLeft.getWidth()*0.5f, sprite_earLeft.getHeight());
		layer.attachChild(sprite_earLeft);

		sprite_earRight = new Sprite(276, 187, LiveWallpaper.mTexRegionList0.get(34), vboManager);//ear right
		sprite_earRight.setRotationCenter(sprite_earRight.getWidth()*0.5f, sprite_earRight.getHeight());
		layer.attachChild(sprite_earRight);
	}

	public void Manage() {
		if (status.getStatus() == 0) {
			TwichEars(5);
			// Clearing startPurring makes the next entry into state 1 or 3 reset both ears to
			// upright first.
			startPurring = false;
		}
		if (status.getStatus() == 1 || status.getStatus() == 3) {
			SlowlyLowerEars();
		}

		sprite_earLeft.setRotation(rotAngleLeft);
		sprite_earRight.setRotation(rotAngleRight);
	}

	private void TwichEars(int pTime)
	{
		// Clears any tilt left from the lowering states; an ear still twitching is set back to its
		// tilt further down in the same call.
		if(rotAngleLeft<0)
			rotAngleLeft=0;
		if(rotAngleRight>0)
			rotAngleRight=0;

		// Example: with pTime 5 a twitch starts once the timer has summed past 5, then the chosen
		// ear holds its tilt until earDownTimer passes 0.2.
		if (twichTimer < pTime) {
			twichTimer += LiveWallpaper.mFPSFactor;
		} else {
			twichTimer = 0;
			twiching = true;
			earUp=true;
			twichingEar = mRandom.nextInt(2);		
		}

		if (twiching) {
			// On the call after earUp clears, the ear returns to 0 and the twitch ends.
			if (!earUp) {
				if(twichingEar == 0)
					rotAngleLeft=0;
				if(twichingEar == 1)
					rotAngleRight=0;
				twiching = false;
			}

			if (earUp) {
				if(twichingEar == 0)
					rotAngleLeft=-ROT_ANGLE;
				if(twichingEar == 1)
					rotAngleRight=ROT_ANGLE;

				if (earDownTimer < 0.2f) {		
					earDownTimer += LiveWallpaper.mFPSFactor;
				} else {
					earDownTimer = 0;
					earUp = false;
				}
			}
		}
	}

	public void SetVisibility(boolean visibility) {
		sprite_earLeft.setVisible(visibility);
		sprite_earRight.setVisible(visibility);
	}

	private void SlowlyLowerEars() {	
		if (!startPurring) {
			rotAngleLeft=0;
			rotAngleRight=0;
			startPurring = true;
		}

		// Each frame adds 3×mFPSFactor degrees of tilt until the limit is passed, so the last step
		// can overshoot ROT_ANGLE by up to one step.
		if (rotAngleLeft>-ROT_ANGLE) 
			rotAngleLeft-=LiveWallpaper.mFPSFactor*3; 

		if (rotAngleRight<ROT_ANGLE) {
			rotAngleRight+=LiveWallpaper.mFPSFactor*3; 
		}
	}
}
