/*
 * Names four game modes, two of them with a TEAMS suffix.
 */
package com.brateto.trix.game.constant;

public enum GAME_TYPE {COMPLEX, KINGDOMS, COMPLEX_TEAMS, KINGDOMS_TEAMS}
