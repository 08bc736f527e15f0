/*
 * Tracks the cards played so far and the cards not yet seen, plus a statistic for each registered
 * player, so AI code can reason about hidden hands. The constructor registers every player and
 * records any duplicated cards they hold as known holdings. playCard moves a card from the
 * available list to the played list, adds it to the playing player's history and clears it from
 * every player's known-held and known-not-held lists. playAICard and unplayCard only move cards
 * between the two shared lists, and unplayCard reverses playAICard. Callers get copies of
 * statistics, never the stored objects.
 */
package com.brateto.trix.game.humanai.modal;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;

import java.util.Hashtable;
import java.util.Vector;

public class HumanAIModal {

    private Vector<Card> playedCards = new Vector<Card>();
    /**
     * Starts with the cards CardsHelper returns and loses each card passed to playCard or
     * playAICard.
     */
    private Vector<Card> avilCards = new CardsHelper().getCards();
    /**
     * Keyed by Player, so lookups depend on Player equality and hashing; a player never passed to
     * putPlayer maps to null.
     */
    private Hashtable<Player, PlayerStatistic> statisticHashtable = new Hashtable<Player, PlayerStatistic>();
    private Level level;
    private ScoreInterface scoreInterface;
    private Player[] players;

    public HumanAIModal(Level level, ScoreInterface scoreInterface,
            Player[] players) {
        setScoreInterface(scoreInterface);
        setLevel(level);
        this.players = players;
        for (Player player : players)
            putPlayer(player);
    }

    public Vector<Card> getAvilCards() {
        return avilCards;
    }

    public void playerFinishedCardType(Player player, CARD_TYPE cardType) {
        // The player must have been registered by putPlayer, otherwise get returns null and this
        // line throws NullPointerException.
        statisticHashtable.get(player).addOutType(cardType);
    }

    public boolean doesPlayerFinishType(Player player, CARD_TYPE cardType) {
        return statisticHashtable.get(player).isOutType(cardType);
    }

    public void unplayCard(Card card) {
        playedCards.remove(card);
        avilCards.add(card);
    }

    public void playAICard(Card card) {
        playedCards.add(card);
        avilCards.remove(card);
    }

    public void playCard(Player player, Card card) {
        playedCards.add(card);
        // Vector.remove drops the first element equal to the card, so this relies on Card.equals.
        avilCards.remove(card);
        statisticHashtable.get(player).addPlayedCard(card);
        // Once on the table a card is in nobody's hand, so each statistic, including the player's
        // own, drops it from both its has and not-has lists.
        for (Player key : statisticHashtable.keySet()) {
            PlayerStatistic statistic = statisticHashtable.get(key);
            statistic.cardPlayed(card);
        }
    }

    public void putPlayer(Player player) {
        PlayerStatistic statistic = new PlayerStatistic();
        statisticHashtable.put(player, statistic);
        // Only duplicated cards become known holdings; other cards in the hand are not recorded.
        for (Card card : player.getCards()) {
            if (card.isDuplicated())
                statistic.addHasCard(card);
        }
    }

    public PlayerStatistic getPlayerStatisticClone(Player player) {
        try {
            // Returns a copy, so callers can add guesses to it without changing the tracked
            // statistic.
            return (PlayerStatistic) statisticHashtable.get(player).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if clone throws, and the PlayerStatistic override builds a new object
        // without throwing.
        return null;
    }

    public int getCardValue(Card c) {
        return getLevel().getCardValue(c);
    }

    public ScoreInterface getScoreInterface() {
        return scoreInterface;
    }

    public void setScoreInterface(ScoreInterface scoreInterface) {
        this.scoreInterface = scoreInterface;
    }

    /**
     * counter ends one past the matched index, e.g. the player at index 1 gives players[2]. The
     * last player wraps to index 0, and so does one not in the array.
     */
    public Player getNextPlayer(Player player) {
        int counter = 0;
        for (Player p : players) {
            counter++;
            if (p.equals(player)) {
                break;
            }
        }
        return players[counter % 4];
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Player[] getPlayers() {
        return players;
    }
}
