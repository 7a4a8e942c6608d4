/*
 * Snowfall effect. AddToScene creates 120 scaled snowflake sprites at random spots in the camera
 * view and attaches them to the foreground layer. set shows or hides them from prefs.mSnow. While
 * snow is on, update moves every flake down and sideways and respawns it above the top once it
 * falls past the bottom. AddToScene must run before update, which has no null check.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Snow {
	/**
	 * Static, so the flakes are shared by all Snow instances, and set checks element 0 to tell
	 * whether they exist yet.
	 */
	public static mSnowFlake mSnowFlake[] = new mSnowFlake[Snow.SNOWFLAKE_MAX_COUNT];
	static final int SNOW_SIZE = 5;
	static final int SNOWFLAKE_MAX_COUNT = 120;
	static final int TEXTURE_INDEX = 38; //Snowflake texture
	static final int SNOW_SPEED = 4;
	private Globals globals = Globals.getInst();
	private Random mRandom = new Random();
	private Preferences prefs = Preferences.getInst();

	private TextureRegion textureRegion;
	
    class mSnowFlake 
    {
    	Sprite sprite;
    	float X,Y,Size,Scale, mSinCounter,Alpha,mSideAmplitude;
		int Layer,mSideDir;
		boolean alphaUp;
    }
    
	public void AddToScene(final VertexBufferObjectManager vertex)
	{ 	
		textureRegion = LiveWallpaper.mTexRegionList0.get(TEXTURE_INDEX);
		
		for(int i=0;i<SNOWFLAKE_MAX_COUNT; i++)
		{
		mSnowFlake[i] = new mSnowFlake();
    	// Scale falls between 0.125 and 0.5: the 0.025 to 0.1 range times SNOW_SIZE.
    	mSnowFlake[i].Scale = randomInRange(0.025f, .1f) * SNOW_SIZE;
		mSnowFlake[i].Size = textureRegion.getWidth() * mSnowFlake[i].Scale;
		
		if(mRandom.nextInt(2)==0) 
			mSnowFlake[i].alphaUp = true;
		
		if(mRandom.nextInt(2)==1) 
			mSnowFlake[i].alphaUp = false;
		
		mSnowFlake[i].Alpha = mRandom.nextFloat();
		mSnowFlake[i].mSideAmplitude = randomInRange(1.f, 10.f);		
		mSnowFlake[i].mSinCounter = (float) (1.56 + mRandom.nextInt(100) * 0.01);				
		mSnowFlake[i].mSideDir = mRandom.nextInt(2);
		
		mSnowFlake[i].sprite = new Sprite(0, 0, textureRegion, vertex)
		{
			@Override
			public void setAlpha(float a)
        	{
            	super.setAlpha(a);
            	super.setColor(a, a, a);
        	}
		};
				   
		mSnowFlake[i].X = randomInRange(-LiveWallpaper.mCameraX, LiveWallpaper.SCREEN_WIDTH -LiveWallpaper.mCameraX);
		mSnowFlake[i].Y = randomInRange(LiveWallpaper.mCameraY, LiveWallpaper.SCREEN_HEIGHT +LiveWallpaper.mCameraY);
		
		mSnowFlake[i].sprite.setScale(mSnowFlake[i].Scale);
		globals.mForegroundLayer1.attachChild(mSnowFlake[i].sprite);
		}
		
	}
	
	public void set()
	{
		if(mSnowFlake[0]==null) return;	
		for(int i=0;i<SNOWFLAKE_MAX_COUNT; i++)
		{
			mSnowFlake[i].sprite.setVisible(prefs.mSnow);
		}
	}
	
	private void move(mSnowFlake s)
	{	
		float amount = 4.f *2.f;
		// Larger flakes fall faster: for scale 0.25 the step is 0.25 * 80 * 4 = 80 times
		// mFPSFactor. The sideways step is 8 times the amplitude, to the right for mSideDir 0 and
		// to the left for 1.
		s.Y+= LiveWallpaper.mFPSFactor * (s.Scale * 80.f * SNOW_SPEED);
		
		if(s.mSideDir==0)
			s.X+= LiveWallpaper.mFPSFactor * amount * s.mSideAmplitude;
		if(s.mSideDir==1)
			s.X-= LiveWallpaper.mFPSFactor * amount * s.mSideAmplitude;
	}
	
	private void CheckBoundary(mSnowFlake s)
	{
		final float extra = 20.f;
		float verticalFix = 0.0f;
		// In portrait the respawn point is lifted by half of the height beyond 800. For a height
		// of 1280 the lift is 240, so the flake restarts at mCameraY - 260.
		if (!LiveWallpaper.mLandScape) verticalFix = (LiveWallpaper.SCREEN_HEIGHT - 800) * 0.5f;
		if (s.Y > LiveWallpaper.SCREEN_HEIGHT + LiveWallpaper.mCameraY + extra)
        {
			// Only falling past the bottom respawns a flake; sideways drift is never wrapped back.
			s.X = randomInRange(0, LiveWallpaper.SCREEN_WIDTH);
        	s.Y = LiveWallpaper.mCameraY - verticalFix - extra;
        }	
	}
	    		
	public void update()
	{
		if (prefs.mSnow)
		{
			for (int i = 0; i < SNOWFLAKE_MAX_COUNT; i++)
			{
				move(mSnowFlake[i]);
				CheckBoundary(mSnowFlake[i]);
				mSnowFlake[i].sprite.setPosition(mSnowFlake[i].X, mSnowFlake[i].Y);
			}
		}
	}
	
	private float randomInRange(final float min, final float max) 
	{
        return min + (max - min) * mRandom.nextFloat();
    }	 
}
