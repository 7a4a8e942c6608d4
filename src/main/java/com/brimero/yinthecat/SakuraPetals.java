/*
 * Drifts eight petal sprites diagonally down and to the left on the first foreground layer,
 * spinning each one. AddToScene must run first: it fills the static array, and set and update read
 * it. Once a petal leaves the left edge or the bottom, a timer holds it there for 2 to 6 before it
 * respawns above the screen.
 */
package com.brimero.yinthecat;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SakuraPetals {
    private Utils utils = Utils.getInst();
    private Globals globals = Globals.getInst();
    private Preferences prefs = Preferences.getInst();
    /**
     * Per-petal state: position, size, drift, rotation and respawn timing.
     */
    public class Petals {
        Sprite sprite;
        float X, Y, Scale, Width, Height, SideSpeed, timer;
        float rotAngle, rotSpeed;
        int rotDir, delayTime;
    }

    static final int MAX_LEAVES_COUNT = 8;
    /**
     * Static, so every instance shares these eight petals; the entries are null until AddToScene
     * runs.
     */
    public static Petals[] mPetals = new Petals[MAX_LEAVES_COUNT];

    Random mRandom = new Random();

    public void AddToScene(VertexBufferObjectManager vbo) {

        for (int i = 0; i < MAX_LEAVES_COUNT; i++) {
            mPetals[i] = new Petals();
            mPetals[i].X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
            mPetals[i].Y = mRandom.nextInt(LiveWallpaper.SCREEN_HEIGHT);
            mPetals[i].Scale = 0.7F;
            // 2 to 6 inclusive.
            mPetals[i].delayTime = mRandom.nextInt(5) + 2;
            // 0.2 to 1.1 in steps of 0.1.
            mPetals[i].SideSpeed = (0.1F * mRandom.nextInt(10)) + 0.2F;
            mPetals[i].rotSpeed = 40 * (1 + mRandom.nextFloat());
            mPetals[i].rotAngle = mRandom.nextInt(360);
            // Maps 1 to clockwise and 2 to -1, so each petal spins one of two ways at random.
            mPetals[i].rotDir = 1 + mRandom.nextInt(2);
            if (mPetals[i].rotDir == 2)
                mPetals[i].rotDir = -1;

            mPetals[i].sprite = new Sprite(mPetals[i].X, mPetals[i].Y, LiveWallpaper.mTexRegionList1.get(24), vbo);
            mPetals[i].sprite.setScale(mPetals[i].Scale);
            // Width and height are multiplied by 1.2 on top of the 0.7 scale, and the cached Width
            // and Height take the resized values.
            ResizeSpriteSize(mPetals[i].sprite, 1.2f);
            mPetals[i].Width = mPetals[i].sprite.getWidth();
            mPetals[i].Height = mPetals[i].sprite.getHeight();

            globals.mForegroundLayer1.attachChild(mPetals[i].sprite);
        }
    }

    public void set(){
        // AddToScene has not run yet.
        if (mPetals[0]==null)
            return;
        for (int i = 0; i < MAX_LEAVES_COUNT; i++)
            mPetals[i].sprite.setVisible(prefs.mSakuraBlossoms);
    }

    private Petals CheckBoundary(Petals pSprite) {
        float mOffsetY=0;
        // In portrait the spawn line moves up by half the height beyond 800; for a height of 1000
        // that is 100.
        if (!LiveWallpaper.mLandScape)
            mOffsetY=(LiveWallpaper.SCREEN_HEIGHT-800)*0.5f;

        // The left test reduces to X < 0. The timer grows only while the petal is out of bounds.
        if ((pSprite.X - pSprite.Width < -pSprite.Width) || (pSprite.Y - pSprite.Height > LiveWallpaper.SCREEN_HEIGHT))
            pSprite.timer += LiveWallpaper.mFPSFactor;
        if (pSprite.timer > pSprite.delayTime) {
            pSprite.X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH) + 300;
            // Uses Width rather than Height to start the petal just above the top edge.
            pSprite.Y = -pSprite.Width-mOffsetY;
            pSprite.SideSpeed = (0.1F * mRandom.nextInt(10)) + 0.2F;
            pSprite.delayTime = mRandom.nextInt(5) + 2;
            pSprite.timer = 0;
        }
        return pSprite;
    }

    public void update() {
        if (!prefs.mSakuraBlossoms)
            return;
        for (int i = 0; i < MAX_LEAVES_COUNT; i++) {
            // With Scale 0.7 and SideSpeed 0.5, each unit of frame factor moves the petal 52.5
            // left and 105 down.
            mPetals[i].X -= LiveWallpaper.mFPSFactor * mPetals[i].Scale * mPetals[i].SideSpeed * 150;
            mPetals[i].Y += LiveWallpaper.mFPSFactor * mPetals[i].Scale * 150;

            mPetals[i].rotAngle += LiveWallpaper.mFPSFactor * mPetals[i].rotDir * mPetals[i].rotSpeed;

            mPetals[i].sprite.setPosition(mPetals[i].X, mPetals[i].Y);
            mPetals[i].sprite.setRotation(mPetals[i].rotAngle);

            // CheckBoundary changes and returns the same object, so this assignment stores back
            // the same petal.
            mPetals[i] = CheckBoundary(mPetals[i]);
        }

    }

    private void ResizeSpriteSize(final Sprite pSprite, final float factor) {
        pSprite.setWidth(pSprite.getWidth() * factor);
        pSprite.setHeight(pSprite.getHeight() * factor);
    }

}
