/*
 * Checks the rules the levels rest on, using hand-built tricks and hands. A Recorder stands in as
 * the game, so after each trick the test can read who finished, who plays next, every score and
 * the list of score changes. roll() builds a single trick for scoring and taking checks.
 * game.trick plays a trick into a level, and the expected results show that its cards are given by
 * seat, as in roll().
 */
package com.brateto.trix.game.levels;

import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;
import com.brateto.trix.game.modal.Trix;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the levels rest on: trick scores, who takes a trick, end rules, doubling, Trix. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	/**
	 * cards[i] is played by players[i], and the trick is filled going round from the lead seat, so
	 * lead 1 adds seats 1, 2, 3 and then 0.
	 */
	private static Roll roll(Player[] players, int lead, Card... cards) {
		Roll roll = new Roll();
		for (int i = 0; i < 4; i++) {
			roll.addPlayerCard(new PlayerCard(cards[(lead + i) % 4], players[(lead + i) % 4]));
		}
		return roll;
	}

	@Test
	public void eachLevelScoresATrickByItsOwnCards() {
		Recorder game = new Recorder(false);
		Card queen = card(SPADE, QUEEN);
		Card king = card(HEART, KING);
		// One queen, the king of hearts and two diamonds: King counts -75, Queens -25, Diamonds
		// -10 per diamond, Lotosh -15 per trick, Complex the sum of these, and Trix scores no
		// tricks.
		Roll roll = roll(game.mPlayers, 0, queen, king, card(DIAMOND, FIVE), card(DIAMOND, NINE));
		assertEquals(-75, new KingLevel(game).getRollScore(roll));
		assertEquals(-25, new QueenLevel(game).getRollScore(roll));
		assertEquals(-20, new DiamondLevel(game).getRollScore(roll));
		assertEquals(-15, new LotoshLevel(game).getRollScore(roll));
		assertEquals(-15 - 25 - 75 - 20, new ComplexLevel(game).getRollScore(roll));
		assertEquals(0, new TrixLevel(game).getRollScore(roll));

		// Doubling changes only the doubled cards' values, so Complex keeps its -15 and -20.
		queen.setDuplicated(true);
		king.setDuplicated(true);
		assertEquals(-150, new KingLevel(game).getRollScore(roll));
		assertEquals(-50, new QueenLevel(game).getRollScore(roll));
		assertEquals(-15 - 50 - 150 - 20, new ComplexLevel(game).getRollScore(roll));
	}

	@Test
	public void theHighestCardOfTheLedSuitTakesTheTrick() {
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		// Seat 1 leads the five of spades and seat 2's heart ONE is off suit, so seat 0's king
		// takes the trick in every trick level.
		Roll roll = roll(p, 1, card(SPADE, KING), card(SPADE, FIVE), card(HEART, ONE), card(SPADE, TWO));
		for (Level level : new Level[]{new KingLevel(game), new QueenLevel(game), new DiamondLevel(game),
				new LotoshLevel(game), new ComplexLevel(game)}) {
			assertSame(level.getName(null), p[0], level.getToPlayer(roll));
		}
		assertEquals(card(SPADE, KING), roll.getBigCard());

		// Seat 3 leads the king of clubs and seat 2's ONE beats it, so ONE ranks above KING; Trix
		// has no tricks and names no taker.
		Roll aceHigh = roll(p, 3, card(CLUB, TWO), card(CLUB, THREE), card(CLUB, ONE), card(CLUB, KING));
		assertSame(p[2], new ComplexLevel(game).getToPlayer(aceHigh));
		assertNull(new TrixLevel(game).getToPlayer(aceHigh));
	}

	@Test
	public void kingOfHeartsEndsWithTheTrickThatHoldsIt() {
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		KingLevel level = new KingLevel(game);
		// Seat 2's nine takes a trick without the king of hearts, so the level goes on, seat 2
		// leads next and nobody scores.
		game.trick(level, 0, card(SPADE, TWO), card(SPADE, FIVE), card(SPADE, NINE), card(SPADE, THREE));
		assertNull(game.finished);
		assertSame(p[2], game.next);
		assertEquals(0, p[2].getScore());

		// Seat 2 leads the five of hearts and seat 1's king of hearts takes it. That costs -75 and
		// ends the level at once, with one change recorded.
		game.trick(level, 2, card(DIAMOND, THREE), card(HEART, KING), card(HEART, FIVE), card(HEART, TWO));
		assertSame(p[1], game.finished);
		assertEquals(-75, p[1].getScore());
		assertEquals(Arrays.asList(p[1].getName() + " -75"), game.changes);
	}

	@Test
	public void queensEndsWhenTheFourthQueenIsTaken() {
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		QueenLevel level = new QueenLevel(game);
		// Seat 0 takes two queens here and two more with the queen of diamonds; the fourth queen
		// ends the level at 4 x -25 = -100.
		game.trick(level, 0, card(SPADE, QUEEN), card(HEART, QUEEN), card(SPADE, TWO), card(SPADE, THREE));
		assertNull(game.finished);
		assertSame(p[0], game.next);
		game.trick(level, 0, card(DIAMOND, QUEEN), card(CLUB, QUEEN), card(DIAMOND, FOUR), card(DIAMOND, FIVE));
		assertSame(p[0], game.finished);
		assertEquals(-100, p[0].getScore());
	}

	@Test
	public void diamondsEndsWhenTheLastDiamondIsTaken() {
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		DiamondLevel level = new DiamondLevel(game);
		// Seat 0's ONE takes four diamonds for -40, then leads and takes eight more, leaving only
		// the two of diamonds.
		game.trick(level, 0, card(DIAMOND, ONE), card(DIAMOND, KING), card(DIAMOND, QUEEN), card(DIAMOND, JACK));
		assertEquals(-40, p[0].getScore());
		game.trick(level, 0, card(DIAMOND, TEN), card(DIAMOND, NINE), card(DIAMOND, EIGHT), card(DIAMOND, SEVEN));
		game.trick(level, 0, card(DIAMOND, SIX), card(DIAMOND, FIVE), card(DIAMOND, FOUR), card(DIAMOND, THREE));
		assertNull(game.finished);
		// Seat 3's four of spades takes the last diamond, which costs -10 and ends the level; the
		// thirteen diamonds total -130.
		game.trick(level, 0, card(SPADE, TWO), card(SPADE, THREE), card(DIAMOND, TWO), card(SPADE, FOUR));
		assertSame(p[3], game.finished);
		assertEquals(-10, p[3].getScore());
		assertEquals(-130, p[0].getScore() + p[3].getScore());
	}

	@Test
	public void lotoshAndComplexRunAllThirteenTricks() {
		com.brateto.trix.game.constant.CARD_VALUE[] values = com.brateto.trix.game.constant.CARD_VALUE.values();
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		Level lotosh = new LotoshLevel(game);
		Level complex = new ComplexLevel(game);
		for (Level level : new Level[]{lotosh, complex}) {
			// Every trick is of one value and led by seat 0 in hearts, so seat 0 takes all
			// thirteen.
			for (int i = 0; i < 13; i++) {
				assertNull(level.getName(null), game.finished);
				game.trick(level, 0, card(HEART, values[i]), card(SPADE, values[i]), card(DIAMOND, values[i]), card(CLUB, values[i]));
			}
			assertSame(p[0], game.finished);
			game.finished = null;
		}
		// Lotosh gives 13 x -15 = -195. Complex gives -195 for tricks, -75 for the king, -100 for
		// the queens and -130 for the diamonds, -500 in all.
		assertEquals(-195 - 500, p[0].getScore());
	}

	@Test
	public void aDoubledCardCostsItsTakerDoubleAndPaysHalfWhereTheRulesSay() {
		// taken by another player: the owner gets half
		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		Card queen = doubled(SPADE, QUEEN);
		// Seat 0's ONE takes seat 1's doubled queen, so seat 0 pays -50 and seat 1 gets half, 25.
		game.trick(new QueenLevel(game), 0, card(SPADE, ONE), queen, card(SPADE, TWO), card(SPADE, THREE));
		assertEquals(-50, p[0].getScore());
		assertEquals(25, p[1].getScore());

		// the owner takes his own card: the player who led gets half
		game = new Recorder(false);
		p = game.mPlayers;
		// Seat 1's doubled queen is the top spade, so seat 1 takes it and pays -50, while seat 0,
		// who led, gets 25.
		game.trick(new QueenLevel(game), 0, card(SPADE, TWO), doubled(SPADE, QUEEN), card(SPADE, THREE), card(SPADE, FOUR));
		assertEquals(25, p[0].getScore());
		assertEquals(-50, p[1].getScore());

		// the owner led and takes it: in the first trick he gets half himself, later the last
		// other player who led does
		game = new Recorder(false);
		p = game.mPlayers;
		KingLevel king = new KingLevel(game);
		// Seat 3 leads and takes the first two tricks. In the third, seat 1 leads its doubled king
		// and takes it, so seat 1 pays -150 and seat 3, the last other leader, gets 75.
		game.trick(king, 3, card(CLUB, TWO), card(CLUB, THREE), card(CLUB, FOUR), card(CLUB, FIVE));
		game.trick(king, 3, card(SPADE, TWO), card(SPADE, THREE), card(SPADE, FOUR), card(SPADE, FIVE));
		game.trick(king, 1, card(HEART, TWO), doubled(HEART, KING), card(HEART, THREE), card(HEART, FOUR));
		assertEquals(-150, p[1].getScore());
		assertEquals(75, p[3].getScore());

		// the owner led every trick so far: he keeps the half himself and the level goes on
		for (int i = 0; i < 3; i++) {
			game = new Recorder(false);
			p = game.mPlayers;
			Level level = i == 0 ? new KingLevel(game) : i == 1 ? new QueenLevel(game) : new ComplexLevel(game);
			com.brateto.trix.game.constant.CARD_TYPE suit = i == 0 ? HEART : SPADE;
			game.trick(level, 0, card(suit, ONE), card(suit, TWO), card(suit, THREE), card(suit, FOUR));
			game.trick(level, 0, doubled(suit, i == 0 ? KING : QUEEN), card(suit, FIVE), card(suit, SIX), card(suit, SEVEN));
			assertSame(p[0], i == 0 ? game.finished : game.next);
			// King: -150 + 75 = -75, and the king ends the level. Queens: -50 + 25 = -25. Complex:
			// two tricks at -15, then -50 and +25.
			assertEquals(new int[]{-75, -25, -15 - 15 - 50 + 25}[i], p[0].getScore());
		}

		game = new Recorder(false);
		p = game.mPlayers;
		// Seat 1 leads and takes its own doubled queen in the first trick: -15 for the trick, -40
		// for four diamonds, -50 for the queen and +25 kept.
		game.trick(new ComplexLevel(game), 1, card(DIAMOND, TWO), doubled(DIAMOND, QUEEN), card(DIAMOND, THREE), card(DIAMOND, FOUR));
		assertEquals(-15 - 40 - 50 + 25, p[1].getScore());
	}

	@Test
	public void withPartnersADoubledCardTakenByTheOwnersSidePaysTheOtherSide() {
		Card[] trick = {card(SPADE, TWO), doubled(SPADE, QUEEN), card(SPADE, THREE), card(SPADE, KING)};
		Recorder alone = new Recorder(false);
		// Playing alone, seat 3's king takes seat 1's doubled queen, so seat 1 gets 25 and seat 3
		// pays -15 - 50.
		alone.trick(new ComplexLevel(alone), 0, trick);
		assertEquals(25, alone.mPlayers[1].getScore());
		assertEquals(-15 - 50, alone.mPlayers[3].getScore());

		trick[1] = doubled(SPADE, QUEEN);
		// With partners, seats 1 and 3 are on one side, so the half goes to seat 0, who led, and
		// seat 1 gets nothing.
		Recorder teams = new Recorder(true);
		teams.trick(new ComplexLevel(teams), 0, trick);
		assertEquals(25, teams.mPlayers[0].getScore());
		assertEquals(0, teams.mPlayers[1].getScore());
		assertEquals(-15 - 50, teams.mPlayers[3].getScore());

		// the owner's side led the first trick: the second player of that trick gets half
		teams = new Recorder(true);
		// Seat 1 leads, so the second player of the trick is seat 2, who gets the 25.
		teams.trick(new ComplexLevel(teams), 1, card(SPADE, TWO), doubled(SPADE, QUEEN), card(SPADE, THREE), card(SPADE, KING));
		assertEquals(25, teams.mPlayers[2].getScore());
	}

	private static Card doubled(com.brateto.trix.game.constant.CARD_TYPE type, com.brateto.trix.game.constant.CARD_VALUE value) {
		Card card = card(type, value);
		card.setDuplicated(true);
		return card;
	}

	@Test
	public void trixBuildsEachSuitOutwardFromTheJack() throws Exception {
		// A Trix suit opens only with its jack and then grows one step down from the bottom and
		// one step up from the top. After the ten and queen come the nine and king, but not the
		// ONE or the eight.
		Trix spades = new Trix(SPADE);
		assertTrue(spades.canPlay(card(SPADE, JACK)));
		assertFalse(spades.canPlay(card(SPADE, TEN)));
		assertFalse(spades.canPlay(card(SPADE, QUEEN)));
		assertFalse(spades.canPlay(card(HEART, JACK)));
		spades.setBottom(card(SPADE, JACK));
		assertTrue(spades.canPlay(card(SPADE, TEN)));
		assertTrue(spades.canPlay(card(SPADE, QUEEN)));
		assertFalse(spades.canPlay(card(SPADE, NINE)));
		assertFalse(spades.canPlay(card(SPADE, KING)));
		spades.setBottom(card(SPADE, TEN));
		spades.setTop(card(SPADE, QUEEN));
		assertTrue(spades.canPlay(card(SPADE, NINE)));
		assertTrue(spades.canPlay(card(SPADE, KING)));
		assertFalse(spades.canPlay(card(SPADE, ONE)));
		assertFalse(spades.canPlay(card(SPADE, EIGHT)));
		// setTop must throw for a card that is not next in line or not of the suit.
		for (Card wrong : new Card[]{card(SPADE, FIVE), card(HEART, KING)}) {
			try {
				spades.setTop(wrong);
				throw new AssertionError(wrong + " taken as top");
			} catch (Exception expected) {
			}
		}

		Recorder game = new Recorder(false);
		Player[] p = game.mPlayers;
		TrixLevel level = new TrixLevel(game);
		// Seats 0 to 2 hold one jack each, and seat 3 holds the club jack and ten. Only the jack
		// is playable, since the ten needs the jack laid first.
		game.deal(new Card[]{card(HEART, JACK)}, new Card[]{card(SPADE, JACK)},
				new Card[]{card(DIAMOND, JACK)}, new Card[]{card(CLUB, TEN), card(CLUB, JACK)});
		assertTrue(level.canPlay(p[3]));
		assertEquals(new Vector<Card>(Arrays.asList(card(CLUB, JACK))), level.getPossibleCards(p[3]));
		// The first three players to empty their hands get 200, 150 and 100, in that order.
		int[] awards = {200, 150, 100};
		for (int i = 0; i < 3; i++) {
			level.play(new PlayerCard(p[i].getCards().get(0), p[i]));
			assertEquals(awards[i], p[i].getScore());
			assertFalse(level.isFinished());
		}
		level.play(new PlayerCard(card(CLUB, JACK), p[3]));
		assertEquals(0, p[3].getScore());
		// A five of hearts is not next to the heart jack, so seat 0 cannot play.
		p[0].setCards(new Vector<Card>(Arrays.asList(card(HEART, FIVE))));
		assertFalse(level.canPlay(p[0]));
		level.play(new PlayerCard(card(CLUB, TEN), p[3]));
		// Seat 3 goes out last for 50, which ends the level with four changes recorded.
		assertEquals(50, p[3].getScore());
		assertTrue(level.isFinished());
		assertSame(p[3], game.finished);
		assertEquals(Arrays.asList(p[0].getName() + " 200", p[1].getName() + " 150", p[2].getName() + " 100", p[3].getName() + " 50"), game.changes);
	}

	@Test
	public void theDealIsRedoneForBadHandsAndTheSevenOfHeartsLeads() throws Exception {
		Recorder game = new Recorder(false);
		// distributeCards is private, so it is called by reflection; its int result is the seat
		// that leads.
		java.lang.reflect.Method deal = com.brateto.trix.game.Controller.class.getDeclaredMethod("distributeCards");
		deal.setAccessible(true);
		// Runs 300 random deals. Every hand must hold 13 cards, and no hand may have any of the
		// shapes the deal redoes.
		for (int i = 0; i < 300; i++) {
			int first = (Integer) deal.invoke(game);
			assertTrue(game.mPlayers[first].getCards().contains(card(HEART, SEVEN)));
			for (Player player : game.mPlayers) {
				Vector<Card> hand = player.getCards();
				assertEquals(13, hand.size());
				int twos = 0;
				int hearts = 0;
				com.brateto.trix.game.constant.CARD_TYPE missing = null;
				for (com.brateto.trix.game.constant.CARD_TYPE type : com.brateto.trix.game.constant.CARD_TYPE.values()) {
					if (hand.contains(card(type, TWO))) {
						twos++;
					} else {
						missing = type;
					}
				}
				for (Card card : hand) {
					hearts += card.getType() == HEART ? 1 : 0;
				}
				// No hand may hold all four twos, three twos together with the three of the fourth
				// suit, or the ONE of hearts as its only heart.
				assertTrue(hand.toString(), twos < 4);
				assertFalse(hand.toString(), twos == 3 && hand.contains(card(missing, THREE)));
				assertFalse(hand.toString(), hearts == 1 && hand.contains(card(HEART, ONE)));
			}
		}
	}

	private static Vector<Card> hand(Card... cards) {
		return new Vector<Card>(Arrays.asList(cards));
	}

	@Test
	public void selectionRatesFollowEachLevelsHand() {
		Recorder game = new Recorder(false);
		KingLevel king = new KingLevel(game);
		// King rates: the king with four more hearts is 100, with three more 90; the ONE with
		// three hearts is 70, and the ONE with one heart is 0.
		assertEquals(100, king.getSelectionRate(hand(card(HEART, KING), card(HEART, TWO), card(HEART, THREE), card(HEART, FOUR), card(HEART, NINE))));
		assertEquals(90, king.getSelectionRate(hand(card(HEART, KING), card(HEART, TWO), card(HEART, THREE), card(HEART, NINE))));
		assertEquals(70, king.getSelectionRate(hand(card(HEART, ONE), card(HEART, TWO), card(HEART, THREE), card(HEART, NINE))));
		assertEquals(0, king.getSelectionRate(hand(card(HEART, ONE), card(HEART, TWO))));
		// 2 hearts and 6 low cards: 25 + 23
		Vector<Card> plain = hand(card(HEART, TWO), card(HEART, NINE), card(SPADE, TWO), card(SPADE, THREE),
				card(CLUB, FOUR), card(CLUB, FIVE), card(DIAMOND, SIX), card(DIAMOND, KING));
		assertEquals(48, king.getSelectionRate(plain));
		assertEquals(48, new ComplexLevel(game).getSelectionRate(plain));
		plain.add(card(HEART, KING));
		assertEquals(23, new ComplexLevel(game).getSelectionRate(plain));
		assertEquals(46, new LotoshLevel(game).getSelectionRate(plain));

		DiamondLevel diamonds = new DiamondLevel(game);
		assertEquals(100, diamonds.getSelectionRate(hand(card(DIAMOND, TWO), card(DIAMOND, THREE), card(DIAMOND, FOUR), card(DIAMOND, FIVE))));
		assertEquals(40, diamonds.getSelectionRate(hand(card(DIAMOND, TWO), card(DIAMOND, THREE), card(DIAMOND, TEN), card(DIAMOND, JACK), card(DIAMOND, KING))));
		assertEquals(0, diamonds.getSelectionRate(hand(card(SPADE, TWO))));

		QueenLevel queens = new QueenLevel(game);
		assertEquals(0, queens.getSelectionRate(hand(card(SPADE, TWO))));
		// one queen, in a suit of 5: (5/5) * 100
		assertEquals(100, queens.getSelectionRate(hand(card(SPADE, QUEEN), card(SPADE, TWO), card(SPADE, THREE), card(SPADE, FOUR), card(SPADE, FIVE))));

		TrixLevel trix = new TrixLevel(game);
		// The two-suit case below works out with integer division: 150 / 7 = 21 plus 200 / 7 = 28
		// gives 49.
		assertEquals(100, trix.getSelectionRate(hand(card(SPADE, THREE))));
		// twos in clubs (3 cards) and hearts (4 cards): 50*3/7, then 50*4/7
		assertEquals(49, trix.getSelectionRate(hand(card(CLUB, TWO), card(CLUB, FIVE), card(CLUB, SIX),
				card(HEART, TWO), card(HEART, FIVE), card(HEART, SIX), card(HEART, SEVEN))));
	}
}
