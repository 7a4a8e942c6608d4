// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.entity;

/**
 * What a modifier may change on the entity it runs on.
 */
public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
}
