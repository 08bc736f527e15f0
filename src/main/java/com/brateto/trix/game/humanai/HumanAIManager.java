/*
 * Chooses an AI card by trial: each playable card is played into a copy of the current Roll, the
 * rest of the trick is explored recursively through getAIValue until four cards lie on it, and the
 * level scores the finished roll. Each trial is bracketed by playAICard/unplayCard on the shared
 * HumanAIModal and by adding and removing the PlayerCard and hand card, so all three return to
 * their prior state after the search.
 */
package com.brateto.trix.game.humanai;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.humanai.modal.HumanAIModal;
import com.brateto.trix.game.humanai.util.HumanAiUtil;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.interfaces.AIInterface;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public class HumanAIManager implements AIInterface{

	HumanAIModal modal;
	
	private HumanAIModal getModal(){
		return modal;
	}
	
	public HumanAIManager(Level level, ScoreInterface listener, Player[] players){
		modal=new HumanAIModal(level,listener,players);
	}
	
	public void playCard(Player player, Card card){
		getModal().playCard(player, card);
	}
	
	public void playerFinishedCardType(Player p, CARD_TYPE type){
		getModal().playerFinishedCardType(p, type);
	}
	
	public boolean doesPlayerFinishType(Player p, CARD_TYPE type){
		return getModal().doesPlayerFinishType(p, type);
	}
	
	public Card getAICard(Player player, Roll roll) throws Exception{

		// imagine and get value for each

		Vector<Card> bestCards = new Vector<Card>();
		
		// Trials work on a clone so the caller's roll stays untouched; a null roll starts from an
		// empty one.
		Roll realRoll=null;
		if(roll==null){
			realRoll=new Roll();
		}else{
			realRoll=(Roll) roll.clone();
		}

		if(HumanAiUtil.isOutType(player.getCards(), player, roll)){
			playerFinishedCardType(player, roll.getCardType());
		}

		// Starts at Integer.MAX_VALUE so the first card scored without an exception always becomes
		// the best; ties are all kept and the first one tried wins.
		int value=Integer.MAX_VALUE;
		// Cloned because getPossibleCards may return the hand itself, which the loop changes.
		Vector<Card> possibleCards = (Vector<Card>) getModal().getLevel().getPossibleCards(player).clone();
		for (Card card : possibleCards) {
			int tempval;
			
			getModal().playAICard(card);
			
			player.getCards().remove(card);
			PlayerCard pc = new PlayerCard(card, player);
			realRoll.addPlayerCard(pc);
			

			try{
				tempval = getAIValue(player, getModal().getNextPlayer(player),realRoll);
	
				if (tempval < value) {
					value = tempval;
					bestCards.clear();
					bestCards.add(card);
				} else if (tempval == value) {
					bestCards.add(card);
	
				}
			}catch(Exception ex){
				// A card whose evaluation throws is skipped, but the undo steps below still run.
				ex.printStackTrace();
			}
			realRoll.removePlayerCard(pc);
			
			getModal().unplayCard(card);
			player.getCards().add(card);
		}

		// Throws ArrayIndexOutOfBoundsException when no card was scored.
		return bestCards.get(0);
	}

	public int getAIValue(Player player,Player nextPlayer,Roll roll) throws Exception{
		Roll realRoll=null;
		if(roll==null){
			realRoll=new Roll();
		}else{
			realRoll=roll;
		}
		if (realRoll.getPlayerCards().size() == 4) {
			return getScore(player,realRoll);
		}
		// Sums the children on top of a large base: +100000 when the next player is an opponent,
		// -100000 otherwise; a completed roll returns its score directly.
		int value=100000;
		if(!isOpponent(player, nextPlayer))value=-100000;

		Vector<Card> possibleCards=HumanAiUtil.getPossibleCards(getModal(), player, nextPlayer, realRoll);
		for (Card card : possibleCards) {
			
			getModal().playAICard(card);

			PlayerCard pc = new PlayerCard(card, nextPlayer);
			realRoll.addPlayerCard(pc);
			
			try {
				// The roll is changed in place here, so the remove below must follow each
				// recursion before the next card is tried.
				value+= getAIValue(nextPlayer, getModal().getNextPlayer(nextPlayer),realRoll);
			} catch (Exception e) {
				e.printStackTrace();
			}

			realRoll.removePlayerCard(pc);
			
			getModal().unplayCard(card);
		}
		return value;
	}

	
	private boolean isOpponent(Player me, Player player){
		return me!=player && me.getPartner()!=player;
	}

	private int getScore(Player me,Roll realRoll){
		realRoll.setScore(getModal().getLevel().getRollScore(realRoll));
		realRoll.setToPlayer(getModal().getLevel().getToPlayer(realRoll));
		
		// negated roll score, flipped back when the roll goes to this player or the partner
		int score=realRoll.getScore()*-1;
		
		// Example: a roll score of 13 gives -13, flipped back to 13 when the roll goes to this
		// player or the partner.
		if(realRoll.getToPlayer()==me || me.getPartner()==realRoll.getToPlayer()){
			score=score*-1;
		}
		return score;
	}

	public Card getBestTrixCard(Player player, Vector<Card> cards) throws Exception{
		throw new Exception("No supported trix game yet");
	}
}
