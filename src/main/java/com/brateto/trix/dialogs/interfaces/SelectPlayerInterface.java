/*
 * Callback that receives the player picked in a dialog and its slot index.
 */
package com.brateto.trix.dialogs.interfaces;

import com.brateto.trix.game.modal.Player;

public interface SelectPlayerInterface {
    void onSelectPlayer(Player p, int position);
}
