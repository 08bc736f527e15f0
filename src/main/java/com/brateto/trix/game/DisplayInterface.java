/*
 * Screen operations the Controller drives: whose turn it is and whether input is on, cards moved
 * to and from the center, the bottom hand and revealed cards, king, level, names and scores. The
 * Controller passes selectLevel to viewAd as the Runnable that starts the next level.
 */
package com.brateto.trix.game;

import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;

import java.util.List;
import java.util.Vector;

public interface DisplayInterface {

    void setTurn(Player p, boolean canPlay);
    void setCardToPosition(PLAYER_POSITION position, Card c);
    void setCanPlay(boolean canPlay, Vector<Card> possibleCards);
    void moveCenterCardsToPosition(PLAYER_POSITION position);
    void displayBelowCards(List<Card> cards);
    void setKing(Player p);
    void setLevel(Level level);
    void onChangeScore(Player p, int score);
    void onVisibleCard(Player p, Vector<Card> cards);
    void setPlayersName(Player[] players);

    /**
     * Called with true when the next king has used every level, ending the game.
     */
    void forceFinish(boolean state);
    void viewAd(Runnable runnable);

}
