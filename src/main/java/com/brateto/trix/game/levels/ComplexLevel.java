/*
 * Runs a level where every roll and several cards carry penalties: -15 for each roll, -10 for each
 * diamond, -25 for each queen, -75 for the heart king, with the card penalties doubled for
 * duplicated cards. play records each card in the AI helper and adds it to the current roll. Once
 * four cards are in, it stores the roll, finds the winner by the highest card of the led suit and
 * charges the roll's score. It then settles duplicated-card penalties and tells the LevelInterface
 * either to finish after 13 rolls or to pass the lead to the winner. For AI cards, strength 3 uses
 * mAiHelperV4 and other strengths use mAiHelper, with a random legal card if either throws.
 */
package com.brateto.trix.game.levels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brateto.trix.R;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.helper.LevelHelper;
import com.brateto.trix.game.levels.interfaces.LevelInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public class ComplexLevel extends Level {

	/**
	 * A roll is complete once it holds four cards.
	 */
	private static final int MAX_ROLL_CARDS = 4;
	/**
	 * The level ends after this many stored rolls.
	 */
	private static final int MAX_ROLLS_SIZE = 13;

	/* Constants */
	private static final int LOTOSH_VALUE = -15;
	/**
	 * Applied only to the king of hearts.
	 */
	private static final int KING_VALUE = -75;
	/**
	 * Applied to a queen of any suit.
	 */
	private static final int QUEEN_VALUE = -25;
	private static final int CARD_DIAMOND_VALUE = -10;

	public ComplexLevel(LevelInterface li) {
		super(li);
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getPossibleCards(com.brateto.trix.game.modal.Player)
	 */
	@Override
	public Vector<Card> getPossibleCards(final Player player) {
		// Legal cards come from LevelHelper, which also gets the AI helper's tracking state.
		return LevelHelper.getPossibleCards(mAiHelper, player, getCurrentRoll());
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#play(com.brateto.trix.game.modal.PlayerCard)
	 */
	@Override
	public void play(PlayerCard playerCard) {
		// The AI helper is updated before the card leaves the player's hand.
		mAiHelper.playCard(playerCard.getPlayer(), playerCard.getCard());
		// A null current roll means this card starts a new roll.
		if (getCurrentRoll() == null)
			setCurrentRoll(new Roll());

		// remove the card from the player.
		playerCard.getPlayer().getCards().remove(playerCard.getCard());
		Log.i("trix", playerCard.getPlayer().getPosition().toString() + "->"
				+ playerCard.getCard().toString());
		getCurrentRoll().addPlayerCard(playerCard);
		if (getCurrentRoll().getPlayerCards().size() == MAX_ROLL_CARDS) {
			// The roll is stored before scoring, so the rolls vector already includes it when
			// checkDuplicatedCards searches earlier rolls.
			addRoll(getCurrentRoll());
			final Player toPlayer = getToPlayer(getCurrentRoll());
			final int rollScore = getRollScore(getCurrentRoll());
			// The winner must be set first because checkDuplicatedCards reads pRoll.getToPlayer().
			getCurrentRoll().setToPlayer(toPlayer);
			getCurrentRoll().setScore(rollScore);
			// The score starts at -15 and every card value is zero or negative, so rollScore is at
			// most -15 and this branch always runs.
			if (rollScore != 0) {
				toPlayer.setScore(toPlayer.getScore() + rollScore);
				getLevelInterface().onChangeScore(toPlayer, rollScore);
				checkDuplicatedCards(null, getCurrentRoll(), getRollsVector());
			}

			// Cleared so the next play opens a new roll.
			setCurrentRoll(null);
			if (getRollsVector().size() == MAX_ROLLS_SIZE)
				getLevelInterface().onFinish(toPlayer);
			else
				getLevelInterface().nextPlayer(toPlayer);
		} else {
			// Null because the roll has no winner yet.
			getLevelInterface().nextPlayer(null);
		}
	}

	@Override
	public Card getAICard(Player aiPlayer) {
		try {
			// Strength 3 uses the V4 helper, which also receives the roll history.
			if (aiPlayer.getStrongLevel() == 3)
				return mAiHelperV4.getAICard(aiPlayer, currentRoll,
						getRollsVector());
			return mAiHelper.getAICard(aiPlayer, currentRoll);
		} catch (Exception e) {
			Log.e("trix", e.toString());
			e.printStackTrace();
			// Picks a uniformly random legal card; if the list is empty, get(0) throws
			// IndexOutOfBoundsException.
			final Vector<Card> possibleCards = getPossibleCards(aiPlayer);
			return possibleCards
					.get((int) (Math.random() * possibleCards.size()));
		}
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getName(android.app.Activity)
	 */
	@Override
	public String getName(final Activity context) {
		try {
			// Falls back to the literal name when the context is null or the resource lookup
			// throws.
			if (context != null)
				return context.getResources().getString(R.string.complex);
			return "complex";
		} catch (Exception e) {
			return "complex";
		}
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getIcon(android.content.Context)
	 */
	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.ONE);
	}

	@Override
	public int getSelectionRate(Vector<Card> cards) {
		// Uses contains with newly built cards, so this relies on Card.equals.
		boolean isFoundKingHeart = cards.contains(new Card(CARD_TYPE.HEART,
				CARD_VALUE.KING, null));
		boolean isFoudOneHeart = cards.contains(new Card(CARD_TYPE.HEART,
				CARD_VALUE.ONE, null));
		int lowCards = 0;
		int heartCards = 0;
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			if (card.getCardValue() < 8)
				lowCards++;

			if (card.getType() == CARD_TYPE.HEART) {
				heartCards++;
			}
		}

		// 50% low cards
		// 50% heart
		return (int) (50 * ((float) lowCards / 13))
				+ (heartCards <= 3 ? (!isFoundKingHeart && !isFoudOneHeart ? (int) (50 * ((float) heartCards / 4))
						: 0) : 50);
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getToPlayer(com.brateto.trix.game.modal.Roll)
	 */
	@Override
	public Player getToPlayer(Roll roll) {

		// get root player.
		Player rootPlayer = roll.getPlayerCards().get(0).getPlayer();
		// Only cards of the led suit can win, and the strict > keeps the earlier card on a tie;
		// example: A leads S5, B plays S9, C plays H13, so B wins.
		CARD_TYPE rootType = roll.getPlayerCards().get(0).getCard().getType();
		int cardValue = roll.getPlayerCards().get(0).getCard().getCardValue();
		for (int i = 1; i < roll.getPlayerCards().size(); i++) {
			PlayerCard subPlayerCard = roll.getPlayerCards().get(i);
			if (rootType == subPlayerCard.getCard().getType()
					&& subPlayerCard.getCard().getCardValue() > cardValue) {
				cardValue = subPlayerCard.getCard().getCardValue();
				rootPlayer = subPlayerCard.getPlayer();
			}
		}

		return rootPlayer;
	}

	/**
	 * Function of calculating the roll score
	 */
	@Override
	public int getRollScore(Roll roll) {
		// Every roll costs -15 even without penalty cards; example: queen of diamonds (-35) plus a
		// diamond seven (-10) and two plain clubs gives -60.
		int score = LOTOSH_VALUE;
		for (int i = 0; i < roll.getPlayerCards().size(); i++) {
			Card card = roll.getPlayerCards().get(i).getCard();
			score += getCardValue(card);
		}
		return score;
	}

	@Override
	public int getCardValue(Card card) {
		// if diamond
		int score = card.getType() == CARD_TYPE.DIAMOND ? CARD_DIAMOND_VALUE : 0;
		if (card.getType() == CARD_TYPE.HEART && card.getValue() == CARD_VALUE.KING) {
			score += card.isDuplicated() ? 2 * KING_VALUE : KING_VALUE;
		}

		if (card.getValue() == CARD_VALUE.QUEEN) {
			score += card.isDuplicated() ? 2 * QUEEN_VALUE : QUEEN_VALUE;
		}
		return score;
	}

	/**
	 * Gives the penalty of the duplicated cards in the roll to the players
	 * who caused it. When aiPlayer is given, only the penalty that player
	 * would get is returned.
	 */
	@Override
	public int checkDuplicatedCards(final Player aiPlayer, final Roll pRoll,
			Vector<Roll> rolls) {
		int score = 0;
		// Players without partners are settled one by one; otherwise the else branch settles by
		// team.
		if (pRoll.getToPlayer().getPartner() == null) {
			for (PlayerCard playerCard : pRoll.getPlayerCards()) {
				if (playerCard.getCard().isDuplicated()) {
					// Integer division happens before the sign change, so a duplication value of
					// 75 gives -37.
					int duplicationScore = (playerCard.getCard()
							.getDuplicationValue() / 2) * (-1);
					Player toPlayer = null;
					if (playerCard.getPlayer() != pRoll.getToPlayer()) {
						toPlayer = playerCard.getPlayer();
					} else {
						// The card's own player took the roll. The score goes to this roll's
						// leader, or, if that is the same player, to the latest earlier roll
						// leader who differs. With exactly one stored roll, or no such leader, it
						// stays with that player.
						toPlayer = pRoll.getPlayerCards().get(0).getPlayer();
						if (toPlayer == playerCard.getPlayer()) {
							if (rolls != null) {
								if (rolls.size() != 1) {
									Player found = toPlayer;
									// The roll being settled is already the last stored entry, so
									// the search starts one before it.
									for (int i = rolls.size() - 2; i >= 0; i--) {
										Player next = rolls.get(i)
												.getPlayerCards().get(0)
												.getPlayer();
										if (next != toPlayer) {
											found = next;
											break;
										}

									}
									toPlayer = found;
								}

							} else
								toPlayer = null;

						}
					}

					// With aiPlayer given, only the amount it would receive is summed and no score
					// changes; with null, the score is applied and reported.
					if (aiPlayer != null && toPlayer == aiPlayer)
						score += duplicationScore;
					else if (aiPlayer == null) {
						toPlayer.setScore(toPlayer.getScore()
								+ duplicationScore);
						getLevelInterface().onChangeScore(toPlayer,
								duplicationScore);
					}
				}
			}
		} else {
			for (PlayerCard playerCard : pRoll.getPlayerCards()) {
				if (playerCard.getCard().isDuplicated()) {
					int duplicationScore = (playerCard.getCard()
							.getDuplicationValue() / 2) * (-1);
					Player toPlayer = null;
					// The amount goes to the card's player unless that player or their partner won
					// the roll.
					if (playerCard.getPlayer() != pRoll.getToPlayer()
							&& playerCard.getPlayer().getPartner() != pRoll
									.getToPlayer()) {
						toPlayer = playerCard.getPlayer();
					} else {
						// Otherwise it goes to the roll's leader, unless the leader is on the card
						// player's team.
						toPlayer = pRoll.getPlayerCards().get(0).getPlayer();
						if (toPlayer == playerCard.getPlayer()
								|| toPlayer == playerCard.getPlayer()
										.getPartner()) {
							if (rolls != null) {
								// Since the current roll is already stored, one stored roll means
								// this is the first roll, and the second player of that roll is
								// used.
								if (rolls.size() == 1) {
									if (toPlayer == playerCard.getPlayer()
											|| toPlayer == playerCard
													.getPlayer().getPartner()) {
										// take the second player of the first roll.
										toPlayer = rolls.get(0).getPlayerCards()
												.get(1).getPlayer();
									}
								} else {
									// Walks back over earlier roll leaders for the latest one
									// outside the team; if none exists, the second player of the
									// first roll is used.
									int i = rolls.size() - 2;
									toPlayer = null;
									for (; i >= 0; i--) {
										Player next = rolls.get(i)
												.getPlayerCards().get(0)
												.getPlayer();
										if (next != playerCard.getPlayer()
												&& next != playerCard
														.getPlayer()
														.getPartner()) {
											toPlayer = next;
											break;
										} else {
											// last item.
											if (i == 0) {
												// not found.
												if (next != playerCard
														.getPlayer()
														&& next != playerCard
																.getPlayer()
																.getPartner())
													toPlayer = next;
												else
													toPlayer = rolls.get(0)
															.getPlayerCards()
															.get(1).getPlayer();
											}

										}

									}
								}
							} else
								toPlayer = null;

						}
					}

					if (aiPlayer != null && toPlayer == aiPlayer)
						score += duplicationScore;
					else if (aiPlayer == null) {
						toPlayer.setScore(toPlayer.getScore()
								+ duplicationScore);
						getLevelInterface().onChangeScore(toPlayer,
								duplicationScore);
					}

				}

			}
		}

		return score;
	}

	@Override
	public boolean canPlay(final Player player) {

		// Any player may play at any time in this level.
		return true;
	}

}
