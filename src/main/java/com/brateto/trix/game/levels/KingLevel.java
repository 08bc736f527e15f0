/*
 * Runs the Heart King level. Each played card leaves its owner's hand and joins the current roll.
 * When four cards are in, the roll is stored, its taker and score are set on it, duplicated cards
 * are settled, and the interface is told who leads next or that the level is over. Taking the
 * heart king ends the level at once; otherwise it ends after thirteen rolls. currentRoll is null
 * between rolls, so the next play starts a fresh one.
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

public class KingLevel extends Level{
	/**
	 * Penalty for taking the heart king; a duplicated king counts twice, so -150.
	 */
	private static final int	KING_VALUE				= -75;
	private static final int	MAX_ROLL_CARDS			= 4;	// Max cards in roll
	private static final int	MAX_ROLLS_SIZE			= 13;	// Game rolls count

	public KingLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}

	@Override
	public Vector<Card> getPossibleCards(Player p) {
		return LevelHelper.getPossibleCards(p, getCurrentRoll());
	}

	@Override
	public void play(PlayerCard playerCard) {

		mAiHelper.playCard(playerCard.getPlayer(), playerCard.getCard());


		// The first card of each roll finds currentRoll null, because completing a roll clears it.
		if (getCurrentRoll() == null)
			setCurrentRoll(new Roll());

		playerCard.getPlayer().getCards().remove(playerCard.getCard());

		Log.i("trix", playerCard.getPlayer().getPosition().toString() + "->" + playerCard.getCard().toString());

		getCurrentRoll().addPlayerCard(playerCard);

		if (getCurrentRoll().getPlayerCards().size() == MAX_ROLL_CARDS) {
			// The roll is stored before duplication is settled, since checkDuplicatedCards treats
			// the last stored roll as this one when it looks back for earlier leaders.
			addRoll(getCurrentRoll());
			Player toPlayer =getToPlayer(getCurrentRoll());
			int score =getRollScore(getCurrentRoll());
			// The taker must be on the roll before checkDuplicatedCards runs, because that method
			// compares each owner with r.getToPlayer().
			getCurrentRoll().setToPlayer(toPlayer);
			getCurrentRoll().setScore(score);
			
			checkDuplicatedCards(null,currentRoll, getRollsVector());
			setCurrentRoll(null);
			// A nonzero score means the king fell in this roll, so the taker is charged and the
			// level ends without waiting for roll thirteen.
			if (score != 0) {
				toPlayer.setScore(toPlayer.getScore()+score);
				getLevelInterface().onChangeScore(toPlayer, score);
				getLevelInterface().onFinish(toPlayer);
			}else{
				if(getRollsVector().size()==MAX_ROLLS_SIZE)
					getLevelInterface().onFinish(toPlayer);
				else
					getLevelInterface().nextPlayer(toPlayer);
			}
		} else
			getLevelInterface().nextPlayer(null);
	}

	@Override
	public Card getAICard(Player p) {
		// Any exception from either AI is printed and swallowed, and a random legal card is
		// returned instead; with 5 legal cards, Math.random()*5 floors to an index from 0 to 4.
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
			// A null activity or a failed resource lookup gives the fixed English name, which
			// Level.equals relies on by calling getName(null).
			try {
				if(activity!=null)
					return activity.getResources().getString(R.string.heart_king);
			} catch (Exception e) {
			}
		return "Heart King";
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.HEART, CARD_VALUE.KING);
	}

	@Override
	public boolean canPlay(Player player) {
		return true;
	}

	public Player getBenefitPlayer(Roll roll, Vector<Roll> previousRollsVector) {
		return null;
	}

	public int getBenefitScore(Roll roll, Vector<Roll> previousRollsVector) {
		return 0;
	}

	@Override
	public Player getToPlayer(Roll roll) {
		// The first card sets the led suit. A later card wins only if it follows that suit with a
		// strictly higher value, so an off-suit card never takes the roll. For example, with heart
		// 5 led, then spade 13 and heart 9, the heart 9's player takes it.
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
			// Any roll without the heart king scores 0, which play reads as the king not yet
			// taken.
			for (int i=0;i<r.getPlayerCards().size();i++){
			PlayerCard pc =r.getPlayerCards().get(i);
			if (pc.getCard().getType() == CARD_TYPE.HEART && pc.getCard().getValue() == CARD_VALUE.KING) 
				result += pc.getCard().isDuplicated() ? (KING_VALUE * 2) : KING_VALUE;
		}
		return result;
	}
	
	
	@Override
	public int getCardValue(Card card) {
		int result =0;
		if (card.getType() == CARD_TYPE.HEART && card.getValue() == CARD_VALUE.KING) 
			result += card.isDuplicated() ? (KING_VALUE * 2) : KING_VALUE;
		return result;
	}
	
	@Override
	public int getSelectionRate(Vector<Card> cards) {
		boolean hasOne=cards.contains(new Card(CARD_TYPE.HEART,CARD_VALUE.ONE, null));
		boolean hasKing=cards.contains(new Card(CARD_TYPE.HEART,CARD_VALUE.KING, null));
		float hearts=0;
		float lowCards=0;
		
		for(Card card:cards){
			// Values below 8 count as low; a low heart adds to both counts.
			if(card.getCardValue()<8)
				lowCards+=1;
			if(card.getType()==CARD_TYPE.HEART)
				hearts+=1;
		}
		
		// The checks run from strongest to weakest. The king with five or more hearts rates 100,
		// and with four hearts 90. The heart ONE with four or more hearts rates 70, and with fewer
		// it rates 0.
		if(hasKing&&hearts>4)
			return 100;
		if(hasKing&&hearts>3)
			return 90;
		if(hasOne&&hearts>3)
			return 70;		
		if(hasOne)
			return 0;
		
		// Otherwise hearts and low cards each give up to half of the rate; 2 hearts and 6 low
		// cards give 25 + 23.07, truncated to 48.
		double result=0;
		result=(hearts/4.0)*50.0;
		result+=(lowCards/13.0)*50.0;
		return (int) result;
		
	}	
	
	/**
	 * For each duplicated card, the benefit player gets the negated half of its duplication value.
	 * That player is the card's owner when the owner did not take the roll. If the owner took the
	 * roll but did not lead it, the leader benefits. If the taker also led, the benefit goes to
	 * the most recent earlier leader who is someone else, or the leader when there is none. If this
	 * is the only roll so far, the leader benefits. A null p applies the scores; a given p only
	 * returns p's share.
	 */
	@Override
	public int checkDuplicatedCards(Player p, Roll r, Vector<Roll>previousRollsVector) {
		int result = 0;
		for (PlayerCard pc :r.getPlayerCards()){
			if(pc.getCard().isDuplicated()){
				Player benefitPlayer=null;
				// Integer division truncates toward zero before negation, so 151 gives -75 and
				// -150 gives 75.
				int duplicationScore=pc.getCard().getDuplicationValue()/2*-1;

				if(pc.getPlayer()!=r.getToPlayer())
					benefitPlayer=pc.getPlayer();
				else{
					Player firstPlayer=r.getPlayerCards().get(0).getPlayer();
					if(firstPlayer==pc.getPlayer()){
						if(previousRollsVector!=null){
							if(previousRollsVector.size()!=1){
								Player secondPlayer=firstPlayer;
								// The search starts at size-2 because the last entry is this roll
								// itself. With no other earlier leader, the leader keeps it.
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
				// play passes p as null once per completed roll, so each share is applied and
				// reported a single time.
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
