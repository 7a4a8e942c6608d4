/*
 * Draws the cat's mouth and plays a meow on a timer. The sprite is attached to a child of the
 * head, so it moves with the head. Each frame, while status is 2, a timer adds up frame time. Past
 * three seconds a meow starts: the sound plays in the first 100 ms, and the mouth is lowered 10
 * units until 400 ms have passed, then set back.
 */
package com.brimero.yinthecat;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mouth {

    public Sprite sprite_mouth;
    protected final int MEOW_INTERVAL = 3;
    public float mMewTimer = 0;
    public boolean startMewing;
    private long timer = System.currentTimeMillis();
    private int meowCounter = 0;
    private Preferences prefs = Preferences.getInst();
    private Status status = Status.getInst();

    public void AddToScene(VertexBufferObjectManager pVertexBufferObjectManager)
    {
        sprite_mouth   = new Sprite( 217,  450, LiveWallpaper.mTexRegionList0.get(23), pVertexBufferObjectManager );
        LiveWallpaper.mHead.mHeadDummy2.attachChild(sprite_mouth);
    }

    private void Mew()
    {
        // The timer only advances while status is 2. It is not cleared otherwise, so progress
        // toward the next meow is kept.
        if (status.getStatus() == 2) mMewTimer += LiveWallpaper.mFPSFactor;
        if (mMewTimer > MEOW_INTERVAL)
        {
            mMewTimer = 0;
            // Stops a meow already in progress from restarting and resetting its start time.
            if (startMewing == false)
            {
                startMewing = true;
                timer = System.currentTimeMillis();
            }
        }

        if (startMewing == true)
        {
            // Runs on each update that falls within the first 100 ms, so playSound may be called
            // more than once per meow.
            if (System.currentTimeMillis() - timer < 100) LiveWallpaper.mMySound.playSound(prefs.mCurrentMewSound);                        // play Nya
            if (System.currentTimeMillis() - timer < 200) sprite_mouth.setPosition(217, 460);      // Open mouth
            // Between 200 and 400 ms nothing changes, so the mouth stays open for the full 400 ms.
            if (System.currentTimeMillis() - timer > 400)
            {
                sprite_mouth.setPosition(217, 450);
                startMewing = false;
                meowCounter++;
            }
        }
    }

    public void update()
    {
        Mew();
    }
}
