/*
 * Static helpers for views and keys: a fill-size constant chosen by platform level, a translucent
 * oval drawable, a background setter that accepts a drawable, a bitmap or a colour, music-volume
 * control from the hardware volume keys, and a hidden progress bar with layout rules for a
 * RelativeLayout. The only shared state is mMuted, which the mute-key branch flips on each press.
 */
package com.brateto.trix.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class Wrapper {

	/** Whether the mute key last muted the music stream. */
	private static boolean mMuted = false;

	/**
	 * FILL_PARENT and MATCH_PARENT hold the same value, -1, so both branches give the same size.
	 */
	public static int getFillParent(){
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk < android.os.Build.VERSION_CODES.CUPCAKE) {
            return LayoutParams.FILL_PARENT;

		}else
			return LayoutParams.MATCH_PARENT;
	}

	/**
	 * Returns a new instance on each call: white at alpha 127 of 255, with 5 pixels of padding on
	 * every side.
	 */
	public static Drawable getOval(){
		ShapeDrawable sd = new ShapeDrawable(new OvalShape());
		sd.getPaint().setColor(Color.argb(127, 255, 255, 255));
		sd.setPadding(5,5, 5, 5);
		return sd;
	}
	/**
	 * Accepts a Drawable, a Bitmap wrapped with the context's resources, or an Integer colour; any
	 * other type, and null, leaves the background unchanged.
	 */
	public static void setBackground(Context context, View view, Object background){
		if(background instanceof Drawable){
			// setBackground exists only from Jelly Bean on, so older levels use
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable((Drawable) background);
			}else
		     view.setBackground((Drawable) background);
		}else if(background instanceof Bitmap){

			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), (Bitmap)background);

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
			}else
		     view.setBackground(drawable);
		}else if(background instanceof Integer){
			view.setBackgroundColor((Integer) background);
		}
	}

	
	 /**
	  * Acts only on the key-up event of the three volume keys and returns true for those; key-down
	  * events and all other keys return false, so the caller can fall back to default handling.
	  */
	 public static boolean dispatchKeyEvent(Context context, KeyEvent event) {
	        // First check if volume keys were pressed
	        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_UP) {
	            int currentVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
	                    .getStreamVolume(AudioManager.STREAM_MUSIC);

	            // Steps down by one with a floor of 0: volume 3 becomes 2, and volume 0 is set to
	            // 0 again. Flags of 0 ask for no volume panel.
	            if (currentVolume > 0) {
                    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                            AudioManager.STREAM_MUSIC, --currentVolume, 0);
	            } else {
                    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                            AudioManager.STREAM_MUSIC, 0 ,0);
	            }
	            return true;
	        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_UP) {
	            int currentVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
	                    .getStreamVolume(AudioManager.STREAM_MUSIC);
	            int maxVolumn = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
	                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	            // Steps up by one with a cap at the stream maximum, which is read fresh on each
	            // press.
	            if (currentVolume < maxVolumn) {
                    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                            AudioManager.STREAM_MUSIC, ++currentVolume, 0);
	            } else {
                    ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
                            AudioManager.STREAM_MUSIC, maxVolumn,0);
	            }
	            return true;
	        }else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE && event.getAction() == KeyEvent.ACTION_UP) {
	            // The mute key toggles: a second press restores the sound.
	            mMuted = !mMuted;
	            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
	                    .setStreamMute(AudioManager.STREAM_MUSIC, mMuted);
	            return true;
	        }
	        return false;
	    }
	 /**
	  * The bar starts invisible with range 0 to 100 at 0, so the caller must show it and set its
	  * progress.
	  */
	 public static ProgressBar getProgressBar(Context context, int style ) throws Exception{
	        ProgressBar progressBar=new ProgressBar(context,null,style);
	        LayoutParams layoutParams=null;
	        // A horizontal bar fills the parent's width; any other style keeps its own size and is
	        // centred, a rule that only takes effect inside a RelativeLayout.
	        if(style==android.R.attr.progressBarStyleHorizontal){
	            layoutParams=new LayoutParams(Wrapper.getFillParent(),LayoutParams.WRAP_CONTENT);
	        }else{
	            layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        }
	        
	       
	        layoutParams.setMargins(0, 0,0, 0);
	        progressBar.setPadding(0, 0,0, 0);
	        progressBar.setLayoutParams(layoutParams);
	        progressBar.setVisibility(View.INVISIBLE);
	        progressBar.setMax(100);
	        progressBar.setProgress(0);
	        return progressBar;
	    }
	 
}
