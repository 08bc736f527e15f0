package com.brateto.trix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Job 18: the overlay that stands in for a dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyInterstitialTest {

	@Test
	public void theOverlayShowsOverTheContentAndBackDismissesItWhenCancelable() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		final DialogInterface[] dismissed = {null};
		MyInterstitial overlay = new MyInterstitial(activity);
		TextView text = new TextView(activity);
		overlay.setContentView(text);
		overlay.setOnDismissListener(dialog -> dismissed[0] = dialog);
		overlay.show();
		assertSame(overlay, content.getChildAt(content.getChildCount() - 1));
		assertSame(overlay, text.getParent().getParent());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		overlay.dispatchKeyEvent(back);
		assertSame(overlay, content.getChildAt(content.getChildCount() - 1));
		assertNull(dismissed[0]);

		overlay.setCancelable(true);
		overlay.dispatchKeyEvent(back);
		assertEquals(-1, content.indexOfChild(overlay));
		assertSame(overlay, dismissed[0]);

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
