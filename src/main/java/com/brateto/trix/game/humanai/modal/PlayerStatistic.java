/*
 * Holds what is known about one player's hand: cards they played, cards known held, cards known
 * not held, suits they have run out of, and two suit markers. mayHasCard combines these lists into
 * a single test, and cardPlayed removes a card from both knowledge lists once it is on the table.
 * clone builds a new object and re-adds every element, so the copy's lists can change without
 * touching the original, while the Card objects themselves are shared.
 */
package com.brateto.trix.game.humanai.modal;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.modal.Card;

import java.util.Vector;

public class PlayerStatistic {
    private Vector<Card> playedCards = new Vector<Card>();
    private Vector<Card> notHasCards = new Vector<Card>();
    private Vector<Card> hasCards = new Vector<Card>();
    private Vector<CARD_TYPE> outTypes = new Vector<CARD_TYPE>();
    private CARD_TYPE firstType;
    private CARD_TYPE secondType;

    public CARD_TYPE getFirstType() {
        return firstType;
    }

    public CARD_TYPE getSecondType() {
        return secondType;
    }

    public boolean isOutType(CARD_TYPE cardType) {
        return outTypes.contains(cardType);
    }

    public boolean hasCrad(Card card) {
        return hasCards.contains(card);
    }

    public boolean mayHasCard(Card card) {
        // A card is possible only if its suit is not firstType, the player is not out of that
        // suit, and it is not known to be missing; example: with HEART in outTypes, any heart
        // gives false.
        return (card.getType() != firstType && (!outTypes.contains(card
                .getType())) && !notHasCards.contains(card));
    }

    public void addOutType(CARD_TYPE cardType) {
        outTypes.add(cardType);
    }

    public void addHasCard(Card card) {
        hasCards.add(card);
    }

    public void addNotHasCard(Card card) {
        notHasCards.add(card);
    }

    public void setFirstType(CARD_TYPE firstType) {
        this.firstType = firstType;
    }

    public void setSecondType(CARD_TYPE secondType) {
        this.secondType = secondType;
    }

    public void addPlayedCard(Card card) {
        playedCards.add(card);
    }

    public void cardPlayed(Card card) {
        hasCards.remove(card);
        notHasCards.remove(card);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds a fresh object rather than calling super.clone, so each list in the copy is a new
        // Vector.
        PlayerStatistic clone = new PlayerStatistic();
        for (Card card : playedCards)
            clone.addPlayedCard(card);
        for (Card card : notHasCards)
            clone.addNotHasCard(card);
        for (Card card : hasCards)
            clone.addHasCard(card);
        for (CARD_TYPE type : outTypes)
            clone.addOutType(type);
        clone.setFirstType(firstType);
        clone.setSecondType(secondType);
        return clone;
    }
}
