package com.ixlefen.letter.maker.textto.art.FancyTextArt;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Built-in art of the art tabs, and the copy and share actions that their dialogs call.
 */
public class Globle {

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

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text Label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void shareText(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "Share Art"));
    }

    public static void shareToWhatsApp(Context context, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
        }
    }
}
