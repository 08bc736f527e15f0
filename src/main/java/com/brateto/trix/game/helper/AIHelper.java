/*
 * Chooses cards for computer players in a four-seat trick game by keeping a running picture of the
 * deal: the cards not yet reported as played, those cards grouped by type, the order of played
 * cards, and the types each player is treated as having run out of. The game reports each played
 * card through playCard and each observed void through playerFinishedCardType, and those calls
 * feed that shared state. getAICard filters the player's legal cards and then, for each candidate,
 * runs getAIScore. getAIScore is a depth-first simulation of the following seats, whose replies
 * getPossibleCards draws from the unseen cards, and the candidates with the best roll score are
 * passed to selectBestCard. During a simulation the tried cards are taken out of the unseen list
 * and added to one shared roll, and both changes are undone as the search unwinds. Separate
 * helpers pick a card by priority lists (getBestTrixCard), a low-scoring card (getBestRollCard),
 * and the queens or heart king to mark as duplicated.
 */
package com.brateto.trix.game.helper;

import android.util.Log;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.levels.ComplexLevel;
import com.brateto.trix.game.levels.KingLevel;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.QueenLevel;
import com.brateto.trix.game.levels.interfaces.AIInterface;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Hashtable;
import java.util.Vector;

public class AIHelper implements AIInterface {
    /**
     * Seats in turn order. getPlayerIndex and nextPlayer read only the first four entries and
     * compare players by reference, so the array must hold four players in playing order.
     */
    protected Player[] mPlayers;
    protected ScoreInterface mScoreInterface;
    /**
     * Every card reported through playCard, in play order. getFirstPlayCard and
     * didPlayKingOrQueenOrAce read only entries 0, 4, 8 and so on, which are the first card of
     * each trick when every trick adds exactly four entries.
     */
    private Vector<PlayerCard> mHistory = new Vector<PlayerCard>();
    /**
     * Starts as every card CardsHelper provides and loses each card reported through playCard.
     * getAICard and getAIScore remove the cards they are trying and append them again, so between
     * their calls the list holds the unseen cards, though possibly in a new order.
     */
    private Vector<Card> notPlayedCards;
    /**
     * notPlayedCards grouped by type, kept in step by addCardToTable and removeCardFromTable.
     * getBestRollCard reads it when it is called without candidates.
     */
    private Hashtable<CARD_TYPE, Vector<Card>> typeCards = new Hashtable<CARD_TYPE, Vector<Card>>();
    /**
     * Types each player is recorded as having run out of. Entries are only added here, never
     * cleared, so a single observation counts for the rest of this helper's life.
     */
    private Hashtable<Player, Vector<CARD_TYPE>> finishedCardsTypes = new Hashtable<Player, Vector<CARD_TYPE>>();
    /**
     * Copies of each hand, taken by getPlayersCards at the start of getAICard and written back by
     * setPlayersCards at its end.
     */
    private Hashtable<Player, Vector<Card>> playerCards = new Hashtable<Player, Vector<Card>>();

    public AIHelper(ScoreInterface scoreInterface, Player[] players) {
        mPlayers = players;
        mScoreInterface = scoreInterface;
        // Every card starts as unseen and is indexed by type, so getCards returns a vector for
        // each type that occurs in that list.
        notPlayedCards = (new CardsHelper()).getCards();
        for (Card card : notPlayedCards) {
            addCardToTable(card);
        }
    }

    /**
     * Returns the live vector, so a caller that changes it changes the index. The result is null
     * for a type that never had a card added or removed.
     */
    private Vector<Card> getCards(CARD_TYPE type) {
        return typeCards.get(type);
    }

    /**
     * A type's vector is created on first use, so the table holds only the types of cards that
     * were added.
     */
    private void addCardToTable(Card card) {
        Vector<Card> cards;
        if (!typeCards.containsKey(card.getType())) {
            cards = new Vector<Card>();
            typeCards.put(card.getType(), cards);
        } else {
            cards = typeCards.get(card.getType());
        }
        cards.add(card);
    }

    /**
     * A missing type gets an empty vector that is stored back, so after any removal the type maps
     * to a vector rather than to null.
     */
    private void removeCardFromTable(Card card) {
        Vector<Card> cards = typeCards.get(card.getType());
        if (cards == null) {
            cards = new Vector<Card>();
        }
        cards.remove(card);
        typeCards.put(card.getType(), cards);
    }

    public void setDuplicatedCard(Card card) {

    }

    @Override
    public void playCard(Player player, Card card) {
        // Removal is by equals, so a card that is already gone leaves both lists unchanged. The
        // play is still appended to the history, whose positions matter to the every-fourth-entry
        // scans.
        notPlayedCards.remove(card);
        removeCardFromTable(card);
        mHistory.add(new PlayerCard(card, player));
    }

    @Override
    public void playerFinishedCardType(Player player, CARD_TYPE cardType) {
        // The list for each player is built lazily, and a type is added only once.
        Vector<CARD_TYPE> vector = finishedCardsTypes.get(player);
        if (vector == null) {
            vector = new Vector<CARD_TYPE>();
        }

        if (!vector.contains(cardType)) {
            vector.add(cardType);
        }

        finishedCardsTypes.put(player, vector);
    }

    @Override
    public boolean doesPlayerFinishType(Player player, CARD_TYPE cardType) {
        // Every call logs a warning, including the many calls made during simulation.
        boolean value = checkPlayerFinishType(player, cardType);
        Log.w("TRIX_LOG", "doesPlayerFinishType " + player.getName() + ", type " + cardType + ": " + value);
        return value;
    }

    /**
     * Decides whether the player is treated as out of cardType. Strength 1 never infers it, and
     * otherwise a recorded void counts. Above strength 4 two guesses are added: the player's first
     * lead was this type and he has played at least two cards of it, or he led a duplicated card
     * or a card above 10 of this type. Example: at strength 5, a player whose first lead was a
     * spade and who has played a second spade is treated as out of spades.
     */
    public boolean checkPlayerFinishType(Player player, CARD_TYPE cardType) {
        if (player.getStrongLevel() == 1) {
            return false;
        }

        Vector<CARD_TYPE> vector = finishedCardsTypes.get(player);
        if (vector != null && vector.contains(cardType))
            return true;

        if (player.getStrongLevel() > 4) {
            CARD_TYPE type = getFirstPlayCard(player);
            if (type != null && type == cardType && getCountOfFirstCard(player) >= 2) {
                return true; // at least 2 cards thrown of the first played type
            }

            if (didPlayKingOrQueenOrAce(player, cardType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Under QueenLevel or ComplexLevel, each queen the player holds in a type where he has more
     * than four cards is marked duplicated. Under KingLevel or ComplexLevel the same is done, but
     * only for the heart king. getCard fetches the hand's own card object, so setDuplicated
     * changes the card in the hand and not the probe built with a null third argument. Example:
     * five hearts including queen and king under ComplexLevel gives both cards.
     */
    public static Vector<Card> getDuplicationCards(Player player, Level level) {
        Vector<Card> duplicates = new Vector<Card>();

        Hashtable<CARD_TYPE, Integer> typeCount = player.getTypeCount();
        for (CARD_TYPE type : CARD_TYPE.values()) {
            Card cardQ = null;
            if (level instanceof ComplexLevel || level instanceof QueenLevel) {
                cardQ = new Card(type, CARD_VALUE.QUEEN, null);
                if (player.getCards().contains(cardQ)) {
                    if (typeCount.get(type) > 4) {
                        cardQ = getCard(cardQ, player.getCards());
                        cardQ.setDuplicated(true);
                        duplicates.add(cardQ);
                    }
                }
            }

            Card cardK = null;
            if (level instanceof ComplexLevel || level instanceof KingLevel) {
                // The king is only looked for in the heart type.
                if (type == CARD_TYPE.HEART) {
                    cardK = new Card(type, CARD_VALUE.KING, null);
                    if (player.getCards().contains(cardK)) {
                        if (typeCount.get(type) > 4) {
                            cardK = getCard(cardK, player.getCards());
                            cardK.setDuplicated(true);
                            duplicates.add(cardK);
                        }
                    }
                }
            }
        }

        return duplicates;
    }

    /**
     * Compares by reference over the first four seats and returns -1 when the player is not among
     * them.
     */
    private int getPlayerIndex(Player player) {
        for (int x = 0; x < 4; x++) {

            if (mPlayers[x] == player) {
                return x;
            }
        }

        return -1;
    }

    /**
     * Wraps from the last seat to the first: index 3 gives (3 + 1) % 4 = 0. An unknown player
     * gives -1 + 1 = 0, so the first seat is returned.
     */
    protected Player nextPlayer(Player player) {
        int index = getPlayerIndex(player);
        index++;
        index = index % 4;
        return mPlayers[index];
    }

    /**
     * Takes the highest value among the roll's cards of its led type and ignores cards of other
     * types. It returns 0 for a null or empty roll, and getBestRollCard reads 0 as no value to
     * stay under.
     */
    protected int getMaxCardValue(Roll roll) throws Exception {
        int max = 0;
        if (roll != null) {
            for (PlayerCard card : roll.getPlayerCards()) {
                if (card.getCard().getType() == roll.getCardType() && max < card.getCard().getCardValue()) {
                    max = card.getCard().getCardValue();
                }
            }
        }
        return max;
    }

    protected Card getBestRollCard(Player player, Roll roll, Vector<Card> possibleCards) throws Exception {
        return getBestRollCard(player, roll, possibleCards, false);
    }

    /**
     * Picks a card by its score from mScoreInterface, with extra rules that weigh the highest
     * led-type value already in the roll.
     */
    protected Card getBestRollCard(Player player, Roll roll, Vector<Card> possibleCards, boolean doDebug) throws Exception {
        if (possibleCards == null) {
            if (doDebug) {
                Log.d("trix", "gb: called getCards");
            }
            // With no candidates given and cards already in the roll, the unseen cards of the led
            // type are used. With an empty roll the list stays null.
            possibleCards = roll.getPlayerCards().size() != 0 ? getCards(roll.getCardType()) : possibleCards;
        }

        // If the player is treated as out of the led type, or the candidate list is empty, the
        // whole unseen list is searched for the lowest score. Ties keep the earliest card because
        // the comparison is strict.
        if ((roll != null && roll.getPlayerCards().size() > 0 && doesPlayerFinishType(player, roll.getCardType())) || (possibleCards != null && possibleCards.size() == 0)) {
            if (doDebug) {
                Log.d("trix", "gb: 1");
            }
            Card pcards = notPlayedCards.get(0);
            int val = mScoreInterface.getCardValue(notPlayedCards.get(0));
            for (int i = 1; i < notPlayedCards.size(); i++) {
                Card c = notPlayedCards.get(i);
                int tval = mScoreInterface.getCardValue(c);
                if (val > tval) {
                    pcards = c;
                    val = tval;
                }
            }

            if (doDebug) {
                Log.i("trix", "gb: best card: " + pcards.toString());
            }

            return pcards;
        } else if (possibleCards == null && (roll == null || roll.getPlayerCards().size() == 0)) {
            if (doDebug) {
                Log.d("trix", "gb: 1");
            }
            Card pcards = notPlayedCards.get(0);
            int val = mScoreInterface.getCardValue(notPlayedCards.get(0));
            for (int i = 1; i < notPlayedCards.size(); i++) {
                Card c = notPlayedCards.get(i);
                int tval = mScoreInterface.getCardValue(c);
                if (val > tval) {
                    pcards = c;
                    val = tval;
                }
            }

            if (doDebug) {
                Log.i("trix", "gb: best card: " + pcards.toString());
            }

            return pcards;
        } else {
            if (doDebug) {
                Log.d("trix", "gb: 2");
            }
            int bmax = getMaxCardValue(roll);
            if (doDebug) {
                Log.d("trix", "gb: bmax=" + bmax);
            }
            Card pcards = possibleCards.get(0);
            int val = mScoreInterface.getCardValue(pcards);
            if (doDebug) {
                Log.d("trix", "gb: " + pcards.toString() + " val: " + val);
            }
            // amax is the value to stay under. It is nonzero only when the roll has cards and the
            // first candidate follows the led type; otherwise the choice below ignores the roll's
            // highest card.
            int amax = (roll != null && roll.getPlayerCards().size() != 0) && pcards.getType() == roll.getCardType() ? bmax : 0;
            if (doDebug) {
                Log.d("trix", "gb: amax=" + amax);
            }
            for (int i = 1; i < possibleCards.size(); i++) {
                Card c = possibleCards.get(i);
                int tval = mScoreInterface.getCardValue(c);
                // With no value to stay under: when leading, the lowest card value wins. When
                // following, the lowest score wins, and an equal score goes to the higher card
                // value.
                if (amax == 0) {
                    if ((roll == null || roll.getPlayerCards().size() == 0) && pcards.getCardValue() > c.getCardValue()) {
                        pcards = c;
                        if (doDebug) {
                            Log.d("trix", "gb: 3" + c.toString());
                        }
                    } else if (roll != null && roll.getPlayerCards().size() != 0 && (tval < val || (tval == val && pcards.getCardValue() < c.getCardValue()))) {
                        pcards = c;
                        val = tval;
                        if (doDebug) {
                            Log.d("trix", "gb: 3" + c.toString());
                        }
                    }

                } else if (val >= tval && c.getCardValue() < amax) {
                    pcards = c;
                    val = tval;
                    if (doDebug) {
                        Log.d("trix", "gb: 1" + c.toString() + " val: " + tval);
                    }
                } else if (val >= tval && pcards.getCardValue() < c.getCardValue() && c.getCardValue() < amax) {
                    pcards = c;
                    val = tval;
                    if (doDebug) {
                        Log.d("trix", "gb: 2" + c.toString() + " val: " + tval);
                    }
                } else if (amax < c.getCardValue() && amax < pcards.getCardValue() && c.getCardValue() < pcards.getCardValue()) {
                    pcards = c;
                    val = tval;
                    if (doDebug) {
                        Log.d("trix", "gb: 3" + c.toString() + " val: " + tval);
                    }
                }
            }

            if (doDebug) {
                Log.i("trix", "gb: best card: " + pcards.toString());
            }

            return pcards;
        }
    }

    /**
     * Returns the element of cards that equals card, so callers get the stored instance and can
     * change it. Returns null when there is no match.
     */
    private static Card getCard(Card card, Vector<Card> cards) {
        for (Card c : cards) {
            if (card.equals(c))
                return c;
        }
        return null;
    }

    /**
     * The card this player put into the roll, matched by reference, or null if he has not played
     * in it.
     */
    private Card getCard(Player player, Roll roll) {
        for (PlayerCard pcard : roll.getPlayerCards()) {
            if (pcard.getPlayer() == player) return pcard.getCard();
        }
        return null;
    }

    /**
     * Matches by equals, so any equal card object counts.
     */
    private boolean rollContains(Card card, Roll roll) {
        for (PlayerCard pcard : roll.getPlayerCards()) {
            if (pcard.getCard().equals(card)) return true;
        }
        return false;
    }

    /**
     * Returns the hand's own instance of an equal card, or null.
     */
    private Card getPlayerCard(Card card, Player player) {
        int index = player.getCards().indexOf(card);
        if (index > -1) {
            return player.getCards().get(index);
        }
        return null;
    }

    /**
     * For each type, gives the player's lowest card if its value is below 6; a type whose cards
     * are all 6 or more is left out. Example: a type held as 9, 4, 2 gives 2, and one held as 9, 7
     * gives nothing.
     */
    private Vector<Card> getSmallestCards(Player player) {
        Vector<Card> smallest = new Vector<Card>();
        for (CARD_TYPE type : CARD_TYPE.values()) {
            Card curCard = null;
            for (Card card : player.getCards()) {
                if (card.getType() == type) {
                    if (curCard == null) {
                        if (card.getCardValue() < 6) {
                            curCard = card;
                        }
                    } else if (card.getCardValue() < curCard.getCardValue()) {
                        curCard = card;
                    }
                }
            }
            if (curCard != null) {
                smallest.add(curCard);
            }
        }

        return smallest;
    }

    /**
     * Every TWO in the partner's hand; the list is empty when there is no partner.
     */
    private Vector<Card> getPartnerTwoCards(Player player) {
        Vector<Card> pcards = new Vector<Card>();
        if (player.getPartner() != null) {
            for (Card card : player.getPartner().getCards()) {
                if (card.getValue() == CARD_VALUE.TWO) {
                    pcards.add(card);
                }
            }
        }
        return pcards;
    }

    private Vector<Card> getCardsWithValue(Player player, CARD_VALUE value) {
        Vector<Card> pcards = new Vector<Card>();
        for (Card card : player.getCards()) {
            if (card.getValue() == value) {
                pcards.add(card);
            }
        }

        return pcards;
    }

    /**
     * For each type, scanning the hand in order, the first card above 11 is taken and then
     * replaced by each later card of that type with a lower value. Example: a type held in the
     * order 5, 13, 9 gives 9, and one held as 13, 14 gives 13. A type with no card above 11 is
     * left out.
     */
    private Vector<Card> getLargestCards(Player player) {
        Vector<Card> pcards = new Vector<Card>();
        for (CARD_TYPE ctype : CARD_TYPE.values()) {
            Card curCard = null;
            for (Card card : player.getCards()) {
                if (card.getType() == ctype) {
                    if (curCard == null) {
                        if (card.getCardValue() > 11) {
                            curCard = card;
                        }
                    } else if (card.getCardValue() < curCard.getCardValue()) {
                        curCard = card;
                    }
                }
            }

            if (curCard != null) {
                pcards.add(curCard);
            }
        }

        return pcards;
    }

    /**
     * A TWO is never reported as the smallest. Any other card is, when the hand has no lower card
     * of its type, which also holds when the card itself is not in the hand.
     */
    private boolean isSmallestCard(Card card, Player player) {
        if (card.getValue() == CARD_VALUE.TWO) {
            return false;
        }

        for (Card pcard : player.getCards()) {
            if (pcard.getType() == card.getType() && pcard.getCardValue() < card.getCardValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same test upward, where a ONE is never reported as the largest.
     */
    private boolean isLargestCard(Card card, Player player) {
        if (card.getValue() == CARD_VALUE.ONE) {
            return false;
        }

        for (Card pcard : player.getCards()) {
            if (pcard.getType() == card.getType() && pcard.getCardValue() > card.getCardValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any card in the list shares the type of ccard.
     */
    private boolean containCardType(Vector<Card> cards, Card ccard) {
        for (Card card : cards) {
            if (card.getType() == ccard.getType()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Types where the player holds a THREE and the partner holds a TWO; one entry is added for
     * each matching pair.
     */
    private Vector<CARD_TYPE> getPriorityA(Player player) {
        Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
        Vector<Card> three = getCardsWithValue(player, CARD_VALUE.THREE);
        Vector<Card> tpcards = getPartnerTwoCards(player);
        for (Card card : three) {
            for (Card ccard : tpcards) {
                if (card.getType() == ccard.getType()) {
                    types.add(card.getType());
                }
            }
        }
        return types;
    }

    /**
     * Types of the player's TWOs followed by those of the partner's, so a type both of them hold
     * appears twice.
     */
    private Vector<CARD_TYPE> getPriorityB(Player player) {
        Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
        Vector<Card> two = getCardsWithValue(player, CARD_VALUE.TWO);
        two.addAll(getPartnerTwoCards(player));

        for (Card ccard : two) {
            types.add(ccard.getType());
        }

        return types;
    }

    /**
     * Types of the player's ONE cards.
     */
    private Vector<CARD_TYPE> getPriorityC(Player player) {
        Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
        for (Card card : getCardsWithValue(player, CARD_VALUE.ONE)) {
            types.add(card.getType());
        }

        return types;
    }

    /**
     * Types of the player's THREE cards.
     */
    private Vector<CARD_TYPE> getPriorityD(Player player) {
        Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
        for (Card card : getCardsWithValue(player, CARD_VALUE.THREE)) {
            types.add(card.getType());
        }
        return types;
    }

    /**
     * Types in which the player's lowest card is below 6.
     */
    private Vector<CARD_TYPE> getPriorityE(Player player) {
        Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
        for (Card card : getSmallestCards(player)) {
            types.add(card.getType());
        }
        return types;
    }

    /**
     * Walks the lists A to E in order and returns the first candidate, in candidate order, whose
     * type is in the current list. Lists A, B, D and E accept only values under 11, and list C
     * only 11 or more. Example: when the partner holds the TWO of a type where the player holds
     * the THREE, a low card of that type is returned before any other rule is tried. A plain
     * Exception is thrown when no list yields a card.
     */
    @Override
    public Card getBestTrixCard(Player player, Vector<Card> possibleCards) throws Exception {
        Vector<CARD_TYPE> priorityA = getPriorityA(player);
        if (priorityA.size() > 0) {
            for (Card card : possibleCards) {
                if (priorityA.contains(card.getType()) && card.getCardValue() < 11) {
                    return card;
                }
            }
        }

        Vector<CARD_TYPE> priorityB = getPriorityB(player);
        if (priorityB.size() > 0) {
            for (Card card : possibleCards) {
                if (priorityB.contains(card.getType()) && card.getCardValue() < 11) {
                    return card;
                }
            }
        }

        Vector<CARD_TYPE> priorityC = getPriorityC(player);
        if (priorityC.size() > 0) {
            for (Card card : possibleCards) {
                if (priorityC.contains(card.getType()) && card.getCardValue() >= 11) {
                    return card;
                }
            }
        }

        Vector<CARD_TYPE> priorityD = getPriorityD(player);
        if (priorityD.size() > 0) {
            for (Card card : possibleCards) {
                if (priorityD.contains(card.getType()) && card.getCardValue() < 11) {
                    return card;
                }
            }
        }

        Vector<CARD_TYPE> priorityE = getPriorityE(player);
        if (priorityE.size() > 0) {
            for (Card card : possibleCards) {
                if (priorityE.contains(card.getType()) && card.getCardValue() < 11) {
                    return card;
                }
            }
        }

        throw new Exception();
    }

    /**
     * Vector.clone is shallow: the vectors are new but the Card objects are shared, so changes to
     * a card's fields are not undone by setPlayersCards.
     */
    private void getPlayersCards() {
        playerCards.clear();
        for (Player player : mPlayers) {
            Vector<Card> cards = (Vector<Card>) player.getCards().clone();
            playerCards.put(player, cards);
        }
    }

    /**
     * Each player gets the copy taken by getPlayersCards, so afterwards his hand is that copy and
     * not the vector he held before.
     */
    private void setPlayersCards() {
        for (Player player : mPlayers) {
            player.setCards(playerCards.get(player));
        }
    }

    /**
     * Every seat except the player and his partner; with no partner, every other seat.
     */
    protected Vector<Player> getOtherPlayer(Player player) {
        Vector<Player> vPlayers = new Vector<Player>();
        for (Player currentPlayer : mPlayers) {
            if (player != currentPlayer && player.getPartner() != currentPlayer) {
                vPlayers.add(currentPlayer);
            }
        }

        return vPlayers;
    }

    /**
     * True only if every opponent is treated as out of the type, and also true when there are no
     * opponents.
     */
    protected boolean doAllOtherPlayersFinishCardType(Player player, CARD_TYPE card) {
        boolean finish = true;
        for (Player other : getOtherPlayer(player)) {
            if (!doesPlayerFinishType(other, card)) {
                finish = false;
            }
        }
        return finish;
    }

    /**
     * Checks every opponent without stopping early, so each doesPlayerFinishType call and its log
     * line still happens.
     */
    protected boolean doesAnyOtherPlayersFinishCardType(Player player, CARD_TYPE card) {
        boolean finish = false;
        for (Player other : getOtherPlayer(player)) {
            if (doesPlayerFinishType(other, card)) {
                finish = true;
            }
        }

        return finish;
    }

    /**
     * Stops at the first opponent who duplicated the type.
     */
    protected boolean doesAnyOtherPlayersDuplicateCardType(Player player, CARD_TYPE card) {
        boolean have = false;
        for (Player other : getOtherPlayer(player)) {
            if (other.didDuplicteThisType(card)) {
                have = true;
                break;
            }
        }
        return have;
    }

    /**
     * Returns a lead chosen by fixed rules, or null to let the simulation decide. It acts only
     * with at least five cards in hand, a strength above 2 and an empty roll. The order is: the
     * highest candidate of the player's out type; then the type of the partner's first lead,
     * provided it is not hearts and no opponent is out of it. That lead is of any value if the
     * partner has duplicated cards, otherwise only under 11.
     */
    protected Card getHardCard(Player player, Roll roll, Vector<Card> possibleCards) {
        if (player.getCards().size() < 5) {
            return null; // not in the last tricks
        }

        if (player.getStrongLevel() > 2) {
            if (roll.getPlayerCards().size() == 0) {
                if (player.getOutType() != null) { // find out card
                    Card bigCard = null;
                    for (Card card : possibleCards) {
                        if (card.getType() == player.getOutType()) {
                            if (bigCard == null || bigCard.getCardValue() < card.getCardValue()) {
                                // A card of 12 or more is taken only when no opponent duplicated
                                // this type. Example: with 7 and 13 of the out type and an
                                // opponent who duplicated it, 7 is returned.
                                if (card.getCardValue() < 12 || !doesAnyOtherPlayersDuplicateCardType(player, card.getType())) {
                                    bigCard = card;
                                    Log.d("TRIX_LOG", "OUT: " + card.toString());
                                }
                            }
                        }
                    }

                    if (bigCard != null) {
                        return bigCard;
                    }
                }

                if (player.getPartner() != null && player.getPartner().getDuplicatedCards().size() > 0) { // partner has duplicated cards: lead the type he played first
                    CARD_TYPE type = getFirstPlayCard(player.getPartner());
                    if (type != null && !doesAnyOtherPlayersFinishCardType(player, type) && type != CARD_TYPE.HEART) {
                        // The first candidate of that type is returned, whatever its value.
                        for (Card card : possibleCards) {
                            if (card.getType() == type) {
                                Log.d("TRIX_LOG", "First: " + card.toString());
                                return card;
                            }
                        }
                    }
                }

                if (player.getPartner() != null) {
                    CARD_TYPE type = getFirstPlayCard(player.getPartner());
                    if (type != null && !doesAnyOtherPlayersFinishCardType(player, type) && type != CARD_TYPE.HEART) {
                        for (Card card : possibleCards) {
                            // Without duplicates on the partner's side, only a card under 11 of
                            // that type is led.
                            if (card.getType() == type && card.getCardValue() < 11) {
                                Log.d("TRIX_LOG", "First: " + card.toString());
                                return card;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * True as soon as one card in the hand has a negative score from mScoreInterface.
     */
    protected boolean hasValurableCards(Player player) {

        for (Card card : player.getCards()) {
            int val = mScoreInterface.getCardValue(card);

            if (val < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the card for player: first the fixed leads from getHardCard, then filtering of the
     * legal cards, then one simulation per candidate, and finally selectBestCard among the equally
     * scored candidates. The passed roll is not given to the simulation; a clone, or a new empty
     * roll when roll is null, is used instead.
     */
    @Override
    public Card getAICard(Player player, Roll roll) throws Exception {
        Log.d("TRIX_LOG", "-----------------------AI for (" + player.getName() + ")------------------------");

        // The snapshot is taken before any simulation so that setPlayersCards can restore the
        // hands. The early return for a hard card below happens before anything has been changed.
        getPlayersCards();

        int bestScore = 1000;
        Vector<Card> bestCards = new Vector<Card>();

        Boolean isFirstScore = true;

        Roll cloneRoll = null;
        if (roll == null) {
            cloneRoll = new Roll();
        } else {
            cloneRoll = (Roll) roll.clone();
        }

        // The legal cards from LevelHelper are cloned so the filters below can replace the list
        // without touching LevelHelper's result.
        Vector<Card> possibleCards = (Vector<Card>) LevelHelper.getPossibleCards(player, cloneRoll).clone();
        Card hardCard = getHardCard(player, cloneRoll, possibleCards);
        if (hardCard != null) {
            return hardCard;
        }

        // When leading with more than five cards, cards of value 2 or less are dropped. Each
        // filter here keeps the previous list if it would leave nothing.
        if (player.getCards().size() > 5 && (roll == null || cloneRoll.getPlayerCards().size() == 0)) {
            Vector<Card> valCards = new Vector<Card>();
            for (Card card : possibleCards) {
                if (card.getCardValue() > 2) {
                    valCards.add(card);
                }
            }
            if (valCards.size() > 0)
                possibleCards = valCards;
        }

        // When leading with more than seven cards, types the player duplicated are avoided.
        if (player.getCards().size() > 7 && (roll == null || cloneRoll.getPlayerCards().size() == 0)) {
            Vector<Card> valCards = new Vector<Card>();
            for (Card card : possibleCards) {
                if (!player.didDuplicteThisType(card.getType())) {
                    valCards.add(card);
                }
            }
            if (valCards.size() > 0)
                possibleCards = valCards;
        }

        // When leading, types that every opponent is out of are avoided.
        if (roll == null || cloneRoll.getPlayerCards().size() == 0) {
            Vector<Card> valCards = new Vector<Card>();
            for (Card card : possibleCards) {
                if (!doAllOtherPlayersFinishCardType(player, card.getType())) {
                    valCards.add(card);
                }
            }
            if (valCards.size() > 0)
                possibleCards = valCards;
        }

        // The player's candidates are hidden from the unseen list so getPossibleCards never gives
        // them to a simulated seat. They are appended back after the loop.
        for (Card card : possibleCards) {
            notPlayedCards.remove(card);
        }

        try {
            boolean doBreak = false;
            // With at least two cards already down and a first candidate of another type, the
            // player is recorded as out of the led type, and that record stays after this call. If
            // he also holds no negative-scoring card, every candidate is kept and the simulation
            // is skipped.
            if (cloneRoll != null && cloneRoll.getPlayerCards().size() > 1) {
                if (possibleCards.get(0).getType() != cloneRoll.getCardType()) {
                    playerFinishedCardType(player, cloneRoll.getCardType());
                    doBreak = true;
                }
            }

            if (doBreak && !hasValurableCards(player)) {
                doBreak = true;
            } else {
                doBreak = false;
            }

            if (doBreak) {
                bestCards = possibleCards;
            } else {
                for (Card card : possibleCards) {
                    // hardCard is null on entry and from here holds the current best card. Once
                    // that card is 12 or more and bestScore is -20 or better, the remaining
                    // candidates are not simulated.
                    if (hardCard == null || hardCard.getCardValue() < 12 || bestScore < -20) {
                        PlayerCard pcard = new PlayerCard(card, player);
                        cloneRoll.addPlayerCard(pcard);
                        try {
                            // The roll now holds this card, so more than one card means someone
                            // led before it; playing off the led type records the void.
                            if (cloneRoll != null && cloneRoll.getPlayerCards().size() > 1) {
                                if (card.getType() != cloneRoll.getCardType()) {
                                    playerFinishedCardType(player, cloneRoll.getCardType());
                                }
                            }

                            // The simulation starts at the next seat on the shared cloneRoll,
                            // which getAIScore unwinds before returning.
                            Roll rScore = getAIScore(player, nextPlayer(player), cloneRoll, 0);
                            if (rScore.getToPlayer() == player || rScore.getToPlayer() == player.getPartner()) { // eat
                                // An eating card of 12 or more with a score of -20 or better
                                // replaces the best choice outright, even after non-eating results
                                // have been seen.
                                if (card.getCardValue() >= 12 && rScore.getScore() >= -20) {
                                    bestScore = rScore.getScore();
                                    bestCards.clear();
                                    bestCards.add(card);
                                    Log.d("TRIX_LOG", "EAT ACEKING: " + rScore.toString());
                                    hardCard = card;
                                } else if (isFirstScore) {
                                    if (bestScore < rScore.getScore() || bestScore == 1000) {
                                        bestScore = rScore.getScore();
                                        bestCards.clear();
                                        bestCards.add(card);
                                        Log.d("TRIX_LOG", "EAT: " + rScore.toString());
                                        hardCard = card;
                                    } else if (bestScore == rScore.getScore()) {
                                        bestCards.add(card);
                                        Log.d("TRIX_LOG", "EAT EQUAL: " + rScore.toString());
                                    }
                                }
                            } else { // no eat
                                if (isFirstScore) {
                                    // first non-eating result discards the eating candidates' score
                                    isFirstScore = false;
                                    bestScore = 1000;
                                }
                                // Among non-eating results the lowest score is kept and ties are
                                // collected. Example: scores -5 then -12 keep the -12 card, and a
                                // later -12 joins it.
                                if (bestScore > rScore.getScore() || bestScore == 1000) {
                                    bestScore = rScore.getScore();
                                    bestCards.clear();
                                    bestCards.add(card);
                                    Log.d("TRIX_LOG", "EAT NO: " + rScore.toString());
                                    hardCard = card;
                                } else if (bestScore == rScore.getScore()) {
                                    bestCards.add(card);
                                    Log.d("TRIX_LOG", "EAT NO EQUAL: " + rScore.toString());
                                }
                            }
                        } catch (Exception e) {
                            // A failure in one candidate's simulation is printed and then becomes
                            // a NullPointerException through throw null. The outer catch does the
                            // same, so the restore steps after the try do not run.
                            e.printStackTrace();
                            throw null;
                        }

                        // Removing the tried card lets the next candidate be simulated on the same
                        // roll.
                        cloneRoll.removePlayerCard(pcard);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw null;
        }

        // Appending changes the order of notPlayedCards after each call, and that order decides
        // first-element picks in getBestRollCard and getPossibleCards.
        for (Card card : possibleCards) {
            notPlayedCards.add(card);
        }
        setPlayersCards();

        for (Card card : bestCards) {
            Log.d("TRIX_LOG", "CARDS: " + card.toString());
        }

        // The original roll is passed, so a null roll here means the player is leading.
        return selectBestCard(player, bestCards, roll);
    }

    /**
     * Chooses one card among equally scored candidates. When following a non-empty roll whose led
     * type differs from the first card's type, the highest value wins. Otherwise types the player
     * did not duplicate are preferred, and the highest value wins within the same status. Example:
     * a 9 of a duplicated type, then a 5 and a 7 of other types, gives 7.
     */
    private Card selectBestCard(Player player, Vector<Card> cards, Roll roll) {
        Card bestCard = null;
        try {
            boolean go = false;
            if (roll != null && roll.getPlayerCards().size() > 0) {
                if (roll.getCardType() != cards.get(0).getType()) {
                    go = true;
                }
            }

            for (Card card : cards) {
                if (bestCard == null) {
                    bestCard = card;
                } else if (go) {
                    if (card.getCardValue() > bestCard.getCardValue()) {
                        bestCard = card;
                    }
                } else if (!go) {
                    if (!player.didDuplicteThisType(card.getType()) && player.didDuplicteThisType(bestCard.getType())) { // prefer a type that was not duplicated
                        bestCard = card;
                    } else if (player.didDuplicteThisType(card.getType()) && !player.didDuplicteThisType(bestCard.getType())) { // skip a duplicated type
                        continue;
                    } else if (card.getCardValue() > bestCard.getCardValue()) {
                        bestCard = card;
                    }
                }
            }

            // With an empty list and an empty or null roll, this returns null.
            return bestCard;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, and then picks a random card from the list.
        return cards.get((int) (Math.random() * cards.size()));
    }

    /**
     * Looks only at the player's duplicated cards.
     */
    protected boolean hasDuplicatedCardForType(Player player, CARD_TYPE type) {
        for (Card dcard : player.getDuplicatedCards()) {
            if (dcard.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the hand holds a higher card of the same type.
     */
    protected boolean hasBiggerCards(Player player, Card card) {
        for (Card pcard : player.getCards()) {
            if (pcard.getType() == card.getType() && pcard.getCardValue() > card.getCardValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the cards of the type in the current hand, not in the history.
     */
    protected int getCountOfCardType(Player player, CARD_TYPE type) {
        int count = 0;
        for (Card card : player.getCards()) {
            if (card.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads only every fourth history entry, so it returns the type of the player's first lead, or
     * null if he has not led yet.
     */
    private CARD_TYPE getFirstPlayCard(Player player) {
        for (int x = 0; x < mHistory.size(); x += 4) {
            PlayerCard pcard = mHistory.get(x);
            if (pcard.getPlayer() == player) {
                return pcard.getCard().getType();
            }
        }

        return null;
    }

    /**
     * Also reads only leads: true if the player led this type with a duplicated card or a card
     * above 10.
     */
    private boolean didPlayKingOrQueenOrAce(Player player, CARD_TYPE type) {
        for (int x = 0; x < mHistory.size(); x += 4) {
            PlayerCard pcard = mHistory.get(x);
            if (pcard.getPlayer() == player && pcard.getCard().getType() == type) {
                if (pcard.getCard().isDuplicated()) { // duplicated Queen or King
                    return true;
                } else if (pcard.getCard().getCardValue() > 10) { // high card
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts every card of the player's first-led type that he has played, leads and follows
     * alike; the count is 0 before his first lead.
     */
    private int getCountOfFirstCard(Player player) {
        int value = 0;

        CARD_TYPE type = getFirstPlayCard(player);
        if (type != null) {
            for (PlayerCard pcard : mHistory) {
                if (pcard.getPlayer() == player && pcard.getCard().getType() == type) {
                    value++;
                }
            }
        }

        return value;
    }

    /**
     * Counts all cards of the type that the player has played, in any position.
     */
    private int getCountThrownCards(Player player, CARD_TYPE type) {
        int count = 0;
        for (PlayerCard pcard : mHistory) {
            if (pcard.getPlayer() == player && pcard.getCard().getType() == type) {
                count++;
            }
        }

        return count;
    }

    /**
     * Builds the cards a simulated seat may play. They come from the unseen cards, not from the
     * player's hand, except his duplicated cards, which are read from the player.
     */
    private Vector<Card> getPossibleCards(Player root, Player player, Roll roll) throws Exception {
        Vector<Card> possibleCards = new Vector<Card>();
        Vector<Card> duplicated = player.getDuplicatedCards();
        Card dCard = null;
        // Above strength 3, his duplicated cards of the led type are added first.
        if (duplicated.size() > 0 && player.getStrongLevel() > 3) {
            for (Card card : duplicated) {
                if (card.getType() == roll.getCardType()) {
                    possibleCards.add(card);
                    dCard = card;
                }
            }
        }
        if (dCard != null) {
            getCountThrownCards(player, dCard.getType());
        }

        Card hCard = null;
        // If he may still hold the led type, one unseen card of it is picked: the highest below
        // the roll's big card, or the first in list order when none is below. Above strength 4,
        // the seat playing the fourth card instead tries every unseen card of the led type.
        // Example with a big card of 10 and unseen cards 12, 5, 8, 3: the pick moves from 12 to 5
        // to 8, and 8 is kept.
        if (!doesPlayerFinishType(player, roll.getCardType())) {
            for (Card card : notPlayedCards) {
                if (card.getType() == roll.getCardType() && !card.isDuplicated()) {
                    int hVal = 0;
                    if (hCard != null) {
                        hVal = hCard.getCardValue();
                    }
                    int cVal = card.getCardValue();

                    if (roll.getPlayerCards().size() == 3 && (player.getStrongLevel() > 4)) {
                        possibleCards.add(card);
                    } else if (hCard == null || ((hVal < cVal && cVal < roll.getBigCard().getCardValue()) || (hVal > roll.getBigCard().getCardValue() && cVal < roll.getBigCard().getCardValue()))) {
                        hCard = card;
                    }
                }
            }
        }

        if (hCard != null) {
            possibleCards.add(hCard);
        }

        // The fallbacks run in order: led-type candidates, else all his duplicated cards of any
        // type, else unseen cards of types he is not out of. In the last case the seat playing the
        // fourth card tries them all, while earlier seats stop after the first.
        if (possibleCards.size() > 0) {
            return possibleCards;
        } else if (duplicated.size() > 0) {
            return duplicated;
        } else if (possibleCards.size() == 0) {
            for (Card card : notPlayedCards) {
                if (!doesPlayerFinishType(player, card.getType()) && !card.isDuplicated()) {
                    possibleCards.add(card);
                    if (roll.getPlayerCards().size() < 3) {
                        break;
                    }
                }
            }
        }

        return possibleCards;
    }

    /**
     * Simulates the rest of the trick depth-first: each call adds one candidate card for this
     * player, recurses for the next player, and scores once four cards are in the roll, or earlier
     * when this player has no card that gives a result. The same roll object is shared by all
     * levels and is unwound after each try, and level is passed on unchanged.
     */
    public Roll getAIScore(Player root, Player player, Roll roll, int level) throws Exception {
        Boolean isFirstScore = true;
        Roll rScore = null;
        Roll cloneRoll = null;
        if (roll == null) {
            cloneRoll = new Roll();
        } else {
            cloneRoll = roll;
        }

        // A roll that already has four cards is scored directly in the else branch.
        if (cloneRoll.getPlayerCards().size() < 4) {
            int bestScore = 1000;
            rScore = null;

            Vector<Card> possibleCards = getPossibleCards(root, player, cloneRoll);
            for (Card card : possibleCards) {
                // Removing the tried card stops deeper seats from playing the same unseen card. It
                // is appended back after the try, which also moves it to the end of the list.
                notPlayedCards.remove(card);

                PlayerCard pcard = new PlayerCard(card, player);
                cloneRoll.addPlayerCard(pcard);
                Log.d("TRIX_LOG", "P: " + player.getName() + ", C: " + card.toString());
                try {
                    // root is passed down unchanged, and this card's result is whatever the
                    // following seats settle on.
                    Roll tRScore = getAIScore(root, nextPlayer(player), cloneRoll, level);
                    if (tRScore.getToPlayer() == player || tRScore.getToPlayer() == player.getPartner()) {
                        // eating results count only while no non-eating result was found
                        if (isFirstScore) {
                            // Among eating results the highest score is kept, and an equal later
                            // score keeps the first.
                            if (bestScore < tRScore.getScore() || bestScore == 1000) {
                                bestScore = tRScore.getScore();
                                rScore = tRScore;
                                Log.d("TRIX_LOG_BEST", player.getName() + ": " + rScore.toString());
                            }
                        }
                    } else {
                        if (isFirstScore) {
                            isFirstScore = false;
                            bestScore = 1000;
                        }
                        // Among non-eating results the lowest score is kept. Example: results of
                        // -3 then -9 keep the -9 roll.
                        if (bestScore > tRScore.getScore() || bestScore == 1000) {
                            bestScore = tRScore.getScore();
                            rScore = tRScore;
                            Log.d("TRIX_LOG_BEST", player.getName() + ": " + rScore.toString());
                        }
                    }
                } catch (Exception e) {
                    // A failed branch is printed and skipped, and rScore keeps its earlier value.
                    e.printStackTrace();
                }

                cloneRoll.removePlayerCard(pcard);
                notPlayedCards.add(card);
            }

            // No candidate gave a result: the list was empty, as late in a hand when every unseen
            // card is of a suit this player is known to lack, or every recursion threw. The roll
            // is then scored as it stands.
            if (rScore == null) {
                cloneRoll.setScore(mScoreInterface.getRollScore(cloneRoll));
                cloneRoll.setToPlayer(mScoreInterface.getToPlayer(cloneRoll));
                rScore = (Roll) cloneRoll.clone();
            }
            Log.d("TRIX_LOG_SELECTED", player.getName() + ": " + rScore.toString());
        } else {
            // getRollScore and getToPlayer decide the score and who takes the roll. The roll is
            // cloned because callers remove cards from this shared object as they unwind, which
            // would otherwise change the returned result.
            cloneRoll.setScore(mScoreInterface.getRollScore(cloneRoll));
            cloneRoll.setToPlayer(mScoreInterface.getToPlayer(cloneRoll));
            rScore = (Roll) cloneRoll.clone();
            Log.d("TRIX_LOG", cloneRoll.toString());
        }

        // The returned roll is always a clone made where a roll was scored, so later changes to
        // the shared roll do not alter it.
        return rScore;
    }
}
