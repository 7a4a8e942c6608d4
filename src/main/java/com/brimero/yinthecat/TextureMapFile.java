/*
 * Reads a text asset in which each line's numbers follow an "= " and groups consecutive numbers
 * into rectangles of X, Y, Width and Height. ReadFile appends a space to every line so that its
 * last number is terminated, then hands the text after the equals sign to ScanValues. ScanValues
 * splits on single spaces and fills the newest Map. mValueIndex persists across lines, so a group
 * of four may span lines. Results accumulate in mMapList and are read through GetSize and
 * GetValue.
 */
package com.brimero.yinthecat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TextureMapFile {
	
	private ArrayList<Map> mMapList = new ArrayList<Map>();
	
	private int NextValue = 0;
	/**
	 * Position 0 to 3 within the current group of four; a new Map is started each time it is 0.
	 */
	private int mValueIndex = 0;
	private int mTextureIndex = 0;
	
	public void ReadFile(Context context, String filePath) { 
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath), "UTF-8"));
			while (true) { 
				String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				line+=" ";
				for (int i = 0; i < line.length(); i++) {
					if (line.charAt(i) == '=') {
						// values start after "= "
						ScanValues(i+2 ,line.length(), line);
						break;
					}
				}
			} 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		} finally { 
			try { 
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) { 
				e.printStackTrace(); 
			} 
		} 
	}

	private void ScanValues(int start, int end, String line) {
		int valueStart = start;
		for (int i = start; i < end; i++){
			if (line.charAt(i) == ' '){
				if (mValueIndex == 0){
					mMapList.add(new Map());
				}
				// Each space-separated token must be an integer; Integer.parseInt throws
				// NumberFormatException otherwise. Example: "a = 10 20 30 40" yields one Map with
				// X 10, Y 20, Width 30, Height 40.
				mMapList.get(mMapList.size()-1).AddValue(mValueIndex, Integer.parseInt((String)line.subSequence(valueStart, i)));
				
				mValueIndex++;
				if (mValueIndex > 3){
					mValueIndex = 0;
				}
				valueStart = i+1;
			}
		}
		
	}
	
	public int GetSize(){
		return mMapList.size();
	}
	
	public Map GetValue(int index){
		return mMapList.get(index);
	}
	
	public void Clear(){
		mMapList.clear();
	}
	public class Map{
		int X = 0;
		int Y = 0;
		int Width = 0;
		int Height = 0;
		public void AddValue(int index, int value){
			if (index == 0){
				X = value;
			}
			if (index == 1){
				Y = value;
			}
			if (index == 2){
				Width = value;
			}
			if (index == 3){
				Height = value;
			}
		}
	}
	
	
}
