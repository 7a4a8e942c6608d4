/*
 * Applies a pending theme choice from Preferences: theme 0 selects background 3, and any pending
 * choice is then cleared to -1.
 */
package com.brimero.yinthecat;

public class Theme {
	
	private Preferences prefs;
	
	public Theme(){
		prefs = Preferences.getInst();
	}
	
	public void SetTheme(){
		if(prefs.mCurTheme != -1){
			switch(prefs.mCurTheme){
			case 0:
				prefs.mCurrBackground = 3;
				break;
			}
		}
		prefs.mCurTheme = -1;
	}

}
