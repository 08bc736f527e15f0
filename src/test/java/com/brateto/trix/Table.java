package com.brateto.trix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brateto.trix.game.Controller;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the game screen as OptionsActivity does, runs the table's clock, and plays
 * the human seat the way a user taps.
 */
class Table {

	static ActivityController<GameActivity> controller;

	static GameActivity start(String gameType, boolean doubling, boolean partners) {
		return start(gameType, doubling, partners, 0, 1, 2);
	}

	static GameActivity start(String gameType, boolean doubling, boolean partners, int top, int right, int left) {
		Settings.isSpeed = true;
		SoundHelper.setSilent(true);
		Intent intent = new Intent()
				.putExtra("gameType", gameType)
				.putExtra("allowDuplication", doubling)
				.putExtra("needPartner", partners)
				.putExtra("topPlayerIndex", top)
				.putExtra("rightPlayerIndex", right)
				.putExtra("leftPlayerIndex", left);
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		return controller.get();
	}

	/** Starts games until the holder of the seven of hearts, the first king, is the human or not. */
	static GameActivity startWithKing(boolean human, String gameType, boolean doubling, boolean partners) {
		for (int i = 0; i < 100; i++) {
			GameActivity activity = start(gameType, doubling, partners);
			if ((activity.mBottomKing.getVisibility() == View.VISIBLE) == human) {
				return activity;
			}
			if (showingDialog() != null) {
				showingDialog().dismiss();
			}
			controller.pause().stop().destroy();
		}
		throw new AssertionError("no such deal in 100 games");
	}

	static Controller game(GameActivity activity) {
		return (Controller) activity.mController;
	}

	static Player[] players(GameActivity activity) {
		return game(activity).mPlayers;
	}

	/** Lets a computer player's search end, then runs the table's clock on by ms. */
	static void advance(long ms) {
		waitForComputerPlayers();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		waitForComputerPlayers();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitForComputerPlayers() {
		for (int i = 0; i < 10000; i++) {
			boolean busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				for (StackTraceElement frame : thread.getStackTrace()) {
					if (frame.getClassName().startsWith(Controller.class.getName() + "$") && frame.getMethodName().equals("run")) {
						busy = true;
					}
				}
			}
			if (!busy) {
				return;
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The hand's views that the table lets the human play now. */
	static List<ImageView> legalViews(GameActivity activity) {
		List<ImageView> views = new ArrayList<ImageView>();
		for (ImageView view : activity.mCardsViews) {
			if (activity.mPossibleCards == null || activity.mPossibleCards.contains(view.getTag())) {
				views.add(view);
			}
		}
		return views;
	}

	/** Taps a legal card twice, lifting then playing it; null when the human cannot play now. */
	static Card playHuman(GameActivity activity) {
		if (!activity.mCanPlay) {
			return null;
		}
		List<ImageView> legal = legalViews(activity);
		if (legal.isEmpty()) {
			return null;
		}
		ImageView view = legal.get(0);
		view.performClick();
		view.performClick();
		return (Card) view.getTag();
	}

	static Dialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static Fragment scoreDialog(GameActivity activity) {
		return activity.getSupportFragmentManager().findFragmentByTag("dialog_score");
	}

	static Button button(View root, CharSequence text) {
		return (Button) find(root, view -> view instanceof Button && ((Button) view).getText().toString().contentEquals(text));
	}

	/** The first view under root, depth first, that is wanted; null when there is none. */
	static View find(View root, Predicate<View> wanted) {
		if (wanted.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Plays until the score dialog shows: the human taps legal cards, picks levelName when asked
	 * for a level and closes the doubling dialog with Done.
	 */
	static void playLevel(GameActivity activity, String levelName) {
		for (int i = 0; i < 20000 && scoreDialog(activity) == null; i++) {
			Dialog dialog = showingDialog();
			if (dialog != null) {
				View root = dialog.getWindow().getDecorView();
				Button done = button(root, "Done");
				Button level = button(root, levelName);
				if (done != null) {
					done.performClick();
				} else if (level != null) {
					level.performClick();
				}
			}
			playHuman(activity);
			advance(100);
		}
	}
}
