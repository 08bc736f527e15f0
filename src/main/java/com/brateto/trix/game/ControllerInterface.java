/*
 * Input from the display: the human's played card and a final-score request.
 */
package com.brateto.trix.game;

import com.brateto.trix.game.modal.Card;

public interface ControllerInterface {

    void humanPlay(Card c);
    void displayScoreDialog();
}
