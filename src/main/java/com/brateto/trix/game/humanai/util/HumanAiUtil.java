/*
 * Static helpers for choosing and predicting cards. The hand-based getPossibleCards keeps only the
 * cards that follow the roll's suit, and isOutType reports whether a hand has none of that suit.
 * The modal-based getPossibleCards predicts one card another player could play. It walks the
 * modal's unseen cards, skips suits the player is out of or that differ from the roll, keeps cards
 * known held, and drops cards a third player is known to hold. It then keeps cards the player may
 * hold and the owner does not hold. addCard filters candidates against the roll as they are added,
 * and remainHeighestCard cuts the result to one card.
 */
package com.brateto.trix.game.humanai.util;

import com.brateto.trix.game.humanai.modal.HumanAIModal;
import com.brateto.trix.game.humanai.modal.PlayerStatistic;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Vector;

public class HumanAiUtil {

    public static Vector<Card> getPossibleCards(final Vector<Card> cards,
            final Player player, final Roll roll) {
        // With no roll every card in the hand is returned.
        if (roll != null) {
            Vector<Card> sameCards = new Vector<Card>();
            /* guard against null pointers. */
            try {
                for (Card card : cards) {
                    if (card.getType() == roll.getCardType())
                        sameCards.add(card);
                }

                // No card of the roll's suit means any card may be played, so the whole input
                // vector is returned as is.
                if (sameCards.size() == 0)
                    return cards;
            } catch (Exception e) {
                e.printStackTrace();
                return cards;
            }
            // Example: roll suit HEART and hand {H3, S5, H9} give {H3, H9}.
            return sameCards;
        } else
            return cards;
    }

    /**
     * if player out of the specific roll card type.
     */
    public static boolean isOutType(final Vector<Card> cards,
            final Player player, final Roll roll) {
        boolean isOutOfType = false;
        // With zero or one card in the roll the answer is always false.
        if (roll != null && roll.getPlayerCards().size() > 1) {
            /* guard against null pointers. */
            try {
                for (Card c : cards) {
                    if (c.getType() == roll.getCardType())
                        return false;
                }
                // Reached only when no card in the hand has the roll's suit.
                isOutOfType = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isOutOfType;
    }

    /**
     * This method returns the higher possible card of the player.
     */
    public static Vector<Card> getPossibleCards(final HumanAIModal modal,
            final Player owner, final Player player, final Roll roll)
            throws Exception {
        // Candidates are unseen cards the player may hold. The list is cut to one card at the end,
        // and stays empty when no card qualifies.
        final PlayerStatistic statistic = modal
                .getPlayerStatisticClone(player);
        final Vector<Card> possibleCards = new Vector<Card>();

        // Labelled so the inner loop over other players can skip straight to the next unseen card.
        outer: for (Card card : modal.getAvilCards()) {
            if (statistic.isOutType(card.getType()))
                continue;

            if (roll != null && roll.getCardType() != null
                    && roll.getCardType() != card.getType())
                continue;

            // Known holdings skip the other-player check and mayHasCard.
            if (statistic.hasCrad(card)) {
                addCard(roll, possibleCards, card);
                continue;
            }

            for (Player other : modal.getPlayers()) {
                // Compares by reference, and each check builds a fresh statistic copy for every
                // other player and card.
                if (other != player && other != owner)
                    if (modal.getPlayerStatisticClone(other).hasCrad(card))
                        continue outer;
            }

            // A card in the owner's own hand cannot be in the player's hand.
            if (statistic.mayHasCard(card) && !owner.getCards().contains(card))
                addCard(roll, possibleCards, card);
        }

        if (possibleCards.size() > 0)
            remainHeighestCard(modal, possibleCards);

        return possibleCards;
    }

    private static void remainHeighestCard(final HumanAIModal modal,
            final Vector<Card> cards) {
        // Keeps the card with the smallest level value; with ComplexLevel values, a queen (-25)
        // beats a plain diamond (-10), so the queen is kept.
        Card heighestCard = cards.get(0);
        for (int i = 1; i < cards.size(); i++) {
            Card cc = cards.get(i);
            if (modal.getCardValue(heighestCard) > modal.getCardValue(cc))
                heighestCard = cc;
        }
        // Changes the caller's vector in place, leaving exactly one card.
        cards.clear();
        cards.add(heighestCard);
    }

    /**
     * If player has not higher available cards.
     */
    private static void addCard(Roll roll, Vector<Card> possibleCards,
            Card card) throws Exception {
        // Applies only when candidates already exist and the card matches the roll's suit; the
        // first candidate is always added.
        if (possibleCards.size() != 0 && roll != null
                && roll.getCardType() != null
                && roll.getCardType() == card.getType()) {
            boolean higherRollCard = false;
            for (int i = 0; i < roll.getPlayerCards().size(); i++) {
                final PlayerCard playerCard = roll.getPlayerCards().get(i);
                if (playerCard.getCard().getType() == card.getType()) {
                    // Compares the cards' own values, not level values.
                    if (playerCard.getCard().getCardValue() < card
                            .getCardValue()) {
                        higherRollCard = true;
                    }
                }
            }

            // A card that beats no same-suit roll card replaces every candidate, and one that
            // beats any is dropped; example: roll holds H9 and candidates are [H5], so HQ is
            // skipped and H3 leaves [H3].
            if (!higherRollCard) {
                possibleCards.clear();
            } else
                return;
        }
        possibleCards.add(card);
    }
}
