/*
 * Runs the computer players' strategies and checks that every card they pick is legal and in the
 * hand. A Strategy returns a card for a player. playLevel steps through the seats, compares each
 * pick with the level's legal cards, plays it and follows the Recorder's next player until the
 * level reports a finished player. The first test does this for all six levels using each level's
 * own AI, and the last does it for AIHelperV2 and HumanAIManager. The other tests set up tiny
 * hand-built deals to check single search decisions.
 */
package com.brateto.trix.game.levels;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.helper.AIHelper;
import com.brateto.trix.game.helper.AIHelperV2;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.humanai.HumanAIManager;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Vector;

import static com.brateto.trix.game.constant.CARD_TYPE.CLUB;
import static com.brateto.trix.game.constant.CARD_TYPE.DIAMOND;
import static com.brateto.trix.game.constant.CARD_TYPE.HEART;
import static com.brateto.trix.game.constant.CARD_TYPE.SPADE;
import static com.brateto.trix.game.constant.CARD_VALUE.*;
import static com.brateto.trix.game.levels.Recorder.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 14 and 15: every strategy gives a legal card from the hand, through whole levels. */
@RunWith(RobolectricTestRunner.class)
public class ComputerPlayersTest {

	interface Strategy {
		Card pick(Level level, Player player) throws Exception;
	}

	/**
	 * Plays a whole level on a fresh deal, seat 0 leading, every card picked by the strategy and
	 * checked against the level's legal cards first.
	 */
	private static void playLevel(Recorder game, Level level, Strategy strategy) throws Exception {
		int seat = 0;
		// The 200-turn cap keeps a level that never ends from looping forever; the assertion below
		// then fails instead.
		for (int turn = 0; turn < 200 && game.finished == null; turn++) {
			Player player = game.mPlayers[seat];
			// A seat that may not play now, or has no cards, is passed over in turn order.
			if (level.canPlay(player) && player.getCards().size() > 0) {
				Vector<Card> legal = level.getPossibleCards(player);
				Card card = strategy.pick(level, player);
				assertTrue(level.getName(null) + ": " + player.getName() + " played " + card + " of " + legal,
						legal.contains(card) && player.getCards().contains(card));
				// next is cleared before each play, so any value afterwards can only come from
				// this play. When it stays null, play moves to the next seat; otherwise it moves
				// to the player the level named.
				game.next = null;
				level.play(new PlayerCard(card, player));
				seat = game.next == null ? (seat + 1) % 4 : index(game, game.next);
			} else {
				seat = (seat + 1) % 4;
			}
		}
		assertTrue(level.getName(null) + " did not end", game.finished != null);
	}

	/**
	 * Returns a player's seat, found by identity, or -1 when the player is none of the four.
	 */
	private static int index(Recorder game, Player player) {
		for (int i = 0; i < 4; i++) {
			if (game.mPlayers[i] == player) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void computerPlayersGiveALegalCardInEveryLevel() throws Exception {
		// seats: strength 5 (the human's seat, played by AIHelper), 3 (right), 3 (top), 5 (left)
		Strategy levelsOwn = new Strategy() {
			public Card pick(Level level, Player player) {
				return level.getAICard(player);
			}
		};
		// kind 0 to 5 picks King, Queens, Diamonds, Lotosh, Complex and Trix in that order; the
		// odd kinds play with partners.
		for (int kind = 0; kind < 6; kind++) {
			Recorder game = new Recorder(kind % 2 == 1, 6, 2, 7);
			Level level = kind == 0 ? new KingLevel(game) : kind == 1 ? new QueenLevel(game) : kind == 2
					? new DiamondLevel(game) : kind == 3 ? new LotoshLevel(game) : kind == 4 ? new ComplexLevel(game) : new TrixLevel(game);
			// For these three levels, each computer seat's cards chosen for doubling must come
			// back marked as doubled and be in that seat's hand.
			if (level instanceof ComplexLevel || level instanceof QueenLevel || level instanceof KingLevel) {
				for (int i = 1; i < 4; i++) {
					for (Card card : AIHelper.getDuplicationCards(game.mPlayers[i], level)) {
						assertTrue(card.isDuplicated() && game.mPlayers[i].getCards().contains(card));
					}
				}
			}
			playLevel(game, level, levelsOwn);
		}
	}

	@Test
	public void theSearchGoesOnWhenASimulatedPlayerHasNoCardToPlay() throws Exception {
		// the last trick: seat 0 leads its club, the unseen cards are hearts, and seat 3 is known
		// to hold no heart, so the search finds no card for seat 3
		Recorder game = new Recorder(false, 6, 2, 7);
		LotoshLevel level = new LotoshLevel(game);
		Card club = card(CLUB, TWO);
		Vector<Card> unseen = new Vector<Card>(Arrays.asList(club, card(HEART, FIVE), card(HEART, SIX), card(HEART, SEVEN)));
		// Every card of the deck except the four unseen ones is recorded as played, so the search
		// knows that only those four remain.
		for (Card card : new CardsHelper().getCards()) {
			if (!unseen.contains(card)) {
				level.mAiHelper.playCard(game.mPlayers[0], card);
			}
		}
		game.deal(new Card[] {club}, new Card[] {unseen.get(1)}, new Card[] {unseen.get(2)}, new Card[] {unseen.get(3)});
		// Records that seat 3 is out of hearts, so the search can give it none of the three
		// hearts.
		level.mAiHelper.playerFinishedCardType(game.mPlayers[3], HEART);
		// The search must still return seat 0's only card instead of stopping at seat 3.
		assertEquals(club, level.mAiHelper.getAICard(game.mPlayers[0], null));
	}

	@Test
	public void theLookAheadLetsOpponentsPlayAgainstTheSearchingPlayer() {
		// seat 1 (strength 3, Complex, partner of seat 3) has no club for the five. Seat 2 can duck
		// with the three and let the partner's seven take the trick, so the queen of diamonds
		// would cost seat 1's team more than the three of hearts.
		Recorder game = new Recorder(true, 6, 2, 7);
		ComplexLevel level = new ComplexLevel(game);
		Card five = card(CLUB, FIVE);
		Card three = card(HEART, THREE);
		game.deal(new Card[] {five, card(SPADE, TWO)},
				new Card[] {card(DIAMOND, QUEEN), three},
				new Card[] {card(CLUB, NINE), card(CLUB, THREE)},
				new Card[] {card(CLUB, SEVEN)});
		// Seat 0 leads the five of clubs, so seat 1, which has no clubs, must choose between the
		// queen of diamonds and the three of hearts.
		level.play(new PlayerCard(five, game.mPlayers[0]));
		assertEquals(three, level.getAICard(game.mPlayers[1]));
	}

	@Test
	public void aSimulatedLeadInAV2SearchTriesEachSuitWithACardOfThatSuit() throws Exception {
		final Recorder game = new Recorder(false);
		final QueenLevel queens = new QueenLevel(game);
		// A local subclass calls getBestRollCard for seat 1 with an empty trick, the given hand
		// and a forced suit, as a simulated lead.
		class Leads extends AIHelperV2 {
			Leads() {
				super(queens, game.mPlayers);
			}

			Card lead(CARD_TYPE suit, Card... hand) throws Exception {
				return getBestRollCard(game.mPlayers[1], new Roll(), new Vector<Card>(Arrays.asList(hand)), suit);
			}
		}
		Card spade = card(SPADE, THREE);
		Card heart = card(HEART, FIVE);
		Card[] hand = {spade, heart, card(HEART, NINE)};
		Leads leads = new Leads();
		assertEquals(spade, leads.lead(SPADE, hand));
		assertEquals(heart, leads.lead(HEART, hand));
		// With no club in the hand there is no lead in clubs, so the result is null.
		assertNull(leads.lead(CLUB, hand));
	}

	@Test
	public void theOtherStrategiesGiveALegalCard() throws Exception {
		final Recorder game = new Recorder(false);
		QueenLevel queens = new QueenLevel(game);
		final AIHelperV2 v2 = new AIHelperV2(queens, game.mPlayers);
		playLevel(game, queens, new Strategy() {
			public Card pick(Level level, Player player) throws Exception {
				return v2.getAICard(player, level.getCurrentRoll(), level.getRollsVector());
			}
		});

		final Recorder other = new Recorder(true);
		ComplexLevel complex = new ComplexLevel(other);
		final HumanAIManager manager = new HumanAIManager(complex, complex, other.mPlayers);
		playLevel(other, complex, new Strategy() {
			public Card pick(Level level, Player player) throws Exception {
				Card card = manager.getAICard(player, level.getCurrentRoll());
				// The manager is told of each card it picked before the level plays it, so its
				// record of played cards stays in step.
				manager.playCard(player, card);
				return card;
			}
		});
	}
}
