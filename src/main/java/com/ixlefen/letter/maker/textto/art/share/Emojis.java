/*
 * Holds public, non-final arrays of strings, and each entry is one whole emoji. An entry may span
 * several UTF-16 chars (surrogate pairs, tone modifiers, flag pairs), so readers must take entries
 * as strings and never index single chars. EmojIconActions joins the arrays in its own order, so
 * the order within each array sets the grid positions.
 */
package com.ixlefen.letter.maker.textto.art.share;

/**
 * The emoji of the emoji pages and of the symbols keyboard, one array per category, one emoji
 * per entry.
 */
public class Emojis {

    public static String[] smileysEmoji = {"😀", "😂", "😊", "😍", "😎", "😢", "😡", "😴"};
    public static String[] peopleEmoji = {"👶", "👦", "👧", "👨", "👩", "👴", "👵", "👮"};
    public static String[] clothingEmoji = {"👕", "👖", "👗", "👔", "👠", "👟", "🎩", "👓"};
    /**
     * The five tone arrays list the same six gestures in the same order, each with its own tone
     * modifier, so one index names one gesture in every tone.
     */
    public static String[] paleEmoji = {"👍🏻", "👋🏻", "👏🏻", "🙏🏻", "✌🏻", "💪🏻"};
    public static String[] creamEmoji = {"👍🏼", "👋🏼", "👏🏼", "🙏🏼", "✌🏼", "💪🏼"};
    public static String[] brownEmoji = {"👍🏽", "👋🏽", "👏🏽", "🙏🏽", "✌🏽", "💪🏽"};
    public static String[] darkBrownEmoji = {"👍🏾", "👋🏾", "👏🏾", "🙏🏾", "✌🏾", "💪🏾"};
    public static String[] blackEmoji = {"👍🏿", "👋🏿", "👏🏿", "🙏🏿", "✌🏿", "💪🏿"};
    public static String[] animalsEmoji = {"🐶", "🐱", "🐭", "🐰", "🦊", "🐻", "🐼", "🐸"};
    public static String[] natureEmoji = {"🌵", "🌲", "🌴", "🌱", "🍀", "🌸", "🌻", "🌈"};
    public static String[] foodEmoji = {"🍏", "🍌", "🍉", "🍇", "🍓", "🍕", "🍔", "🍟"};
    public static String[] drinksEmoji = {"☕", "🍵", "🍼", "🍺", "🍷", "🍸", "🍹", "🥛"};
    public static String[] sportsEmoji = {"⚽", "🏀", "🏈", "⚾", "🎾", "🏐", "🏉", "🎱"};
    public static String[] activityEmoji = {"🎨", "🎬", "🎤", "🎧", "🎮", "🎲", "🎯", "🎳"};
    public static String[] travelEmoji = {"🚗", "🚕", "🚌", "🚑", "🚒", "🚲", "✈", "🚀"};
    public static String[] placeEmoji = {"🏠", "🏡", "🏢", "🏥", "🏦", "🏰", "⛪", "🗽"};
    public static String[] objectEmoji = {"⌚", "📱", "💻", "📷", "💡", "🔑", "📚", "✏"};
    public static String[] symbolEmoji = {"❤", "💔", "✨", "⭐", "✔", "❌", "❓", "♻"};
    public static String[] flagsEmoji = {"🏁", "🚩", "🎌", "🏴", "🏳", "🇺🇳"};
}
