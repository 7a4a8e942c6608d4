/*
 * Emits floating heart particles from near (200, 200) while the status equals STATUS. AddToScene
 * creates COUNT additive sprites on the first foreground layer, each with a random rise and side
 * speed. Manage must run after it each frame: it respawns spent hearts through reset, then moves,
 * grows and fades each live one. reset only respawns a heart when no heart is still near the spawn
 * point, which spaces the hearts into a stream.
 */
package com.brimero.yinthecat;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Hearts {
	
	private Globals globals = Globals.getInst();
	
	private Random mRandom = new Random();
		
	private Status status = Status.getInst();
	
	
	public static final int COUNT = 20;
	
	
	public static final int STATUS = 1;
	
	public static final int MOVE_SPEED = 40;
	
	public static final boolean ROTATING = false;
	
	public static final int TEX_REGION_ID = 22;
	
	public static final int GAP = 0;
	
	public static final int SART_X = 200;
	public static final int SART_Y = 200;
	
	public static final int ROT_RANGE = 5;
		
	public class particleClass {
		private Sprite sprite;
		
		private float heartY;
		private float heartX;
		
		private float moveSpeed;
		private float moveSideSpeed;
			
		private float rotSpeed;
		private float rotAngle;
		
		private float scale;
		private float alpha;
		
		private boolean rotLeft;
	}
	
	
	
	public static particleClass[] mParticles = new particleClass[COUNT];

	
	public void AddToScene(VertexBufferObjectManager pSpriteVertexBufferObjectManager) {
		
		for (int i = 0; i < COUNT; i ++) {
			
			mParticles[i] = new particleClass();
			
			mParticles[i].sprite = new Sprite(0, -50, LiveWallpaper.mTexRegionList0.get(TEX_REGION_ID), pSpriteVertexBufferObjectManager);
			
			globals.mForegroundLayer1.attachChild(mParticles[i].sprite);
			
			mParticles[i].sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
						
			mParticles[i].sprite.setAlpha(1);
						
			mParticles[i].rotSpeed = mRandom.nextFloat() * 10;
			
			// rotAngle starts as an integer from -5 to 4.
			mParticles[i].rotAngle = mRandom.nextInt(ROT_RANGE * 2) - ROT_RANGE;
			
			// moveSpeed is 30..39 upward. moveSideSpeed is (nextInt(10) - 5) * 5, i.e. -25..20 in
			// steps of 5; since Manage subtracts it, positive values drift left.
			mParticles[i].moveSpeed = mRandom.nextInt(10) + 30;
			
			mParticles[i].moveSideSpeed = mRandom.nextInt(10) - ROT_RANGE;
			mParticles[i].moveSideSpeed *= ROT_RANGE; 
			
		}
		
	}
	
	int fixY = 0;
	
	public void set() {
		// In portrait, fixY is half the screen height beyond 800, e.g. 1280 gives 240; in
		// landscape it is 0.
		if(LiveWallpaper.mLandScape == false) fixY = (int) ((LiveWallpaper.SCREEN_HEIGHT-800)*0.5f);
		else fixY = 0;
	}
	
	private void reset(particleClass pc) {
		
		boolean canReset = true;
		for (int i = 0; i < COUNT; i ++) {
			
			// Y grows downward, so a heart whose Y is still past SART_Y minus its height (GAP is
			// 0) has not yet risen one sprite height above the spawn point. Any such heart blocks
			// the respawn.
			if(mParticles[i].heartY > SART_Y-mParticles[i].sprite.getHeight()-GAP) {
				canReset = false;
			}
		}
		
		if(canReset) {
			// Spawn X is 200..229; each respawned heart starts at half scale and alpha 0.35.
			pc.heartX = SART_X + mRandom.nextInt(30);
			pc.heartY = SART_Y;
			
			pc.scale = 0.5f;
			pc.alpha = 0.35f;
		}
	}
	
	
	
	private void rotate(particleClass pc) {
		if(pc.rotAngle >  ROT_RANGE) pc.rotLeft = true;
		if(pc.rotAngle < -ROT_RANGE) pc.rotLeft = false;
		
		if(pc.rotLeft){
			pc.rotAngle -= LiveWallpaper.mFPSFactor * (pc.rotSpeed + 10);
		}  
		
		if(pc.rotLeft == false){
			pc.rotAngle += LiveWallpaper.mFPSFactor * (pc.rotSpeed + 10);
		}
	}
	
	
	
	public void Manage() {
		
		for (int i = 0; i < COUNT; i ++) {
			
			// A heart is spent once it is more than its height plus 15 above the top edge. Only
			// then, and only in status STATUS, may it respawn.
			if(mParticles[i].heartY < -mParticles[i].sprite.getHeight()-15 && status.getStatus() == STATUS) {
				reset(mParticles[i]);
			}
			
			if(mParticles[i].heartY > -mParticles[i].sprite.getHeight()-15){
				
				mParticles[i].heartX -= LiveWallpaper.mFPSFactor * mParticles[i].moveSideSpeed; 
				mParticles[i].heartY -= LiveWallpaper.mFPSFactor * mParticles[i].moveSpeed;
				
				// Per unit of mFPSFactor, scale grows by 0.05 and alpha drops by 0.06, so alpha
				// falls from 0.35 to zero after about 5.8 units. After that it holds at 0.01.
				mParticles[i].scale +=  LiveWallpaper.mFPSFactor * 0.05;
				mParticles[i].alpha -=  LiveWallpaper.mFPSFactor * 0.06;
				if(mParticles[i].alpha < 0) mParticles[i].alpha = 0.01f;
				
				mParticles[i].sprite.setScale(mParticles[i].scale);
				mParticles[i].sprite.setAlpha(mParticles[i].alpha);
				
				mParticles[i].sprite.setPosition(mParticles[i].heartX, mParticles[i].heartY);
			}
		}
	}
}
