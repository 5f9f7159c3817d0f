/*
 * Static string arrays that the decorations pages show as items. They follow the same order as the
 * first eight page titles of DecorationsActivity, Happy through Flags.
 */
package com.ixlefen.letter.maker.textto.art;

/**
 * Data of the decorations pages. Not the helpers in the share package: this class holds only the
 * decorations, one array per page.
 */
public class Share {

    /**
     * The arrays are public and mutable, so a change made through one reader is seen by every
     * other reader in the process.
     */
    public static class Decorations {
        public static String[] happy = {"(◕‿◕)", "ヽ(•‿•)ノ", "(＾▽＾)", "٩(◕‿◕)۶"};
        public static String[] face = {"(ಠ_ಠ)", "(¬‿¬)", "(•_•)", "ʕ•ᴥ•ʔ"};
        public static String[] shape = {"★", "◆", "■", "●", "▲", "◀▶"};
        public static String[] weapons = {"▬▬ι═══════ﺤ", "︻デ═一", "—(•・•)—", "⚔"};
        public static String[] love = {"♥", "❤", "(♥‿♥)", "♡ ♡ ♡"};
        public static String[] number = {"①", "②", "③", "➊", "➋", "➌"};
        public static String[] music = {"♪", "♫", "♬", "♩ ♪ ♫"};
        public static String[] flags = {"⚑", "⚐", "🏁", "🚩"};
    }
}
