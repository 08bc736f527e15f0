/*
 * Checks MyInterstitial, a view placed over an activity's content in place of a dialog window.
 * After show() and one layout pass it must be the last child of android.R.id.content and hold the
 * set content view one container down. Keys go through Activity.dispatchKeyEvent as they would
 * from a window. Volume keys must still change the music stream. Back is ignored until
 * setCancelable(true); after that it removes the overlay and calls the dismiss listener without
 * finishing the activity.
 */
package com.brateto.trix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brateto.trix.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the overlay that stands in for a dialog, with keys delivered as the window does. */
@RunWith(RobolectricTestRunner.class)
public class MyInterstitialTest {

	/**
	 * Sends a full press, down then up, since a handler may act on either event.
	 */
	private static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void theOverlayShowsOverTheContentAndBackDismissesItWhenCancelable() {
		Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		final DialogInterface[] dismissed = {null};
		MyInterstitial overlay = new MyInterstitial(activity);
		TextView text = new TextView(activity);
		overlay.setContentView(text);
		overlay.setOnDismissListener(dialog -> dismissed[0] = dialog);
		overlay.show();
		// laid out, as it is before a user can press a key
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(overlay, content.getChildAt(content.getChildCount() - 1));
		// One container sits between the overlay and the text, hence the two getParent calls.
		assertSame(overlay, text.getParent().getParent());

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 3, one raise and two lowerings should give 4 and then 2: one step per
		// press.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		press(activity, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		press(activity, KeyEvent.KEYCODE_BACK);
		assertSame(overlay, content.getChildAt(content.getChildCount() - 1));
		assertNull(dismissed[0]);

		overlay.setCancelable(true);
		press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(-1, content.indexOfChild(overlay));
		assertSame(overlay, dismissed[0]);
		assertFalse(activity.isFinishing());
	}
}
