/*
 * Callbacks the dialogs fire after choosing a level, choosing doubled cards, or closing scores.
 */
package com.brateto.trix.dialogs.interfaces;

import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.modal.Player;

public interface DialogFactoryInterface {
    void onSelectLevel(Level level, Player player);
    void onSelectDuplicatedCards(Player player);
    void onScoreDismissed();
}
