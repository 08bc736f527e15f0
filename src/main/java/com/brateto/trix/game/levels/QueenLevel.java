/*
 * Runs the Queens level. Each played card leaves its owner's hand and joins the current roll. A
 * full roll of four is stored, scored at -25 per queen or -50 when duplicated, settled for
 * duplicated cards and charged to its taker, who then leads. The level ends after the roll holding
 * the fourth queen or after thirteen rolls, whichever comes first. A duplicated card gives half
 * its duplication value, negated, to a benefit player chosen from its owner, the taker and the
 * leaders.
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

public class QueenLevel extends Level{
	/* Rolls Scores */
	private static final int	QUEEN_VALUE				= -25;
	private static final int	MAX_ROLL_CARDS			= 4;	// Max cards in roll
	private static final int	MAX_ROLLS_SIZE			= 13;	// Game rolls count
	/**
	 * Counts queens played since construction; it drives the early finish check in play.
	 */
	private int mQueensCards=0;
	public QueenLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}	

	@Override
	public Vector<Card> getPossibleCards(Player p) {
		return LevelHelper.getPossibleCards(p, getCurrentRoll());
	}

	@Override
	public void play(PlayerCard playerCard) {

		mAiHelper.playCard(playerCard.getPlayer(), playerCard.getCard());
		// Counted before the roll completes, so the finish check sees a queen played as the fourth
		// card.
		if(playerCard.getCard().getValue()==CARD_VALUE.QUEEN)
			mQueensCards++;
		
		if (getCurrentRoll() == null)
			setCurrentRoll(new Roll());

		playerCard.getPlayer().getCards().remove(playerCard.getCard());

		Log.i("trix", playerCard.getPlayer().getPosition().toString() + "->" + playerCard.getCard().toString());

		getCurrentRoll().addPlayerCard(playerCard);

		if (getCurrentRoll().getPlayerCards().size() == MAX_ROLL_CARDS) {
			// Stored first, since checkDuplicatedCards treats the last stored roll as this one.
			addRoll(getCurrentRoll());

			Player toPlayer =getToPlayer(getCurrentRoll());
			int score =getRollScore(getCurrentRoll());
			// The taker must be set before checkDuplicatedCards, which compares each owner with
			// r.getToPlayer().
			getCurrentRoll().setToPlayer(toPlayer);
			getCurrentRoll().setScore(score);
			
			checkDuplicatedCards(null,currentRoll, getRollsVector());
			setCurrentRoll(null);

			
			// A roll with no queen scores 0; unlike Heart King, a charged roll does not end the
			// level by itself.
			if (score != 0) {
				toPlayer.setScore(toPlayer.getScore()+score);
				getLevelInterface().onChangeScore(toPlayer, score);
			}
			if(getRollsVector().size()==MAX_ROLLS_SIZE || mQueensCards==4)// mQueensCards == 4 means this roll have the last queen
				getLevelInterface().onFinish(toPlayer);
			else
				getLevelInterface().nextPlayer(toPlayer);
		} else
			getLevelInterface().nextPlayer(null);
	}

	@Override
	public Card getAICard(Player p) {
		// Any AI exception is printed and a random legal card is returned instead.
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
			// A null activity or failed lookup gives the fixed name that Level.equals compares.
			try {
				if(activity!=null)
					return activity.getResources().getString(R.string.queens);
			} catch (Exception e) {
			}
		return "Queens";
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.QUEEN);
	}

	@Override
	public boolean canPlay(Player player) {
		return true;
	}
	
	@Override
	public Player getToPlayer(Roll roll) {
		// A later card wins only by following the led suit with a strictly higher value; an
		// earlier card keeps a tie.
		Player highestPlayer =roll.getPlayerCards().get(0).getPlayer();
		CARD_TYPE firstType =roll.getPlayerCards().get(0).getCard().getType();
		int highestValue =roll.getPlayerCards().get(0).getCard().getCardValue();

		for (int i = 1; i < roll.getPlayerCards().size(); i++) {
			PlayerCard pc =roll.getPlayerCards().get(i);

			if (firstType == pc.getCard().getType() && pc.getCard().getCardValue() > highestValue) {
				highestValue =pc.getCard().getCardValue();
				highestPlayer =pc.getPlayer();
			}
		}
		return highestPlayer;
	}

	@Override
	public int getRollScore(Roll r) {
		int result =0;
			// For example, a duplicated queen and a plain one in the same roll give -50 + -25 =
			// -75.
			for (int i=0;i<r.getPlayerCards().size();i++){
			PlayerCard pc =r.getPlayerCards().get(i);
			if (pc.getCard().getValue() == CARD_VALUE.QUEEN) 
				result += pc.getCard().isDuplicated() ? (QUEEN_VALUE * 2) : QUEEN_VALUE;
		}
		return result;
	}
	
	@Override
	public int getCardValue(Card card) {
		int result =0;
		if (card.getValue() == CARD_VALUE.QUEEN) 
			result += card.isDuplicated() ? (QUEEN_VALUE * 2) : QUEEN_VALUE;
		return result;
	}

	@Override
	public int getSelectionRate(Vector<Card> cards) {
		boolean queenClub=false;
		boolean queenHeart=false;
		boolean queenSpade=false;
		boolean queenDiamond=false;
		float queens=0;
		float club=0;
		float spade=0;
		float diamond=0;
		float heart=0;
		for(Card card:cards){
			// qfound lets the suit branch flag that suit's queen as held while counting the suit.
			boolean qfound =false;
			if(card.getValue()==CARD_VALUE.QUEEN){
				queens+=1;
				qfound=true;
			}
			if(card.getType()==CARD_TYPE.CLUB){
				if(qfound)
					queenClub=true;
				club+=1;
			}else if(card.getType()==CARD_TYPE.SPADE){
				if(qfound)
					queenSpade=true;
				spade+=1;
			}else if(card.getType()==CARD_TYPE.HEART){
				if(qfound)
					queenHeart=true;
				heart+=1;
			}else if(card.getType()==CARD_TYPE.DIAMOND){
				if(qfound)
					queenDiamond=true;
				diamond+=1;
			}
		}
		
		int result=0;
		// The rate shares 100 equally among held queens. With no queens it becomes infinite, but
		// no flag is set, so the result stays 0.
		double rate=(1.0/queens)*100.0;
		// Each held queen adds its suit length out of 5 times the rate, truncated after each step.
		// Holding the club and spade queens with 4 clubs and 3 spades gives a rate of 50, then 40,
		// then 70.
		if(queenClub)
			result=(int)(result+(club/5.0)*rate);
		if(queenSpade)
			result=(int)(result+(spade/5.0)*rate);
		if(queenHeart)
			result=(int)(result+(heart/5.0)*rate);
		if(queenDiamond)
			result=(int)(result+(diamond/5.0)*rate);
		return result;
		
	}	
	
	@Override
	public int checkDuplicatedCards(Player p, Roll r, Vector<Roll>previousRollsVector) {
		int result = 0;
		for (PlayerCard pc :r.getPlayerCards()){
			if(pc.getCard().isDuplicated()){
				Player benefitPlayer=null;
				// Integer division truncates toward zero before negation: 151 gives -75 and -150
				// gives 75.
				int duplicationScore=pc.getCard().getDuplicationValue()/2*-1;

				// If the owner did not take the roll, the owner benefits. If the owner took it
				// without leading, the leader benefits.
				if(pc.getPlayer()!=r.getToPlayer())
					benefitPlayer=pc.getPlayer();
				else{
					Player firstPlayer=r.getPlayerCards().get(0).getPlayer();
					if(firstPlayer==pc.getPlayer()){
						if(previousRollsVector!=null){
							// When the owner led and took the roll, the most recent earlier leader
							// who is someone else benefits. If this is the only roll so far, the
							// leader benefits.
							if(previousRollsVector.size()!=1){
								Player secondPlayer=firstPlayer;
								// The search starts at size-2 because the last entry is the
								// current roll. With no other earlier leader, the leader keeps it.
								for(int j=previousRollsVector.size()-2;j>=0;j--){
									Player tempPlayer=previousRollsVector.get(j).getPlayerCards().get(0).getPlayer();
									if(tempPlayer!=firstPlayer){
										secondPlayer=tempPlayer;
										break;
									}
								}
								benefitPlayer=secondPlayer;
							}else{
								benefitPlayer=firstPlayer;
							}
						}
					}else{
						benefitPlayer=firstPlayer;
					}
				}
				// With p given, only p's share is summed and nothing changes; play passes null,
				// which applies and reports each share once per roll.
				if(p!=null && benefitPlayer==p)
					result+=duplicationScore;
				else if(p==null){
					benefitPlayer.setScore(benefitPlayer.getScore()+duplicationScore);
					getLevelInterface().onChangeScore(benefitPlayer,duplicationScore);					
				}
			}
		}
		return result;
	}
}
