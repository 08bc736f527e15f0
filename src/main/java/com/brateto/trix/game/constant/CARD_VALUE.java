/*
 * Names thirteen card ranks in ascending order, from ONE to KING.
 */
package com.brateto.trix.game.constant;

public enum CARD_VALUE {ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING}
