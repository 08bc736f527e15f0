/*
 * Declares a strategy that picks the card a player should play against the current roll.
 */
package com.brateto.trix.game.humanai.command;

import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.Roll;

public interface HumanAICommand {
    public Card excute(Player player, Roll roll);
}
