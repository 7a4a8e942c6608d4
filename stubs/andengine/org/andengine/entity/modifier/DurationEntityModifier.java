// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * A modifier that lasts a number of seconds: each step goes to onManagedUpdate, the end to
 * onModifierFinished.
 */
public abstract class DurationEntityModifier extends EntityModifier {
    protected final float mDuration;
    protected float mSecondsElapsed;

    protected DurationEntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        float step = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += step;
        onManagedUpdate(step, pItem);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return step;
    }

    protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);

    protected void onModifierFinished(IEntity pItem) {
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFinished = false;
    }
}
