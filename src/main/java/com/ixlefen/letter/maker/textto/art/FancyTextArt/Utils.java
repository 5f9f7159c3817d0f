/*
 * One static field, shared by every screen in the process and 0 until something first sets it.
 */
package com.ixlefen.letter.maker.textto.art.FancyTextArt;

/**
 * Shared state of the art screen: the kind of art that the tab created last shows.
 */
public class Utils {
    public static int artType;
}
