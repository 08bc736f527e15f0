/*
 * Decides which cards a player may play into a roll: those of the roll's suit, or the whole hand
 * when there is no roll, no card of that suit, or an exception.
 */
package com.brateto.trix.game.helper;

import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public class LevelHelper {
	
	public static Vector<Card> getPossibleCards(Player player,Roll roll){
		return getPossibleCards(null,player, roll);
	}	
		
	public static Vector<Card> getPossibleCards(AIHelper aiHelper,Player player,Roll roll){
		
		if(roll!=null){
			try{
				Vector<Card> cards = new Vector<Card>();
				
				for (Card card : player.getCards()) {
					if(card.getType() == roll.getCardType()){
						cards.add(card);
					}
				}
				if(cards.size() ==0){
					if(aiHelper!=null)
						aiHelper.playerFinishedCardType(player, roll.getCardType());
					// This is the live hand, so callers that change hands while iterating clone it
					// first.
					return player.getCards();
				}
				return cards;
			}catch (Exception ex){
				return player.getCards();
			}
		}
		return player.getCards();
	}
}
