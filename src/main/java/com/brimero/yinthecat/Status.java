/*
 * A singleton that turns touch events, a shake flag, the hour and preferences into one integer
 * status, advanced once per frame by update. Each call first derives move, down and up flags from
 * LiveWallpaper.mTouchStatus, places the touch in one of three screen regions via mOnKitty and
 * detects a double tap. It then runs timers scaled by mFPSFactor that move mStatus between codes 0
 * and 7, playing or stopping clips through LiveWallpaper.mMySound. setStatus also raises
 * mOnStatus, so onStatus reports a fresh transition until reset clears it together with the shake
 * flag.
 */
package com.brimero.yinthecat;

import java.util.Random;

public class Status {
		
	protected static final int HIDE_TIME = 4;
	protected static final int WAKE_UP_TIME = 2;
	protected static final int DIZZY_TIME = 5;
	protected static final int AWAKE_TIME = 15;
	protected static final int SAD_TIME = 10;
	protected static final float PALM_TIME = 1.5f;

	private Preferences prefs;

	/**
	 * Grows while a finger moves over region 1 and decays otherwise. Status 1 is entered once it
	 * exceeds PALM_TIME and left once it falls to zero.
	 */
	public float mPetTimer;
	static float mGoingToSleepTimer;
	static float mSadStartTimer;
	static float msadIntervalTimer;
	public float mWakeUpTimer;
	
	private float mDizzyTimer;
	
	private Random mRandom;
	private int mStatus;
	private boolean mOnStatus;
	private float mCuteEyeTimer;
	private float mPurrTimer;
	private float mHideTimer;

	private static Status instance;
	public static synchronized Status getInst() {
			if (instance == null){
				instance = new Status();
			}
			return instance;
		}

	private Status() {
		
		prefs = Preferences.getInst();
		mRandom = new Random();
		mStatus = 0;
		mOnStatus = false;
		mCuteEyeTimer = 0f;
		mTouchStatus = new String();
	}
	
	public long mFirstTapTime;
	private long mSecondTapTime;
	private int mTapCounter;
	private String mTouchStatus;
	static boolean mOnFingerMove;
	static boolean mOnTouch;
	static boolean mOnTouchUp;
	static boolean mOnShake;
	boolean mDoubleTap = false;
	static int mOnKitty;
	public void update(float touchX, float touchY) {
		
		mTouchStatus = LiveWallpaper.mTouchStatus;
		
		mOnFingerMove = false;
		if(prefs.mTouch){
			if(LiveWallpaper.mTouchStatus.equals("move")){
				mOnFingerMove = true;
			}
		}		
		
		mOnTouch = false;
		if(prefs.mTouch){
			if(LiveWallpaper.mTouchStatus.equals("down")){
				mOnTouch = true;
			}
		}
		
		mOnTouchUp = false;	
		if(prefs.mTouch){	
			if(LiveWallpaper.mTouchStatus.equals("up")){
				mOnTouchUp = true;
			}
		}
		
		mOnKitty = 0;
		if(prefs.mTouch){

			// Region 1 is a rectangle whose vertical bounds follow the head dummy's Y. Example: on
			// a 1000x2000 screen it spans x 180 to 830 and y 640 to 1240 plus that offset.
			if(touchX > LiveWallpaper.mRealScreenWidth * 0.18f && touchX < LiveWallpaper.mRealScreenWidth * 0.83f && 
					touchY > LiveWallpaper.mRealScreenHeight * 0.32f + LiveWallpaper.mHead.mHeadDummy2.getY() && 
							touchY < LiveWallpaper.mRealScreenHeight * 0.62f + LiveWallpaper.mHead.mHeadDummy2.getY()){
				mOnKitty = 1;
			}			
		}
		
		
		if(prefs.mTouch){
			// Regions 2 and 3 need a touch-down, and because they are tested after region 1 they
			// override it.
			if ( mOnTouch == true && touchX > LiveWallpaper.mRealScreenWidth * 0.2f && touchX < LiveWallpaper.mRealScreenWidth * 0.45f && 
					touchY > LiveWallpaper.mRealScreenHeight * 0.72f && touchY < LiveWallpaper.mRealScreenHeight * 0.84f){
				mOnKitty = 2;
			}
		}
		
		if(prefs.mTouch){	
			if ( mOnTouch == true && touchX > LiveWallpaper.mRealScreenWidth * 0.53f && touchX < LiveWallpaper.mRealScreenWidth * 0.78f && 
					touchY > LiveWallpaper.mRealScreenHeight * 0.72f && touchY < LiveWallpaper.mRealScreenHeight * 0.84f){
				mOnKitty = 3;
			}	
		}
		
		// A detected double tap stays visible for only one update; the next call clears it and the
		// tap times.
		if(mDoubleTap){
			mDoubleTap = false;
			mFirstTapTime = 0;
			mSecondTapTime = 0;
		}
		
		if (mOnTouchUp){
			mTapCounter++; 
			if (mTapCounter == 1){
				mFirstTapTime = System.currentTimeMillis();  
			}
			if (mTapCounter == 2){
				mSecondTapTime = System.currentTimeMillis(); 
				mTapCounter = 0;
			}
			
			// Two releases 10 to 500 ms apart count as a double tap. Example: the first at 1000
			// and the second at 1300 gives 300, which sets mDoubleTap.
			if (mSecondTapTime - mFirstTapTime > 10) {
				if (mSecondTapTime - mFirstTapTime < 500){
					mDoubleTap = true;
				} 
			}
			
		}
		// Drops a half-finished tap pair once 500 ms have passed since the first tap. While
		// mFirstTapTime is 0, this keeps all tap counters at zero.
		if (System.currentTimeMillis() - mFirstTapTime > 500){
			mTapCounter = 0; mFirstTapTime = 0; mSecondTapTime = 0;
		}
		//stop purring
		if(mStatus == 1 && mPetTimer <= 0) {
			setStatus(0);
	    	LiveWallpaper.mMySound.stopSound(4);
	    }
		//purring and become happy
		if ((mStatus == 0 || mStatus == 1 || mStatus == 2) && mOnKitty == 1 && mOnFingerMove) {
	    	// Pet time only grows in statuses 0, 1 or 2 and stops growing near PALM_TIME, so it
	    	// cannot run far above the purring threshold.
	    	if(mPetTimer < PALM_TIME) {
	    		mPetTimer += LiveWallpaper.mFPSFactor;
	    	}  	
	    }
		//finger is not moving
		if (!mOnFingerMove && mPetTimer > 0){
			// Decays at 0.8 of the frame factor, so stopping takes slightly longer than building
			// up did.
			mPetTimer -= 0.8f * LiveWallpaper.mFPSFactor;
		}
		//start purring
		if(mPetTimer > PALM_TIME) {
			setStatus(1);
			mSadStartTimer = 0;
			LiveWallpaper.mMySound.playSound(4);
	    }
		//meows
		if(prefs.mMeows) {
			if(mStatus == 2){
				msadIntervalTimer += LiveWallpaper.mFPSFactor;
				// Status 2 lasts SAD_TIME in mFPSFactor units before returning to 0.
				if(msadIntervalTimer > SAD_TIME){
					mSadStartTimer = 0;
					msadIntervalTimer = 0;
					setStatus(0);
				}
			}
			// Time spent in status 0 accumulates until it exceeds prefs.mEmoInterval, which then
			// switches to status 2.
			if(mSadStartTimer < prefs.mEmoInterval) {
				if (mStatus == 0) {
					mSadStartTimer += LiveWallpaper.mFPSFactor;
					if(mSadStartTimer > prefs.mEmoInterval){
						setStatus(2);
						mSadStartTimer = 0;
					}
				}   	
		    }  	
		}


		//Sleep
		if (prefs.mSleepingMode != 2) {
			// Sleeping mode 2 disables this block. Mode 1 always counts toward sleep, and mode 0
			// counts only at the hours tested below.
			if (mStatus == 0) {
				if (prefs.mSleepingMode == 0) {
					// Counts when mTime is strictly between 0 and 6 or above 19, so a value of 0
					// itself does not count.
					if (LiveWallpaper.mTime > 0 && LiveWallpaper.mTime < 6 || LiveWallpaper.mTime > 19) { //sleeping time
						mGoingToSleepTimer += LiveWallpaper.mFPSFactor;
					}
				}
				
				if (prefs.mSleepingMode == 1) {
					mGoingToSleepTimer += LiveWallpaper.mFPSFactor;
				}
				
				if(mGoingToSleepTimer > AWAKE_TIME && mStatus == 0) {
					setStatus(3);
				    mGoingToSleepTimer = 0;
				}
			}		
		}
		
		//WakeUp
		if(mStatus ==4){
			mWakeUpTimer += LiveWallpaper.mFPSFactor;
			if (mWakeUpTimer > WAKE_UP_TIME) {
				mWakeUpTimer = 0;
				setStatus(0);
			}
		}
		
		
		// Any touch or move in region 1 while in status 3 switches to status 4 and plays clip 5.
		// Status 4 then returns to 0 after WAKE_UP_TIME.
		if((mOnFingerMove || mOnTouch) && mStatus == 3 && mOnKitty == 1){
			setStatus(4);
			LiveWallpaper.mMySound.playSound(5);
		}

		//hiding
		if (mStatus == 0 ) {
			if (mOnKitty == 2 || mOnKitty == 3){
				setStatus(5);
			}
		}
		
		if(mStatus ==6){
			mDizzyTimer += LiveWallpaper.mFPSFactor;
			if (mDizzyTimer > DIZZY_TIME) {
				// Assigned directly rather than through setStatus, so mOnStatus is not raised for
				// this return to 0.
				mStatus = 0;
				mDizzyTimer = 0;
			}
		}
		
		if (mStatus == 0 && mOnShake){
			setStatus(6);
		}

		// A double tap only has an effect when it lands in region 1 while in status 0.
		if (mStatus == 0 && mOnKitty == 1 && mDoubleTap){
			setStatus(7);
		}
		
	}
	
	
	public void setStatus(int status){
		mStatus = status;
		mOnStatus = true;
	}
	public int getStatus(){
		return mStatus;
	}
	/**
	 * True only between a setStatus call for this code and the next reset.
	 */
	public boolean onStatus(int status){
		return mStatus == status && mOnStatus == true;
	}
	public void reset(){
		mOnStatus = false;
		mOnShake = false;
	}
}
