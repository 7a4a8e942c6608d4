// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Changes an entity over time. The entity runs it each frame until it is finished.
 */
public abstract class EntityModifier {
    protected boolean mFinished;

    /**
     * Returns the seconds it used, which is less than given once it finishes.
     */
    public abstract float onUpdate(float pSecondsElapsed, IEntity pItem);

    public abstract void reset();

    public boolean isFinished() {
        return mFinished;
    }
}
