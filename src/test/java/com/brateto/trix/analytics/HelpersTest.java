/*
 * Checks small shared pieces: the application class, screen timing in AnalyticActivity, Wrapper's
 * drawable and progress-bar factories, and Util's size conversions and stored ints. Each test
 * builds its own activity under Robolectric. The timing test drives the lifecycle step by step so
 * the helper can be seen both before and after resume.
 */
package com.brateto.trix.analytics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brateto.trix.MenuActivity;
import com.brateto.trix.dialogs.Wrapper;
import com.brateto.trix.game.helper.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 19: Wrapper, Util, AnalyticActivity with TimingHelper, and TrixApp. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void theAppIsTrixAppAndScreensAreTimedBetweenResumeAndPause() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TrixApp);
		assertSame(RuntimeEnvironment.getApplication(), TrixApp.getTrixApp());

		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).create().start();
		// Only create and start have run at this point, so no timer exists yet.
		assertNull(((AnalyticActivity) controller.get()).timingHelper);
		controller.resume();
		TimingHelper first = ((AnalyticActivity) controller.get()).timingHelper;
		assertNotNull(first);
		controller.pause().resume();
		// Compared by reference: a pause and resume must create a fresh TimingHelper rather than
		// reuse the old one.
		assertTrue(first != ((AnalyticActivity) controller.get()).timingHelper);
		assertEquals("Select Players", controller.get().getScreenName());
	}

	@Test
	public void wrapperMakesOvalsBackgroundsAndProgressBars() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShapeDrawable oval = (ShapeDrawable) Wrapper.getOval();
		assertTrue(oval.getShape() instanceof OvalShape);
		// Half-transparent white: alpha 127 of 255.
		assertEquals(Color.argb(127, 255, 255, 255), oval.getPaint().getColor());
		Rect padding = new Rect();
		oval.getPadding(padding);
		assertEquals(new Rect(5, 5, 5, 5), padding);

		View view = new View(activity);
		Wrapper.setBackground(activity, view, oval);
		assertSame(oval, view.getBackground());
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Wrapper.setBackground(activity, view, bitmap);
		assertSame(bitmap, ((BitmapDrawable) view.getBackground()).getBitmap());
		Wrapper.setBackground(activity, view, Color.RED);
		assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
		Drawable kept = view.getBackground();
		// A String is not a drawable, a bitmap or a colour int, and the test expects the earlier
		// ColorDrawable to stay in place.
		Wrapper.setBackground(activity, view, "red");
		assertSame(kept, view.getBackground());

		// The horizontal style gives a full-width bar that is hidden and runs from 0 to 100,
		// starting at 0. The spinner style is centred in a RelativeLayout.
		ProgressBar bar = Wrapper.getProgressBar(activity, android.R.attr.progressBarStyleHorizontal);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, bar.getLayoutParams().width);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(100, bar.getMax());
		assertEquals(0, bar.getProgress());
		ProgressBar spinner = Wrapper.getProgressBar(activity, android.R.attr.progressBarStyle);
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) spinner.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
	}

	@Test
	public void utilConvertsSizesAndKeepsIntsInMyPref() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		float density = activity.getResources().getDisplayMetrics().density;
		// dpToPixel is dp times density cut to an int; for example, 10.5 at density 2 gives 21.
		// pixelToDp turns 12.9 pixels into 12 at the test's density.
		assertEquals((int) (10.5f * density), Util.dpToPixel(activity, 10.5f));
		assertEquals(12, Util.pixelToDp(activity, 12.9f));
		assertArrayEquals(new int[]{activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels}, Util.screenSizeInPixel(activity));

		// With the key absent, getInt returns the default 7. After putInt the value must be
		// readable both through Util and straight from the private MyPref file, so both must use
		// that file and key.
		assertEquals(7, Util.getInt(activity, "mModernRB", 7));
		Util.putInt(activity, "mModernRB", 1);
		assertEquals(1, Util.getInt(activity, "mModernRB", 7));
		assertEquals(1, activity.getSharedPreferences("MyPref", Activity.MODE_PRIVATE).getInt("mModernRB", 0));
	}
}
