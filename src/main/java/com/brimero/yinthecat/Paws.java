/*
 * Builds a lower pane sprite and two paw sprites on the third middle layer, then animates the paws
 * from the shared Status state each time update is called. AddToScene must run before update,
 * because the sprite fields stay null until then. Status 5 with Status.mOnKitty at 2 or 3 lifts
 * one paw and drops it back, and the return leg sets the status to 0. Status 1 starts an endless
 * bobbing of both paws. While the status is 0, each update clears the paws' modifiers and eases
 * both back to Y 572.
 */
package com.brimero.yinthecat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseCircularIn;

public class Paws {
    /**
     * Shared singletons, fetched once when this object is constructed.
     */
    private Utils utils = Utils.getInst();
    private Globals globals = Globals.getInst();
    private Preferences prefs = Preferences.getInst();
    private Status status = Status.getInst();
    /**
     * All three are null until AddToScene runs.
     */
    public Sprite mLowrPaneSprite, mLeftPawSprite, mRightPawSprite;

    public void AddToScene(VertexBufferObjectManager vbo){

        mLowrPaneSprite = new Sprite(0, 626, LiveWallpaper.mTexRegionList0.get(26), vbo);
        // Only the pane is resized, scaled by a factor of 4; the paws keep the texture region's
        // size.
        utils.resizeSpriteSize(mLowrPaneSprite, 4);
        globals.mMidleLayer3.attachChild( mLowrPaneSprite );

        mLeftPawSprite = new Sprite(94, 572, LiveWallpaper.mTexRegionList0.get(25), vbo);
        globals.mMidleLayer3.attachChild( mLeftPawSprite );

        mRightPawSprite = new Sprite(246, 574, LiveWallpaper.mTexRegionList0.get(35), vbo);
        globals.mMidleLayer3.attachChild( mRightPawSprite );
    }

    private void MovePawsOnTouch(){
        // Runs only while the status is 5, and only when Status.mOnKitty is 2 (left paw) or 3
        // (right paw); other values do nothing.
        if (status.onStatus(5)){
            if (Status.mOnKitty == 2){//Raise the left paw and bring it back
                mLeftPawSprite.registerEntityModifier( new SequenceEntityModifier(
                        new MoveYModifier(0.3f, 572, 500, EaseCircularIn.getInstance()),
                        new MoveYModifier(0.3f, 500, 572) {
                            @Override
                            protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
                                super.onManagedUpdate(pSecondsElapsed, pItem);
                                // This runs on every frame of the 0.3 s return leg, not just at
                                // its end, so the status becomes 0 as soon as the paw starts
                                // coming down.
                                status.setStatus(0);
                            }
                         }
                )); }

            if (Status.mOnKitty == 3){//Raise the right paw and bring it back
                mRightPawSprite.registerEntityModifier( new SequenceEntityModifier(
                        new MoveYModifier(0.3f, 572, 500, EaseCircularIn.getInstance()),
                        new MoveYModifier(0.3f, 500, 572) {
                            @Override
                            protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
                                super.onManagedUpdate(pSecondsElapsed, pItem);
                                status.setStatus(0);
                            }
                        }
                ));}
        }
    }

    private void MovePawsOnWhenHappy(){

        if (status.onStatus(1)){

            // The two loops run in opposite phase: the left paw first drops 20 to 592 while the
            // right rises 20 to 552. Each cycle takes four 0.5 s legs, 2 s in all.
            mLeftPawSprite.registerEntityModifier( //Play Loop for Left Paw
                    new LoopEntityModifier(
                    new SequenceEntityModifier(
                        new MoveYModifier(0.5f, 572, 592),
                        new MoveYModifier(0.5f, 592, 572),
                        new MoveYModifier(0.5f, 572, 552),
                        new MoveYModifier(0.5f, 552, 572)
                        )
                    )
            );
            mRightPawSprite.registerEntityModifier( //Play Loop for Right Paw
                    new LoopEntityModifier(
                    new SequenceEntityModifier(
                        new MoveYModifier(0.5f, 572, 552),
                        new MoveYModifier(0.5f, 552, 572),
                        new MoveYModifier(0.5f, 572, 592),
                        new MoveYModifier(0.5f, 592, 572))
                    )
            );}

        if (status.onStatus(0)){
            mLeftPawSprite.clearEntityModifiers();
            mRightPawSprite.clearEntityModifiers();

            // Starts from the paw's current Y, so a paw caught mid-bob at 592 glides 20 units back
            // up over 0.5 s.
            mLeftPawSprite.registerEntityModifier(new MoveYModifier(0.5f, mLeftPawSprite.getY(), 572));
            mRightPawSprite.registerEntityModifier(new MoveYModifier(0.5f, mRightPawSprite.getY(), 572));
        }
    }

    public void reset() {
       // Sprites exist only after AddToScene; a null left paw means nothing has been built yet.
       if (mLeftPawSprite == null)
           return;
        mLeftPawSprite.setPosition( 94, 572 );
        mRightPawSprite.setPosition( 246, 574 );
    }

    /**
     * The touch check runs before the happy check, so a status set between frames is acted on in
     * that order.
     */
    public void update(){
        MovePawsOnTouch();
        MovePawsOnWhenHappy();
    }

}
