/*
 * Records one round of play: the cards laid in order with who laid each, the player who takes
 * them, and the score. The first card sets the led suit.
 */
package com.brateto.trix.game.modal;

import com.brateto.trix.game.constant.CARD_TYPE;

import java.util.Vector;

public class Roll {

	private Player toPlayer;
	private Vector<PlayerCard> playerCards = new Vector<PlayerCard>();
	private int score;
	
	/**
	 * Type of the first card played in this roll
	 */
	public CARD_TYPE getCardType() throws Exception {
		if (playerCards.size() < 1) throw new Exception("No available cards");
		PlayerCard card = playerCards.get(0);
		return card.getCard().getType();
	}
	
	public void addPlayerCard(PlayerCard card) {
		getPlayerCards().add(card);
	}
	
	public void removePlayerCard(PlayerCard card) {
		getPlayerCards().remove(card);
	}

	public Vector<PlayerCard> getPlayerCards() {
		return playerCards;
	}

	public void setPlayerCards(Vector<PlayerCard> playerCards) {
		this.playerCards = playerCards;
	}

	public Player getToPlayer() {
		return toPlayer;
	}

	public void setToPlayer(Player toPlayer) {
		this.toPlayer = toPlayer;
	}
	
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * Starts from the first card and replaces it only with a higher card of the same suit, so
	 * off-suit cards never win. Example: nine of hearts, king of spades, queen of hearts gives the
	 * queen of hearts. An empty roll gives null.
	 */
	public Card getBigCard() {
		Card c = null;
		for (PlayerCard pc: getPlayerCards()) {
			if (c == null) {
				c = pc.getCard();
				continue;
			} else if (c.getType() == pc.getCard().getType() && c.getCardValue() < pc.getCard().getCardValue()) {
				c = pc.getCard();
			}
		}
		return c;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		Roll roll = new Roll();
		for (PlayerCard pc: playerCards) {
			roll.addPlayerCard(pc);
		}
		roll.setToPlayer(getToPlayer());
		roll.setScore(getScore());
		return roll;
	}
	
	@Override
	public String toString() {
		// Any exception, such as having no receiving player yet, yields an empty string.
		try {
			String st = "eater: " + getToPlayer().getName() + ", score=" + getScore() + "(";
			for (PlayerCard pc: playerCards) {
				st += pc.getPlayer().getName() + "->" + pc.getCard().toString() + ",";
			}
			st += ")";
			return st;
		} catch (Exception e) {return "";}
	}
	
	@Override
	public boolean equals(Object o) {
		Roll roll = (Roll) o;
		// The card vectors are compared by reference, so a clone is not equal to the roll it came
		// from.
		return roll.getPlayerCards() == getPlayerCards() && roll.getToPlayer() == getToPlayer() && roll.getScore() == getScore();
	}
}
