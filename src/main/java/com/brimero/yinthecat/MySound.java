/*
 * Loads six cat sound clips from raw resources, plays them only while Settings.mSound is on, and
 * releases them at the end. Load must run before any play, pause or volume call, because those
 * calls use the players it creates.
 */
package com.brimero.yinthecat;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MySound {
	
	static final int MEW_SOUND_COUNT = 4;
	
	/**
	 * Static, so it is shared by every instance; PlayTrillSound clears it after starting, so the
	 * trill plays once until it is set true again.
	 */
	static boolean readyForTrill = false;
	public MediaPlayer[] mMewSound = new MediaPlayer[MEW_SOUND_COUNT];
	public MediaPlayer mPurrSound;
	public MediaPlayer mTrillSound;
	
	public void Load(Context pContext) {
		mMewSound[0] = MediaPlayer.create(pContext, R.raw.cat_mewing_0);
		mMewSound[1] = MediaPlayer.create(pContext, R.raw.cat_mewing_1);
		mMewSound[2] = MediaPlayer.create(pContext, R.raw.cat_mewing_2);
		mMewSound[3] = MediaPlayer.create(pContext, R.raw.cat_mewing_3);
		mPurrSound = MediaPlayer.create(pContext, R.raw.cat_purr);
		mTrillSound = MediaPlayer.create(pContext, R.raw.cat_trill);
		SetVolume(1.0f);
	}
	
	public void Release() {
		for (int i = 0; i < MEW_SOUND_COUNT; i++)
			ReleaseSound(mMewSound[i]);
		ReleaseSound(mPurrSound);
		ReleaseSound(mTrillSound);
		Log.i(">>>>>>>>>>>>>>", "Sound Released!");
	}
	
	private void ReleaseSound(MediaPlayer pSound) {
		if(pSound != null) {
			if(!pSound.isPlaying())
				pSound.stop();
	        pSound.release();
		}
	}
	
	/**
	 * Calls every player without a null check, so it needs all six players created by Load.
	 */
	public void SetVolume(float pVolume) {
		mPurrSound.setVolume(pVolume, pVolume);
		mTrillSound.setVolume(pVolume, pVolume);
		for (int i = 0; i < MEW_SOUND_COUNT; i++)
			mMewSound[i].setVolume(pVolume, pVolume);
	}
	
	public void PlayTrillSound() {
		if(Settings.mSound && Status.mStatus == 4 &&
		   mTrillSound != null && !mTrillSound.isPlaying() && readyForTrill) {
			mTrillSound.start();
			readyForTrill = false;
		}
	}
	
	public void PlayPurringgSound() {
		if(Settings.mSound && mPurrSound != null && !mPurrSound.isPlaying())
			mPurrSound.start();
	}
	
	public void PlayMewSound() {
		// Settings.mCurrentMewSound indexes mMewSound, so it must stay between 0 and
		// MEW_SOUND_COUNT - 1, that is 0 to 3.
		if(Settings.mSound && mMewSound[Settings.mCurrentMewSound] != null &&
		  !mMewSound[Settings.mCurrentMewSound].isPlaying())
			mMewSound[Settings.mCurrentMewSound].start();
	}
	
	public void PauseAndResetPurringSound() {
		if(Settings.mSound && mPurrSound.isPlaying()) {
			mPurrSound.pause();
			// Rewinding after the pause makes the next PlayPurringgSound start from the beginning
			// instead of resuming.
			mPurrSound.seekTo(0);
		}
	}

}
