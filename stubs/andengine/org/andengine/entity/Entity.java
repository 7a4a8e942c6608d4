// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.EntityModifier;

/**
 * A node of the scene tree. It keeps its position, rotation, visibility, children and modifiers;
 * nothing is drawn, so scale and colour are not kept. Each frame its modifiers run, then those
 * of its children.
 */
public class Entity implements IEntity {
    private float mX, mY;
    private float mRotation;
    private boolean mVisible = true;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
    }

    public void setScale(float pScale) {
    }

    public void setAlpha(float pAlpha) {
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public void attachChild(Entity pEntity) {
        mChildren.add(pEntity);
    }

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public void onUpdate(float pSecondsElapsed) {
        // A modifier's callback may clear or add modifiers, so a copy is walked.
        for (EntityModifier modifier : new ArrayList<EntityModifier>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
