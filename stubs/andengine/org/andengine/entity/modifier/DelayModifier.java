// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Waits its duration and changes nothing.
 */
public class DelayModifier extends DurationEntityModifier {

    public DelayModifier(float pDuration) {
        super(pDuration);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
    }
}
