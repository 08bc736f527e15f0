/*
 * Static helpers for screen metrics and for int values kept in the private preferences file
 * MyPref; every method declares throws Exception.
 */
package com.brateto.trix.game.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Util {
	

	public static int dpToPixel(Context context, float unit) throws Exception {
		// Scales by the display density and truncates: 10 dp at density 1.5 gives 15, and 7 dp at
		// 1.5 gives 10 from 10.5.
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, unit, context.getResources()
						.getDisplayMetrics());
	}
	
	public static int pixelToDp(Context context,float unit) throws Exception {
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, unit, context.getResources()
						.getDisplayMetrics());
	}
	
	public static int[] screenSizeInPixel(Activity context) throws Exception{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Index 0 holds the width and index 1 the height.
		return new int[]{width,height};
	}
	
	public static int getInt(Context context,String key,int defaultValue) throws Exception{
		SharedPreferences preferences = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
		return preferences.getInt(key, defaultValue);
	}
	public static void putInt(Context context,String key,int value) throws Exception{
		SharedPreferences pref = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key,value);
		// commit writes synchronously, so a following getInt on the same key reads the new value.
		editor.commit();

	}
}
