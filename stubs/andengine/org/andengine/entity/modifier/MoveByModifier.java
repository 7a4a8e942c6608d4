// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the entity by a distance over the duration, from wherever it is.
 */
public class MoveByModifier extends DurationEntityModifier {
    private final float mX, mY;

    public MoveByModifier(float pDuration, float pX, float pY) {
        super(pDuration);
        mX = pX;
        mY = pY;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
        float part = pSecondsElapsed / mDuration;
        pItem.setPosition(pItem.getX() + mX * part, pItem.getY() + mY * part);
    }
}
