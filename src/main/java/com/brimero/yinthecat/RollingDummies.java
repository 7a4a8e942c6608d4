/*
 * Places two bare entities at two sprites' positions and moves them along opposite-turning arcs
 * each time Roll is called.
 */
package com.brimero.yinthecat;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class RollingDummies {
    public Entity dummy0,dummy1;
    /**
     * Only mRightAngle gets an initializer; mLeftAngle starts at 0, so the two arcs begin 90
     * degrees out of phase.
     */
    private float mLeftAngle, mRightAngle = 90;
    private float mLeftX, mLeftY,mRightX, mRightY;

    public RollingDummies(Entity pEntity, Sprite pSprite0, Sprite pSprite1) { //Attach a dummy entity at each sprite's position
        dummy0 = new Entity();
        dummy0.setPosition(pSprite0.getX(),pSprite0.getY());
        pEntity.attachChild(dummy0);

        dummy1 = new Entity();
        dummy1.setPosition(pSprite1.getX(),pSprite1.getY());
        pEntity.attachChild(dummy1);

        mLeftX = dummy0.getX();
        mLeftY = dummy0.getY();

        mRightX = dummy1.getX();
        mRightY = dummy1.getY();
    }

    /**
     * Each call moves a point a step of length _radius in the direction of its angle, then turns
     * the angle by _speed times the frame factor. With _radius 1 and the angle at 0, the left
     * point moves 1 along X. The right point uses the negated angle, so it turns the other way.
     * Resetting to 0 past 359 drops any overshoot.
     */
    public void Roll(float _radius, float _speed) { //Get an arc motion to an object
        mLeftAngle += LiveWallpaper.mFPSFactor * _speed;
        if (mLeftAngle > 359)
            mLeftAngle = 0;
        mLeftX += _radius * (float) Math.cos(Math.toRadians(mLeftAngle));
        mLeftY += _radius * (float) Math.sin(Math.toRadians(mLeftAngle));
        dummy0.setPosition(mLeftX, mLeftY);

        mRightAngle += LiveWallpaper.mFPSFactor * _speed;
        if (mRightAngle > 359)
            mRightAngle = 0;
        mRightX += _radius * (float) Math.cos(Math.toRadians(-mRightAngle));
        mRightY += _radius * (float) Math.sin(Math.toRadians(-mRightAngle));
        dummy1.setPosition(mRightX, mRightY);
    }
}
