/*
 * Animates eight falling leaf sprites over the scene. AddToScene must run first: it fills the
 * shared static array with petals that have a random position, sideways speed, spin and respawn
 * delay, and attaches them to the first foreground layer. Each update moves every petal left and
 * down by the frame factor and spins it. Once a petal has left the screen, CheckBoundary counts
 * down its delay and then moves it back above the top edge.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Leaves {

    private Globals globals = Globals.getInst();
    private Preferences prefs = Preferences.getInst();
    Random mRandom = new Random();

    static final int MAX_LEAVES_COUNT = 8;
    static final int LEAVES_SPEED = 200;

    /**
     * Static, so every Leaves instance shares these eight slots; entries stay null until
     * AddToScene runs.
     */
    public static Petals[] mPetals = new Petals[MAX_LEAVES_COUNT];

    public class Petals
    {
        float X, Y;
        float Scale;
        Sprite sprite;
        float SideSpeed;
        float timer;
        float rotAngle, rotSpeed;
        int rotDir;
        int delayTime;
        float Height;
        float Width;
    }

    private float touchActiveArea;

    public void AddToScene(VertexBufferObjectManager pVertexBufferObjectManager)
    {
        touchActiveArea = (float)(LiveWallpaper.mRealScreenWidth * 0.25);

        for (int i=0;i< MAX_LEAVES_COUNT;i++)
        {
            mPetals[i] = new Petals();
            mPetals[i].X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
            mPetals[i].Y = mRandom.nextInt(LiveWallpaper.SCREEN_HEIGHT);

            mPetals[i].Scale = 1.2f;
            // The delay is 2 to 6 seconds of frame time; the side speed is 0.2 to 1.1 in steps of
            // 0.1; the spin is 40 up to but not including 80 degrees per second.
            mPetals[i].delayTime = mRandom.nextInt(5)+2;
            mPetals[i].SideSpeed = (mRandom.nextInt(10))*0.1f + 0.2f;
            mPetals[i].rotSpeed = (mRandom.nextFloat()+1)*40;
            mPetals[i].rotAngle = mRandom.nextInt(360);
            mPetals[i].rotDir = mRandom.nextInt(2)+1;

            // nextInt(2)+1 gives 1 or 2, and 2 becomes -1, so the spin is clockwise or
            // counter-clockwise with equal chance.
            if (mPetals[i].rotDir == 2) mPetals[i].rotDir =-1;

            // Each pair of petals shares one region: entries 44 to 47 in the yin map.
            mPetals[i].sprite   = new Sprite( mPetals[i].X,  mPetals[i].Y, LiveWallpaper.mTexRegionList0.get(i/2+44), pVertexBufferObjectManager );
            ResizeSpriteSize (mPetals[i].sprite, 1.35f);

            // Read after the 1.35 resize, so the boundary test and the respawn height use the
            // enlarged size.
            mPetals[i].Width = mPetals[i].sprite.getWidth();
            mPetals[i].Height = mPetals[i].sprite.getHeight();

            globals.mForegroundLayer1.attachChild(mPetals[i].sprite);
        }
    }

    public void update()
    {
        if (prefs.mLeaves)
        {
            for (int i=0;i< MAX_LEAVES_COUNT;i++)
            {
                // With mFPSFactor 0.02, each frame moves a petal 0.02*1.2*200 = 4.8 units down and
                // 4.8*SideSpeed units left, for example 2.4 left at SideSpeed 0.5.
                mPetals[i].X -= LiveWallpaper.mFPSFactor * mPetals[i].Scale * mPetals[i].SideSpeed * LEAVES_SPEED;
                mPetals[i].Y += LiveWallpaper.mFPSFactor * mPetals[i].Scale * LEAVES_SPEED;
                mPetals[i].rotAngle += LiveWallpaper.mFPSFactor * mPetals[i].rotDir * mPetals[i].rotSpeed;

                mPetals[i].sprite.setPosition(mPetals[i].X, mPetals[i].Y  );
                mPetals[i].sprite.setRotation(mPetals[i].rotAngle);

                mPetals[i] = CheckBoundary(mPetals[i]);
            }
        }
    }

    /**
     * The parameter is the one petal being checked and shadows the static array. The same object
     * is changed in place and returned.
     */
    private Petals CheckBoundary(Petals mPetals)
    {
        float offset = 0;
        // In portrait with SCREEN_HEIGHT 960, the offset is (960-800)*0.5 = 80. With a screen
        // ratio of 1.0 that matches the top of the view (-80), so respawned petals start just out
        // of sight.
        if (!LiveWallpaper.mLandScape) offset = (LiveWallpaper.SCREEN_HEIGHT - 800)*0.5f;

        // The timer only advances while the petal is past the left edge or below the bottom edge,
        // so the delay counts time spent off-screen.
        if ((mPetals.X + mPetals.Width < 0) || (mPetals.Y - mPetals.Height > LiveWallpaper.SCREEN_HEIGHT)  )
        {
            mPetals.timer += LiveWallpaper.mFPSFactor;
        }

        if (mPetals.timer>mPetals.delayTime)
        {
            // The new X falls between 300 and SCREEN_WIDTH+299, often right of the screen, so the
            // leftward drift carries the petal in diagonally. Spin speed and direction are kept
            // from before.
            mPetals.X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH) + 300;
            mPetals.Y = -mPetals.Width - offset;
            mPetals.SideSpeed = (mRandom.nextInt(10))*0.1f + 0.2f;
            mPetals.delayTime = mRandom.nextInt(5)+2;
            mPetals.timer = 0;
        }

        return mPetals;
    }

    public void Set()
    {
        // Guards calls made before AddToScene has filled the array.
        if (mPetals[0] == null) return;

        for (int i=0;i< MAX_LEAVES_COUNT;i++)
            mPetals[i].sprite.setVisible(prefs.mLeaves);
    }

    private void ResizeSpriteSize(Sprite sprite, float scale)
    {
        sprite.setWidth(sprite.getWidth() * scale);
        sprite.setHeight(sprite.getHeight() * scale);
    }



}
