/*
 * Holds two global mutable flags: speed on, modern theme off by default.
 */
package com.brateto.trix.game.constant;

public class Settings {
    public static boolean isSpeed = true;
    public static boolean isModernTheme = false;
}
