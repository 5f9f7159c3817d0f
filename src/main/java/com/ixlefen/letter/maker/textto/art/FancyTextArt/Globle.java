/*
 * Holds the static content that the art and letters screens read, plus three helpers that hand
 * text to the system. Each art tab takes one of the seven emoji-art arrays. Each letters tab pairs
 * a label array (Number, font or Art) with a style table: the label array's length sets the row
 * count, and the style table is indexed by the same row. setClipboard, shareText and
 * shareToWhatsApp act at once on the Context the calling screen passes and keep no state of their
 * own.
 */
package com.ixlefen.letter.maker.textto.art.FancyTextArt;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Built-in art of the art tabs, the styles of the letters tabs, and the copy and share actions
 * that the art dialogs call.
 */
public class Globle {

    /**
     * Each entry is one finished piece whose rows are separated by \n, so a multi-line text view
     * shows it as drawn; every art list here holds four pieces.
     */
    public static String[] Nature_art = {
            "🌳🌳🌳\n🌳🌲🌳\n🌳🌳🌳",
            "☀️ 🌤 ⛅\n🌿🌿🌿🌿",
            "  🌸\n 🌸🌸\n🌸🌸🌸\n  🌱",
            "🌊🌊🌊🌊\n🐚 🐠 🐚",
    };

    public static String[] Mood_art = {
            "(｡◕‿◕｡)",
            "(╯°□°）╯︵ ┻━┻",
            "ʕ•ᴥ•ʔ",
            "(◕︿◕✿)",
    };

    public static String[] Love_art = {
            "❤️❤️  ❤️❤️\n❤️❤️❤️❤️❤️\n  ❤️❤️❤️\n    ❤️",
            "(♥‿♥)",
            "💘 I love you 💘",
            "💕💕💕\n💕 💌 💕\n💕💕💕",
    };

    public static String[] Fun_art = {
            "¯\\_(ツ)_/¯",
            "(ง'̀-'́)ง",
            "😂😂😂\n😂🤣😂\n😂😂😂",
            "( ͡° ͜ʖ ͡°)",
    };

    public static String[] Food_art = {
            "🍕🍕🍕\n🍔🍟🍔\n🍩🍩🍩",
            "🍎🍏🍎\n🍏🍎🍏",
            "☕ + 🍰 = 😋",
            "🍦\n🍨\n🍧",
    };

    public static String[] Celebration_art = {
            "🎉🎊🎉\n🎊🎂🎊\n🎉🎊🎉",
            "🎈🎈🎈\n \\|/\n  |",
            "🥳 Party time 🥳",
            "✨🎆✨🎇✨",
    };

    public static String[] Easter_art = {
            "🐰🥚🐰\n🥚🐣🥚\n🐰🥚🐰",
            "(\\(\\\n( -.-)\no_(\")(\")",
            "🐣 Happy Easter 🐣",
            "🌷🥚🌷🥚🌷",
    };

    // Styles of the letters tabs: each row of numberStyle holds the ten digits 0-9, each row of
    // nameStyle the letters a-z, each row of artstyle a template in which "Style" stands for the
    // typed text. Number, font and Art give the rows of each tab.
    public static String[] Number = {"1", "2", "3", "4", "5"};
    /**
     * Each row is built by splitting on single spaces, so it has exactly ten cells and index d is
     * digit d; for example, numberStyle[2][7] is the superscript seven. A missing or doubled space
     * would shift every later digit.
     */
    public static String[][] numberStyle = {
            "⓪ ① ② ③ ④ ⑤ ⑥ ⑦ ⑧ ⑨".split(" "),
            "０ １ ２ ３ ４ ５ ６ ７ ８ ９".split(" "),
            "⁰ ¹ ² ³ ⁴ ⁵ ⁶ ⁷ ⁸ ⁹".split(" "),
            "₀ ₁ ₂ ₃ ₄ ₅ ₆ ₇ ₈ ₉".split(" "),
            "𝟎 𝟏 𝟐 𝟑 𝟒 𝟓 𝟔 𝟕 𝟖 𝟗".split(" "),
    };

    public static String[] font = {"1", "2", "3", "4", "5", "6"};
    /**
     * The same split rule gives 26 cells per row, and cell c - 'a' is letter c's form. Some cells
     * hold plain ASCII letters, and in the last row a cell may hold a different letter than its
     * index: index 1 (b) holds q.
     */
    public static String[][] nameStyle = {
            "ⓐ ⓑ ⓒ ⓓ ⓔ ⓕ ⓖ ⓗ ⓘ ⓙ ⓚ ⓛ ⓜ ⓝ ⓞ ⓟ ⓠ ⓡ ⓢ ⓣ ⓤ ⓥ ⓦ ⓧ ⓨ ⓩ".split(" "),
            "ａ ｂ ｃ ｄ ｅ ｆ ｇ ｈ ｉ ｊ ｋ ｌ ｍ ｎ ｏ ｐ ｑ ｒ ｓ ｔ ｕ ｖ ｗ ｘ ｙ ｚ".split(" "),
            "ᴀ ʙ ᴄ ᴅ ᴇ ꜰ ɢ ʜ ɪ ᴊ ᴋ ʟ ᴍ ɴ ᴏ ᴘ ǫ ʀ ꜱ ᴛ ᴜ ᴠ ᴡ x ʏ ᴢ".split(" "),
            "𝐚 𝐛 𝐜 𝐝 𝐞 𝐟 𝐠 𝐡 𝐢 𝐣 𝐤 𝐥 𝐦 𝐧 𝐨 𝐩 𝐪 𝐫 𝐬 𝐭 𝐮 𝐯 𝐰 𝐱 𝐲 𝐳".split(" "),
            "𝓪 𝓫 𝓬 𝓭 𝓮 𝓯 𝓰 𝓱 𝓲 𝓳 𝓴 𝓵 𝓶 𝓷 𝓸 𝓹 𝓺 𝓻 𝓼 𝓽 𝓾 𝓿 𝔀 𝔁 𝔂 𝔃".split(" "),
            "ɐ q ɔ p ǝ ɟ ƃ ɥ ᴉ ɾ ʞ l ɯ u o d b ɹ s ʇ n ʌ ʍ x ʎ z".split(" "),
    };

    public static String[] Art = {"1", "2", "3", "4", "5"};
    /**
     * Every row has a single element, so only artstyle[i][0] exists, and a template without the
     * word Style would show none of the typed text.
     */
    public static String[][] artstyle = {
            {"꧁ Style ꧂"},
            {"★彡 Style 彡★"},
            {"•´¯`•. Style .•´¯`•"},
            {"(っ◔◡◔)っ ♥ Style ♥"},
            {"▁ ▂ ▄ ▅ ▆ Style ▆ ▅ ▄ ▂ ▁"},
    };

    public static void setClipboard(Context context, String text) {
        // setPrimaryClip replaces whatever clip was there; the label only describes the clip, and
        // what pastes is the plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text Label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void shareText(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks the user for a target each time instead of using a remembered default
        // app.
        context.startActivity(Intent.createChooser(share, "Share Art"));
    }

    public static void shareToWhatsApp(Context context, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage limits the intent to that one package, so startActivity throws
        // ActivityNotFoundException when it is absent; the catch turns that into a toast instead
        // of a crash.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
        }
    }
}
