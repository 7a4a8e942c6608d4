/*
 * Lazily created singleton holding the scene and its named layer entities, shared through getInst.
 * The fields stay null until other code assigns them.
 */
package com.brimero.yinthecat;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

public class Globals {
	
	Scene mScene;
	
	Entity mForegroundLayer1;
	Entity mForegroundLayer2;
	Entity mMidleLayer3;
	Entity mMidleLayer2;
	Entity mMidleLayer1;
	Entity mBackgroundLayer;
	
	
	private static Globals instance = null;
		
	private Globals() {}

	public static synchronized Globals getInst() {
		if (instance == null) {
			instance = new Globals();
		}
			return instance;
	}
	
}
