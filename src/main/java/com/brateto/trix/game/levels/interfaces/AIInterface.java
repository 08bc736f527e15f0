/*
 * Declares calls for picking a player's card, either from a Trix list of legal cards or for a roll
 * in progress, and for recording played cards and per-suit state.
 */
package com.brateto.trix.game.levels.interfaces;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public interface AIInterface {

	public Card getBestTrixCard(Player player, Vector<Card> possibleCards) throws Exception;
	public Card getAICard(Player player, Roll currentRoll) throws Exception;
	public void playCard(Player player, Card card);
	public void playerFinishedCardType(Player player, CARD_TYPE type);
	public boolean doesPlayerFinishType(Player player, CARD_TYPE cardType);
}
