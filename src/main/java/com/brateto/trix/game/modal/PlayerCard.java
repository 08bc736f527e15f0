package com.brateto.trix.game.modal;

/**
 * One played card together with the player who played it.
 */
public class PlayerCard {

	private Card card;
	private Player player;

	public PlayerCard(Card card, Player player) {
		this.card = card;
		this.player = player;
	}

	public Card getCard() {
		return card;
	}

	public Player getPlayer() {
		return player;
	}
}
