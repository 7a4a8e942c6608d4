/*
 * Creates an empty entity at the body sprite's position under the given parent. On each Shutle
 * call where more than 1200 ms have passed since the last switch, it moves the entity between x 0
 * and x 480, keeping its starting y; the first switch goes to 480.
 */
package com.brimero.yinthecat;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class ShutleDummies {

    public Entity dummy0;
    private int mTriger;
    private long mTimer = System.currentTimeMillis();
    private float mY;

    public ShutleDummies(Entity parent, Sprite body) {
        dummy0 = new Entity();
        dummy0.setPosition(body.getX(), body.getY());
        parent.attachChild(dummy0);
        mY = dummy0.getY();
    }

    public void Shutle() {

        if (System.currentTimeMillis() - mTimer > 1200) {
            mTimer = System.currentTimeMillis();
            mTriger++;
            if (mTriger > 1)
                mTriger = 0;

            if (mTriger == 0) dummy0.setPosition(0, mY);
            if (mTriger == 1) dummy0.setPosition(480, mY);
        }
    }
}
