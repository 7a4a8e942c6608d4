// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifier again each time it finishes, for ever.
 */
public class LoopEntityModifier extends EntityModifier {
    private final EntityModifier mModifier;

    public LoopEntityModifier(EntityModifier pModifier) {
        mModifier = pModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (used < pSecondsElapsed) {
            float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            if (mModifier.isFinished()) {
                mModifier.reset();
            } else if (step == 0) {
                break;
            }
            used += step;
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        mModifier.reset();
    }
}
