// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers one after the other; time one leaves over goes to the next.
 */
public class SequenceEntityModifier extends EntityModifier {
    private final EntityModifier[] mModifiers;
    private int mCurrent;

    public SequenceEntityModifier(EntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (!mFinished) {
            EntityModifier current = mModifiers[mCurrent];
            used += current.onUpdate(pSecondsElapsed - used, pItem);
            if (!current.isFinished()) {
                break;
            }
            mCurrent++;
            mFinished = mCurrent == mModifiers.length;
        }
        return used;
    }

    @Override
    public void reset() {
        for (EntityModifier modifier : mModifiers) {
            modifier.reset();
        }
        mCurrent = 0;
        mFinished = false;
    }
}
