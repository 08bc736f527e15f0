/*
 * Callbacks a level fires to its host; TrixLevel reports payouts, passes turns with null and
 * signals the finish.
 */
package com.brateto.trix.game.levels.interfaces;

import com.brateto.trix.game.modal.Player;

public interface LevelInterface {
	public void onVisibleTwoCards();
	public void nextPlayer(Player currentPlayer);
	public void onChangeScore(Player player, int score);
	public void onFinish(Player finalPlayer);
}
