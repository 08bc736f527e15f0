/*
 * Robolectric tests that drive the game screen through the Table test helper. Each test starts a
 * GameActivity with a game type and doubling and partner flags, clicks views and dialog buttons,
 * and advances the clock. It then checks players' cards, scores and levels against what the screen
 * shows. startLevel retries fresh games until the wanted level is in play with all 52 cards still
 * held. Games that are thrown away are closed with the controller's pause, stop and destroy before
 * the next one starts.
 */
package com.brateto.trix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.levels.ComplexLevel;
import com.brateto.trix.game.levels.DiamondLevel;
import com.brateto.trix.game.levels.KingLevel;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.LotoshLevel;
import com.brateto.trix.game.levels.QueenLevel;
import com.brateto.trix.game.levels.TrixLevel;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 11: the game table driven by the Controller. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Starts a game with the arguments 3, 5 and 9 and checks the deal. Four hands of 13 must cover
	 * 52 distinct card names, and the human's 13 card views must carry his own cards in rising
	 * sorted index. Each opponent layout must show 13 backs, and the crown icon must be visible
	 * only on the holder of the seven of hearts.
	 */
	@Test
	public void theTableDealsThirteenCardsAndMarksTheFirstKing() {
		GameActivity activity = Table.start("COMPLEX", false, false, 3, 5, 9);
		Player[] players = Table.players(activity);

		Set<Card> dealt = new HashSet<Card>();
		for (Player player : players) {
			assertEquals(13, player.getCards().size());
			dealt.addAll(player.getCards());
		}
		// Counting distinct names catches a card dealt twice: one duplicate leaves 51 names
		// instead of 52.
		assertEquals(52, new HashSet<String>(names(dealt)).size());

		assertEquals(13, activity.mCardsViews.size());
		for (int i = 0; i < 13; i++) {
			assertSame(players[0].getCards().get(i), activity.mCardsViews.get(i).getTag());
			if (i > 0) {
				// Strict less-than: the human's hand is laid out ascending, with no two neighbours
				// sharing a sorted index.
				assertTrue(players[0].getCards().get(i - 1).getSortedIndex() < players[0].getCards().get(i).getSortedIndex());
			}
		}
		if (Table.showingDialog() != null) {
			// the backs are drawn once the human king has chosen the level
			Table.button(Table.showingDialog().getWindow().getDecorView(), "Complex").performClick();
		}
		assertEquals(13, activity.mTopCardLayout.getChildCount());
		assertEquals(13, activity.mLeftCardLayout.getChildCount());
		assertEquals(13, activity.mRightCardLayout.getChildCount());

		assertEquals("Lobnah", activity.mTopName.getText().toString());
		assertEquals("Hani", activity.mRightName.getText().toString());
		assertEquals("Othman", activity.mLeftName.getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.imageViewTopIcon)).getDrawable());

		// Kings are listed in the order bottom, right, top, left, so kings[i] must line up with
		// players[i] for the visibility check to pair each crown with its hand.
		ImageView[] kings = {activity.mBottomKing, activity.mRightKing, activity.mTopKing, activity.mLeftKing};
		for (int i = 0; i < 4; i++) {
			boolean holdsSeven = players[i].getCards().contains(new Card(CARD_TYPE.HEART, CARD_VALUE.SEVEN, null));
			assertEquals(holdsSeven ? View.VISIBLE : View.INVISIBLE, kings[i].getVisibility());
		}
	}

	/**
	 * Maps the dealt cards to their names so the 52-count check compares names rather than Card
	 * objects.
	 */
	private static List<String> names(Set<Card> cards) {
		List<String> names = new ArrayList<String>();
		for (Card card : cards) {
			names.add(card.getName());
		}
		return names;
	}

	/**
	 * A human king in a KINGDOMS game sees five level buttons, all enabled. Choosing Queens sets
	 * the level and its label, but play waits for his turn. After onScoreDismissed the same king
	 * chooses again with Queens disabled and Trix still open. A COMPLEX game offers Complex and no
	 * Queens button, and Complex is disabled once it has been played.
	 */
	@Test
	public void aHumanKingChoosesALevelAndPlayedLevelsAreDisabled() {
		GameActivity activity = Table.startWithKing(true, "KINGDOMS", false, false);
		Dialog dialog = Table.showingDialog();
		View root = dialog.getWindow().getDecorView();
		for (String name : new String[]{"King of Hearts", "Queens", "Diamonds", "Lotosh", "Trix"}) {
			assertTrue(name, Table.button(root, name).isEnabled());
		}
		Table.button(root, "Queens").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.mLevel instanceof QueenLevel);
		assertEquals("Queens", activity.mLevelTextView.getText().toString());
		// the king leads when his turn comes, not before
		assertFalse(activity.mCanPlay);
		// Advancing lets the computer seats ahead of the king take their turns, after which
		// mCanPlay turns true.
		Table.advance(1000);
		assertTrue(activity.mCanPlay);

		// what Close on the score dialog does: the same king chooses again
		Table.game(activity).onScoreDismissed();
		root = Table.showingDialog().getWindow().getDecorView();
		assertFalse(Table.button(root, "Queens").isEnabled());
		assertTrue(Table.button(root, "Trix").isEnabled());

		activity = Table.startWithKing(true, "COMPLEX", false, false);
		root = Table.showingDialog().getWindow().getDecorView();
		assertNull(Table.button(root, "Queens"));
		Table.button(root, "Complex").performClick();
		assertTrue(activity.mLevel instanceof ComplexLevel);
		Table.game(activity).onScoreDismissed();
		root = Table.showingDialog().getWindow().getDecorView();
		assertFalse(Table.button(root, "Complex").isEnabled());
		assertTrue(Table.button(root, "Trix").isEnabled());
	}

	/**
	 * Rebuilds all five KINGDOMS levels on the same game and rates the king's hand with each
	 * getSelectionRate. The level the computer king took must share a class with the highest-rated
	 * one, must be first in his level list, and no dialog may be showing. Only a strictly greater
	 * rate replaces best, so ties go to the earlier level in the array order Diamond, Lotosh,
	 * King, Queen, Trix.
	 */
	@Test
	public void aComputerKingPicksTheLevelWithTheBestSelectionRate() {
		GameActivity activity = Table.startWithKing(false, "KINGDOMS", false, false);
		Player king = null;
		for (Player player : Table.players(activity)) {
			// The last player with a non-empty level list is taken as king; the next assertion
			// checks that he holds the seven of hearts.
			if (player.getLevels().size() > 0) {
				king = player;
			}
		}
		assertTrue(king.getCards().contains(new Card(CARD_TYPE.HEART, CARD_VALUE.SEVEN, null)));
		Level[] levels = {new DiamondLevel(Table.game(activity)), new LotoshLevel(Table.game(activity)),
				new KingLevel(Table.game(activity)), new QueenLevel(Table.game(activity)), new TrixLevel(Table.game(activity))};
		Level best = levels[0];
		for (Level level : levels) {
			if (level.getSelectionRate(king.getCards()) > best.getSelectionRate(king.getCards())) {
				best = level;
			}
		}
		assertSame(best.getClass(), activity.mLevel.getClass());
		assertSame(activity.mLevel, king.getLevels().get(0));
		assertNull(Table.showingDialog());
	}

	/** Starts games of gameType, the human choosing levelName when king, until that level is played. */
	private static GameActivity startLevel(String gameType, String levelName, Class<? extends Level> type,
			boolean doubling, boolean partners) {
		// Up to 50 fresh games are tried. Any game where the target level is not in play, or where
		// a card has already left a hand, is torn down before the next try. After 50 misses the
		// test fails with an AssertionError.
		for (int i = 0; i < 50; i++) {
			GameActivity activity = Table.start(gameType, doubling, partners);
			Dialog dialog = Table.showingDialog();
			// The level button is clicked only when the human is king and the dialog has that
			// button; otherwise a computer king has already chosen, and the level check below
			// decides.
			if (dialog != null && Table.button(dialog.getWindow().getDecorView(), levelName) != null) {
				Table.button(dialog.getWindow().getDecorView(), levelName).performClick();
			}
			// a computer king's first player may have played while the screen started: such a
			// level is not taken, so that the tests see every card
			int held = 0;
			for (Player player : Table.players(activity)) {
				held += player.getCards().size();
			}
			// held == 52 means no card has left any hand yet; if one computer player had already
			// led, the count would be 13 + 13 + 13 + 12 = 51 and the game would be rejected.
			if (type.isInstance(activity.mLevel) && held == 52) {
				return activity;
			}
			Table.controller.pause().stop().destroy();
		}
		throw new AssertionError("no " + levelName + " level in 50 games");
	}

	/**
	 * Starts COMPLEX games with doubling, each through startLevel, until a doubling dialog
	 * appears. The first card image in it must be a queen or a king; tapping it marks it doubled,
	 * and Done closes the dialog. The human's strip then shows that one card. Each computer player
	 * doubles exactly the queens and the king of hearts that sit in suits where he holds more than
	 * four cards.
	 */
	@Test
	public void doublingAsksTheHumanAndShowsEveryonesDoubledCards() {
		GameActivity activity = null;
		Dialog dialog = null;
		for (int i = 0; i < 50 && dialog == null; i++) {
			activity = startLevel("COMPLEX", "Complex", ComplexLevel.class, true, false);
			dialog = Table.showingDialog();
		}
		Player[] players = Table.players(activity);
		View root = dialog.getWindow().getDecorView();
		ImageView first = (ImageView) Table.find(root, view -> view instanceof ImageView && view.getTag() instanceof Card);
		Card card = (Card) first.getTag();
		assertTrue(card.getValue() == CARD_VALUE.QUEEN || card.getValue() == CARD_VALUE.KING);
		first.performClick();
		assertTrue(card.isDuplicated());
		Table.button(root, "Done").performClick();
		assertFalse(dialog.isShowing());

		assertEquals(1, activity.mPlayerLayout.get(players[0]).getChildCount());
		for (int i = 1; i < 4; i++) {
			Player player = players[i];
			assertEquals(player.getDuplicatedCards().size(), activity.mPlayerLayout.get(player).getChildCount());
			for (Card held : player.getCards()) {
				boolean doublable = held.getValue() == CARD_VALUE.QUEEN
						|| (held.getValue() == CARD_VALUE.KING && held.getType() == CARD_TYPE.HEART);
				// A suit counts as long at five cards or more: a king of hearts in a four-heart
				// hand stays undoubled, and in a five-heart hand it is doubled.
				boolean longSuit = player.getTypeCount().get(held.getType()) > 4;
				assertEquals(held.toString(), doublable && longSuit, held.isDuplicated());
			}
		}
	}

	/**
	 * Plays one trick of a COMPLEX level. When the human may play, a tap on an illegal card leaves
	 * it lowered and unselected, a first tap on a legal card raises it by HEIGHT / 2, and a second
	 * tap plays it. Every step snapshots all hands, advances the clock and records the first four
	 * cards that leave hands, checking suit-following and turn order. Once a negative score label
	 * shows, only the player of the highest card in the led suit may hold a negative score.
	 */
	@Test
	public void aTrickIsPlayedInTurnAndTakenByTheHighestCardOfTheLedSuit() {
		GameActivity activity = startLevel("COMPLEX", "Complex", ComplexLevel.class, false, false);
		Player[] players = Table.players(activity);
		List<Player> order = new ArrayList<Player>();
		List<Card> cards = new ArrayList<Card>();
		boolean tapped = false;
		boolean scoreShown = false;
		// Stops once four cards are recorded and a score label has appeared, or after 500 steps.
		for (int step = 0; step < 500 && (cards.size() < 4 || !scoreShown); step++) {
			List<List<Card>> before = new ArrayList<List<Card>>();
			for (Player player : players) {
				before.add(new ArrayList<Card>(player.getCards()));
			}
			// The human's tap sequence runs once, on the first step where mCanPlay is true.
			if (activity.mCanPlay && !tapped) {
				tapped = true;
				for (ImageView view : activity.mCardsViews) {
					// Taps the first card outside mPossibleCards; when every card is legal, no
					// illegal tap is tried.
					if (!activity.mPossibleCards.contains(view.getTag())) {
						view.performClick();
						assertEquals(0, ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin);
						assertNull(activity.mSelectedImageView);
						break;
					}
				}
				ImageView legal = Table.legalViews(activity).get(0);
				legal.performClick();
				assertEquals(activity.HEIGHT / 2, ((RelativeLayout.LayoutParams) legal.getLayoutParams()).bottomMargin);
				assertTrue(players[0].getCards().contains(legal.getTag()));
				legal.performClick();
				assertFalse(players[0].getCards().contains(legal.getTag()));
				assertFalse(activity.mCanPlay);
			}
			Table.advance(100);
			for (int i = 0; i < 4; i++) {
				for (Card card : before.get(i)) {
					// cards.size() < 4 limits the record to the first trick; cards that leave
					// hands later are ignored.
					if (!players[i].getCards().contains(card) && cards.size() < 4) {
						if (!cards.isEmpty()) {
							boolean couldFollow = false;
							for (Card held : before.get(i)) {
								// couldFollow turns true if the hand before this play held any
								// card of the led suit, and the assertion then requires the played
								// card to be of that suit.
								couldFollow |= held.getType() == cards.get(0).getType();
							}
							assertTrue(card + " revokes", !couldFollow || card.getType() == cards.get(0).getType());
							// Seats follow in order: with the leader at index 1 and two cards
							// already down, the next card must come from (1 + 2) % 4 = 3.
							assertEquals((index(players, order.get(0)) + cards.size()) % 4, i);
						}
						order.add(players[i]);
						cards.add(card);
					}
				}
			}
			for (int i = 0; i < activity.mMainRelativeLayout.getChildCount(); i++) {
				View view = activity.mMainRelativeLayout.getChildAt(i);
				// A label such as "-15" on the main layout marks the trick's score; the pattern
				// needs a minus sign followed by digits and nothing else.
				scoreShown |= view instanceof TextView && ((TextView) view).getText().toString().matches("-\\d+");
			}
		}
		assertTrue(tapped);
		assertTrue(scoreShown);
		int highest = 0;
		for (int i = 1; i < 4; i++) {
			// Starting from the led card at index 0, only a card of the led suit with a higher
			// getCardValue replaces highest, so off-suit cards never take the trick.
			if (cards.get(i).getType() == cards.get(0).getType() && cards.get(i).getCardValue() > cards.get(highest).getCardValue()) {
				highest = i;
			}
		}
		for (Player player : players) {
			// The taker must be the only player with a negative score; every other player must be
			// at zero or above.
			assertEquals(player.getName(), player == order.get(highest), player.getScore() < 0);
		}
	}

	/**
	 * Finds the player's seat by identity, or returns -1 when he is not in the array.
	 */
	private static int index(Player[] players, Player player) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] == player) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Plays a whole Trix level with partners in a KINGDOMS game. Each step lets the human move
	 * through Table.playHuman, for up to 20000 steps or until the score dialog appears. Along the
	 * way a pass must be shown through the stop1 turn image, a card must fill the heart column's
	 * bottom slot, and the strips must hold four cards once all four exist. At the end every hand
	 * is empty and the finishers hold 50, 100, 150 and 200 in some order.
	 */
	@Test
	public void trixLaysTheBoardPassesAndAwardsTheFinishers() {
		GameActivity activity = startLevel("KINGDOMS", "Trix", TrixLevel.class, false, true);
		TrixLevel level = (TrixLevel) activity.mLevel;
		Player[] players = Table.players(activity);
		boolean passSeen = false;
		boolean boardShown = false;
		int twosShown = 0;
		for (int step = 0; step < 20000 && Table.scoreDialog(activity) == null; step++) {
			Table.playHuman(activity);
			Table.advance(100);
			if (activity.mTurn.getDrawable() != null) {
				android.graphics.Bitmap turn = ((android.graphics.drawable.BitmapDrawable) activity.mTurn.getDrawable()).getBitmap();
				passSeen |= shadowOf(turn).getCreatedFromResId() == R.drawable.stop1;
			}
			ImageView slot = level.mTypeTrix.get(CARD_TYPE.HEART.toString()).getBottomView();
			boardShown |= slot.getDrawable() != null && level.mTypeTrix.get(CARD_TYPE.HEART.toString()).getBottom() != null;
			// Summed only at the first step where all four strips exist; after that twosShown is
			// non-zero, so later changes to the strips are not counted.
			if (activity.mPlayerLayout.size() == 4 && twosShown == 0) {
				for (LinearLayout strip : activity.mPlayerLayout.values()) {
					twosShown += strip.getChildCount();
				}
			}
		}
		assertTrue(passSeen);
		assertTrue(boardShown);
		assertEquals(4, twosShown);
		List<Integer> scores = new ArrayList<Integer>();
		for (Player player : players) {
			assertEquals(0, player.getCards().size());
			scores.add(player.getScore());
		}
		java.util.Collections.sort(scores);
		// Sorting makes the check independent of which seat finished in which place.
		assertEquals(java.util.Arrays.asList(50, 100, 150, 200), scores);
		assertTrue(level.isFinished());
	}

	/**
	 * Plays the chosen Complex level to its end and reads the score dialog. It has three rows
	 * (header, the level, Total), each player's level cell and Total cell equal his score, and
	 * only Total cells holding the top score are drawn in argb(255, 0, 150, 0). Close must dismiss
	 * the dialog and move play on: either a level dialog is up or a different level is in play.
	 */
	@Test
	public void theScoreDialogShowsEachLevelTheTotalsAndTheLeaderThenTheNextKingChooses() {
		GameActivity activity = startLevel("COMPLEX", "Complex", ComplexLevel.class, false, false);
		Player[] players = Table.players(activity);
		Level played = activity.mLevel;
		Table.playLevel(activity, "Complex");
		View view = Table.scoreDialog(activity).getView();

		android.widget.TableLayout table = view.findViewById(R.id.tableLayoutScore);
		List<android.widget.TableRow> rows = new ArrayList<android.widget.TableRow>();
		for (int i = 0; i < table.getChildCount(); i++) {
			if (table.getChildAt(i) instanceof android.widget.TableRow) {
				rows.add((android.widget.TableRow) table.getChildAt(i));
			}
		}
		assertEquals(3, rows.size());
		assertEquals("Complex", ((TextView) rows.get(1).getChildAt(0)).getText().toString());
		android.widget.TableRow total = rows.get(2);
		assertEquals("Total", ((TextView) total.getChildAt(0)).getText().toString());
		int best = Integer.MIN_VALUE;
		for (Player player : players) {
			best = Math.max(best, player.getScore());
		}
		int[] headers = {R.id.textViewPlayer1, R.id.textViewPlayer2, R.id.textViewPlayer3, R.id.textViewPlayer4};
		for (int column = 0; column < 4; column++) {
			String name = ((TextView) view.findViewById(headers[column])).getText().toString();
			Player player = null;
			// Columns are matched to players by header text, so each column is checked against the
			// player it names, whatever seat order the dialog uses.
			for (Player p : players) {
				player = p.getName().equals(name) ? p : player;
			}
			TextView cell = (TextView) total.getChildAt(column + 1);
			assertEquals(String.valueOf(player.getScore()), cell.getText().toString());
			// With one level played, the level row and the Total row must hold the same numbers.
			assertEquals(String.valueOf(player.getScore()), ((TextView) rows.get(1).getChildAt(column + 1)).getText().toString());
			// Compared against best rather than against one chosen column, so every player tied at
			// the top score must be green.
			assertEquals(player.getScore() == best, cell.getCurrentTextColor() == android.graphics.Color.argb(255, 0, 150, 0));
		}

		view.findViewById(R.id.button_close).performClick();
		Table.advance(10);
		assertNull(Table.scoreDialog(activity));
		assertTrue(Table.showingDialog() != null || activity.mLevel != played);
	}

	/**
	 * With partners, a tap on the level icon opens the score dialog in the middle of a level. Its
	 * headers read "name+partner" and there is no third column. Closing it leaves the same level
	 * in play with only one level recorded. Re-creating the activity while the dialog shows must
	 * leave the new activity without a score dialog.
	 */
	@Test
	public void theLevelIconShowsTheScoreWithoutGoingOnAndTeamsShareAColumn() {
		GameActivity activity = Table.startWithKing(false, "COMPLEX", false, true);
		Player[] players = Table.players(activity);
		Level level = activity.mLevel;
		activity.mLevelImageView.performClick();
		Table.advance(10);
		View view = Table.scoreDialog(activity).getView();
		String team = ((TextView) view.findViewById(R.id.textViewPlayer1)).getText().toString();
		boolean known = false;
		for (Player player : players) {
			// Each player is tried with his own partner, so the header passes whichever partner is
			// written first.
			known |= team.equals(player.getName() + "+" + player.getPartner().getName());
		}
		assertTrue(team, known);
		assertNull(view.findViewById(R.id.textViewPlayer3));

		view.findViewById(R.id.button_close).performClick();
		Table.advance(10);
		assertNull(Table.scoreDialog(activity));
		assertSame(level, activity.mLevel);
		assertEquals(1, countLevels(players));

		// a screen re-created while the dialog shows deals anew, and the dialog closes
		activity.mLevelImageView.performClick();
		Table.advance(10);
		Table.controller.recreate();
		Table.advance(10);
		// Checks the activity the controller holds after recreate, not the earlier reference.
		assertNull(Table.scoreDialog(Table.controller.get()));
	}

	/**
	 * Total of played levels across all players; a count of 1 after the icon's dialog shows that
	 * closing it started no new level.
	 */
	private static int countLevels(Player[] players) {
		int count = 0;
		for (Player player : players) {
			count += player.getLevels().size();
		}
		return count;
	}

	/**
	 * Runs three short games. Once every player has played both Complex and Trix, onScoreDismissed
	 * finishes the activity. Back opens a Confirm dialog whose positive button finishes it. The
	 * mute button toggles SoundHelper's silent flag and swaps the mute and unmute icons, and both
	 * volume keys are reported as handled.
	 */
	@Test
	public void theGameEndsWhenTheKingsAreDoneAndBackMuteAndVolumeWork() {
		GameActivity activity = Table.start("COMPLEX", false, false);
		for (Player player : Table.players(activity)) {
			// Each player's level list is replaced with both COMPLEX-game levels, leaving no king
			// with a level to choose.
			player.getLevels().clear();
			player.getLevels().add(new ComplexLevel(Table.game(activity)));
			player.getLevels().add(new TrixLevel(Table.game(activity)));
		}
		Table.game(activity).onScoreDismissed();
		assertTrue(activity.isFinishing());

		activity = Table.start("COMPLEX", false, false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm", shadowOf(confirm).getTitle().toString());
		assertFalse(activity.isFinishing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Table.advance(0);
		assertTrue(activity.isFinishing());

		activity = Table.start("COMPLEX", false, false);
		// Forced off first because SoundHelper is set through static calls, so an earlier test may
		// have left it silent.
		SoundHelper.setSilent(false);
		activity.mMuteImageButton.performClick();
		assertTrue(SoundHelper.isSilent());
		assertEquals(R.drawable.ic_action_mute, shadowOf(activity.mMuteImageButton.getDrawable()).getCreatedFromResId());
		activity.mMuteImageButton.performClick();
		assertFalse(SoundHelper.isSilent());
		assertEquals(R.drawable.ic_action_unmute, shadowOf(activity.mMuteImageButton.getDrawable()).getCreatedFromResId());

		// the host keeps no volume for adjustStreamVolume: the keys are taken by the table
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}

	/**
	 * Native graphics mode decodes real bitmaps. In each theme all 52 card bitmaps must be 56
	 * pixels wide for classic or 112 for modern, and their 52 centre pixels must all differ, so no
	 * two cards share an image.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void everyCardDecodesAndTellsApartInBothThemes() throws Exception {
		GameActivity activity = Table.start("COMPLEX", false, false);
		for (boolean modern : new boolean[]{false, true}) {
			// Settings.isModernTheme is a static field, which is why the test sets it back to
			// false at the end.
			com.brateto.trix.game.constant.Settings.isModernTheme = modern;
			Set<Integer> colours = new HashSet<Integer>();
			for (CARD_TYPE type : CARD_TYPE.values()) {
				for (CARD_VALUE value : CARD_VALUE.values()) {
					android.graphics.Bitmap bitmap = new com.brateto.trix.game.helper.CardsHelper().getBitmap(activity, type, value);
					assertEquals(modern ? 112 : 56, bitmap.getWidth());
					colours.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
				}
			}
			assertEquals(52, colours.size());
		}
		com.brateto.trix.game.constant.Settings.isModernTheme = false;
	}
}
