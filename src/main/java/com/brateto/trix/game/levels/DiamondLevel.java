/*
 * Runs a level where each diamond in a won roll costs its winner -10. play updates the AI helper,
 * counts diamonds played, adds the card to the current roll and, once four cards are in, stores
 * and scores the roll. The level ends after 13 rolls or as soon as all 13 diamonds have been
 * played, and otherwise the winner leads next. Duplicated cards get no extra penalty here. For AI
 * cards, strength 3 uses mAiHelperV3 with a random legal card as the fallback.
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

public class DiamondLevel extends Level {

	private static final int MAX_ROLL_CARDS = 4;
	private static final int MAX_ROLLS_SIZE = 13;
	private static final int CARD_DIAMOND_VALUE = -10;
	/**
	 * Counts diamonds played on this instance across all rolls; play reads it to end the level
	 * early.
	 */
	private int mDiamondsCards = 0;

	public DiamondLevel(LevelInterface li) {
		super(li);
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getPossibleCards(com.brateto.trix.game.modal.Player)
	 */
	@Override
	public Vector<Card> getPossibleCards(Player player) {
		// Unlike ComplexLevel, legal cards are found without the AI helper's state.
		return LevelHelper.getPossibleCards(player, getCurrentRoll());
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#play(com.brateto.trix.game.modal.PlayerCard)
	 */
	@Override
	public void play(PlayerCard playerCard) {
		mAiHelper.playCard(playerCard.getPlayer(), playerCard.getCard());
		// Counted at play time, so the play that lays the 13th diamond can end the level in the
		// same call.
		if (playerCard.getCard().getType() == CARD_TYPE.DIAMOND)
			mDiamondsCards++;

		if (getCurrentRoll() == null)
			setCurrentRoll(new Roll());

		// remove the card from the player.
		playerCard.getPlayer().getCards().remove(playerCard.getCard());
		Log.i("trix", playerCard.getPlayer().getPosition().toString() + "->"
				+ playerCard.getCard().toString());
		getCurrentRoll().addPlayerCard(playerCard);
		if (getCurrentRoll().getPlayerCards().size() == MAX_ROLL_CARDS) {
			addRoll(getCurrentRoll());
			final Player toPlayer = getToPlayer(getCurrentRoll());
			final int rollScore = getRollScore(getCurrentRoll());
			getCurrentRoll().setToPlayer(toPlayer);
			getCurrentRoll().setScore(rollScore);
			// Clearing the current roll before the score update is harmless because toPlayer and
			// rollScore are held in locals.
			setCurrentRoll(null);
			// A roll without diamonds scores 0, so no score change or callback happens.
			if (rollScore != 0) {
				toPlayer.setScore(toPlayer.getScore() + rollScore);
				getLevelInterface().onChangeScore(toPlayer, rollScore);
			}

			// Example: once the 13th diamond has been played, the level finishes even if fewer
			// than 13 rolls are stored.
			if (getRollsVector().size() == MAX_ROLLS_SIZE
					|| mDiamondsCards == 13)
				getLevelInterface().onFinish(toPlayer);
			else
				getLevelInterface().nextPlayer(toPlayer);
		} else {
			getLevelInterface().nextPlayer(null);
		}
	}

	@Override
	public Card getAICard(Player aiPlayer) {
		try {
			// Strength 3 uses the V3 helper, which also receives the roll history.
			if (aiPlayer.getStrongLevel() == 3)
				return mAiHelperV3.getAICard(aiPlayer, currentRoll,
						getRollsVector());
			return mAiHelper.getAICard(aiPlayer, currentRoll);
		} catch (Exception e) {
			e.printStackTrace();
			// Picks a random legal card; an empty list makes get(0) throw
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
			if (context != null)
				return context.getResources().getString(R.string.diamond);
			return "Diamond";
		} catch (Exception e) {
			return "Diamond";
		}
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getIcon(android.content.Context)
	 */
	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.DIAMOND, CARD_VALUE.ONE);
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getToPlayer(com.brateto.trix.game.modal.Roll)
	 */
	@Override
	public Player getToPlayer(Roll roll) {

		// get root player.
		Player rootPlayer = roll.getPlayerCards().get(0).getPlayer();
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
		// Example: a roll with two diamonds scores -20.
		int score = 0;
		for (int i = 0; i < roll.getPlayerCards().size(); i++) {
			if (roll.getPlayerCards().get(i).getCard().getType() == CARD_TYPE.DIAMOND)
				score += CARD_DIAMOND_VALUE;
		}
		return score;
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getCardValue(com.brateto.trix.game.modal.Card)
	 */
	@Override
	public int getCardValue(Card card) {
		if (card.getType() == CARD_TYPE.DIAMOND)
			return CARD_DIAMOND_VALUE;
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.brateto.trix.game.levels.Level#getSelectionRate(java.util.Vector)
	 */
	@Override
	public int getSelectionRate(Vector<Card> cards) {

		// Floats keep the ratio from being cut by integer division.
		float diamondCards = 0;
		float lowDiamonds = 0;

		for (Card card : cards) {
			if (card.getType() == CARD_TYPE.DIAMOND) {
				diamondCards++;
				if (card.getCardValue() < 8)
					lowDiamonds++;
			}
		}

		// More than 3 low diamonds gives 100, otherwise 100*low/diamonds; example: 2 low out of 5
		// diamonds gives 40, and no diamonds gives 0/0 = NaN, which the int cast turns into 0.
		return lowDiamonds > 3 ? 100
				: (int) (100 * (lowDiamonds / diamondCards));
	}

	@Override
	public boolean canPlay(final Player player) {
		return true;
	}

	public Player getBenefitPlayer(Roll roll, Vector<Roll> rolls) {
		// Always null, whatever the roll or history.
		return null;
	}

	public int getBenefitScore(Roll roll, Vector<Roll> rolls) {
		// Always 0, whatever the roll or history.
		return 0;
	}

}
