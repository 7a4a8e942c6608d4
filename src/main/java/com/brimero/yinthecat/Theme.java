package com.brimero.yinthecat;

public class Theme {
	
	private Preferences globals;
	
	public Theme(){
		globals = Preferences.getInst();
	}
	
	/**
	 * Applies a pending theme choice once and then marks it handled with -1. Only theme 0 maps to
	 * a background.
	 */
	public void SetTheme(){
		if(globals.mCurTheme != -1){
			switch(globals.mCurTheme){
			case 0:
				globals.mCurrBackground = 3;
				break;
			}
		}
		globals.mCurTheme = -1;
	}

}
