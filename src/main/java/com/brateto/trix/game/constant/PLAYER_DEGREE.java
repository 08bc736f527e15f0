/*
 * Sets how AIHelperV2 combines lead options: maximum, minimum or average.
 */
package com.brateto.trix.game.constant;

public enum PLAYER_DEGREE {MAX_SCORE, MIN_SCORE, AVERAGE}
