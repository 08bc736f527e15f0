/*
 * Runs the Lotosh level, where every roll costs its taker 15 points. Cards move from hands into
 * the current roll. At four cards the roll is stored and its taker is charged, and the taker leads
 * the next roll until thirteen rolls end the level. Unlike the king and queen levels, play settles
 * no duplicated cards here. No single card carries a value. AI moves go through mAiHelper or
 * mAiHelperV3, with a random legal card as fallback.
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

public class LotoshLevel extends Level{

	private static final int	MAX_ROLL_CARDS		= 4;	// Max cards in roll
	private static final int	MAX_ROLLS_SIZE		= 13;	// Game rolls count
	/**
	 * Fixed charge per roll whatever its cards, so thirteen rolls total -195 across all players.
	 */
	private static final int	LOTOSH_VALUE		= -15;	// Score of every roll

	public LotoshLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}	

	@Override
	public Vector<Card> getPossibleCards(Player p) {
		return LevelHelper.getPossibleCards(p, getCurrentRoll());
	}

	@Override
	public void play(PlayerCard playerCard) {

		mAiHelper.playCard(playerCard.getPlayer(), playerCard.getCard());

		if (getCurrentRoll() == null)
			setCurrentRoll(new Roll());

		playerCard.getPlayer().getCards().remove(playerCard.getCard());

		Log.i("trix", playerCard.getPlayer().getPosition().toString() + "->" + playerCard.getCard().toString());

		getCurrentRoll().addPlayerCard(playerCard);

		// The roll is stored before scoring, so the count checked below includes it.
		if (getCurrentRoll().getPlayerCards().size() == MAX_ROLL_CARDS) {
			addRoll(getCurrentRoll());

			Player toPlayer =getToPlayer(getCurrentRoll());
			int score =getRollScore(getCurrentRoll());
			getCurrentRoll().setToPlayer(toPlayer);
			getCurrentRoll().setScore(score);
			
			setCurrentRoll(null);


			// getRollScore never returns 0 here, so every completed roll charges its taker.
			if (score != 0) {
				toPlayer.setScore(toPlayer.getScore()+score);
				getLevelInterface().onChangeScore(toPlayer, score);
			}
			if(getRollsVector().size()==MAX_ROLLS_SIZE)
				getLevelInterface().onFinish(toPlayer);
			else
				getLevelInterface().nextPlayer(toPlayer);
		} else
			getLevelInterface().nextPlayer(null);
	}

	@Override
	public Card getAICard(Player p) {
		// On any AI exception the trace is printed and a random legal card is chosen instead.
		try {
			// strong level 3 uses the V3 AI
			if(p.getStrongLevel()==3)
				return mAiHelperV3.getAICard(p, currentRoll, getRollsVector());
			else
				return mAiHelper.getAICard(p, currentRoll);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		Vector<Card> possibleCards=getPossibleCards(p);
		return possibleCards.get((int) (Math.random()*possibleCards.size()));
	}

	@Override
	public String getName(Activity activity) {
			// A null activity or failed lookup falls back to the fixed name used by Level.equals.
			try {
				if(activity!=null)
					return activity.getResources().getString(R.string.lotosh);
			} catch (Exception e) {
			}
		return "Lotosh";
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.ONE);
	}

	@Override
	public int getSelectionRate(Vector<Card> cards) {
		int percent=0;
		
		// Cards below 8 are counted and scaled against 13; 6 low cards give 6/13*100 = 46.15,
		// truncated to 46.
		for(Card card:cards){
			if(card.getCardValue()<8)
				percent+=1;
		}

		return (int) ((percent/13.0)*100.0);
	}

	@Override
	public boolean canPlay(Player player) {
		return true;
	}

	public Player getBenefitPlayer(Roll r, Vector<Roll> previousRollsVector) {
		return null;
	}

	public int getBenefitScore(Roll roll, Vector<Roll> previousRollsVector) {
		return 0;
	}

	@Override
	public int getCardValue(Card card) {
		// Penalties belong to whole rolls, so each card is worth 0.
		return 0;
	}

	@Override
	public int getRollScore(Roll r) {
		return LOTOSH_VALUE;
	}

	@Override
	public Player getToPlayer(Roll r) {
		// The highest card of the led suit wins, and an earlier card keeps a tie.
		Player highestPlayer =r.getPlayerCards().get(0).getPlayer();
		CARD_TYPE firstType =r.getPlayerCards().get(0).getCard().getType();
		int highestValue =r.getPlayerCards().get(0).getCard().getCardValue();

		for (int i = 1; i < r.getPlayerCards().size(); i++) {
			PlayerCard pc =r.getPlayerCards().get(i);

			if (firstType == pc.getCard().getType() && pc.getCard().getCardValue() > highestValue) {
				highestValue =pc.getCard().getCardValue();
				highestPlayer =pc.getPlayer();
			}
		}
		return highestPlayer;
	}
}
