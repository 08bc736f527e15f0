/*
 * Runs the Trix round, where a card is legal when any suit's Trix accepts it. Each suit has one
 * Trix, keyed by the suit's toString, which records the top and bottom cards laid so far. play
 * lays a card on its suit's pile, removes it from the hand and pays the player when that hand
 * empties. Payouts fall 200, 150, 100, 50, and after the fourth payout the round finishes instead
 * of passing the turn. The AI picks a card through the shared helper, with a random legal card as
 * fallback, and getSelectionRate scores a hand when choosing this round.
 */
package com.brateto.trix.game.levels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.brateto.trix.R;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.levels.interfaces.LevelInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;
import com.brateto.trix.game.modal.Trix;

import java.util.Hashtable;
import java.util.Vector;

public class TrixLevel extends Level {
	/**
	 * Filled with the four suits in the constructor; canPlay, getPossibleCards and play all look
	 * suits up here by the suit's toString.
	 */
	public Hashtable<String, Trix> mTypeTrix;
	/**
	 * Payout for the next player to empty their hand; it drops by 50 after each payout, and
	 * reaching 0 ends the round.
	 */
	private int mScore = 200;
	public TrixLevel(LevelInterface levelInterface) {
		super(levelInterface);
		mTypeTrix = new Hashtable<String, Trix>();
		mTypeTrix.put(CARD_TYPE.CLUB.toString(), new Trix(CARD_TYPE.CLUB));
		mTypeTrix.put(CARD_TYPE.HEART.toString(), new Trix(CARD_TYPE.HEART));
		mTypeTrix.put(CARD_TYPE.SPADE.toString(), new Trix(CARD_TYPE.SPADE));
		mTypeTrix.put(CARD_TYPE.DIAMOND.toString(), new Trix(CARD_TYPE.DIAMOND));
	}

	@Override
	public boolean canPlay(Player player) {
		for (CARD_TYPE type: CARD_TYPE.values()) {
			if (mTypeTrix.get(type.toString()).canPlay(player.getCards())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This level does not score rolls: getToPlayer, getCardValue and getRollScore give null or 0.
	 */
	@Override
	public Player getToPlayer(Roll roll) {
		return null;
	}

	@Override
	public Vector<Card> getPossibleCards(Player player) {
		Vector<Card> cards = new Vector<Card>(); 
		for (CARD_TYPE t: CARD_TYPE.values()) {
			cards.addAll(mTypeTrix.get(t.toString()).getPossibleCards(player.getCards()));
		}
		return cards;
	}

	@Override
	public int getCardValue(Card card) {
		return 0;
	}

	@Override
	public void play(PlayerCard playerCard) {
		try {
			Card card = playerCard.getCard();
			Player player = playerCard.getPlayer();
			Trix trix = mTypeTrix.get(card.getType().toString());
			// Values above 10 (queen, king, ace) extend the top, and the jack (10) and lower go to
			// the bottom. The jack therefore opens a suit on the bottom side, which is what lets
			// Trix.canPlay accept the queen next.
			if (card.getCardValue() > 10) {
				trix.setTop(card);
			} else {
				trix.setBottom(card);
			}
			// Card.equals matches suit and face only, so this removes the first card in the hand
			// with that suit and face.
			player.getCards().remove(card);
			if (player.getCards().size() == 0) {
				//this player out
				player.setScore(player.getScore() + mScore);
				getLevelInterface().onChangeScore(player, mScore);
				mScore -= 50;
			}
			// After four payouts (200+150+100+50) mScore is 0, and the player who just went out is
			// reported as the final one; otherwise the turn passes with no current player given.
			if (mScore == 0) { 
				getLevelInterface().onFinish(player); 
				this.setFinished(true);
			} else {
				getLevelInterface().nextPlayer(null);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public int getRollScore(Roll roll) {
		return 0;
	}

	@Override
	public Card getAICard(Player player) {
		Vector<Card> possibleCards = getPossibleCards(player);
		try {
			return mAiHelper.getBestTrixCard(player, possibleCards);
		} catch (Exception e) {e.printStackTrace();}
		// Reached only when the helper throws.
		return possibleCards.get((int) (Math.random() * possibleCards.size()));
	}
	@Override
	public String getName(Activity activity) {
		// Falls back to the fixed name when there is no activity or the resource lookup throws.
		if (activity != null) try {
			return activity.getResources().getString(R.string.trix);
		} catch (Exception e) {}
		return "Trix";
	}
	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.JACK);
	}
	/**
	 * With no twos in the hand the rate is 100. Otherwise each suit holding its two gets an equal
	 * share of 100 divided by the number of twos, scaled by that suit's card count over 7, and
	 * each += truncates to int. Example: twos of clubs and hearts with 4 clubs and 3 hearts gives
	 * 50 per two; 50*4/7 leaves score at 28, and adding 50*3/7 gives 49.
	 */
	@Override
	public int getSelectionRate(Vector<Card> cards) {
		int score = 0;
		double count = 0;
		int club = 0;
		int clubCount = 0;
		int spade = 0;
		int spadeCount = 0;
		int heart = 0;
		int heartCount = 0;
		int diamond = 0;
		int diamondCount = 0;
		for (Card c: cards) {
			boolean isTwo = false;
			if (c.getValue() == CARD_VALUE.TWO) {
				count++;
				isTwo = true;
			}
			if (c.getType() == CARD_TYPE.CLUB) {
				if (isTwo) club = 1;
				clubCount++;
			} else if (c.getType() == CARD_TYPE.SPADE) {
				if (isTwo) spade = 1;
				spadeCount++;
			} else if (c.getType() == CARD_TYPE.HEART) {
				if (isTwo) heart = 1;
				heartCount++;
			} else if (c.getType() == CARD_TYPE.DIAMOND) {
				if (isTwo) diamond = 1;
				diamondCount++;
			}
		}
		if (count == 0) {
			score = 100;
		} else {
			double valuePerCard = 100.0 * (1.0 / count);
			if (club == 1) {
				score += valuePerCard * (clubCount / 7.0);
			}
			if (spade == 1) {
				score += valuePerCard * (spadeCount / 7.0);
			}
			if (heart == 1) {
				score += valuePerCard * (heartCount / 7.0);
			}
			if (diamond == 1) {
				score += valuePerCard * (diamondCount / 7.0);
			}
		}
		return score;
	}
	/**
	 * These report no player and no score for this level.
	 */
	public Player getBenefitPlayer(Roll roll, Vector<Roll> rolls) {
		return null;
	}
	public int getBenefitScore(Roll roll, Vector<Roll> rolls) {
		return 0;
	}

}
