/*
 * Names four seat positions, in order: bottom, left, top, right.
 */
package com.brateto.trix.game.constant;

public enum PLAYER_POSITION {BOTTOM, LEFT, TOP, RIGHT}
