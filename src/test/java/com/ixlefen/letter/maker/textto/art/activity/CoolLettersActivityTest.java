/*
 * Robolectric tests that drive the cool-letters hub and its tools the way a user does. A tile tap
 * starts a tool, and the started intent is taken from the application's queue and used to build
 * that tool. The tests then type text, click buttons and read the results back from views, the
 * clipboard, share choosers, toasts and dialogs. Preferences and statics such as the shared
 * interstitial persist between steps within a test, so each step builds on the state the one
 * before it left. ShadowLooper.idleMainLooper runs posted work before the results are read.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.Share.Decorations;
import com.ixlefen.letter.maker.textto.art.letters.LettersActivity;
import com.ixlefen.letter.maker.textto.art.share.Emojis;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CoolLettersActivityTest {

    /**
     * Used for preferences, the clipboard and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private CoolLettersActivity openHub() {
        // setup drives the hub through create, start and resume, so anything it does on opening,
        // such as showing the rate dialog, has already happened on return.
        return Robolectric.buildActivity(CoolLettersActivity.class).setup().get();
    }

    /** Opens a tool the way the program does: a tap on its tile in the hub. */
    private <T extends Activity> T openTool(int tile, Class<T> tool) {
        // A fresh hub for each tool; its click records an intent rather than opening the tool.
        openHub().findViewById(tile).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent so the tool sees whatever extras the hub put into it.
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Assumes something was copied; with an empty clipboard getPrimaryClip is null and this
        // throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text handed to the share chooser that was started last. */
    private String sharedText() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The tools share through a chooser wrapping an ACTION_SEND whose EXTRA_TEXT is the shared
        // text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * setText fires the field's text watchers at once, so views that follow the text are already
     * updated on return.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theRateDialogShowsFromTheFifthUseOfATool() {
        // Four different tools; each tap raises the use count by one.
        int[] tiles = {R.id.tile_emoji_text, R.id.tile_repeat_text, R.id.tile_symbols, R.id.tile_random_text};
        CoolLettersActivity hub = openHub();
        for (int tile : tiles) {
            hub.findViewById(tile).performClick();
        }
        assertEquals(4, SharedPrefs.getInt(app, SharedPrefs.USE_STYLISH_TEXT));
        openHub();
        // At four uses a newly opened hub shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // The fifth use, after which the next hub to open shows the rate dialog.
        hub.findViewById(R.id.tile_letters).performClick();
        openHub();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Drops the tool intents that the tile taps queued, so the next started intent is the
        // store's.
        shadowOf(app).clearNextStartedActivities();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; this runs it before the intent is read.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void removeAdsAsksThenStaysUnpaidWithoutTheStore() {
        CoolLettersActivity hub = openHub();
        // With ads on, the hub shows the remove-ads icon and hides the share icon.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_removead).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.iv_share).getVisibility());

        hub.findViewById(R.id.iv_removead).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hub.getString(R.string.remove_ad_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming leads nowhere without a store to buy from, so the flag stays false and both
        // icons keep their state.
        ShadowLooper.idleMainLooper();

        assertFalse(SharedPrefs.getBoolean(app, "is_ads_removed"));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_removead).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void withAdsOffTheHubSharesTheApp() {
        // Saved before the hub opens, because the hub chooses its icons when it is created.
        SharedPrefs.save(app, "is_ads_removed", true);
        CoolLettersActivity hub = openHub();
        assertEquals(View.GONE, hub.findViewById(R.id.iv_removead).getVisibility());
        hub.findViewById(R.id.iv_share).performClick();
        assertTrue(sharedText().contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void aClosedScreenLeavesNoListenerOnTheSharedAd() {
        // Every screen except the emoji maker must put a listener on the shared ad when it opens,
        // and every screen must leave none once destroyed.
        for (Class<? extends Activity> screen : Arrays.asList(CoolLettersActivity.class, EmojiTextActivity.class,
                RepeatTextActivity.class, NewSymbolActivity.class, PreferencesActivity.class, EmojiMakerActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // The emoji maker sets one only while its ad shows, which no run reaches.
            assertEquals(screen.getName(), screen != EmojiMakerActivity.class, MainApplication.mInterstitialAd.getAdListener() != null);
            // The full close sequence; the listener must be gone after destroy.
            controller.pause().stop().destroy();
            assertNull(screen.getName(), MainApplication.mInterstitialAd.getAdListener());
        }
    }

    @Test
    public void emojiTextMapsTypedTextLiveThenCopiesSharesAndClears() {
        EmojiTextActivity tool = openTool(R.id.tile_emoji_text, EmojiTextActivity.class);
        // Kept to check that clearing brings the same sample back.
        String sample = shown(tool, R.id.textView);
        assertTrue(sample.startsWith("\uD83C\uDF34")); // the sample until something is typed

        type(tool, R.id.editText, "aZ 1!");
        // The tool's character-by-character mapping of the typed text; copy and share must hand
        // over this same string.
        String emoji = "\uD83C\uDD70\uD83D\uDCA4 1\uFE0F\u20E3\u2757";
        assertEquals(emoji, shown(tool, R.id.textView));
        tool.findViewById(R.id.iv_copy).performClick();
        assertEquals(emoji, clipboardText());
        tool.findViewById(R.id.iv_share).performClick();
        assertEquals(emoji, sharedText());

        // Clearing puts back the sample shown before any typing.
        tool.findViewById(R.id.iv_clear).performClick();
        assertEquals(sample, shown(tool, R.id.textView));
    }

    /**
     * Fills in the text and the count, sets one-line or new-line mode, taps generate and drains
     * the main looper before reading the output.
     */
    private String generate(RepeatTextActivity tool, String text, String times, boolean newLines) {
        type(tool, R.id.et_text, text);
        type(tool, R.id.et_limit, times);
        ((CheckBox) tool.findViewById(R.id.checkbox)).setChecked(newLines);
        tool.findViewById(R.id.btn_generate).performClick();
        ShadowLooper.idleMainLooper();
        return shown(tool, R.id.tv_gen_text);
    }

    @Test
    public void repeatTextRepeatsOnOneLineOrOnNewLines() {
        // Runs AsyncTask work inline, so generation is finished by the time the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RepeatTextActivity tool = openTool(R.id.tile_repeat_text, RepeatTextActivity.class);

        // "ab" three times joined directly; in new-line mode every copy, the last one too, ends in
        // "\n", giving three line breaks.
        assertEquals("ababab", generate(tool, "ab", "3", false));
        assertEquals("ab\nab\nab\n", generate(tool, "ab", "3", true));
        tool.findViewById(R.id.iv_copy).performClick();
        assertEquals("ab\nab\nab\n", clipboardText());
        tool.findViewById(R.id.iv_share).performClick();
        assertEquals("ab\nab\nab\n", sharedText());

        // An empty count generates nothing: the old text stays and the count is asked for.
        assertEquals("ab\nab\nab\n", generate(tool, "cd", "", false));
        assertEquals("Enter limit", ShadowToast.getTextOfLatestToast());
        // A count too large for an int generates nothing and asks for the count again.
        assertEquals("", generate(tool, "cd", "9999999999", false));
        // 9999999999 exceeds 2147483647, the int maximum. Unlike the empty count, this empties the
        // output and puts the error on the field rather than in a toast.
        assertEquals("Enter limit", ((EditText) tool.findViewById(R.id.et_limit)).getError().toString());
        // Whatever dialog generation opened last must not be left showing after the failed count.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tool.findViewById(R.id.btn_reset).performClick();
        // Reset empties both fields.
        assertEquals("", shown(tool, R.id.et_text) + shown(tool, R.id.et_limit));
    }

    @Test
    public void symbolsKeyboardTypesEmojiThenCopiesAndShares() {
        NewSymbolActivity tool = openTool(R.id.tile_symbols, NewSymbolActivity.class);
        tool.findViewById(R.id.iv_copy).performClick();
        // Copying an empty field only shows a toast.
        assertEquals("Please Enter Some Values!!!", ShadowToast.getTextOfLatestToast());

        // Typed, then the cursor is placed at the end (index 3), where the emoji will be inserted.
        type(tool, R.id.emojicon_edit_text, "Hi ");
        ((EditText) tool.findViewById(R.id.emojicon_edit_text)).setSelection(3);
        ViewGroup root = tool.findViewById(R.id.rootView);
        // ShowEmojIcon appends the panel, so it is the root's last child.
        GridView panel = (GridView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.GONE, panel.getVisibility());
        tool.findViewById(R.id.emoji_btn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Position 1 of the joined list is smileysEmoji[1], since the smileys come first.
        panel.performItemClick(null, 1, 1);
        assertEquals("Hi " + Emojis.smileysEmoji[1], shown(tool, R.id.emojicon_edit_text));
        // A second tap hides the panel again.
        tool.findViewById(R.id.emoji_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        tool.findViewById(R.id.iv_copy).performClick();
        assertEquals("Hi " + Emojis.smileysEmoji[1], clipboardText());
        tool.findViewById(R.id.iv_share).performClick();
        assertEquals("Hi " + Emojis.smileysEmoji[1], sharedText());
    }

    private static View page(androidx.fragment.app.FragmentActivity activity, ViewPager pager, int position) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, which is
        // how its fragment is found below; idling first lets the page switch settle.
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static <T extends View> T row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null, and so a NullPointerException here, unless
        // the row is laid out and bound.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.textView)).getText().toString();
    }

    private static void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's menu listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the emoji pages keep only emoji that a font draws
    public void decorationsGoIntoTheTextAtTheCursorOrThroughThePopup() {
        DecorationsActivity tool = openTool(R.id.tile_decorations, DecorationsActivity.class);
        ViewPager pager = tool.findViewById(R.id.pager);
        EditText text = tool.findViewById(R.id.etEnterValue);
        text.setText("ab");
        // Cursor between a and b.
        text.setSelection(1);

        RecyclerView love = page(tool, pager, 4).findViewById(R.id.rvEmojis);
        // Without the popup, a tap inserts the decoration at the cursor.
        row(love, 0, R.id.tvValue).performClick();
        assertEquals("a" + Decorations.love[0] + "b", text.getText().toString());

        ((CheckBox) tool.findViewById(R.id.chUsePopup)).setChecked(true);
        text.setText("ab");
        row(love, 1, R.id.tvValue).performClick();
        // With the popup on, a tap changes nothing until an item is chosen; item_left puts the
        // decoration before the text.
        assertEquals("ab", text.getText().toString());
        choose(R.id.item_left);
        assertEquals(Decorations.love[1] + "ab", text.getText().toString());

        RecyclerView smileys = page(tool, pager, 8).findViewById(R.id.rvEmojis);
        TextView emoji = row(smileys, 0, R.id.tvValue);
        emoji.performClick();
        // item_right appends the emoji to the end; item_copy below copies it instead of inserting
        // it.
        choose(R.id.item_right);
        assertEquals(Decorations.love[1] + "ab" + emoji.getText(), text.getText().toString());
        emoji.performClick();
        choose(R.id.item_copy);
        assertEquals(emoji.getText().toString(), clipboardText());
    }

    @Test
    public void eachLettersTabShowsTheTextInEveryStyleAndSharesARow() {
        LettersActivity tool = openTool(R.id.tile_letters, LettersActivity.class);
        ViewPager pager = tool.findViewById(R.id.pager);

        View numbers = page(tool, pager, 0);
        RecyclerView list = numbers.findViewById(R.id.rc_number);
        // One row per Globle.Number entry.
        assertEquals(Globle.Number.length, list.getAdapter().getItemCount());
        type(tool, R.id.et_text, "a12");
        ShadowLooper.idleMainLooper();
        String[] digits = Globle.numberStyle[1];
        // Row 1 uses numberStyle[1]: each digit d becomes digits[d] and other characters stay, so
        // "a12" gives "a" + digits[1] + digits[2].
        assertEquals("a" + digits[1] + digits[2], rowText(list, 1));
        row(list, 1, R.id.share).performClick();
        assertEquals("a" + digits[1] + digits[2], sharedText());
        // Clearing leaves the text empty: the row previews all ten styled digits and sharing is
        // refused with a toast.
        numbers.findViewById(R.id.clear).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.join("", digits), rowText(list, 1));
        row(list, 1, R.id.share).performClick();
        assertEquals("Please Enter a Text", ShadowToast.getTextOfLatestToast());

        View fonts = page(tool, pager, 1);
        list = fonts.findViewById(R.id.rc_fontList);
        ((EditText) fonts.findViewById(R.id.et_text)).setText("Hi!");
        ShadowLooper.idleMainLooper();
        String[] letters = Globle.nameStyle[0];
        // nameStyle[0] is indexed by letter from a = 0: H and i map to 7 and 8, upper and lower
        // case alike, and "!" passes through unchanged.
        assertEquals(letters[7] + letters[8] + "!", rowText(list, 0));
        row(list, 0, R.id.share).performClick();
        assertEquals(letters[7] + letters[8] + "!", sharedText());

        View art = page(tool, pager, 2);
        list = art.findViewById(R.id.rc_art);
        ((EditText) art.findViewById(R.id.et_text)).setText("Ann");
        ShadowLooper.idleMainLooper();
        // The art row is the style's template with "Style" replaced by the text, wrapped in
        // brackets.
        String ann = "[" + Globle.artstyle[0][0].replace("Style", "Ann") + "]";
        assertEquals(ann, rowText(list, 0));
        row(list, 0, R.id.share).performClick();
        assertEquals(ann, sharedText());
        art.findViewById(R.id.clear).performClick();
        ShadowLooper.idleMainLooper();
        // After clearing, the row shows a template that holds "Name".
        assertTrue(rowText(list, 0).contains("Name"));
    }

    @Test
    public void randomTextTakesAnotherFontStyleOnEachTap() {
        RandomActivity tool = openTool(R.id.tile_random_text, RandomActivity.class);
        Set<String> styled = new HashSet<>();
        for (String[] style : Globle.nameStyle) {
            // Every style's rendering of "Ab 1": A and b take a style's first two entries, and the
            // space and the digit stay.
            styled.add(style[0] + style[1] + " 1");
        }
        type(tool, R.id.et_text, "Ab 1");
        String before = shown(tool, R.id.tv_output);
        assertTrue(before, styled.contains(before));
        for (int i = 0; i < 3; i++) {
            tool.findViewById(R.id.iv_random).performClick();
            String now = shown(tool, R.id.tv_output);
            assertTrue(now, styled.contains(now));
            // Each tap must give a style from the set that differs from the one just shown.
            assertNotEquals(before, now);
            before = now;
        }
        tool.findViewById(R.id.iv_copy).performClick();
        // Copy and share hand over the last shown output.
        assertEquals(before, clipboardText());
        tool.findViewById(R.id.iv_share).performClick();
        assertEquals(before, sharedText());
    }

    @Test
    public void bigTextDrawsEachLetterAsABlockOfThatLetter() {
        BigTextActivity tool = openTool(R.id.tile_big_text, BigTextActivity.class);
        tool.findViewById(R.id.iv_copy).performClick();
        // Copying before any text is typed only shows a toast.
        assertEquals("Enter text first", ShadowToast.getTextOfLatestToast());

        type(tool, R.id.et_text, "A a!"); // the space and '!' have no block
        // Each letter's block is followed by an empty line, so copy and share carry the blank
        // lines too.
        String big = " AAA\nA   A\nAAAAA\nA   A\nA   A\n\n" + " \n aaa\na  a\na  a\n aaa\n\n";
        assertEquals(big, shown(tool, R.id.tv_output));
        tool.findViewById(R.id.iv_copy).performClick();
        assertEquals(big, clipboardText());
        tool.findViewById(R.id.iv_share).performClick();
        assertEquals(big, sharedText());
    }
}
