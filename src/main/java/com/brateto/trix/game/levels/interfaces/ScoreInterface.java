/*
 * Declares scoring queries a level answers for one card, for a roll's receiver and score, and for
 * duplicated cards checked against earlier rolls.
 */
package com.brateto.trix.game.levels.interfaces;

import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public interface ScoreInterface {
	
	public int getCardValue(Card card);
	public Player getToPlayer(Roll roll);
	public int getRollScore(Roll roll);
	public int checkDuplicatedCards(Player player, Roll roll, Vector<Roll> prevRolls);
	
}
