/*
 * Robolectric tests of the menu screen. They cover the three default opponents and the theme
 * background, opponents saved in the "trix" preferences, picking an opponent from the list,
 * refusing a start when two seats are equal, and the credit kept in "trixlock". An offline start
 * spends that credit and an online start refills it. prefs opens these preference files so a test
 * can seed values before building the activity, and background reads the resource id behind the
 * background drawable.
 */
package com.brateto.trix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brateto.trix.game.helper.LockHelper;
import com.brateto.trix.game.helper.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: the menu, choosing opponents and the start check. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The background sits on the parent of mLayout, so the id is read from that view's drawable.
	 */
	private static int background(MenuActivity activity) {
		return shadowOf(((View) activity.mLayout.getParent()).getBackground()).getCreatedFromResId();
	}

	/**
	 * The default seats show their three names and images, and the classic background stays until
	 * mModernRB is stored as 1. The switch to the modern background appears after a pause and
	 * resume of the same activity.
	 */
	@Test
	public void startShowsTheThreeOpponentsTheThemeAndTheMenu() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity activity = controller.get();

		assertEquals("Medhat", activity.mTopTextView.getText().toString());
		assertEquals("Tayseer", activity.mRightTextView.getText().toString());
		assertEquals("Amjad", activity.mLeftTextView.getText().toString());
		assertNotNull(activity.mTopImageView.getDrawable());
		assertNotNull(activity.mLeftImageView.getDrawable());
		assertNotNull(activity.mRightImageView.getDrawable());
		assertEquals(R.drawable.bgclassic, background(activity));
		assertTrue(activity.onCreateOptionsMenu(new org.robolectric.fakes.RoboMenu(activity)));

		Util.putInt(activity, "mModernRB", 1);
		controller.pause().resume();
		assertEquals(R.drawable.bg, background(activity));
	}

	@Test
	public void savedOpponentsComeBack() {
		// commit writes synchronously, so the three seat indices are stored before the activity
		// reads them in setup.
		prefs("trix").edit().putInt("mTopPlayerIndex", 14).putInt("mRightPlayerIndex", 3).putInt("mLeftPlayerIndex", 9).commit();
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("Zaamoot", activity.mTopTextView.getText().toString());
		assertEquals("Lobnah", activity.mRightTextView.getText().toString());
		assertEquals("Othman", activity.mLeftTextView.getText().toString());
	}

	/**
	 * The opponent list holds 15 entries, with five stars on the first and one on the last.
	 * Clicking position 7 closes the dialog and fills the left seat, and a new activity then reads
	 * that saved seat back.
	 */
	@Test
	public void tappingASeatOpensTheListAndThePickIsShownAndSaved() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		activity.mLeftLayout.performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(15, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View last = list.getAdapter().getView(14, null, list);
		assertEquals(5, ((LinearLayout) first.findViewById(R.id.linearLayoutStars)).getChildCount());
		assertEquals(1, ((LinearLayout) last.findViewById(R.id.linearLayoutStars)).getChildCount());

		shadowOf(list).performItemClick(7);
		assertFalse(dialog.isShowing());
		assertEquals("Gashash2", activity.mLeftTextView.getText().toString());
		assertEquals("Medhat", activity.mTopTextView.getText().toString());
		assertEquals(7, prefs("trix").getInt("mLeftPlayerIndex", -1));
		// All three seat indices are stored even though only the left one changed; top and right
		// keep their defaults of 0 and 1.
		assertEquals(0, prefs("trix").getInt("mTopPlayerIndex", -1));
		assertEquals(1, prefs("trix").getInt("mRightPlayerIndex", -1));

		MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("Gashash2", again.mLeftTextView.getText().toString());
	}

	@Test
	public void twoEqualSeatsGiveTheErrorAlert() {
		// Index 1 for the top seat equals the right seat's default of 1, so the start shows Error
		// and launches nothing.
		prefs("trix").edit().putInt("mTopPlayerIndex", 1).commit();
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		activity.mStartButton.performClick();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(alert).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * An online start opens OptionsActivity with gameType COMPLEX and seat indices 0, 1 and 2, and
	 * leaves the credit at 1. Six more starts would reach 7 if nothing capped it, but the value
	 * stops at 5.
	 */
	@Test
	public void anOnlineStartOpensTheOptionsAndAddsCreditUpToFive() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		activity.mStartButton.performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("COMPLEX", intent.getStringExtra("gameType"));
		assertEquals(0, intent.getIntExtra("topPlayerIndex", -1));
		assertEquals(1, intent.getIntExtra("rightPlayerIndex", -1));
		assertEquals(2, intent.getIntExtra("leftPlayerIndex", -1));
		assertEquals(1, new LockHelper(activity).getValue());

		for (int i = 0; i < 6; i++) {
			activity.mStartButton.performClick();
		}
		assertEquals(5, new LockHelper(activity).getValue());
	}

	@Test
	public void anOfflineStartNeedsCreditAndUsesIt() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the start counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		activity.mStartButton.performClick();
		assertEquals("Information", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A stored credit of 2 lets the offline start go ahead and leaves 1 behind.
		prefs("trixlock").edit().putInt("playWithInternet", 2).commit();
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		activity.mStartButton.performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, new LockHelper(activity).getValue());
	}

	/**
	 * Stored credits of 9 and of -4 are both read back as 1, so an offline start with 9 stored
	 * still goes ahead and leaves 0.
	 */
	@Test
	public void aStoredCreditOutOfRangeCountsAsOne() {
		prefs("trixlock").edit().putInt("playWithInternet", 9).commit();
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.mStartButton.performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, new LockHelper(activity).getValue());

		prefs("trixlock").edit().putInt("playWithInternet", -4).commit();
		assertEquals(1, new LockHelper(activity).getValue());
	}
}
