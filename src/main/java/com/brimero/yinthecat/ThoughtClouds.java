/*
 * Shows one thought-cloud sprite at a time and chooses which one from the current Status code.
 * AddToScene must run first: it maps 19 slots to regions of LiveWallpaper.mTexRegionList1, doubles
 * each sprite's size, starts it at scale 0 and attaches it to the foreground layer. Manage, called
 * per frame while the clouds preference is on, starts a new cloud only when none is showing (scale
 * 0). Per-status latch flags allow one cloud per entry into most statuses. ShowAnaHideCloud then
 * grows the cloud during its first second and shrinks it after 2.5 seconds.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ThoughtClouds {

	private Globals globals;
	private Preferences prefs;
	private Status status;
	
	private Random mRandom;
	
	private TextureRegion[] texReg_TCloud;	
	private Sprite[] sprite_TCloud;	

	protected final int CLOUDS_COUNT = 19;
	protected final int SLEEP_CLOUDS_INTERVAL = 10;
	
	private boolean startPawing;
	private float wowTimer;
	private boolean starthappy;
	private int curCloud;
	private float scale;
	/**
	 * Start time in milliseconds of the current cloud; it is set whenever startCloud is set, so
	 * the timing checks always see a value.
	 */
	private Long Timer;
	private boolean startCloud;
	private boolean startPurring;
	private boolean startCute;
	private float sleepTimer;
	private boolean startHide;
	private int tempIndex;
	
	public ThoughtClouds(){
		globals = Globals.getInst();
		prefs = Preferences.getInst();
		status = Status.getInst();
		mRandom = new Random();	
		texReg_TCloud = new TextureRegion[CLOUDS_COUNT];	
		sprite_TCloud = new Sprite[CLOUDS_COUNT];
		scale = 0;
	
	}
	public void AddToScene(VertexBufferObjectManager pVertexBufferObjectManager){

		texReg_TCloud[0] = LiveWallpaper.mTexRegionList1.get(12);
		texReg_TCloud[1] = LiveWallpaper.mTexRegionList1.get(1);
		texReg_TCloud[2] = LiveWallpaper.mTexRegionList1.get(3);
		texReg_TCloud[3] = LiveWallpaper.mTexRegionList1.get(4);
		texReg_TCloud[4] = LiveWallpaper.mTexRegionList1.get(5);
		texReg_TCloud[5] = LiveWallpaper.mTexRegionList1.get(6);
		texReg_TCloud[6] = LiveWallpaper.mTexRegionList1.get(7);
		texReg_TCloud[7] = LiveWallpaper.mTexRegionList1.get(2);
		
		texReg_TCloud[8] = LiveWallpaper.mTexRegionList1.get(12);
		texReg_TCloud[9] = LiveWallpaper.mTexRegionList1.get(13);
		texReg_TCloud[10] = LiveWallpaper.mTexRegionList1.get(0);
		
		texReg_TCloud[11] = LiveWallpaper.mTexRegionList1.get(15);
		
		texReg_TCloud[12] = LiveWallpaper.mTexRegionList1.get(8);
		texReg_TCloud[13] = LiveWallpaper.mTexRegionList1.get(14);
		texReg_TCloud[14] = LiveWallpaper.mTexRegionList1.get(9);
		
		texReg_TCloud[15] = LiveWallpaper.mTexRegionList1.get(18);
		
		texReg_TCloud[16] = LiveWallpaper.mTexRegionList1.get(16);
		texReg_TCloud[17] = LiveWallpaper.mTexRegionList1.get(17);
		texReg_TCloud[18] = LiveWallpaper.mTexRegionList1.get(10);
		
		for (int i=0; i<CLOUDS_COUNT;i++){		
			// All clouds share one fixed position; only the one at index curCloud is ever scaled
			// above 0.
			sprite_TCloud[i] = new Sprite(27.0f, 131.0f,  texReg_TCloud[i], pVertexBufferObjectManager);
			SpriteReSize(sprite_TCloud[i], 2);
			sprite_TCloud[i].setScale(0);
			globals.mForegroundLayer1.attachChild(sprite_TCloud[i]);
		}
	}
	
	public void SetVisibility(boolean visible) {
		// Returns early when AddToScene has not yet created the sprites.
		if (sprite_TCloud[0] == null){
			return;
		}
		for (int i=0; i<CLOUDS_COUNT;i++){
			sprite_TCloud[i].setVisible(visible);
		}	
	}
	
	private void ShowAnaHideCloud(){
		//show, then hide after a delay
		if(startCloud){
			// Grows by 1.5 times the frame factor per call. Example: with a factor of 0.016, each
			// call adds 0.024, so it reaches full size after about 42 calls. The last step may
			// overshoot 1 slightly.
			if(scale < 1.0f && System.currentTimeMillis() - Timer < 1000){
				scale += 1.5f * LiveWallpaper.mFPSFactor;
			sprite_TCloud[curCloud].setScale(scale);		
			}
			if(scale > 0.0f && System.currentTimeMillis() - Timer > 2500){		
					scale -= 1.5f * LiveWallpaper.mFPSFactor;
					// Once fully shrunk, it clamps to 0, which lets Manage start another cloud. It
					// also restarts the sleep interval.
					if(scale < 0.0f){
						scale = 0.0f;
						sleepTimer = 0;
						startCloud = false;
					}
				sprite_TCloud[curCloud].setScale(scale);
			}
		}	
	}
	
	public void Manage(){
		
		if(prefs.mTClouds){
			if(status.getStatus() == 3){
				// In status 3, after SLEEP_CLOUDS_INTERVAL has elapsed, a random cloud from slots
				// 0 to 7 appears. Each cloud restarts the wait when it disappears.
				if (sleepTimer < SLEEP_CLOUDS_INTERVAL){
					sleepTimer += LiveWallpaper.mFPSFactor;
				}
				if(scale == 0 && sleepTimer > SLEEP_CLOUDS_INTERVAL && !startCloud){
					curCloud = mRandom.nextInt(8);
					Timer = System.currentTimeMillis();
					startCloud = true;
				}
			}
			//waking up
			if(scale == 0 && status.getStatus() == 4){
				// Slots 8 to 10. No latch flag is used here, so another cloud can start while
				// status 4 persists after one has disappeared.
				curCloud = mRandom.nextInt(3)+8;
				Timer = System.currentTimeMillis();
				startCloud = true;
			}
			//purring
				if(scale == 0 && status.getStatus() == 1 && !startPurring){							
					// Slots 12 to 14, at most once per stay in status 1; the latch is reset when
					// the status changes.
					curCloud = mRandom.nextInt(3)+12;
					Timer = System.currentTimeMillis();
					startCloud = true;
					startPurring = true;
				}
				if(status.getStatus() != 1){
					startPurring = false;
				}
				//wow
				if(scale == 0 && status.getStatus() == 0 && Status.mOnFingerMove && !starthappy){							
						// Counts only while a finger moves in status 0 and no cloud is showing.
						// After it passes 2, slot 15 is shown once per stay in status 0.
						wowTimer += LiveWallpaper.mFPSFactor;
						if(wowTimer > 2){
				 curCloud = 15;
				Timer = System.currentTimeMillis();
				startCloud = true;
				starthappy = true;
				wowTimer = 0;
						}
			}
			if(status.getStatus() != 0){
				starthappy = false;
			}

				//cuteness meow 
				if(scale == 0 && status.getStatus() == 2 && !startCute){
					// Slot 11 is shown once per stay in status 2.
					curCloud = 11;
					Timer = System.currentTimeMillis();
					startCloud = true;
					startCute = true;
				}
				if(status.getStatus() != 2){
					startCute = false;
				}
				//hiding
				if(scale == 0 && status.getStatus() == 5 && !startPawing){	
					// Slot 17 is shown once per stay in status 5.
					curCloud = 17;
					Timer = System.currentTimeMillis();
					startCloud = true;
					startPawing = true;
				}
				if(status.getStatus() != 5){
					startPawing = false;
				}
				//double tap
				if(scale == 0 && status.getStatus() == 7 && !startHide){	
					// Slot 18 is shown once per stay in status 7.
					curCloud = 18;
					Timer = System.currentTimeMillis();
					startCloud = true;
					startHide = true;
				}
				if(status.getStatus() != 7){
					startHide = false;
				}				

			ShowAnaHideCloud();
		}
	}

	/**
	 * Scales the sprite's base width and height by the given factor. The setScale calls made later
	 * are applied relative to this enlarged size.
	 */
	private void SpriteReSize(Sprite sprite, float scale) {
		sprite.setWidth(sprite.getWidth() * scale);
		sprite.setHeight(sprite.getHeight() * scale);
	}
}
