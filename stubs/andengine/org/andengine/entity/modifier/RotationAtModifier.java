// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Turns the entity from one angle to another over the duration, about the given centre.
 */
public class RotationAtModifier extends DurationEntityModifier {
    private final float mFromRotation, mToRotation, mRotationCenterX, mRotationCenterY;

    public RotationAtModifier(float pDuration, float pFromRotation, float pToRotation,
            float pRotationCenterX, float pRotationCenterY) {
        super(pDuration);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
        pItem.setRotationCenter(mRotationCenterX, mRotationCenterY);
        pItem.setRotation(mFromRotation + (mToRotation - mFromRotation) * mSecondsElapsed / mDuration);
    }
}
