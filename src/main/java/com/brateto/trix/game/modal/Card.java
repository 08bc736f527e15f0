/*
 * Models one playing card: its suit, face, bitmap and duplication flags. getCardValue ranks the
 * faces with TWO lowest (1) and ONE highest (13). Trix piles, Roll.getBigCard and getSortedIndex
 * all build on that rank. equals compares only suit and face, and removing a card from a hand
 * relies on that.
 */
package com.brateto.trix.game.modal;

import android.graphics.Bitmap;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;

public class Card {

	private CARD_VALUE value;
	private CARD_TYPE type;
	private boolean canDublicate;
	private int duplicationValue;
	private boolean duplicated;
	private Bitmap bitmap;

	/**
	 * Gives a card that cannot be duplicated, with duplication value 0.
	 */
	public Card(CARD_TYPE type, CARD_VALUE value, Bitmap bitmap) {
		this(type, value, false, 0, bitmap);
	}

	public Card(CARD_TYPE type, CARD_VALUE value, boolean canDuplicate, int duplicateValue, Bitmap bitmap) {
		setType(type);
		setValue(value);
		setCanDublicate(canDuplicate);
		setDuplicationValue(duplicateValue);
		setBitmap(bitmap);
	}

	public CARD_TYPE getType() {
		return type;
	}

	public void setType(CARD_TYPE type) {
		this.type = type;
	}

	public CARD_VALUE getValue() {
		return value;
	}

	public void setValue(CARD_VALUE value) {
		this.value = value;
	}

	public boolean canDublicate() {
		return canDublicate;
	}

	public void setCanDublicate(boolean canDublicate) {
		this.canDublicate = canDublicate;
	}

	public boolean isDuplicated() {
		return duplicated;
	}

	public void setDuplicated(boolean duplicated) {
		this.duplicated = duplicated;
	}

	public int getDuplicationValue() {
		return duplicationValue;
	}

	public void setDuplicationValue(int duplicationValue) {
		this.duplicationValue = duplicationValue;
	}
	
	/**
	 * Joins suit and face with a dash; toString instead appends the rank after an equals sign.
	 */
	public String getName(){
		return getType().toString() +"-"+ getValue().toString();
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Maps TWO through KING to 1 through 12 and ONE to 13, so ONE ranks above KING; any other
	 * value gives 0.
	 */
	public int getCardValue() {
		return 
			value == CARD_VALUE.ONE ? 
				13: 
				(value == CARD_VALUE.TWO ? 
						1: 
						(value == CARD_VALUE.THREE ? 
								2: 
								(value == CARD_VALUE.FOUR ? 
										3: 
										(value == CARD_VALUE.FIVE ? 
												4: 
												(value == CARD_VALUE.SIX ? 
														5: 
														(value == CARD_VALUE.SEVEN ? 
																6: 
																(value == CARD_VALUE.EIGHT ? 
																		7: 
																		(value == CARD_VALUE.NINE ? 
																				8: 
																				(value == CARD_VALUE.TEN ? 
																						9: 
																						(value == CARD_VALUE.JACK ?
																								10: 
																								(value == CARD_VALUE.QUEEN ?
																										11: 
																										(value == CARD_VALUE.KING ? 
																												12: 
																												0))))))))))));
	}
	
	/**
	 * For ranks 1 to 13 this orders the cards 0 to 51 as hearts, spades, diamonds, then clubs,
	 * each suit ascending by rank. Example: the queen of diamonds is 26 + 11 - 1 = 36, and the two
	 * of hearts is 0.
	 */
	public int getSortedIndex() {
		int cardValue = getCardValue();
		int typeValue = 0;
		if (type == CARD_TYPE.HEART) {
			typeValue = 0;
		} else if (type == CARD_TYPE.SPADE) {
			typeValue = 13;
		} else if (type == CARD_TYPE.DIAMOND) {
			typeValue = 26;
		} else if (type == CARD_TYPE.CLUB) {
			typeValue = 39;
		}
		return (typeValue + cardValue) - 1;
	}

	@Override
	public String toString() {
		return getType().toString() + getValue().toString() + "=" + getCardValue();
	}
	
	/**
	 * Bitmap and duplication flags are ignored, so two Card objects with the same suit and face
	 * are equal, and Vector.remove or contains matches either one.
	 */
	@Override
	public boolean equals(Object o) {
		Card card = (Card) o;
		return card.getType() == getType() && card.getValue() == getValue();
	}
}
