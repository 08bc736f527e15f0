package com.brateto.trix.game.levels;

import android.content.Intent;

import com.brateto.trix.GameActivity;
import com.brateto.trix.game.Controller;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.constant.GAME_TYPE;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Test helper: a Controller on a real game screen that records what a level tells it (score
 * changes, the next player, the end) instead of running the table.
 */
class Recorder extends Controller {

	final List<String> changes = new ArrayList<String>();
	Player finished;
	Player next;

	/** A game screen whose own game is stopped, so that only the test plays. */
	static GameActivity screen() {
		Intent intent = new Intent().putExtra("gameType", "KINGDOMS");
		GameActivity screen = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		try {
			java.lang.reflect.Field field = GameActivity.class.getDeclaredField("mController");
			field.setAccessible(true);
			((Controller) field.get(screen)).destroy();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return screen;
	}

	Recorder(boolean partners, int top, int left, int right) {
		this(screen(), partners, top, left, right);
	}

	private Recorder(GameActivity screen, boolean partners, int top, int left, int right) {
		super(screen, screen, GAME_TYPE.KINGDOMS, false, partners, top, left, right);
	}

	Recorder(boolean partners) {
		this(partners, 0, 2, 1);
	}

	/** The table's own turns are not run. */
	@Override
	public void handleMessage(android.os.Message msg) {
	}

	@Override
	public void onChangeScore(Player p, int score) {
		changes.add(p.getName() + " " + score);
	}

	@Override
	public void nextPlayer(Player p) {
		next = p;
	}

	@Override
	public void onFinish(Player p) {
		finished = p;
	}

	@Override
	public void onVisibleTwoCards() {
	}

	static Card card(CARD_TYPE type, CARD_VALUE value) {
		Card card = new Card(type, value, null);
		if (value == CARD_VALUE.QUEEN) {
			card = new Card(type, value, true, -50, null);
		} else if (value == CARD_VALUE.KING && type == CARD_TYPE.HEART) {
			card = new Card(type, value, true, -150, null);
		}
		return card;
	}

	/** Gives each seat the given cards, in seat order. */
	void deal(Card[]... hands) {
		for (int i = 0; i < 4; i++) {
			mPlayers[i].setCards(new Vector<Card>(Arrays.asList(hands[i])));
		}
	}

	/** Plays one trick: seat i plays cards[i], seat lead first. */
	void trick(Level level, int lead, Card... cards) {
		for (int i = 0; i < 4; i++) {
			int seat = (lead + i) % 4;
			level.play(new PlayerCard(cards[seat], mPlayers[seat]));
		}
	}
}
