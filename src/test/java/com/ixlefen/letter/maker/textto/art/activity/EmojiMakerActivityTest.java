/*
 * Robolectric tests that drive EmojiMakerActivity through its views and check the emoji letter art
 * it produces against art assets read straight from the app's asset folders. The helper block
 * rebuilds the expected text for one character by putting emojis in place of the asset's star
 * characters, and output or child read back what the activity shows in its stacked and
 * side-by-side views. Settings are changed by clicking through to PreferencesActivity and resuming
 * the paused maker, because the maker only shows the new look after that resume. Persisted choices
 * are checked by destroying the activity and building a fresh one that reads the same shared
 * preferences.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.flask.colorpicker.ColorPickerView;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;

@RunWith(RobolectricTestRunner.class)
public class EmojiMakerActivityTest {

    private static final String SMILE = "\uD83D\uDE00";
    private static final String COOL = "\uD83D\uDE0E";
    private static final String HEART = "\uD83D\uDC96";

    private final Application app = RuntimeEnvironment.getApplication();

    /** An art asset with its stars taken from the emojis in turn, one line a row. */
    private String block(String folder, String name, String... emojis) throws Exception {
        InputStream in = app.getAssets().open(folder + "/" + name + ".txt");
        // The delimiter "\A" matches only at the start of input, so next() returns the whole asset
        // as one token.
        String art = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        StringBuilder sb = new StringBuilder();
        int n = 0;
        // split drops trailing empty strings, so an asset ending in a newline still yields exactly
        // one '\n' per row and the block ends with a single newline.
        for (String row : art.split("\n")) {
            for (char c : row.toCharArray()) {
                // n runs on across rows, so stars take emojis in reading order: with SMILE and
                // COOL, stars one, two and three get SMILE, COOL, SMILE. Every other character,
                // spaces included, is copied as is. Each call restarts n at zero, so every
                // character's art begins with the first emoji.
                sb.append(c == '*' ? emojis[n++ % emojis.length] : String.valueOf(c));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Returns the same activity so a test can build it and type into it in one expression.
     */
    private EmojiMakerActivity type(EmojiMakerActivity activity, String text, String emoji) {
        ((EditText) activity.findViewById(R.id.et_emoji)).setText(emoji);
        ((EditText) activity.findViewById(R.id.et_inputText)).setText(text);
        return activity;
    }

    private String output(EmojiMakerActivity activity) {
        return ((EditText) activity.findViewById(R.id.edittext_output)).getText().toString();
    }

    /**
     * Reads the i-th child of the side-by-side row as an EditText, one child per input character.
     */
    private String child(EmojiMakerActivity activity, int i) {
        return ((EditText) ((LinearLayout) activity.findViewById(R.id.ll_horizontal)).getChildAt(i)).getText().toString();
    }

    @Test
    public void verticalModeStacksTheLettersOfEachCharacter() throws Exception {
        EmojiMakerActivity activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        // With nothing typed, the activity starts with its default text rendered in SMILE, and
        // each character's block is followed by two extra newlines.
        assertEquals(block("single", "N", SMILE) + "\n\n" + block("single", "smla", SMILE) + "\n\n"
                + block("single", "smlm", SMILE) + "\n\n" + block("single", "smle", SMILE) + "\n\n", output(activity));

        // Two emojis alternate star by star within each character, and "?", "&" and ">" map to the
        // assets "ques", "ampersand" and "greaterthan".
        type(activity, "Ab7?&>", SMILE + COOL);
        assertEquals(block("single", "A", SMILE, COOL) + "\n\n" + block("single", "smlb", SMILE, COOL) + "\n\n"
                + block("single", "7", SMILE, COOL) + "\n\n" + block("single", "ques", SMILE, COOL) + "\n\n"
                + block("single", "ampersand", SMILE, COOL) + "\n\n" + block("single", "greaterthan", SMILE, COOL) + "\n\n",
                output(activity));
        // Runs queued main-thread work so the visibility reflects the settled layout.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.vertical_scroll_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aOneCharSymbolFillsTheLettersAloneOrBesideAnEmoji() throws Exception {
        String heart = "\u2665";
        // The heart symbol is a single char, unlike the surrogate-pair emojis, and must still fill
        // every star, alone or alternating with SMILE.
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "Hi", heart);
        assertEquals(block("single", "H", heart) + "\n\n" + block("single", "smli", heart) + "\n\n", output(activity));
        type(activity, "Hi", heart + SMILE);
        assertEquals(block("single", "H", heart, SMILE) + "\n\n" + block("single", "smli", heart, SMILE) + "\n\n", output(activity));
    }

    @Test
    public void turnShowsTheLettersSideBySideAndIsRemembered() throws Exception {
        ActivityController<EmojiMakerActivity> controller = Robolectric.buildActivity(EmojiMakerActivity.class).setup();
        EmojiMakerActivity activity = type(controller.get(), "A1 &>", SMILE);
        activity.findViewById(R.id.iv_transfer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_scroll_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vertical_scroll_view).getVisibility());
        // Five input characters give five children, and the space at index 2 gets an empty
        // EditText.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.ll_horizontal)).getChildCount());
        assertEquals(block("single", "A", SMILE), child(activity, 0));
        assertEquals(block("single", "1", SMILE), child(activity, 1));
        assertEquals("", child(activity, 2));
        assertEquals(block("single", "ampersand", SMILE), child(activity, 3));
        assertEquals(block("single", "greaterthan", SMILE), child(activity, 4));
        // Copy and share keep the stacked form.
        assertEquals(block("single", "A", SMILE) + "\n\n" + block("single", "1", SMILE) + "\n\n"
                + block("single", "ampersand", SMILE) + "\n\n" + block("single", "greaterthan", SMILE) + "\n\n", output(activity));

        // Destroying and rebuilding shows the side-by-side choice is stored. The new activity
        // renders its default text, so the first child is the "N" block.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_scroll_view).getVisibility());
        assertEquals(block("single", "N", SMILE), child(activity, 0));
    }

    /**
     * Clicks the settings icon and checks that the started intent targets PreferencesActivity. It
     * pauses the maker so the caller's later controller.resume() makes the maker pick up the
     * changed switches. The settings screen is built from that same intent.
     */
    private PreferencesActivity openSettings(ActivityController<EmojiMakerActivity> maker) {
        maker.get().findViewById(R.id.iv_settings).performClick();
        Intent intent = shadowOf(maker.get()).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        maker.pause();
        return Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
    }

    @Test
    public void mirrorAndThickLettersUseTheirOwnArt() throws Exception {
        ActivityController<EmojiMakerActivity> controller = Robolectric.buildActivity(EmojiMakerActivity.class).setup();
        EmojiMakerActivity activity = type(controller.get(), "R>", SMILE + COOL);
        // Mirror mode takes its art from the "singlereverse" folder and keeps the two-emoji
        // alternation.
        activity.findViewById(R.id.iv_reverse).performClick();
        assertEquals(block("singlereverse", "R", SMILE, COOL) + "\n\n"
                + block("singlereverse", "greaterthan", SMILE, COOL) + "\n\n", output(activity));

        // Turning thickness on while mirrored switches to the "doublereverse" folder, but only
        // once the maker is resumed.
        openSettings(controller).findViewById(R.id.switch_thickness).performClick();
        controller.resume();
        assertEquals(block("doublereverse", "R", SMILE, COOL) + "\n\n"
                + block("doublereverse", "greaterthan", SMILE, COOL) + "\n\n", output(activity));

        // Turning mirror off while thick falls back to the plain "double" folder.
        activity.findViewById(R.id.iv_reverse).performClick();
        assertEquals(block("double", "R", SMILE, COOL) + "\n\n"
                + block("double", "greaterthan", SMILE, COOL) + "\n\n", output(activity));
        // The mirror flag is stored under the key "singlereverse", and it reads false after being
        // toggled off.
        assertFalse(SharedPrefs.getBoolean(app, "singlereverse"));
    }

    @Test
    public void eachSettingChangesTheLetters() throws Exception {
        ActivityController<EmojiMakerActivity> controller = Robolectric.buildActivity(EmojiMakerActivity.class).setup();
        EmojiMakerActivity activity = type(controller.get(), "II", SMILE + COOL + HEART);
        // With three emojis the in-turn order repeats SMILE, COOL, HEART, and both "I" blocks
        // start again from SMILE.
        String inTurn = block("single", "I", SMILE, COOL, HEART) + "\n\n";
        assertEquals(inTurn + inTurn, output(activity));

        PreferencesActivity settings = openSettings(controller);
        // Single-emoji mode fills a whole letter with the first emoji only, as the thickOne
        // expectation below shows. Each switch also swaps its label to a description string.
        settings.findViewById(R.id.switch_signleEmoji).performClick();
        assertEquals(settings.getString(R.string.pref_description_single_emoji_per_each_letter),
                ((TextView) settings.findViewById(R.id.tv_single_emoji)).getText().toString());
        settings.findViewById(R.id.switch_thickness).performClick();
        assertEquals(settings.getString(R.string.draw_letters),
                ((TextView) settings.findViewById(R.id.tv_thickness)).getText().toString());
        controller.resume();
        String thickOne = block("double", "I", SMILE) + "\n\n";
        assertEquals(thickOne + thickOne, output(activity));

        // A new settings screen shows the saved switches.
        settings = openSettings(controller);
        SwitchCompat single = settings.findViewById(R.id.switch_signleEmoji);
        // The reopened screen reads the saved value, so the switch is already on. Clicking it
        // turns single-emoji mode off before random order is enabled.
        assertTrue(single.isChecked());
        single.performClick();
        settings.findViewById(R.id.switch_randomOrder).performClick();
        assertEquals(settings.getString(R.string.pref_description_random_multiple_emojis),
                ((TextView) settings.findViewById(R.id.tv_random)).getText().toString());
        controller.resume();
        // Sixteen thick letters give many stars, which makes it unlikely that a random order
        // happens to match the in-turn order everywhere.
        type(activity, "IIIIIIIIIIIIIIII", SMILE + COOL + HEART);
        String shuffled = output(activity);
        StringBuilder ordered = new StringBuilder();
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            ordered.append(block("double", "I", SMILE, COOL, HEART)).append("\n\n");
            stars.append(block("double", "I", "*")).append("\n\n");
        }
        // Masking every emoji to "*" checks that the shape is unchanged whichever emoji lands
        // where. The next assert checks that the order is not the in-turn one.
        assertEquals(stars.toString(), shuffled.replace(SMILE, "*").replace(COOL, "*").replace(HEART, "*"));
        assertNotEquals(ordered.toString(), shuffled);
    }

    /**
     * Converts scaled pixels to pixels using the device's display metrics, the unit getTextSize
     * returns.
     */
    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    @Test
    public void sizeDialogResizesTheLettersAndIsRemembered() {
        EmojiMakerActivity activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        EditText output = activity.findViewById(R.id.edittext_output);
        // The size follows progress plus 10sp: the default progress 15 gives 25sp, 30 gives 40sp
        // and 5 gives 15sp.
        assertEquals(sp(25), output.getTextSize(), 0.01);
        activity.findViewById(R.id.iv_fontSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.font_size_seek_bar);
        assertEquals(15, bar.getProgress());
        // Moving the bar resizes the output at once, before OK is pressed.
        bar.setProgress(30);
        assertEquals(sp(40), output.getTextSize(), 0.01);
        dialog.findViewById(R.id.iv_ok).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.iv_transfer).performClick();
        EditText first = (EditText) ((ViewGroup) activity.findViewById(R.id.ll_horizontal)).getChildAt(0);
        // The side-by-side children take the size chosen while in stacked mode.
        assertEquals(sp(40), first.getTextSize(), 0.01);
        activity.findViewById(R.id.iv_fontSize).performClick();
        bar = ShadowDialog.getLatestDialog().findViewById(R.id.font_size_seek_bar);
        // The dialog reopens at the last chosen progress.
        assertEquals(30, bar.getProgress());
        bar.setProgress(5);
        assertEquals(sp(15), first.getTextSize(), 0.01);

        activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        first = (EditText) ((ViewGroup) activity.findViewById(R.id.ll_horizontal)).getChildAt(0);
        // A fresh activity restores both the side-by-side mode and the 15sp size.
        assertEquals(sp(15), first.getTextSize(), 0.01);
    }

    /** Taps the colour wheel away from its middle and presses its OK; returns the colour picked. */
    private int pickColour(EmojiMakerActivity activity) {
        activity.findViewById(R.id.iv_color).performClick();
        // Lets the colour dialog finish showing before its view is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is the colour wheel itself.
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() * 0.8f;
        float y = wheel.getHeight() * 0.5f;
        // A down and up at the same point, 80% across and halfway down, selects one colour on the
        // wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The colour is read before OK so the tests can compare it with what the activity applies.
        int colour = wheel.getSelectedColor();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return colour;
    }

    private int background(EmojiMakerActivity activity, int id) {
        // Expects a plain colour background on the view; any other drawable type would fail the
        // cast.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void colourPickerPaintsBothOutputs() {
        EmojiMakerActivity activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        int colour = pickColour(activity);
        assertEquals(colour, background(activity, R.id.edittext_output));
        assertEquals(colour, background(activity, R.id.ll_horizontal));
        // Kept only with "keep on exit" (see below).
        assertFalse(SharedPrefs.contain(app, "savedColor"));
    }

    @Test
    public void keepOnExitBringsBackTheTextTheEmojiAndTheColour() throws Exception {
        ActivityController<EmojiMakerActivity> controller = Robolectric.buildActivity(EmojiMakerActivity.class).setup();
        type(controller.get(), "Hi", COOL);
        // Without keep-on-exit, a rebuilt activity forgets the typed text and emoji and returns to
        // "Name" with SMILE.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(EmojiMakerActivity.class).setup();
        assertEquals("Name", ((EditText) controller.get().findViewById(R.id.et_inputText)).getText().toString());
        assertEquals(SMILE, ((EditText) controller.get().findViewById(R.id.et_emoji)).getText().toString());

        PreferencesActivity settings = openSettings(controller);
        // Turning keep-on-exit on makes the next destroy save the text, the emoji and the picked
        // colour.
        settings.findViewById(R.id.switch_saveOnExit).performClick();
        assertEquals(settings.getString(R.string.pref_description_save_work_on_exit),
                ((TextView) settings.findViewById(R.id.tv_exit)).getText().toString());
        controller.resume();
        type(controller.get(), "Hi", COOL);
        int colour = pickColour(controller.get());
        controller.pause().stop().destroy();

        EmojiMakerActivity activity = Robolectric.buildActivity(EmojiMakerActivity.class).setup().get();
        assertEquals("Hi", ((EditText) activity.findViewById(R.id.et_inputText)).getText().toString());
        assertEquals(COOL, ((EditText) activity.findViewById(R.id.et_emoji)).getText().toString());
        // The restored text and emoji are rendered again, not just put back in their fields.
        assertEquals(block("single", "H", COOL) + "\n\n" + block("single", "smli", COOL) + "\n\n", output(activity));
        assertEquals(colour, background(activity, R.id.edittext_output));
        assertEquals(colour, background(activity, R.id.ll_horizontal));
    }

    @Test
    public void copyPutsTheStackedLettersOnTheClipboard() throws Exception {
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "Hi", COOL);
        activity.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the stacked form, blank-line separators included.
        assertEquals(block("single", "H", COOL) + "\n\n" + block("single", "smli", COOL) + "\n\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyEmojiFieldClearsTheOutputAndCharactersWithoutArtDrawNothing() throws Exception {
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "A@\u00e9", SMILE);
        // '@' has no branch; the lower-case \u00e9 has no asset, so its block is empty.
        assertEquals(block("single", "A", SMILE) + "\n\n" + "\n\n", output(activity));

        ((EditText) activity.findViewById(R.id.et_emoji)).setText("");
        assertEquals("", output(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.edittext_output).getVisibility());
        activity.findViewById(R.id.iv_copy).performClick();
        assertEquals("First convert something", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsTextGoesToTheShareScreenAndTheChooser() throws Exception {
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "Hi", COOL);
        String letters = block("single", "H", COOL) + "\n\n" + block("single", "smli", COOL) + "\n\n";
        activity.findViewById(R.id.iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing text closes the dialog, stores 1 under SHARE_EMOJI_TEXT and starts
        // ShareActivity with "text" under "key".
        dialog.findViewById(R.id.iv_text).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, SharedPrefs.getInt(app, SharedPrefs.SHARE_EMOJI_TEXT));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("text", intent.getStringExtra("key"));

        // ShareActivity shows the letters it was given and wraps a plain-text send in a system
        // chooser.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(letters, ((TextView) share.findViewById(R.id.tv_share_text)).getText().toString());
        share.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertEquals(letters, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app runs: the share screen decodes the file
    public void shareAsImageAsksForStorageThenSavesAJpegAndSharesIt() throws Exception {
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "Hi", COOL);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_image).performClick();
        // Choosing image first asks for storage with request code 101. Robolectric also records
        // the request as a started activity, which is consumed here so the next intent read is the
        // share screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED for both permissions. The
        // permissions are granted in the shadow first so that any later check also passes.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{0, 0});
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("image", intent.getStringExtra("key"));
        // The saved JPEG lives directly under Share.PATH and is non-empty.
        File image = (File) intent.getSerializableExtra("shareFile");
        assertEquals(Share.PATH, image.getParent());
        assertTrue(image.getName().endsWith(".jpg"));
        assertTrue(image.length() > 0);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        share.findViewById(R.id.iv_share).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the app's file provider, with read permission
        // granted to the receiver.
        assertEquals(app.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aJpegThatCantBeWrittenHandsOnNoFileAndKeepsNone() throws Exception {
        // Granting up front skips the permission request, so the click goes straight to saving.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        EmojiMakerActivity activity = type(Robolectric.buildActivity(EmojiMakerActivity.class).setup().get(), "Hi", COOL);
        ShadowLooper.idleMainLooper();
        File folder = new File(Share.PATH);
        // The folder must exist so the file count before and after can be compared.
        folder.mkdirs();
        // Under the default graphics compress writes through ImageIO: without its JPEG writers it answers false.
        IIORegistry registry = IIORegistry.getDefaultInstance();
        List<ImageWriterSpi> jpegWriters = new ArrayList<>();
        registry.getServiceProviders(ImageWriterSpi.class, false).forEachRemaining(spi -> {
            if (Arrays.asList(spi.getFormatNames()).contains("jpg")) {
                jpegWriters.add(spi);
            }
        });
        // Removes every ImageIO writer that lists "jpg" so the JPEG compress fails.
        jpegWriters.forEach(spi -> registry.deregisterServiceProvider(spi, ImageWriterSpi.class));
        int saved = folder.list().length;
        try {
            activity.findViewById(R.id.iv_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_image).performClick();
        } finally {
            // The writers are registered again even if the clicks throw, so tests running later in
            // the same JVM can still write JPEGs.
            jpegWriters.forEach(spi -> registry.registerServiceProvider(spi, ImageWriterSpi.class));
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The share screen still opens, but with no file extra, and no partly written file is left
        // in the folder.
        assertNull(intent.getSerializableExtra("shareFile"));
        assertEquals(saved, folder.list().length);
    }
}
