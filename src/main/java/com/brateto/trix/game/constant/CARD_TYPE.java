/*
 * Names the four card suits; CARD_TYPE.values() returns them in this order.
 */
package com.brateto.trix.game.constant;

public enum CARD_TYPE {HEART, SPADE, DIAMOND, CLUB}
