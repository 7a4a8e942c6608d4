// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/**
 * The root of the tree. Its update handlers run each frame before the modifiers of the tree.
 */
public class Scene extends Entity {
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public void setBackgroundEnabled(boolean pEnabled) {
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        super.onUpdate(pSecondsElapsed);
    }
}
