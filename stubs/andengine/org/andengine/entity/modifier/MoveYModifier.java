// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves y from one value to another over the duration, along the ease function.
 */
public class MoveYModifier extends DurationEntityModifier {
    private final float mFromY, mToY;
    private final IEaseFunction mEaseFunction;

    public MoveYModifier(float pDuration, float pFromY, float pToY) {
        this(pDuration, pFromY, pToY, null);
    }

    public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction) {
        super(pDuration);
        mFromY = pFromY;
        mToY = pToY;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
        float percentage = mEaseFunction == null ? mSecondsElapsed / mDuration
                : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        pItem.setPosition(pItem.getX(), mFromY + (mToY - mFromY) * percentage);
    }
}
