/*
 * Chooses a card for a computer player by simulating play. getAICard snapshots every hand, then
 * tries each playable card on a copy of the current roll and scores it with getAIScore. getAIScore
 * recursively plays the remaining seats until the roll holds four cards, scores the roll through
 * ScoreInterface and may continue into later rolls. Simulated moves take cards out of the shared
 * Player hands and put them back, so the snapshot is restored before getAICard returns or
 * rethrows. getBestRollCard picks the single card each simulated seat plays and breaks ties among
 * equally scored candidates.
 */
package com.brateto.trix.game.helper;

import android.util.Log;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.constant.PLAYER_DEGREE;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Hashtable;
import java.util.Vector;

public class AIHelperV2 extends AIHelper {

    /**
     * Snapshot of each player's hand, keyed by player, taken at the start of getAICard.
     */
    private Hashtable<Player, Vector<Card>> playerCards;

    public AIHelperV2(ScoreInterface scoreInterface, Player[] players) {
        super(scoreInterface, players);
        playerCards = new Hashtable<Player, Vector<Card>>();
    }

    /**
     * Clones every hand because a simulated remove followed by add moves a card to the end of its
     * vector; setPlayersCards puts the cloned order back.
     */
    private void getPlayersCards() {
        playerCards.clear();
        for (Player player : mPlayers) {
            Vector<Card> cards = (Vector<Card>) player.getCards().clone();
            playerCards.put(player, cards);
        }
    }

    /**
     * Sets each stored snapshot vector as that player's hand.
     */
    private void setPlayersCards() {
        for (Player player : mPlayers) {
            player.setCards(playerCards.get(player));
        }
    }

    /**
     * The unfiltered form is used by non-lead simulated seats and for the final tie-break in
     * getAICard.
     */
    @Override
    protected Card getBestRollCard(Player player, Roll roll, Vector<Card> cards) throws Exception {
        return getBestRollCard(player, roll, cards, null);
    }

    /**
     * A non-null onlyType limits the candidates to that suit. An empty cards vector throws from
     * get(0).
     */
    protected Card getBestRollCard(Player player, Roll roll, Vector<Card> cards, CARD_TYPE onlyType) throws Exception {
        boolean isEqual = false;
        Card rollCard;
        int maxCardValue;
        // Leading: keeps the card with the smallest getCardValue score among those that pass the
        // filter.
        if (roll.getPlayerCards().size() == 0) {
            rollCard = cards.get(0);
            maxCardValue = mScoreInterface.getCardValue(rollCard);
            for (int index = 0; index < cards.size(); index++) {
                Card card = cards.get(index);
                if (onlyType != null && card.getType() != onlyType) {
                    continue;
                }
                int value = mScoreInterface.getCardValue(card);
                // The first card that passes the suit filter replaces the starting card, then the
                // lowest-scoring card is kept. On a tie the earlier card wins.
                if (!isEqual || maxCardValue > value) {
                    rollCard = card;
                    maxCardValue = value;
                }
                isEqual = true;
            }
            // Returns null when no card passes the suit filter. Without onlyType every card
            // passes, so a one-card vector gives its card.
            if (!isEqual) {
                return null;
            }
        } else {
            // Following: maxCardValue comes from getMaxCardValue and is reset to 0 when the first
            // candidate is off the led suit. That one check chooses the rule used for every later
            // card.
            maxCardValue = getMaxCardValue(roll);
            rollCard = cards.get(0);
            int cardValue = mScoreInterface.getCardValue(rollCard);
            if (rollCard.getType() != roll.getCardType()) {
                maxCardValue = 0;
            }
            // Starts at index 1 because the first card is already the current pick.
            for (int index = 1; index < cards.size(); index++) {
                Card card = cards.get(index);
                int value = mScoreInterface.getCardValue(card);
                if (maxCardValue != 0) {
                    // Replaces the pick when the card scores no more than the pick and ranks below
                    // maxCardValue, or when both rank above it and the card ranks lower. Example:
                    // with top 9, pick rank 12 and card rank 11, the third case applies and the 11
                    // is taken.
                    if ((cardValue >= value && card.getCardValue() < maxCardValue)
                            || (cardValue >= value && rollCard.getCardValue() < card.getCardValue() && card.getCardValue() < maxCardValue)
                            || (maxCardValue < card.getCardValue() && maxCardValue < rollCard.getCardValue() && card.getCardValue() < rollCard.getCardValue())) {
                        rollCard = card;
                        cardValue = value;
                    }

                } else {
                    // With maxCardValue at 0, the highest-scoring card wins and the higher rank
                    // breaks a tie.
                    if ((value > cardValue) ||
                            (value == cardValue && rollCard.getCardValue() < card.getCardValue())) {
                        rollCard = card;
                        cardValue = value;
                    }
                }
            }
        }

        return rollCard;
    }

    /**
     * Counts one suit in the player's current hand, so cards removed by a simulation are not
     * counted.
     */
    private int getCardCount(CARD_TYPE type, Player player) {
        int count = 0;
        for (Card card : player.getCards()) {
            if (card.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when no player other than the given one holds any card of this card's suit.
     */
    public boolean isCardOut(Card card, Player player) {
        for (Player otherPlayer : mPlayers) {
            if (!otherPlayer.equals(player) && getCardCount(card.getType(), otherPlayer) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The roll is null when leading. Up to three scoring passes each place a card on tempRoll and
     * then undo the move. The best-scoring cards, collected in candidateCards, go to
     * getBestRollCard for the final pick.
     */
    public Card getAICard(Player player, Roll roll, Vector<Roll> rolls) throws Exception {

        // Must come before any simulation so setPlayersCards can restore every hand.
        getPlayersCards();
        Card tempBoosterCard;
        Card boosterCard = null;
        Exception exception = null;
        int boosterScore = -10000;
        Roll tempRoll = null;
        Vector<Card> candidateCards = new Vector<Card>();
        try {
            // Simulated cards are added to a clone, never to the caller's roll.
            tempRoll = roll == null ? new Roll() : (Roll) roll.clone();
            // Cloned so that removing cards from the hand inside the loops cannot change the list
            // being iterated.
            Vector<Card> possibleCards = (Vector<Card>) LevelHelper.getPossibleCards(player, roll).clone();
            // A non-null card from getHardCard is returned at once, with no scoring passes.
            tempBoosterCard = getHardCard(player, tempRoll, possibleCards);
            if (tempBoosterCard != null) {
                return tempBoosterCard;
            }
            boolean isOut;
            CARD_TYPE cardType = CARD_TYPE.HEART;
            // The king of hearts, matched by equals, is handled like a duplicated card in all
            // three passes.
            tempBoosterCard = new Card(cardType, CARD_VALUE.KING, null);
            // Duplicated cards and the king of hearts are tried first; only a positive score is taken
            for (Card card : possibleCards) {
                // Ordinary cards of a suit no one else holds are skipped. Other ordinary cards are
                // placed and lifted again in this pass without being scored.
                if (!card.isDuplicated() && !card.equals(tempBoosterCard)) {
                    isOut = isCardOut(card, player);
                    if (isOut) {
                        continue;
                    }
                }
                PlayerCard playerCard = new PlayerCard(card, player);
                tempRoll.addPlayerCard(playerCard);
                player.getCards().remove(card);
                try {
                    if (card.isDuplicated() || card.equals(tempBoosterCard)) {
                        // With strongLevel 100, getAIScore looks into later rolls only if the
                        // player's strong level is above 102, because it recurses only while
                        // strongLevel is below that level minus two.
                        int score = getAIScore(player, nextPlayer(player), tempRoll, 100, rolls);
                        // Only a positive score counts here. A hit leaves boosterScore positive,
                        // which skips the next two passes and makes this card the only candidate.
                        if (score > 0 && score > boosterScore) {
                            boosterScore = score;
                            boosterCard = card;
                            candidateCards.clear();
                            candidateCards.add(boosterCard);
                        }
                    }
                } catch (Exception e) {
                    // A failed simulation only loses this card's score; the move is still undone
                    // below.
                    e.printStackTrace();
                }
                // Undoes the move so the hand and tempRoll match their state before this card was
                // tried.
                player.getCards().add(card);
                tempRoll.removePlayerCard(playerCard);
            }

            // Reached when the first pass found no positive score, which leaves boosterScore at
            // -10000.
            if (boosterScore < 0) {
                // Otherwise every playable card is scored
                for (Card card : possibleCards) {
                    if (!card.isDuplicated() && !card.equals(tempBoosterCard) && isCardOut(card, player)) {
                        continue;
                    }
                    PlayerCard playerCard = new PlayerCard(card, player);
                    tempRoll.addPlayerCard(playerCard);
                    player.getCards().remove(card);
                    try {
                        // With strongLevel 0, later rolls are explored when the player's strong
                        // level is above 2. Equal scores accumulate in candidateCards for the
                        // tie-break.
                        int score = getAIScore(player, nextPlayer(player), tempRoll, 0, rolls);
                        Log.i("trix", player.getName() + "->" + card.toString() + ":" + score);
                        if (score > boosterScore) {
                            Log.i("trix", "+" + card.toString());
                            candidateCards.clear();
                            candidateCards.add(card);
                            boosterScore = score;
                            boosterCard = card;
                        } else if (score == boosterScore) {
                            Log.i("trix", "=+" + card.toString());
                            candidateCards.add(card);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.getCards().add(card);
                    tempRoll.removePlayerCard(playerCard);
                }

                if (boosterScore <= 0) {
                    // Still no positive score: score all cards again, ranking cards of an exhausted suit low
                    boosterScore = -10000;
                    for (Card card : possibleCards) {
                        PlayerCard playerCard = new PlayerCard(card, player);
                        tempRoll.addPlayerCard(playerCard);
                        player.getCards().remove(card);
                        try {
                            int score = getAIScore(player, nextPlayer(player), tempRoll, 100, rolls);
                            if (!card.isDuplicated() && !card.equals(tempBoosterCard) && isCardOut(card, player)) {
                                score = -9998;
                            }
                            Log.i("trix", player.getName() + "->" + card.toString() + ":" + score);
                            if (score > boosterScore) {
                                Log.i("trix", "+" + card.toString());
                                candidateCards.clear();
                                candidateCards.add(card);
                                boosterCard = card;
                                boosterScore = score;
                            } else if (score == boosterScore) {
                                Log.i("trix", "=+" + card.toString());
                                candidateCards.add(card);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        player.getCards().add(card);
                        tempRoll.removePlayerCard(playerCard);
                    }
                }
            }
        } catch (Exception e) {
            // A failure outside the per-card scoring is held back until the hands are restored.
            exception = e;
        }

        setPlayersCards();
        if (exception != null) {
            throw exception;
        }

        if (boosterCard == null) {
            throw new Exception("AI can not get card");
        } else {
            // Every simulated card has been removed from tempRoll, so the tie-break sees the
            // caller's roll state.
            return getBestRollCard(player, tempRoll, candidateCards);
        }

    }

    /**
     * Scores the roll from player's side while currentPlayer is the one to play. Recursion fills
     * the roll to four cards, then may go on to later rolls.
     */
    public int getAIScore(Player player, Player currentPlayer, Roll roll, int strongLevel, Vector<Roll> rolls) throws Exception {

        int boosterScore = 0;
        Roll tempRoll = roll == null ? new Roll() : roll;
        // Counts the suits simulated on a lead and divides the AVERAGE sum. It stays 0 on the
        // four-card path, which the look-ahead limit below relies on.
        int avrg = 0;
        if (tempRoll.getPlayerCards().size() < 4) {
            Vector<Card> possibleCards = (Vector<Card>) LevelHelper.getPossibleCards(currentPlayer, tempRoll).clone();
            //Get initial score
            if (player.getDegree() == PLAYER_DEGREE.MAX_SCORE) {
                boosterScore = -10000;
            } else if (player.getDegree() == PLAYER_DEGREE.MIN_SCORE) {
                boosterScore = 10000;
            }
            // Leading: for each suit, the lowest-scoring card of that suit is simulated. Results
            // are combined by player's degree, not currentPlayer's. AVERAGE example: suit scores
            // 6, -2 and 3 give 7 / 3 = 2 after integer division.
            if (tempRoll.getPlayerCards().size() == 0) {
                CARD_TYPE[] values = CARD_TYPE.values();
                for (CARD_TYPE type : values) {
                    Card tempBoosterCard = getBestRollCard(currentPlayer, tempRoll, possibleCards, type);
                    if (tempBoosterCard != null) {
                        avrg++;
                        // The hand and roll are changed in place and restored after the recursive
                        // call.
                        currentPlayer.getCards().remove(tempBoosterCard);
                        PlayerCard playerCard = new PlayerCard(tempBoosterCard, currentPlayer);
                        tempRoll.addPlayerCard(playerCard);
                        int score = 0;
                        try {
                            score = getAIScore(player, nextPlayer(currentPlayer), tempRoll, strongLevel, rolls);
                            if (player.getDegree() == PLAYER_DEGREE.MAX_SCORE) {
                                if (score > boosterScore) {
                                    boosterScore = score;
                                }
                            } else if (player.getDegree() == PLAYER_DEGREE.MIN_SCORE) {
                                if (score < boosterScore) {
                                    boosterScore = score;
                                }
                            } else if (player.getDegree() == PLAYER_DEGREE.AVERAGE) {
                                boosterScore += score;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tempRoll.removePlayerCard(playerCard);
                        currentPlayer.getCards().add(tempBoosterCard);
                    }
                }
                if (player.getDegree() == PLAYER_DEGREE.AVERAGE) {
                    boosterScore = boosterScore / avrg;
                }

            } else {
                // Following: only the one card that getBestRollCard picks is explored, so non-lead
                // seats do not branch.
                Card tempBoosterCard = getBestRollCard(currentPlayer, tempRoll, possibleCards);
                currentPlayer.getCards().remove(tempBoosterCard);
                PlayerCard playerCard = new PlayerCard(tempBoosterCard, currentPlayer);
                tempRoll.addPlayerCard(playerCard);
                try {
                    boosterScore = getAIScore(player, nextPlayer(currentPlayer), tempRoll, strongLevel, rolls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tempRoll.removePlayerCard(playerCard);
                currentPlayer.getCards().add(tempBoosterCard);
            }
        } else {
            // Full roll: its score and taker are stored on the roll so the sign rule and the
            // look-ahead can read them.
            tempRoll.setScore(mScoreInterface.getRollScore(tempRoll));
            tempRoll.setToPlayer(mScoreInterface.getToPlayer(tempRoll));

            // A roll taken by player, or by the partner in teams, keeps its score. Otherwise the
            // score is negated and the checkDuplicatedCards terms are added.
            boosterScore = tempRoll.getScore();
            //If the card will be enemy cards change score into oposite
            if (player.getPartner() != null) {
                if (tempRoll.getToPlayer() != player && tempRoll.getToPlayer() != player.getPartner()) {
                    boosterScore = -1 * boosterScore;
                    if (player.getPartner() != null)
                        boosterScore += mScoreInterface.checkDuplicatedCards(player.getPartner(), tempRoll, rolls);
                    boosterScore += mScoreInterface.checkDuplicatedCards(player, tempRoll, rolls);
                }
            } else {
                if (tempRoll.getToPlayer() != player) {
                    boosterScore = -1 * boosterScore;
                    if (player.getPartner() != null)
                        boosterScore += mScoreInterface.checkDuplicatedCards(player.getPartner(), tempRoll, rolls);
                    boosterScore += mScoreInterface.checkDuplicatedCards(player, tempRoll, rolls);
                }
            }
            // The finished roll joins the history while later rolls are simulated and is removed
            // afterwards, leaving rolls unchanged.
            rolls.add(tempRoll);
            try {
                // Later rolls, led by this roll's taker, are explored only while strongLevel is
                // below the player's strong level minus two. A strong level of 1 compares with
                // avrg, which is 0 here, so it never looks ahead. Example: strong level 4 gives a
                // limit of 2, so a call at 0 adds rolls at levels 1 and 2.
                if (strongLevel < (player.getStrongLevel() == 1 ? avrg : player.getStrongLevel() - 2)) {
                    // currentPlayer is the seat after the fourth card; look-ahead stops once that
                    // hand has one card or none.
                    if (currentPlayer.getCards().size() > 1) {
                        boosterScore += getAIScore(player, tempRoll.getToPlayer(), null, strongLevel + 1, rolls);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rolls.remove(tempRoll);
        }
        return boosterScore;
    }

}
