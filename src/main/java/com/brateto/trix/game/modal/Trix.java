/*
 * Tracks one suit's layout in Trix: bottom and top hold the last card laid below and above the
 * jack. canPlay accepts the jack at any time, the next higher card above top, the queen once a
 * bottom exists but no top, and the next lower card below bottom. setTop and setBottom throw on a
 * wrong suit or on a card from the wrong side of the jack.
 */
package com.brateto.trix.game.modal;

import android.widget.ImageView;

import com.brateto.trix.game.constant.CARD_TYPE;

import java.util.Vector;

public class Trix {

	private Card top;
	private Card bottom;
	private CARD_TYPE type;
	private ImageView topView;
	private ImageView bottomView;
	
	public Trix(CARD_TYPE type) {
		setType(type);
	}
	
	public CARD_TYPE getType() {
		return type;
	}


	public void setType(CARD_TYPE type) {
		this.type = type;
	}


	public Card getTop() {
		return top;
	}
	public void setTop(Card top) throws Exception {
		if (top.getType() != getType()) {
			throw new Exception("This object is used to " + getType().toString());
		} else if (top.getCardValue() < 10) {
			throw new Exception("This card must be set as bottom");
		}
		this.top = top;
	}
	public Card getBottom() {
		return bottom;
	}
	public void setBottom(Card bottom) throws Exception {
		if (bottom.getType() != getType()) {
			throw new Exception("This object is used for type: " + getType().toString());
		} else if (bottom.getCardValue() > 10) {
			throw new Exception("This card must be set as top");
		}
		this.bottom = bottom;
	}
	
	public Vector<Card> getPossibleCards(Vector<Card> cards) {
		Vector<Card> subCards = new Vector<Card>();
		for (Card c: cards) {
			if (canPlay(c)) {
				subCards.add(c);
			}
		}
		return subCards;
	}
	
	public boolean canPlay(Vector<Card> cards) {
		for (Card c: cards) {
			if (canPlay(c)) return true;
		}
		return false;
	}
	
	/**
	 * Example: with the six (5) at the bottom and the queen (11) on top, the five (4) and the king
	 * (12) are playable.
	 */
	public boolean canPlay(Card card) {
		if (card.getType() != getType()) return false;
		else if (card.getCardValue() == 10) return true;
		else if (getTop() != null && card.getCardValue() > 10 && (getTop().getCardValue() + 1) == card.getCardValue()) return true;
		else if (getBottom() != null && getTop() == null && card.getCardValue() == 11) return true;
		else if (getBottom() != null && (getBottom().getCardValue() - 1) == card.getCardValue()) return true;
		return false;
	}
	
	public ImageView getTopView() {
		return topView;
	}

	public void setTopView(ImageView topView) {
		this.topView = topView;
	}

	public ImageView getBottomView() {
		return bottomView;
	}

	public void setBottomView(ImageView bottomView) {
		this.bottomView = bottomView;
	}
}
