/*
 * Draws and animates a pair of cat eyes. AddToScene builds the eye fill, pupil, reflection, glow,
 * lid and closed-lid sprites and records their starting positions as idle reference points;
 * update, called once per frame, then moves them. Each frame update picks a pupil target and
 * writes it into the shared mPupilsX/mPupilsY; the target comes from a drag, a nearby firefly,
 * snowflake, leaf or sakura petal, a random screen point, or the animation state in Status.
 * Blinking, lid sliding, glow jitter and pupil narrowing run on timers advanced by
 * LiveWallpaper.mFPSFactor, and the pupil set chosen by prefs.mCurPupils is then placed, centred
 * for its current size. AddToScene must run before update, because update uses the sprites it
 * creates.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Eyes{
	// ------------------classes------------------
	private Preferences prefs					= Preferences.getInst();
	private Status status 							= Status.getInst();
	// ------------------variables------------------
	
	//for blinking eyes
	private float blinkTimer;
	/**
	 * eyesCloseTimer measures how long the closed-lid sprite stays shown during one blink, in
	 * mFPSFactor units.
	 */
	private float eyesCloseTimer;
	private boolean blinking;
	private boolean eyesOpen						= true;
	private boolean eyeLidsVisible;
	Random mRandom									= new Random();
	
	/**
	 * Counts up toward watchRndTime in WatchOnRandomPlaces, so the first random glance comes once
	 * it reaches the initial 3.
	 */
	private float watchRndTimer;
	private int watchRndTime						= 3;
	
	private float twitchTimer;
	private int twich;
	public Sprite sprite_EyeGlow ,sprite_EyeLids,mEyesClosedSprite;
	public Sprite mEyeReflectionSprite,mEyeFillSprite[] = new Sprite[4],mLeftPupilSprite[] = new Sprite[2],mRightPupilSprite[] = new Sprite[2];
	protected final int EYE_COUNT 				= 4;
	protected final int PUPIL_COUNT 			= 2;
	/**
	 * Starts negative, so ambient following can run before any touch. A drag sets it to 2 and it
	 * then counts down by mFPSFactor, holding the last touch target until it drops below zero.
	 */
	public float mTouchReleaseTimer				= -1;
	/**
	 * tmpW and tmpH hold the current pupil size written by ManagePupilsSize; update uses them to
	 * keep a shrunken pupil centred in the idle rectangle.
	 */
	private float tmpW,tmpH,pupilIdleX,pupilIdleY;
	private float mPupilsX,mPupilsY,mRightPupilsX,mRightPupilsY,mRightPupilX,mRightPupilY,mRightPupilIdelX,mRightPupilIdleY;
	public float mEyeGlowIdleX,mEyeGlowIdleY;
	public float mPupilCorrectionX,mPupilCorrectionY;
	/**
	 * In the FollowNearest methods, -1 means no particle is tracked and starts a new scan.
	 */
	public int mSeeAtFireFlyIndex,mSeeAtSnowFlakeIndex,mSeeAtLeafIndex;
	private int mSeeAtSakuraIndex;
	
	/**
	 * These fields are static, so every Eyes instance shares the lid and pupil reference values,
	 * and each AddToScene call overwrites them.
	 */
	static float mEyeLidX,mEyeLidY,mPupilsIdleWidth,mPupilsIdleHeight,mEyeLidIdleX,mEyeLidIdleY;
	
	public void AddToScene(Entity layer,VertexBufferObjectManager vboManager)
	{
		// Four eye fills are created at the same spot and all are attached; this class never
		// changes their visibility.
		mEyeFillSprite[0] 	= new Sprite(115, 296, LiveWallpaper.mTexRegionList0.get(5), vboManager); // white
		mEyeFillSprite[1] 	= new Sprite(115, 296, LiveWallpaper.mTexRegionList0.get(7), vboManager); // sharingan
		mEyeFillSprite[2] 	= new Sprite(115, 296, LiveWallpaper.mTexRegionList0.get(6), vboManager); // red morning
		mEyeFillSprite[3] 	= new Sprite(115, 296,LiveWallpaper.mTexRegionList1.get(30), vboManager); // red neon
		
		for(int i = 0; i<EYE_COUNT; i++){
			ResizeSpriteSize(mEyeFillSprite[i],2);
			layer.attachChild(mEyeFillSprite[i]);
		}
		
		// Two pupil sets (index 0 and 1) are each made as a left and a right sprite 120 apart;
		// update moves only the set picked by prefs.mCurPupils and reapplies the 120 spacing
		// there.
		mLeftPupilSprite[0]  	= new Sprite(156, 345, LiveWallpaper.mTexRegionList0.get(33), vboManager); // pupil black
		layer.attachChild(mLeftPupilSprite[0]);
		
		mRightPupilSprite[0] 	= new Sprite(156+120, 345, LiveWallpaper.mTexRegionList0.get(33), vboManager); 
		layer.attachChild(mRightPupilSprite[0]);
		
		mLeftPupilSprite[1]  	= new Sprite(156, 345, LiveWallpaper.mTexRegionList0.get(49), vboManager); // pupil red
		layer.attachChild(mLeftPupilSprite[1]);
		
		mRightPupilSprite[1] 	= new Sprite(156+120, 345, LiveWallpaper.mTexRegionList0.get(49), vboManager); 
		layer.attachChild(mRightPupilSprite[1]);
		
		mEyeReflectionSprite	= new Sprite(153, 341, LiveWallpaper.mTexRegionList0.get(10), vboManager);
		layer.attachChild(mEyeReflectionSprite);
		
		sprite_EyeGlow 		= new Sprite(160, 357, LiveWallpaper.mTexRegionList0.get(8), vboManager);
		layer.attachChild(sprite_EyeGlow);
		
		sprite_EyeLids			= new Sprite(131, 340, LiveWallpaper.mTexRegionList0.get(9), vboManager);
		ResizeSpriteSize(sprite_EyeLids,2);
		layer.attachChild(sprite_EyeLids);
		
		// Attached to LiveWallpaper.mHead.mHeadDummy2 rather than to layer, so its position is
		// relative to that entity and it moves with it; mHead must already exist.
		mEyesClosedSprite		= new Sprite(113, 289, LiveWallpaper.mTexRegionList0.get(11), vboManager);
		mEyesClosedSprite.setVisible(false);
		LiveWallpaper.mHead.mHeadDummy2.attachChild(mEyesClosedSprite);
		
		// Idle positions are read after construction and resizing and serve as the rest points
		// that every look-at calculation offsets from.
		mEyeGlowIdleX				=  sprite_EyeGlow.getX();
     mEyeGlowIdleY			=  sprite_EyeGlow.getY();
		
     mEyeLidX						=  sprite_EyeLids.getX();
		mEyeLidY						=  sprite_EyeLids.getY();
		mEyeLidIdleX				=  mEyeLidX;
		mEyeLidIdleY				=  mEyeLidY;
		
		pupilIdleX					=  mLeftPupilSprite[0].getX();
		pupilIdleY					=  mLeftPupilSprite[0].getY();
		mPupilsX						=  pupilIdleX;
		mPupilsY						=  pupilIdleY;
		
		mRightPupilIdelX 		=  mRightPupilSprite[0].getX();
		mRightPupilIdleY 		=  mRightPupilSprite[0].getY();
		mRightPupilX				=  mRightPupilIdelX;
		mRightPupilY				=  mRightPupilIdleY;
		
		// Callers pass pupilIdle plus this correction to FollowEyes as the eye centre, and
		// FollowEyes subtracts it back, so its result is relative to the idle pupil position.
		mPupilCorrectionX 		= 91;
		mPupilCorrectionY 		= mLeftPupilSprite[0].getHeight()*0.5f;
		
		// Full pupil size, captured once; ManagePupilsSize narrows from it and grows back to it.
		mPupilsIdleWidth     = mLeftPupilSprite[0].getWidth();
		mPupilsIdleHeight 	 = mLeftPupilSprite[0].getHeight();
		tmpW 						 = mPupilsIdleWidth;
		tmpH 						 = mPupilsIdleHeight;
		
		//--------------dummies------------
		mRollingDummies = new RollingDummies(layer, mLeftPupilSprite[0],mRightPupilSprite[0]);
		mShutleDummies = new ShutleDummies(layer, mLeftPupilSprite[0]);
	}
	
	//
	//	utils
	//
	
	public static float GetDistanceBetweenTwoPoints(float aX, float aY,float bX, float bY){
		// Plain Euclidean distance; for example (0,0) to (3,4) gives 5.
		float futureEyeX = aX-bX;
		float futureEyeY = aY-bY;
		
		return (float) Math.sqrt(futureEyeX*futureEyeX + futureEyeY*futureEyeY);
	}
	
	/**
	 * Puts the pupil aMaxEyeDifference units from (aX,aY) toward (bX,bY), then subtracts the
	 * correction. Example: centre (0,0), target (30,40), max 10 gives distance 50 and offset
	 * (6,8), so mPupilsX = 6 - mPupilCorrectionX. Only the left position is written; update
	 * derives the right one.
	 */
	public void FollowEyes(float aX, float aY,float bX, float bY,int aMaxEyeDifference){
		float futureEyeX = bX-aX;
		float futureEyeY = bY-aY;
		
		float distance = (float) Math.sqrt(futureEyeX*futureEyeX + futureEyeY*futureEyeY);
		
		mPupilsX = ((futureEyeX*aMaxEyeDifference)/distance)+aX-mPupilCorrectionX;
		mPupilsY = ((futureEyeY*aMaxEyeDifference)/distance)+aY-mPupilCorrectionY;
		
	}
	
	/**
	 * With nothing tracked, the pupils reset to idle and every firefly within 190 of that point is
	 * tested. The loop does not break, so the highest matching index wins. A tracked firefly is
	 * dropped once it is over 150 from the freshly computed pupil position, and the next call
	 * rescans.
	 */
	private void FollowNearestFF(){		
		if(mSeeAtFireFlyIndex == -1)
		{
			mPupilsX = pupilIdleX;
			mPupilsY = pupilIdleY;
			for(int i = 0;i<FireFlies.FIREFLY_MAX_COUNT;i++)
			{
				if(GetDistanceBetweenTwoPoints(mPupilsX,mPupilsY, FireFlies.mFF[i].X,FireFlies.mFF[i].Y) < 190)
				{
					mSeeAtFireFlyIndex = i;
				}		
			}
		}
		// This is a separate test rather than an else, so a firefly found by the scan is looked at
		// in the same call.
		if(mSeeAtFireFlyIndex > -1)
		{
			float targetX = FireFlies.mFF[mSeeAtFireFlyIndex].X;
			float targetY = FireFlies.mFF[mSeeAtFireFlyIndex].Y;
			mCurTargetX = targetX;
			mCurTargetY = targetY;
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, targetX, targetY, 10);
			
			//if target is too far from the cursor pupils coordinates, then index=-1;
			if(GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, targetX, targetY) > 150)
			{
				mSeeAtFireFlyIndex = -1;
			}
		}		
	}
	
	/**
	 * Uses the same scan-and-track scheme as FollowNearestFF over snowflakes, but the release
	 * distance is measured from the idle pupil position instead of the moved one.
	 */
	private void FollowNearestSF(){	
		if(mSeeAtSnowFlakeIndex == -1)
		{
			mPupilsX = pupilIdleX;
			mPupilsY = pupilIdleY;	
			for(int i=0;i<Snow.SNOWFLAKE_MAX_COUNT;i++)
			{
				if(GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY,Snow.mSnowFlake[i].X,Snow.mSnowFlake[i].Y) < 190)
				{
					mSeeAtSnowFlakeIndex = i;
				}				
			}
		}
		if(mSeeAtSnowFlakeIndex > -1)
		{
			float targetX = Snow.mSnowFlake[mSeeAtSnowFlakeIndex].X;
			float targetY = Snow.mSnowFlake[mSeeAtSnowFlakeIndex].Y;
			mCurTargetX = targetX;
			mCurTargetY = targetY;
			
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, targetX, targetY, 10);
			
			//if target is too far from the idle pupils coordinates, then index=-1;
			if(GetDistanceBetweenTwoPoints(pupilIdleX, pupilIdleY, targetX, targetY) > 150)
			{
				mSeeAtSnowFlakeIndex = -1;
			}
		}		
	}
	
	/**
	 * Uses the same scheme over Leaves.mPetals, measuring the release distance from the idle
	 * position.
	 */
	private void FollowNearestLeaf(){
		if(mSeeAtLeafIndex == -1)
		{
			mPupilsX = pupilIdleX;
			mPupilsY = pupilIdleY;	
			for(int i=0;i<Leaves.MAX_LEAVES_COUNT;i++)
			{
				if(GetDistanceBetweenTwoPoints(mPupilsX,mPupilsY,Leaves.mPetals[i].X,Leaves.mPetals[i].Y) < 190)
				{
					mSeeAtLeafIndex = i;
				}			
			}		
		}
		if(mSeeAtLeafIndex > -1)
		{
			float targetX = Leaves.mPetals[mSeeAtLeafIndex].X;
			float targetY = Leaves.mPetals[mSeeAtLeafIndex].Y;
			mCurTargetX = targetX;
			mCurTargetY = targetY;
			
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, targetX, targetY, 10);
			
			//if target is too far from the idle pupils coordinates, then index=-1;
			if(GetDistanceBetweenTwoPoints(pupilIdleX, pupilIdleY, targetX, targetY) > 150)
			{
				mSeeAtLeafIndex = -1;
			}
		}	
			
	}

	/**
	 * Uses the same scheme over SakuraPetals.mPetals; as in the firefly version, release is
	 * measured from the moved pupil position.
	 */
	private void FollowNearestSakura(){
		if(mSeeAtSakuraIndex == -1)
		{
			mPupilsX = pupilIdleX;
			mPupilsY = pupilIdleY;	
			for(int i=0;i<SakuraPetals.MAX_LEAVES_COUNT;i++)
			{
				if(GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY,SakuraPetals.mPetals[i].X,SakuraPetals.mPetals[i].Y) < 190)
				{
					mSeeAtSakuraIndex = i;
				}			
			}		
		}
		if(mSeeAtSakuraIndex > -1)
		{
			float targetX = SakuraPetals.mPetals[mSeeAtSakuraIndex].X;
			float targetY  = SakuraPetals.mPetals[mSeeAtSakuraIndex].Y;
			mCurTargetX = targetX;
			mCurTargetY = targetY;
			
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, targetX, targetY, 10);
			
			//if target is too far from the cursor pupils coordinates, then index=-1;
			if(GetDistanceBetweenTwoPoints(mPupilsX, mPupilsY, targetX, targetY) > 150)
			{
				mSeeAtSakuraIndex = -1;
			}
		}		
	}
	
	/**
	 * Last point the ambient look-at logic aimed at, exposed publicly; pupil placement itself uses
	 * mPupilsX/Y.
	 */
	public float mCurTargetX,mCurTargetY;
	
	/**
	 * Waits watchRndTime (0 to 5) between glances. A roll of 5 returns to idle, and 0 to 4 looks
	 * toward a random screen pixel. After a roll of 0, the next call re-rolls at once, because 0 <
	 * 0 is false.
	 */
	private void WatchOnRandomPlaces(){		
		if(watchRndTimer < watchRndTime)
		{
			watchRndTimer +=LiveWallpaper.mFPSFactor;
		}else
		{
			watchRndTimer = 0;
			watchRndTime = mRandom.nextInt(6);
			
			if(watchRndTime == 5)
			{
				mPupilsX = pupilIdleX;
				mPupilsY = pupilIdleY;	
			}else
			{			
				float bX = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
				float bY = mRandom.nextInt(LiveWallpaper.SCREEN_HEIGHT);	
				mCurTargetX = bX;
				mCurTargetY = bY;
				FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, bX, bY, 10);
			}
		}
	}
	
	/**
	 * Set when the class loads, so the first jitter in CuteEyes comes once 50 ms have passed since
	 * then.
	 */
	static long mGlowJitterTime 	= System.currentTimeMillis();
	
	/**
	 * The blink threshold is re-rolled every frame between 5 and 14. During a blink the closed-lid
	 * sprite stays shown until eyesCloseTimer reaches 0.2. On that frame the else branch marks the
	 * eyes shut, and the block below reopens them at once and resets both timers.
	 */
	private void BlinkEyes(){
		if(blinkTimer < mRandom.nextInt(10)+5)
		{
			blinkTimer +=LiveWallpaper.mFPSFactor;
		}else
		{
			blinking = true;
		}
		if(blinking)
		{
			if(eyesOpen && eyesCloseTimer<0.2)
			{
				mEyesClosedSprite.setVisible(true);
				eyesCloseTimer +=LiveWallpaper.mFPSFactor;
			}else
			{
				eyesOpen = false;
				eyesCloseTimer = 0;
			}			

			if(eyesOpen == false)
			{
				mEyesClosedSprite.setVisible(false);
				eyesOpen = true;
				blinking = false;
				blinkTimer = 0;
			}			
		}		
	}
	
	/**
	 * Outside status 1, a lid whose y exceeds idle-50 is set to idle-57, which passes the 50 test,
	 * so the jump happens once. In status 1 the pupils centre and the lid y grows by 5*mFPSFactor
	 * per frame until it reaches idle-20.
	 */
	private void CloseEyesHalfway(){
		if( (status.getStatus()!=1) )
		{
			if(sprite_EyeLids.getY() > (mEyeLidIdleY-50))
			{
				mEyeLidY =mEyeLidIdleY-57;
				sprite_EyeLids.setPosition(mEyeLidIdleX,mEyeLidY);
			}
		}
		
		//animation
		if( status.getStatus() == 1 )
		{
			mPupilsX = pupilIdleX;
			mPupilsY = pupilIdleY;
			eyeLidsVisible = true;
			
			if(sprite_EyeLids.getY() < mEyeLidIdleY-20)
			{
				mEyeLidY +=LiveWallpaper.mFPSFactor*5;
				sprite_EyeLids.setPosition(mEyeLidIdleX, mEyeLidY);
			}	
		}	
	}
	
	/**
	 * Runs only in status 2: it centres the pupils and shifts the glow x from its idle value on a
	 * wall-clock 50 ms cadence, independent of mFPSFactor.
	 */
	private void CuteEyes(){
		eyeLidsVisible = false;
		mPupilsX = pupilIdleX;
		mPupilsY = pupilIdleY;
		
		if(System.currentTimeMillis() - mGlowJitterTime >= 50)
		{
			mGlowJitterTime = System.currentTimeMillis();
			
			// twich alternates between 2 and 0 (2 becomes 4 and resets), so the glow jitters 2
			// units every 50 ms. mGlowJitterTime is static and shared by all instances.
			twich += 2;
			
			if(twich>2)twich = 0;
			
			sprite_EyeGlow.setPosition(mEyeGlowIdleX+twich, mEyeGlowIdleY);
		}		
	}
	
	/**
	 * In status 3 with the closed-lid sprite shown, the current pupils jump to 20% width and 70%
	 * height; update sets that visibility first, so this takes effect in the same frame. Otherwise
	 * they grow by 40 and 26 times mFPSFactor per frame. Example: an idle width of 50 narrows to
	 * 10, and with mFPSFactor 0.5 it regrows to 30, then 50.
	 */
	private void ManagePupilsSize(){
		if(status.getStatus()==3 && mEyesClosedSprite.isVisible()) 
		{ 			
			tmpW = mPupilsIdleWidth*0.2f;
			tmpH = mPupilsIdleHeight*0.7f;
			mLeftPupilSprite[prefs.mCurPupils].setWidth(tmpW);
			mLeftPupilSprite[prefs.mCurPupils].setHeight(tmpH);
			mRightPupilSprite[prefs.mCurPupils].setWidth(tmpW);
			mRightPupilSprite[prefs.mCurPupils].setHeight(tmpH);
		}
		if(status.getStatus()!=3)// Open Eyes
		{
			if (mLeftPupilSprite[prefs.mCurPupils].getWidth() < mPupilsIdleWidth)
			{
				tmpW = mLeftPupilSprite[prefs.mCurPupils].getWidth() + 40*LiveWallpaper.mFPSFactor;
				// Capped at the idle width, for the sprites and the centring offset alike.
				if(tmpW > mPupilsIdleWidth)tmpW = mPupilsIdleWidth;
				mLeftPupilSprite[prefs.mCurPupils].setWidth(tmpW);
				mRightPupilSprite[prefs.mCurPupils].setWidth(tmpW);
			}
			
			if (mLeftPupilSprite[prefs.mCurPupils].getHeight() < mPupilsIdleHeight)
			{
				tmpH = mLeftPupilSprite[prefs.mCurPupils].getHeight() + 26*LiveWallpaper.mFPSFactor;
				// Same as the width.
				if(tmpH > mPupilsIdleHeight)tmpH = mPupilsIdleHeight;
				mLeftPupilSprite[prefs.mCurPupils].setHeight(tmpH);
				mRightPupilSprite[prefs.mCurPupils].setHeight(tmpH);
			}
		}
	}
	
	
	//
	//	Dummies
	//
	
	private RollingDummies mRollingDummies;
	/**
	 * Status 6 only: advances the rolling dummies and reads the left and right pupil positions
	 * from them separately, so the usual 120 spacing is not kept.
	 */
	private void RollEyes(){
		if(status.getStatus() == 6)
		{
			mRollingDummies.Roll(0.6f, 300);
			mPupilsX = mRollingDummies.dummy0.getX();
			mPupilsY = mRollingDummies.dummy0.getY();
			
			mRightPupilsX = mRollingDummies.dummy1.getX();
			mRightPupilsY = mRollingDummies.dummy1.getY();
		}
	}
	
	/**
	 * In status 5 the pupils aim at one of two fixed points, chosen by Status.mOnKitty being 2 or
	 * 3, with a 15-unit reach; other values leave mPupilsX/Y unchanged.
	 */
	private void WatchOnPaws()
	{
		if(status.getStatus() == 5)
		{
			if(Status.mOnKitty == 2)
			{
				FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY,130,650, 15);
			}
			
			if(Status.mOnKitty == 3)
			{
				FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY,320,650, 15);
			}
			
		}
	}
	
	private ShutleDummies mShutleDummies;
	/**
	 * In status 7, moves the shuttle dummy and points the pupils toward its dummy0 position each
	 * frame.
	 */
	private void Hide()
	{
		if(status.getStatus() == 7)
		{
			mShutleDummies.Shutle();
			
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, mShutleDummies.dummy0.getX(), mShutleDummies.dummy0.getY(), 10);
		
		}
		
	}
	
		/**
		 * Multiplies the current width and height by aValue, so repeated calls compound.
		 */
		private void ResizeSpriteSize(Sprite aSprite, float aValue){
			aSprite.setWidth(aSprite.getWidth() * aValue);
			aSprite.setHeight(aSprite.getHeight() * aValue);
		}
	
	
	/**
	 * Call once per frame after AddToScene. Later steps overwrite mPupilsX/Y from earlier ones, so
	 * the current status decides which target survives to placement.
	 */
	public void update(float touchX, float touchY, String states){		
		//-------------------------TOUCH ----------------------------------	
		if(mTouchReleaseTimer > 0)
		{
			mTouchReleaseTimer -=LiveWallpaper.mFPSFactor;
		}
		if(Status.mOnFingerMove)
		{
			mTouchReleaseTimer = 2;
			FollowEyes(pupilIdleX+mPupilCorrectionX, pupilIdleY+mPupilCorrectionY, touchX, touchY,10);
		}
		
		// Ambient tracking runs only in status 0 after the release timer is below zero. Fireflies
		// take priority, then snow, leaves and sakura, and random glances run only when all four
		// are off.
		if (!Status.mOnFingerMove  && mTouchReleaseTimer < 0){
			if( status.getStatus() == 0 ){
				//---------FireFlies
				if(prefs.mFireFlies) FollowNearestFF();
				//---------Snow
				else if(!prefs.mFireFlies && prefs.mSnow)FollowNearestSF();
				//---------Leaves
				else if(!prefs.mFireFlies && !prefs.mSnow && prefs.mLeaves)FollowNearestLeaf();
				//---------Sakura
				else if(!prefs.mFireFlies && !prefs.mSnow && prefs.mSakuraBlossoms)FollowNearestSakura();
				//---------Nothing follows
				else if(!prefs.mFireFlies && !prefs.mSnow && !prefs.mSakuraBlossoms)WatchOnRandomPlaces();
			}			
		}
		
		if(status.getStatus() == 2){CuteEyes();}
		CloseEyesHalfway();
		// In status 3 the closed-lid sprite is shown only once the head dummy y exceeds 90. Every
		// other status hides it here, before BlinkEyes can show it again in status 0.
		if(status.getStatus() == 3 && LiveWallpaper.mHead.mHeadDummy2.getY() > 90) mEyesClosedSprite.setVisible(true);
		if(status.getStatus()!=3)mEyesClosedSprite.setVisible(false);
		
		if(status.getStatus()==4){mPupilsX = pupilIdleX;mPupilsY = pupilIdleY;}
		if(status.getStatus()==0)BlinkEyes(); // IDLE

		ManagePupilsSize();
		
		RollEyes();
		Hide();
		WatchOnPaws();
		
		//update pupils
		if(status.getStatus()!=6){
			mLeftPupilSprite[prefs.mCurPupils].setPosition(mPupilsX+(mPupilsIdleWidth-tmpW)*0.5f,mPupilsY+(mPupilsIdleHeight-tmpH)*0.5f);
			mRightPupilSprite[prefs.mCurPupils].setPosition((mPupilsX+(mPupilsIdleWidth-tmpW)*0.5f)+120,mPupilsY+(mPupilsIdleHeight-tmpH)*0.5f);
		}
		// While rolling, each pupil uses its own dummy position and both shift 5 down.
		if(status.getStatus()==6){
			mLeftPupilSprite[prefs.mCurPupils].setPosition(mPupilsX+(mPupilsIdleWidth-tmpW)*0.5f,mPupilsY+(mPupilsIdleHeight-tmpH)*0.5f+5);
			mRightPupilSprite[prefs.mCurPupils].setPosition((mRightPupilsX+(mPupilsIdleWidth-tmpW)*0.5f),mRightPupilsY+(mPupilsIdleHeight-tmpH)*0.5f+5);
		}
	}
}
