/*
 * Plays six short sound clips through a SoundPool and tracks whether each one still counts as
 * playing, so a clip is not restarted while it runs. Load must be called before any playback: it
 * maps the six slots to raw resources, builds the pool, queues each load and measures each clip's
 * length by opening it briefly in a MediaPlayer. playSound marks a slot busy and records when it
 * started. update, called repeatedly, clears the busy flag once the measured length has passed,
 * while stopSound and pauseSounds clear it at once.
 */
package com.brimero.yinthecat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

public class Sound {

	private Context mContext;
	private SoundPool mSoundPool;
	private Preferences prefs = Preferences.getInst();
	private int[] mPlayingSoundID;
	private int[] mSounds;
	private int[] mRawID;
	private int[] mSoundsDuration;
	/**
	 * Busy flag per slot; playSound refuses to start a slot while its flag is set.
	 */
	private boolean[] mSoundIsPlaying;
	private long[] mSoundStartTime;
	final static int SOUND_COUNT = 6;
	public Sound(){
		mPlayingSoundID = new int[SOUND_COUNT];
		mSounds = new int[SOUND_COUNT];
		mRawID = new int[SOUND_COUNT];
		mSoundsDuration = new int[SOUND_COUNT];
		mSoundIsPlaying = new boolean[SOUND_COUNT];
		mSoundStartTime = new long[SOUND_COUNT];
		
	}
	
	public void Load(Context context) {
		mContext = context;
		mRawID[0]=R.raw.cat_mewing_0;
		mRawID[1]=R.raw.cat_mewing_1;
		mRawID[2]=R.raw.cat_mewing_2;
		mRawID[3]=R.raw.cat_mewing_3;
		mRawID[4]=R.raw.cat_purr3;
		mRawID[5]=R.raw.cat_trill;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// Both branches allow up to SOUND_COUNT simultaneous streams, one per slot.
			mSoundPool = new SoundPool.Builder().setMaxStreams(SOUND_COUNT).build();
		}else{
			mSoundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		}
		
		for(int i=0; i < SOUND_COUNT; i++) {
			mSounds[i] = mSoundPool.load(context, mRawID[i], 1);
			// Length in milliseconds from MediaPlayer.getDuration, which update compares against
			// elapsed wall-clock time.
			mSoundsDuration[i] = (int)getSoundDuration(mRawID[i]);
			Log.i(">>>>>>>>>>>>>>>>>>", "mSoundsDuration = " + mSoundsDuration[i]);
		}
	}
	
	public void release() {
		if (mSoundPool != null){
			mSoundPool.release();
			mSoundPool = null;
		}
	}
	//play sound by id unless it is already playing
	public void playSound(int id) {
		// Skipped entirely when the sound preference is off, in which case the busy flag and start
		// time are left unchanged.
		if (prefs.mSound == true && mSounds[id] != -1 && mSoundIsPlaying[id] == false){
			mSoundIsPlaying[id] = true;
			mSoundStartTime[id] = System.currentTimeMillis();
			// play returns a stream ID, distinct from the loaded sound ID, and stop needs that
			// stream ID later.
			mPlayingSoundID[id] = mSoundPool.play(mSounds[id], 1, 1, 0, 0, 1);
			Log.i(">>>>>>>>>>>>>>>>>>", "play sound " + id);
		}
	}

	public void stopSound(int id) {
		if (prefs.mSound == true && mSounds[id] != -1) {
			mSoundIsPlaying[id] = false;
			mSoundPool.stop(mPlayingSoundID[id]);
			Log.i(">>>>>>>>>>>>>>>>>>", "sound stoped " + id);
		}
	}

	public void pauseSounds () {
		for(int i=0; i < SOUND_COUNT; i++) {
			if (prefs.mSound == true) {
				mSoundIsPlaying[i] = false;
				if (mSoundPool != null) {
					mSoundPool.stop(mPlayingSoundID[i]);
				}
				Utils.getInst().log("stop all sounds");
			}
		}
	}
	
	public void update(){
		for(int i=0; i < SOUND_COUNT; i++) {
			if(mSoundIsPlaying[i] == true){
				// Example: a 1200 ms clip started at time T is marked idle on the first update
				// after T+1200, so it can then be played again.
				if(System.currentTimeMillis() - mSoundStartTime[i] > mSoundsDuration[i]){
					mSoundIsPlaying[i] = false;
					Log.i(">>>>>>>>>>>>>>>>>>", "mSoundIsPlaying false " + i);
				}
			}
		}
	}
	
	private long getSoundDuration(int id){
		MediaPlayer mp =  MediaPlayer.create(mContext, id);
		int duration = mp.getDuration();
		ReleaseMediaPlayer(mp);
		return duration;
	}

	private void ReleaseMediaPlayer(MediaPlayer mp) {
		if (mp != null) {
			if (!mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
	}
}
