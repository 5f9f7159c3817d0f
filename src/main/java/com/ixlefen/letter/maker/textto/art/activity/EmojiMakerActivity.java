/*
 * Turns typed text into large letter art drawn with emoji, and lets the user resize, recolor,
 * mirror, copy and share it. Each input char is mapped to a text template in assets. The folder is
 * one of single, double, singlereverse or doublereverse, picked by the reverse and thickness
 * flags. converttoemoji then swaps each '*' in the template for an emoji from the emoji field. The
 * vertical mode stacks the glyphs in one output field, while the horizontal mode puts one field
 * per char in a row, and shareString always collects the stacked text for copying and text
 * sharing. onCreate binds views, wires clicks and draws a first result; onResume rereads thickness
 * and redraws, and state lives in static flags plus SharedPrefs.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.vdurmont.emoji.Emoji;
import com.vdurmont.emoji.EmojiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the only click listener for the toolbar icons in setListeners, so onClick
 * tells the buttons apart by comparing view references.
 */
public class EmojiMakerActivity extends AppCompatActivity implements View.OnClickListener {

    protected static final String logTag = EmojiMakerActivity.class.getSimpleName();
    /**
     * Request code for the app-details settings page opened after storage permission is refused
     * for good. onActivityResult matches it to retry the image share; runtime permission requests
     * use 101 instead.
     */
    private static final int REQUEST_SETTINGS_PERMISSION = 102;
    /**
     * Static, so the values are shared by every instance of this screen and outlive a single one.
     * isHorizontal and isReverse are loaded in initViewActions, isThickness only in onResume.
     * isReverse and isThickness together choose among the four template folders.
     */
    protected static boolean isHorizontal, isReverse, isThickness;
    // Rejects surrogate characters (emoji) typed into the text input
    public static InputFilter EMOJI_FILTER = new InputFilter()
    {
        // Follows the InputFilter contract: returning null keeps the incoming text unchanged,
        // returning a CharSequence replaces it. Only source[start, end), the chars being inserted,
        // is examined, so text already in the field is never checked.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            for (int index = start; index < end; index++)
            {
                int type = Character.getType(source.charAt(index));

                // Character.getType reports SURROGATE for either half of a surrogate pair, so any
                // char outside the Basic Multilingual Plane trips this test, as most emoji do.
                if (type == Character.SURROGATE)
                {
                    // Replaces the whole inserted chunk with nothing, not just the surrogates, so
                    // pasting a word followed by an emoji inserts nothing at all.
                    return "";
                }
            }


            return null;
        }
    };
    /**
     * Stacked output. Both convert methods append to it and neither clears it, so every caller
     * that wants a fresh result clears it first. In vertical mode it is the view saveScreenshot
     * draws, and its emptiness gates the copy icon.
     */
    protected EditText outputEditText;
    /**
     * Background restored at start when the save-on-exit switch is on. The value 0 means no color,
     * so a stored 0 is never applied.
     */
    protected int savedColor;
    /**
     * Text to render. EMOJI_FILTER is installed on it in initViewActions, and each edit reruns the
     * conversion through its watcher.
     */
    protected EditText inputEditText;

    /**
     * Emojis that fill the art. Its watcher strips ASCII runs, and converttoemoji splits its
     * content into emojiSequence.
     */
    protected EditText emojiEditText;
    /**
     * Latest emoji field text with every ASCII run removed, written by the emoji field's watcher.
     */
    protected String emojiOnly;
    /**
     * Color the picker dialog starts on.
     */
    protected int pickedColor = Color.WHITE;
    protected TextView titleTextView;
    /**
     * Replaced by each showShareDialog call. shareImage and the text-share path call isShowing on
     * it, so it must have been created before those run.
     */
    protected AlertDialog shareDialog;
    protected ImageView backButton;
    protected ImageView fontSizeButton;
    protected ImageView transferButton;
    protected ImageView settingsButton;
    protected ImageView shareButton;
    protected ImageView reverseButton;
    protected ImageView colorButton;
    protected ImageView copyButton;
    /**
     * Filled by getAllEmojis, which never clears it, so it keeps growing across calls.
     */
    protected ArrayList<String> allEmojis = new ArrayList<>();
    /**
     * Units that replace each '*' of a template, used in cycle order. initViewActions seeds one
     * default entry. splitEmojisIntoPairs clears and refills the list on every converttoemoji call
     * whose emoji field ends in non-ASCII.
     */
    protected ArrayList<String> emojiSequence = new ArrayList<>();
    /**
     * Holds one EditText per input char in horizontal mode. The font dialog and the text-size loop
     * cast every child to EditText, so nothing else may be added here.
     */
    protected LinearLayout horizontalLayout;
    /**
     * Whichever of the two scroll views is VISIBLE marks the current mode; onResume and
     * saveScreenshot decide by that visibility, not by isHorizontal.
     */
    protected HorizontalScrollView horizontalScrollView;
    protected ScrollView verticalScrollView;
    /**
     * Written by checkAndRequestPermissions and read straight after by
     * checkPermissionsAndShareImage, so the check has to run before the request array is built
     * from it.
     */
    private List<String> listPermissionsNeeded = new ArrayList<>();
    /**
     * Plain-text art for clipboard copy and text sharing. Each conversion resets it and then
     * appends every glyph followed by a blank line.
     */
    private String shareString = "";
    /**
     * Set while an image share waits on an interstitial and cleared once the share has run.
     */
    private boolean isClickImage = false;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;


    /**
     * Only checks, despite the name. It rebuilds listPermissionsNeeded with each storage
     * permission not yet granted and returns true only when both are held. Issuing the request is
     * left to the caller.
     */
    private boolean checkAndRequestPermissions() {

        // Clearing first stops entries from an earlier call from piling up into duplicate
        // requests.
        listPermissionsNeeded.clear();

        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);

        }

        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);

        }

        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);

        if (!listPermissionsNeeded.isEmpty()) {


            return false;

        }

        return true;

    }

    /**
     * Reads the current grant state without prompting; onActivityResult pairs it with the write
     * check after the settings page returns.
     */
    private boolean checkReadExternalStorage() {

        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;

    }


    private boolean checkWriteExternalStorage() {

        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;

    }

    public static String escapeJavaString(String st) {

        StringBuilder builder = new StringBuilder();
        try {

            for (int loop = 0; loop < st.length(); loop++) {

                char ch = st.charAt(loop);

                if (Character.isLetterOrDigit(ch) || Character.isSpaceChar(ch) || Character.isWhitespace(ch)) {
                    builder.append(ch);
                } else {

                    String charStr = String.valueOf(ch);

                    if (ch < 0 || ch > 255) {
                        charStr = "\\\\u" + Integer.toHexString(ch);
                    }
                    builder.append(charStr);
                }

            }

            String unicodeBlock = builder.toString();
            Log.i("Unicode Block", unicodeBlock);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Shares at once when both storage permissions are held. Otherwise it asks for just the
     * missing ones under request code 101, and onRequestPermissionsResult shares once both are
     * granted. Any exception is printed, and the share is dropped.
     */
    private void checkPermissionsAndShareImage() {

        try {

            if (checkAndRequestPermissions()) {
                //permissions  granted.

                shareImage();


            } else {

                // The array comes from the list the check above just filled, so only the
                // permissions still missing are asked for.
                ActivityCompat.requestPermissions(EmojiMakerActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks for both storage permissions under code 101, the code checkPermissionsAndShareImage
     * uses, so a grant here also ends in shareImage.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Mirrors text line by line: line order stays, and each line's chars are reversed.
     * String.split drops trailing empty strings, and a newline follows every line that remains. So
     * "ab\ncd\n" gives "ba\ndc\n", "ab" gives "ba\n", and trailing blank lines are lost.
     * StringBuilder.reverse keeps each surrogate pair in order, so emoji survive.
     */
    public static String reverse(String string) {

        StringBuilder sb = new StringBuilder();

        String[] s1 = string.split("\n");
        for (String s : s1) {
            sb.append(new StringBuilder(s).reverse());
            sb.append("\n");
        }
        return sb.toString();

    }

    /**
     * Builds the stacked art. For each input char it reads a template, fills it through
     * converttoemoji, and appends the glyph plus a blank line to outputEditText and shareString,
     * so glyphs run top to bottom. It resets shareString and empties the horizontal row but only
     * appends to outputEditText. Chars with no branch, such as spaces, add nothing.
     */
    protected void convertVertical() {
        try {
            shareString = "";
            // The output field shows only when both fields hold text; otherwise it is hidden but
            // keeps its content.
            if (!emojiEditText.getText().toString().isEmpty() && !inputEditText.getText().toString().isEmpty()) {
                outputEditText.setVisibility(View.VISIBLE);
            } else {
                outputEditText.setVisibility(View.GONE);
            }
            // Empties the horizontal row so no glyph views from an earlier horizontal pass stay
            // behind while vertical output is built.
            horizontalLayout.removeAllViews();
            String message = inputEditText.getText().toString();

            // An empty input stops here after a toast, leaving outputEditText as the caller left
            // it.
            if (message.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please input some text", Toast.LENGTH_SHORT).show();
                return;
            }


            char[] chars = message.toCharArray();
            // emoji lives across iterations. The final else of the punctuation chain resets it to
            // empty for every non-punctuation char, so a letter whose template fails to open
            // appends only a blank line.
            String emoji = "";
            for (char letter : chars) {
                // Each punctuation branch reads one named template. The folder is singlereverse or
                // doublereverse when isReverse is set, else single or double, and the double
                // variant is used when isThickness is set. For example, '?' with reverse off and
                // thickness on opens double/ques.txt.
                if (letter == '?') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/ques.txt");
                            } else {
                                is = getAssets().open("singlereverse/ques.txt");
                            }
                            // The buffer is sized by available() and filled with a single read.
                            // converttoemoji then turns the template bytes into emoji text.
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/ques.txt");
                            } else {
                                is = getAssets().open("single/ques.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A missing or unreadable template becomes an empty glyph, so the char
                        // still adds a blank line and the loop goes on.
                        emoji = "";
                    }
                    // Each glyph is followed by a blank line in both the view and shareString, so
                    // copied text is laid out like the screen.
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (letter == '#') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/hash.txt");
                            } else {
                                is = getAssets().open("singlereverse/hash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/hash.txt");
                            } else {
                                is = getAssets().open("single/hash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '$') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/dollar.txt");
                            } else {
                                is = getAssets().open("singlereverse/dollar.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/dollar.txt");
                            } else {
                                is = getAssets().open("single/dollar.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '%') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/modulo.txt");
                            } else {
                                is = getAssets().open("singlereverse/modulo.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/modulo.txt");
                            } else {
                                is = getAssets().open("single/modulo.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '&') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/ampersand.txt");
                            } else {
                                is = getAssets().open("singlereverse/ampersand.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/ampersand.txt");
                            } else {
                                is = getAssets().open("single/ampersand.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '-') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/minus.txt");
                            } else {
                                is = getAssets().open("singlereverse/minus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/minus.txt");
                            } else {
                                is = getAssets().open("single/minus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '+') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/plus.txt");
                            } else {
                                is = getAssets().open("singlereverse/plus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/plus.txt");
                            } else {
                                is = getAssets().open("single/plus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '=') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/equals.txt");
                            } else {
                                is = getAssets().open("singlereverse/equals.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/equals.txt");
                            } else {
                                is = getAssets().open("single/equals.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '(') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/leftround.txt");
                            } else {
                                is = getAssets().open("singlereverse/leftround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/leftround.txt");
                            } else {
                                is = getAssets().open("single/leftround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ')') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/rightround.txt");
                            } else {
                                is = getAssets().open("singlereverse/rightround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/rightround.txt");
                            } else {
                                is = getAssets().open("single/rightround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '*') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/star.txt");
                            } else {
                                is = getAssets().open("singlereverse/star.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/star.txt");
                            } else {
                                is = getAssets().open("single/star.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '<') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/lessthan.txt");
                            } else {
                                is = getAssets().open("singlereverse/lessthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/lessthan.txt");
                            } else {
                                is = getAssets().open("single/lessthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '>') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/greaterthan.txt");
                            } else {
                                is = getAssets().open("singlereverse/greaterthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/greaterthan.txt");
                            } else {
                                is = getAssets().open("single/greaterthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '"') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/doublequotes.txt");
                            } else {
                                is = getAssets().open("singlereverse/doublequotes.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/doublequotes.txt");
                            } else {
                                is = getAssets().open("single/doublequotes.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '\'') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/singlequote.txt");
                            } else {
                                is = getAssets().open("singlereverse/singlequote.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/singlequote.txt");
                            } else {
                                is = getAssets().open("single/singlequote.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);

                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ':') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/colon.txt");
                            } else {
                                is = getAssets().open("singlereverse/colon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/colon.txt");
                            } else {
                                is = getAssets().open("single/colon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ';') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/semicolon.txt");
                            } else {
                                is = getAssets().open("singlereverse/semicolon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/semicolon.txt");
                            } else {
                                is = getAssets().open("single/semicolon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '!') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/exclamation.txt");
                            } else {
                                is = getAssets().open("singlereverse/exclamation.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/exclamation.txt");
                            } else {
                                is = getAssets().open("single/exclamation.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (letter == '\\') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/backwardslash.txt");
                            } else {
                                is = getAssets().open("singlereverse/backwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/backwardslash.txt");
                            } else {
                                is = getAssets().open("single/backwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";

                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '/') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/forwardslash.txt");
                            } else {
                                is = getAssets().open("singlereverse/forwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/forwardslash.txt");
                            } else {
                                is = getAssets().open("single/forwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ',') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/comma.txt");
                            } else {
                                is = getAssets().open("singlereverse/comma.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/comma.txt");
                            } else {
                                is = getAssets().open("single/comma.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '_') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/underscore.txt");
                            } else {
                                is = getAssets().open("singlereverse/underscore.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/underscore.txt");
                            } else {
                                is = getAssets().open("single/underscore.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else {
                    // Reached for letters, digits, spaces and any char not listed above. Clearing
                    // emoji here is what later turns a failed letter template into a blank glyph.
                    emoji = "";
                }

                // A separate if: punctuation chars are neither letters nor digits, so at most one
                // of the two chains appends a glyph per char. Upper-case letters and digits use
                // the char itself as the file name: 'A' with both flags off opens single/A.txt,
                // '7' opens single/7.txt. isUpperCase and isDigit also accept non-ASCII letters
                // and digits, which then need matching asset names.
                if ((Character.isUpperCase(letter)) || (Character.isDigit(letter))) {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/" + letter + ".txt");

                            } else {
                                is = getAssets().open("singlereverse/" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/" + letter + ".txt");
                            } else {
                                is = getAssets().open("single/" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        // emoji is not reset here; it keeps the empty value set by the else above,
                        // so the append below adds only a blank line.
                        ex.printStackTrace();
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (Character.isLowerCase(letter)) {
                    // Lower-case letters read files with an 'sml' prefix. For example, 'a' with
                    // reverse on and thickness off opens singlereverse/smla.txt.
                    Log.e("TAG", "else");
                    try {

                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                Log.e(logTag, "isThicknessEmoji with isreverse : sml");
                                is = getAssets().open("doublereverse/sml" + letter + ".txt");
                            } else {
                                Log.e(logTag, "is not ThicknessEmoji with isreverse : sml");
                                is = getAssets().open("singlereverse/sml" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/sml" + letter + ".txt");
                            } else {
                                is = getAssets().open("single/sml" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);

                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                }
            }
        } catch (Exception e) {
            // Anything other than a template IOException ends the whole conversion here, with the
            // glyphs appended so far left in place. One case is an IndexOutOfBoundsException from
            // converttoemoji when emojiSequence is empty.
            e.printStackTrace();
        }
    }

    /**
     * Opens a seek-bar dialog that resizes outputEditText live and stores the size under
     * 'font_size' on each move. setCancelable(false) means only the ok icon closes it. The stored
     * size is progress + TEXT_SIZE - 10 sp, and the bar opens at stored - TEXT_SIZE + 10, so the
     * two mappings undo each other. With TEXT_SIZE 20 and progress 15 the text is 25 sp, and
     * reopening puts the bar back at 15.
     */
    public void changeFontVertical() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EmojiMakerActivity.this);
        View v = getLayoutInflater().inflate(R.layout.seek_bar_layout, null);
        dialogBuilder.setView(v);
        final AlertDialog dialog = dialogBuilder.create();
        // The animation style is set on the created dialog's window before show, so it applies to
        // opening and closing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        TextView tv_title = v.findViewById(R.id.tv_title);
        SeekBar sb_sizeBar = v.findViewById(R.id.font_size_seek_bar);
        ImageView iv_ok = v.findViewById(R.id.iv_ok);
        Typeface font = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        tv_title.setTypeface(font);

        // Integer resource used as the base of the progress-to-size mapping; read as float so the
        // sums below are float sp values.
        final float TEXT_SIZE = getResources().getInteger(R.integer.textSize);

        Log.d("EmojiApp", "TEXT_SIZE: " + TEXT_SIZE);

        // With no stored size, the default works out to TEXT_SIZE + seekBarProgressTextSize - 10.
        // That maps back to a bar position of exactly seekBarProgressTextSize.
        float textSize = SharedPrefs.getFloat(EmojiMakerActivity.this, "font_size", (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));

        Log.d("EmojiApp", "default: " + (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));
        Log.d("EmojiApp", "textSize: " + textSize);

        // Inverse of the mapping in onProgressChanged. The int cast below drops any fractional
        // part.
        float seekBarSize = textSize - TEXT_SIZE + 10;
        Log.d("EmojiApp", "seekBar size: " + seekBarSize);
        sb_sizeBar.setProgress((int) seekBarSize);
        sb_sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


                // Applied in sp to outputEditText only. The next converttoemoji call rereads
                // 'font_size' and sets the same size again.
                outputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress + TEXT_SIZE - 10));
                // Saved on every change rather than on ok, so closing the dialog keeps whatever
                // size the bar shows.
                SharedPrefs.save(EmojiMakerActivity.this, "font_size", (seekBar.getProgress() + TEXT_SIZE - 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Turns one template into emoji text. Each '*' becomes the next unit of emojiSequence,
     * cycling; each '#' is dropped; every other char stays; each row ends with a newline. It also
     * resets outputEditText's size from 'font_size'. When the emoji field ends in non-ASCII it
     * rebuilds emojiSequence, so every glyph reflects the current field. The cycle counter starts
     * again on every call, so each glyph begins with the first unit.
     */
    public String converttoemoji(byte[] bytearray) {
        final float TEXT_SIZE = getResources().getInteger(R.integer.textSize);
        float textSize = SharedPrefs.getFloat(EmojiMakerActivity.this, "font_size", (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));
        // Reapplied on each call, so the vertical field follows 'font_size' even when the font
        // dialog was never opened.
        outputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        int printvalue = -1;
        Log.e(logTag, "converttoemoji");
        // The bytes are decoded with the platform default charset.
        String art = new String(bytearray);
        // The pattern is a character class, so it splits on a single '\r', '?' or '\n'. A CRLF
        // line end leaves an empty row between the two lines, which the inner loop skips:
        // "ab\r\ncd" yields "ab\ncd\n". A '?' inside a template also breaks its row at that point.
        String[] rows = art.split("[\\r?\\n]");
        // The last one or two chars of this field decide below whether the sequence is rebuilt.
        String paragraph = (emojiEditText.getText().toString());
        // The last two characters of the emoji field, or the whole field when it is shorter, such
        // as a single one-char symbol.
        String last = paragraph.substring(Math.max(0, paragraph.length() - 2));
        Log.e(logTag, "last : " + last);

        // The field counts as holding emoji when that tail is not all ASCII. The regex needs at
        // least one char, so an empty field also passes and empties emojiSequence. Otherwise the
        // old sequence is kept and a toast appears, once per glyph.
        if (!(last.matches("[\\x00-\\x7F]+"))) {
            Log.e(logTag, "add : " + last);
            // The whole field is split, not only the tail that was checked.
            splitEmojisIntoPairs(emojiEditText.getText().toString());
        } else {
            Log.e(logTag, "not matches pattern : " + last);
            Toast.makeText(EmojiMakerActivity.this, "Choose emoji here.", Toast.LENGTH_SHORT).show();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            String s = rows[i];
            for (int j = 0; j < s.length(); j++) {

                String selectedchar = String.valueOf(s.charAt(j));
                Log.e(logTag, "selectedchar : " + selectedchar);
                if (selectedchar.equals("*")) {

                    Log.e(logTag, "has *");

                    // Pre-increments, then wraps. With two units the stars take indexes 0, 1, 0, 1
                    // and so on; with one unit every star takes 0. printvalue is not reset between
                    // rows, so the cycle runs across the whole template. With an empty sequence
                    // the wrap still gives 0, and get then throws.
                    if (emojiSequence.size() == (++printvalue)) {
                        Log.e(logTag, "printvalue is at last index so now 0 : " + 0);
                        printvalue = 0;
                    } else {
                        Log.e(logTag, "printvalue is not at last index so now ++ : " + printvalue);

                    }
                    Log.e(logTag, "after incr printvalue inside : " + printvalue);

                    // With the single-emoji switch on, every star uses the first unit, though
                    // printvalue keeps counting.
                    if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_signleEmoji", false)) {
                        selectedchar = selectedchar.replace("*", emojiSequence.get(0));

                    } else {
                        // After the wrap above, printvalue is always below the size, so this index
                        // is in range whenever the sequence is non-empty.
                        selectedchar = selectedchar.replace("*", emojiSequence.get(printvalue));
                    }
                } else if (selectedchar.equals("#")) {
                    // A '#' cell vanishes from its row, so the cells after it shift left by one.
                    selectedchar = selectedchar.replace("#", "");
                }

                Log.e(logTag, "after editextlengh : " + emojiEditText.getText().length());
                // A newline is added only after a row's last char, so an empty row adds nothing at
                // all.
                if (j == (s.length() - 1)) {
                    sb.append(selectedchar + "\n");

                } else {
                    sb.append(selectedchar);
                }
            }

        }
        return sb.toString();
    }

    /**
     * Same dialog and size mapping as changeFontVertical, but it resizes every glyph view in the
     * horizontal row instead of outputEditText.
     */
    protected void showHorizontalFontDialog() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.seek_bar_layout, null);
        dialogBuilder.setView(dialogView);

        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialogBuilder.setCancelable(false);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        SeekBar sb_sizeBar = dialogView.findViewById(R.id.font_size_seek_bar);
        ImageView iv_ok = dialogView.findViewById(R.id.iv_ok);
        Typeface font = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        tv_title.setTypeface(font);

        final float TEXT_SIZE = getResources().getInteger(R.integer.textSize);

        Log.d("EmojiApp", "TEXT_SIZE: " + TEXT_SIZE);

        float textSize = SharedPrefs.getFloat(EmojiMakerActivity.this, "font_size", (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));

        Log.d("EmojiApp", "default: " + (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));
        Log.d("EmojiApp", "textSize: " + textSize);

        float seekBarSize = textSize - TEXT_SIZE + 10;
        Log.d("EmojiApp", "seekBar size: " + seekBarSize);
        sb_sizeBar.setProgress((int) seekBarSize);
        sb_sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                Log.e(logTag, "onProgressChanged childcount : " + horizontalLayout.getChildCount());
                // The save sits inside the loop, so it runs once per child and not at all when the
                // row has no glyph views. Every child gets the same size.
                for (int i = 0; i < horizontalLayout.getChildCount(); i++) {
                    // The cast holds because convertHorizontal adds only EditTexts to this layout.
                    EditText child = (EditText) horizontalLayout.getChildAt(i);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress + TEXT_SIZE - 10));
                    SharedPrefs.save(EmojiMakerActivity.this, "font_size", (seekBar.getProgress() + TEXT_SIZE - 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Must run before setListeners and initViewActions, which both use these fields; onCreate
     * keeps that order.
     */
    protected void bindViews() {
        outputEditText = findViewById(R.id.edittext_output);
        inputEditText = findViewById(R.id.et_inputText);
        emojiEditText = findViewById(R.id.et_emoji);
        titleTextView = findViewById(R.id.tv_menu_title);
        backButton = findViewById(R.id.iv_back);
        fontSizeButton = findViewById(R.id.iv_fontSize);
        transferButton = findViewById(R.id.iv_transfer);
        settingsButton = findViewById(R.id.iv_settings);
        shareButton = findViewById(R.id.iv_share);
        reverseButton = findViewById(R.id.iv_reverse);
        colorButton = findViewById(R.id.iv_color);
        copyButton = findViewById(R.id.iv_copy);
        horizontalLayout = findViewById(R.id.ll_horizontal);
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);
        verticalScrollView = findViewById(R.id.vertical_scroll_view);
    }

    /**
     * The selection listener does nothing, so a color takes effect only on ok. Cancel leaves both
     * backgrounds as they were.
     */
    protected void showColorPicker() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(pickedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })

                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The color is persisted as 'savedColor' only while save-on-exit is on,
                        // matching what initViewActions restores.
                        if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false)) {
                            SharedPrefs.save(EmojiMakerActivity.this, "savedColor", selectedColor);
                        }
                        // Both mode containers get the color, so it carries over when the
                        // orientation is switched.
                        horizontalLayout.setBackgroundColor(selectedColor);
                        outputEditText.setBackgroundColor(selectedColor);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Restores state and draws the first result. It reads the flags from SharedPrefs, plus the
     * saved color and field text when save-on-exit is on. Then it runs one conversion in the
     * stored mode and installs the input filter and both watchers. isThickness is not read here;
     * onResume reads it and converts again right after onCreate, so that later pass decides the
     * final look.
     */
    protected void initViewActions() {

        // Seed unit, so a '*' has something to use while the emoji field is ASCII-only and
        // converttoemoji keeps the old sequence.
        emojiSequence.add("\uD83D\uDE00");
        // 'orientation' true means horizontal. 'singlereverse' holds the reverse flag, which
        // toggleReverse writes back.
        isHorizontal = SharedPrefs.getBoolean(EmojiMakerActivity.this, "orientation", false);
        isReverse = SharedPrefs.getBoolean(EmojiMakerActivity.this, "singlereverse", false);
        // Without save-on-exit the color falls back to 0, which means no color.
        if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false)) {
            Log.e(logTag, "initviewActions: switchexit if : " + SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false));
            savedColor = SharedPrefs.getInt(EmojiMakerActivity.this, "savedColor", 0);
        } else {
            Log.e(logTag, "initviewActions: switchexit else : " + SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false));
            savedColor = 0;
        }

        if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false)) {
            // Both setText calls come before the watchers are attached, so they start no
            // conversion; the explicit call below draws once.
            inputEditText.setText(SharedPrefs.getString(EmojiMakerActivity.this, "inputText", "Name"));
            emojiEditText.setText(SharedPrefs.getString(EmojiMakerActivity.this, "inputEmoji", "\uD83D\uDE00"));
        } else {
            inputEditText.setText("Name");
            emojiEditText.setText("\uD83D\uDE00");
        }

        // Shows the scroll view for the stored mode and hides the other. That visibility is how
        // onResume and saveScreenshot tell the mode later.
        if (isHorizontal) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            verticalScrollView.setVisibility(View.GONE);
            outputEditText.getText().clear();
            convertHorizontal();
        } else {
            horizontalScrollView.setVisibility(View.GONE);
            verticalScrollView.setVisibility(View.VISIBLE);
            outputEditText.getText().clear();
            convertVertical();
        }

        Log.e(logTag, "initviewActions: outside condition color : " + savedColor);

        // 0 stands for no color, so the inflated backgrounds are left as they are.
        if (savedColor != 0) {
            Log.e(logTag, "initviewActions: color : " + savedColor);
            outputEditText.setBackgroundColor(savedColor);
            horizontalLayout.setBackgroundColor(savedColor);
        }

        Typeface font = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        titleTextView.setTypeface(font);
        // Cursors go to the end of the restored text.
        inputEditText.setSelection(inputEditText.getText().length());
        emojiEditText.setSelection(emojiEditText.getText().length());
        // Installed after the text is restored, so the restored input is never passed through
        // EMOJI_FILTER; only later edits are.
        inputEditText.setFilters(new InputFilter[]{EMOJI_FILTER});
        inputEditText
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        String emojiText = emojiEditText.getText().toString();
                        // An empty or all-ASCII emoji field runs no conversion, only a clear of
                        // the output field; the horizontal row keeps what it had.
                        if (emojiText.isEmpty() || ((emojiText.matches("[\\x00-\\x7F]+")))) {
                            Log.e(logTag, "afterTextChanged: here ");
                            outputEditText.getText().clear();
                        } else {
                            // Horizontal mode rebuilds the row without clearing outputEditText
                            // first. Vertical mode clears it because convertVertical only appends.
                            if (isHorizontal) {
                                convertHorizontal();
                            } else {
                                outputEditText.getText().clear();
                                convertVertical();
                            }
                        }

                    }
                });
        emojiEditText
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        Log.e(logTag, "editable : " + editable);

                        String tempEmoji = editable.toString();
                        // Removes every run of ASCII chars, leaving only non-ASCII ones such as
                        // emoji.
                        emojiOnly = tempEmoji.replaceAll("[\\x00-\\x7F]+", "");

                        // Rewriting the field fires this watcher again. The nested pass finds
                        // nothing to strip and converts, and then this pass converts a second
                        // time. The comparison is what stops deeper recursion.
                        if (!editable.toString().equals(emojiOnly)) {
                            Log.e(logTag, "afterTextChanged: here ");
                            emojiEditText.setText(emojiOnly);
                        }

                        if (isHorizontal) {
                            convertHorizontal();
                        } else {
                            outputEditText.getText().clear();
                            convertVertical();
                        }
                    }
                });

    }

    /**
     * Walks the emoji library's full list and collects each emoji whose Unicode string occurs
     * anywhere in str. Matching is by substring, so an emoji built from several code points can
     * also match its parts.
     */
    public ArrayList<String> getAllEmojis(String str) {
        for (Emoji emoji : EmojiManager.getAll()) {
            if (str.contains(emoji.getUnicode())) {
                // Each hit goes to index 0, so matches come out in reverse of the library's order
                // and ahead of results from earlier calls.
                allEmojis.add(0, emoji.getUnicode());
            }
        }

        return allEmojis;
    }

    /**
     * Closes the share dialog, saves the visible art as a JPEG and opens ShareActivity in image
     * mode. Because shareDialog.isShowing is called, showShareDialog must have run before this.
     */
    public void shareImage() {
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        File mFile = saveScreenshot();

        Intent i = new Intent(EmojiMakerActivity.this, ShareActivity.class);
        i.putExtra("key", "image");
        // The File goes into the extra as a Serializable. It is null when saving failed.
        i.putExtra("shareFile", mFile);
        startActivity(i);
    }

    /**
     * Flips and stores the reverse flag, then redraws in the current mode only when both fields
     * hold text. Otherwise the new flag applies on the next conversion.
     */
    protected void toggleReverse() {
        isReverse = !isReverse;
        Log.d("EmojiApp", "isRtl? " + isReverse);
        SharedPrefs.save(this, "singlereverse", isReverse);
        // The mode is taken from isHorizontal here, and both scroll views' visibility is set to
        // match before converting.
        if (!(emojiEditText.getText().toString().equals("")) && !(inputEditText.getText().toString().equals(""))) {
            if (isHorizontal) {
                horizontalScrollView.setVisibility(View.VISIBLE);
                verticalScrollView.setVisibility(View.GONE);
                outputEditText.getText().clear();
                convertHorizontal();
            } else {
                horizontalScrollView.setVisibility(View.GONE);
                verticalScrollView.setVisibility(View.VISIBLE);
                outputEditText.getText().clear();
                convertVertical();
            }
        }
    }

    /**
     * Builds a fresh dialog each call and stores it in shareDialog, which the share paths dismiss.
     * Both icons add one to the SHARE_EMOJI_TEXT click count. The share waits for the
     * interstitial's onAdClosed only when Share.isNeedToAdShow and requestNewInterstitial both
     * return true. In every other case it runs at once.
     */
    protected void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmojiMakerActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.share_dialog, null);
        builder.setView(dialogView);
        shareDialog = builder.create();
        shareDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        ImageView iv_image = dialogView.findViewById(R.id.iv_image);
        ImageView iv_text = dialogView.findViewById(R.id.iv_text);
        Typeface font = Typeface.createFromAsset(getAssets(), "Comic Sans MS.ttf");
        tv_title.setTypeface(font);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contain tells a missing key apart from a stored value, so the first click writes
                // 1 instead of incrementing a default.
                if (!SharedPrefs.contain(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT)) {

                    SharedPrefs.save(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT, 1);
                } else {

                    int countclick = SharedPrefs.getInt(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT);
                    SharedPrefs.save(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT, countclick + 1);
                }
                // The image and text icons share this counter key, so the count covers both kinds
                // of share.
                if (Share.isNeedToAdShow(getApplicationContext())) {
                    isClickImage = true;
                    // false means no interstitial is involved this time, so the permission check
                    // and share run directly.
                    if (!MainApplication.getInstance().requestNewInterstitial()) {
                        Log.e("TAG", "if save");

                        checkPermissionsAndShareImage();
                        isClickImage = false;
                    } else {
                        Log.e("TAG", "else save");
                        // Kept in adListener so onDestroy can release whatever listener this
                        // screen last set on the shared interstitial.
                        MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Detaches and drops the shared interstitial and its request, then
                                // calls LoadAds so a new ad is prepared. The share runs only after
                                // that.
                                MainApplication.mInterstitialAd.setAdListener(null);
                                MainApplication.mInterstitialAd = null;
                                MainApplication.getInstance().ins_adRequest = null;
                                MainApplication.getInstance().LoadAds();
                                Log.e("TAG", "onAdClosed");

                                checkPermissionsAndShareImage();
                                isClickImage = false;
                            }

                            // The load callbacks only call super, so a waiting share moves on only
                            // when the ad is closed.
                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                            }
                        });

                    }
                } else {

                    // No ad needed: go straight to the permission check and share.
                    checkPermissionsAndShareImage();
                }

            }
        });

        iv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (!SharedPrefs.contain(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT)) {

                        SharedPrefs.save(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT, 1);
                    } else {
                        int countclick = SharedPrefs.getInt(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT);
                        SharedPrefs.save(EmojiMakerActivity.this, SharedPrefs.SHARE_EMOJI_TEXT, countclick + 1);
                    }
                    if (Share.isNeedToAdShow(getApplicationContext())) {
                        // Same ad gate as the image icon, but no storage permission is needed,
                        // since only text is passed on.
                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                            Log.e("TAG", "if save");
                            if (shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                            Intent i = new Intent(EmojiMakerActivity.this, ShareActivity.class);
                            i.putExtra("key", "text");
                            // shareString holds the art from the latest conversion, the same text
                            // the copy icon puts on the clipboard.
                            i.putExtra("shareText", shareString);
                            startActivity(i);

                        } else {
                            Log.e("TAG", "else save");
                            MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    MainApplication.mInterstitialAd.setAdListener(null);
                                    MainApplication.mInterstitialAd = null;
                                    MainApplication.getInstance().ins_adRequest = null;
                                    MainApplication.getInstance().LoadAds();


                                    if (shareDialog.isShowing()) {
                                        shareDialog.dismiss();
                                    }
                                    Intent i = new Intent(EmojiMakerActivity.this, ShareActivity.class);
                                    i.putExtra("key", "text");
                                    i.putExtra("shareText", shareString);
                                    startActivity(i);

                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                }
                            });

                        }
                    } else {
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                        Intent i = new Intent(EmojiMakerActivity.this, ShareActivity.class);
                        i.putExtra("key", "text");
                        i.putExtra("shareText", shareString);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareDialog.show();
    }

    /**
     * Draws the on-screen art into a bitmap and writes it as Share.PATH/<app name>_<millis>.jpg.
     * The vertical output field is drawn when the vertical scroll view shows, and the horizontal
     * row when the horizontal one shows.
     */
    protected File saveScreenshot() {

        final String mPath;
        Calendar now = Calendar.getInstance();
        // Milliseconds since the epoch make the file name differ from one save to the next.
        Long mTime = now.getTimeInMillis();
        File imageFile = null;
        try {
            mPath = Share.PATH + "/" + getResources().getString(R.string.app_name) + "_" +
                    mTime + ".jpg";

            // The mkdirs result is not checked; a directory that could not be made shows up as an
            // exception when the file is created below.
            File dir = new File(Share.PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            View view;
            // Focus moves to the input field before drawing, so the view being captured is not the
            // focused one.
            if (verticalScrollView.getVisibility() == View.VISIBLE) {
                view = outputEditText;
                inputEditText.requestFocus();
            } else if (horizontalScrollView.getVisibility() == View.VISIBLE) {
                view = horizontalLayout;
                inputEditText.requestFocus();
            } else {
                // With neither scroll view visible, view stays null; the next line then throws,
                // and the catch returns null.
                view = null;
            }

            // create bitmap screen capture
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // The bitmap above takes the view's laid-out size. A width or height of 0 makes
            // createBitmap throw, which ends in the catch and a null result. draw then renders the
            // view, including its background color, onto the bitmap.
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            imageFile = new File(mPath);

            Log.e("TAG", "name of the file : " + imageFile.getAbsolutePath());

            // createNewFile returns false when the file already exists; the result is ignored and
            // the stream below overwrites it.
            imageFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // JPEG at quality 100. compress answers false, and throws nothing, when the write fails.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            if (!written) {
                throw new IOException("The image was not written");
            }
        } catch (Throwable e) {
            // Every failure, errors included, is logged and gives no file; an incomplete one is
            // deleted.
            e.printStackTrace();
            if (imageFile != null) {
                imageFile.delete();
            }
            imageFile = null;
        }

        // Null if anything failed, so the share screen reports that the image was not saved.
        return imageFile;
    }

    /**
     * Runs when the app settings page, opened after a lasting denial, returns. The image share
     * resumes only if both storage permissions are now held; otherwise nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes are left to the superclass call above.
        if (requestCode == REQUEST_SETTINGS_PERMISSION) {
            if (checkReadExternalStorage() && checkWriteExternalStorage()) {
                shareImage();
            }
        }
    }

    /**
     * Dispatches toolbar clicks by comparing the clicked view's reference with each bound icon; a
     * view matching none is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == fontSizeButton) {
            // The font dialog follows the current mode: horizontal resizes the glyph views,
            // vertical resizes the output field.
            if (isHorizontal) {
                showHorizontalFontDialog();
            } else {
                changeFontVertical();
            }
        } else if (v == transferButton) {
            // The flag and stored orientation flip before the checks below. They therefore flip
            // even when a toast stops the redraw, and the previously shown scroll view stays
            // visible.
            SharedPrefs.save(EmojiMakerActivity.this, "orientation", !isHorizontal);
            isHorizontal = !isHorizontal;
            // The input text is checked before the emoji field, so only one toast appears when
            // both are empty.
            if (inputEditText.getText().toString().isEmpty()) {
                Toast.makeText(EmojiMakerActivity.this, "Please Enter Name...", Toast.LENGTH_SHORT).show();
            } else if (emojiEditText.getText().toString().isEmpty()) {
                Toast.makeText(EmojiMakerActivity.this, "Please Enter Atleast One Emoji...", Toast.LENGTH_SHORT).show();
            } else if (!(inputEditText.getText().toString().isEmpty()) && !(emojiEditText.getText().toString().isEmpty())) {
                if (isHorizontal) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    verticalScrollView.setVisibility(View.GONE);
                    // Emptied because both convert methods only append to this field.
                    outputEditText.setText("");
                    convertHorizontal();
                } else {
                    horizontalScrollView.setVisibility(View.GONE);
                    verticalScrollView.setVisibility(View.VISIBLE);
                    outputEditText.setText("");
                    convertVertical();
                }
            }

            Log.e("final", "onClick: " + outputEditText.getText());
        } else if (v == settingsButton) {
            // Same ad gate as sharing. The settings screen opens at once unless an interstitial is
            // requested, and otherwise after it closes.
            if (Share.isNeedToAdShow(getApplicationContext())) {
                if (!MainApplication.getInstance().requestNewInterstitial()) {
                    startActivity(new Intent(EmojiMakerActivity.this, PreferencesActivity.class));
                } else {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            MainApplication.mInterstitialAd.setAdListener(null);
                            MainApplication.mInterstitialAd = null;
                            MainApplication.getInstance().ins_adRequest = null;
                            MainApplication.getInstance().LoadAds();
                            startActivity(new Intent(EmojiMakerActivity.this, PreferencesActivity.class));
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e(logTag, "onAdFailedToLoad: ");

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e(logTag, "onAdLoaded: ");

                        }
                    });
                }
            } else {
                startActivity(new Intent(EmojiMakerActivity.this, PreferencesActivity.class));
            }
        } else if (v == shareButton) {
            // Sharing needs both fields non-empty, the text to hold a char other than a space, and
            // the emoji field to be not all ASCII; any other case gets a toast.
            if (!(inputEditText.getText().toString().isEmpty()) && !(emojiEditText.getText().toString().isEmpty())) {
                boolean isTextInputEdited = false;
                boolean isEmojiInputEdited = false;

                // Stops at the first char that is not a space, so "   " fails and " a" passes.
                for (int i = 0; i < inputEditText.getText().length(); i++) {
                    if (!(inputEditText.getText().charAt(i) == ' ')) {
                        isTextInputEdited = true;
                        break;
                    }
                }

                for (int j = 0; j < emojiEditText.getText().length(); j++) {
                    if (emojiEditText.getText().charAt(j) == ' ') {
                        continue;
                    } else {
                        break;
                    }
                }

                // An emoji field with at least one non-ASCII char counts as filled.
                if (!(emojiEditText.getText().toString().matches("[\\x00-\\x7F]+"))) {
                    isEmojiInputEdited = true;
                }

                if (isTextInputEdited == true && isEmojiInputEdited == true) {
                    showShareDialog();
                } else {
                    Toast.makeText(EmojiMakerActivity.this, "Please Input Something...", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(EmojiMakerActivity.this, "Please Input Both Specific Value...", Toast.LENGTH_SHORT).show();
            }
        } else if (v == copyButton) {

            // The check is on the output field, but shareString is what gets copied; both are
            // filled by the same conversion.
            if (outputEditText.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("vml", "onClick: " + shareString);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 'textEmoji' is the clip's user-visible label; the content is the plain shareString.
            ClipData clip = ClipData.newPlainText("textEmoji", shareString);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        } else if (v == reverseButton) {
            toggleReverse();
        } else if (v == colorButton) {
            showColorPicker();
        }
    }

    /**
     * Order matters here: views are bound first, then the activity is registered as click
     * listener, then state is restored and the first conversion drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_maker);

        bindViews();
        setListeners();
        initViewActions();
    }

    /**
     * Stores both fields only while save-on-exit is on, so initViewActions can restore them on the
     * next start. The color is stored separately by the picker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_saveOnExit", false)) {
            SharedPrefs.save(EmojiMakerActivity.this, "inputText", inputEditText.getText().toString());
            SharedPrefs.save(EmojiMakerActivity.this, "inputEmoji", emojiEditText.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adListener is null when this screen never waited on an ad.
        MainApplication.releaseAdListener(adListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 101 is shared by checkPermissionsAndShareImage() and
        // requestStoragePermissions().
        if (requestCode == 101) {

            // Reads the live grant state of both permissions rather than grantResults, so a
            // partial grant does not start the share.
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                shareImage();

            } else {

                // A rationale being due means a plain refusal. It is only logged, and the share is
                // dropped.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                    Log.e(logTag, "onRequestPermissionsResult: deny");
                } else {
                    // No rationale after a refusal means the system will not prompt again. The
                    // dialog offers the app's details page, opened for a result with code 102.
                    Log.e(logTag, "onRequestPermissionsResult: dont ask again");
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(EmojiMakerActivity.this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for Storage")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package" URI with this app's package name targets its own
                                    // details page.
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, REQUEST_SETTINGS_PERMISSION);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                // Cancel does nothing more than close. setCancelable(false) below
                                // makes the user pick one of the two buttons.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false);

                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();

                }

            }
        }

    }

    /**
     * Reloads ads when none is ready and rereads switch_thickness, so a changed thickness setting
     * shows on return. It then redraws in whichever mode is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(logTag, "onResume");
        // Ad state lives in the shared application object, so it is common to every screen that
        // uses it.
        if (!(MainApplication.getInstance().isLoaded())) {

            MainApplication.getInstance().LoadAds();
        }
        // The only place isThickness is loaded, so every conversion before the first resume uses
        // its previous static value.
        isThickness = SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_thickness", false);
        // Visibility, not isHorizontal, decides the mode here; the output field is cleared first
        // because both converters only append to it.
        if ((verticalScrollView.getVisibility() == View.VISIBLE)) {

            Log.e(logTag, "here in resume called vertical");
            outputEditText.getText().clear();
            convertVertical();
        } else if ((horizontalScrollView.getVisibility() == View.VISIBLE)) {

            outputEditText.getText().clear();
            convertHorizontal();
        }
    }

    /**
     * Every toolbar icon gets this activity as its listener, so onClick must handle each one.
     */
    protected void setListeners() {
        backButton.setOnClickListener(EmojiMakerActivity.this);
        fontSizeButton.setOnClickListener(EmojiMakerActivity.this);
        transferButton.setOnClickListener(EmojiMakerActivity.this);
        settingsButton.setOnClickListener(EmojiMakerActivity.this);
        shareButton.setOnClickListener(EmojiMakerActivity.this);
        copyButton.setOnClickListener(EmojiMakerActivity.this);
        reverseButton.setOnClickListener(EmojiMakerActivity.this);
        colorButton.setOnClickListener(EmojiMakerActivity.this);
    }

    /**
     * Builds the side-by-side art: one transparent EditText per input char, placed in the
     * horizontal row and holding that char's glyph. It also appends each glyph with a blank line
     * to outputEditText and shareString, so copying and text sharing give the stacked form.
     * Template choice and failure handling match convertVertical.
     */
    protected void convertHorizontal() {
        try {
            shareString = "";

            if (!(emojiEditText.getText().toString().isEmpty() || inputEditText.getText().toString().isEmpty())) {
                outputEditText.setVisibility(View.VISIBLE);
            } else {
                outputEditText.setVisibility(View.GONE);
            }

            // Old glyph views are removed so the row holds exactly one view per char of the
            // current input.
            horizontalLayout.removeAllViews();

            String message = inputEditText.getText().toString();

            // An empty input stops after a toast, leaving the row empty.
            if (message.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please input some text", Toast.LENGTH_SHORT).show();
                return;
            }
            // Screen size in pixels from the default display drives the margins below.
            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels;
            int width = dm.widthPixels;
            int descHeight = (height * 130) / 1700;
            // Side margins scale with screen width: 50 px at 1080 px wide, and 720 * 50 / 1080 =
            // 33 px at 720 px wide, rounded down by integer division.
            int lay_left = (width * 50) / 1080;
            int lay_right = (width * 50) / 1080;
            // One LayoutParams object is shared by every glyph view, so changing it later would
            // affect them all at once.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Log.e(logTag, "edittextoutput left : " + lay_left);
            Log.e(logTag, "edittextoutput right : " + lay_right);
            llp.setMargins(lay_left, 0, lay_right, 0);

            char[] chars = message.toCharArray();
            String emoji = "";

            for (char letter : chars) {
                // A new view for each char. It is added even when no branch fills it, so a space
                // becomes an empty view without the margins and leaves a gap.
                EditText edittext_output = new EditText(this);
                edittext_output.setBackgroundColor(Color.TRANSPARENT);

                // Punctuation branches pick the same templates and folders as in convertVertical.
                if (letter == '?') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/ques.txt");
                            } else {
                                is = getAssets().open("singlereverse/ques.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/ques.txt");
                            } else {
                                is = getAssets().open("single/ques.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    // The glyph goes into its own view with the shared margins; the copies below
                    // keep the stacked form for the vertical field and shareString.
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (letter == '#') {
                    // This branch and those below to '_' repeat the '?' pattern with the template
                    // names used in convertVertical.
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/hash.txt");
                            } else {
                                is = getAssets().open("singlereverse/hash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/hash.txt");
                            } else {
                                is = getAssets().open("single/hash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '$') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/dollar.txt");
                            } else {
                                is = getAssets().open("singlereverse/dollar.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/dollar.txt");
                            } else {
                                is = getAssets().open("single/dollar.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '%') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/modulo.txt");
                            } else {
                                is = getAssets().open("singlereverse/modulo.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/modulo.txt");
                            } else {
                                is = getAssets().open("single/modulo.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '&') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/ampersand.txt");
                            } else {
                                is = getAssets().open("singlereverse/ampersand.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/ampersand.txt");
                            } else {
                                is = getAssets().open("single/ampersand.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '-') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/minus.txt");
                            } else {
                                is = getAssets().open("singlereverse/minus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/minus.txt");
                            } else {
                                is = getAssets().open("single/minus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '+') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/plus.txt");
                            } else {
                                is = getAssets().open("singlereverse/plus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/plus.txt");
                            } else {
                                is = getAssets().open("single/plus.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '=') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/equals.txt");
                            } else {
                                is = getAssets().open("singlereverse/equals.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/equals.txt");
                            } else {
                                is = getAssets().open("single/equals.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '(') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/leftround.txt");
                            } else {
                                is = getAssets().open("singlereverse/leftround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/leftround.txt");
                            } else {
                                is = getAssets().open("single/leftround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ')') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/rightround.txt");
                            } else {
                                is = getAssets().open("singlereverse/rightround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/rightround.txt");
                            } else {
                                is = getAssets().open("single/rightround.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '*') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/star.txt");
                            } else {
                                is = getAssets().open("singlereverse/star.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/star.txt");
                            } else {
                                is = getAssets().open("single/star.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '<') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/lessthan.txt");
                            } else {
                                is = getAssets().open("singlereverse/lessthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/lessthan.txt");
                            } else {
                                is = getAssets().open("single/lessthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '>') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/greaterthan.txt");
                            } else {
                                is = getAssets().open("singlereverse/greaterthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/greaterthan.txt");
                            } else {
                                is = getAssets().open("single/greaterthan.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '"') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/doublequotes.txt");
                            } else {
                                is = getAssets().open("singlereverse/doublequotes.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/doublequotes.txt");
                            } else {
                                is = getAssets().open("single/doublequotes.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '\'') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/singlequote.txt");
                            } else {
                                is = getAssets().open("singlereverse/singlequote.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/singlequote.txt");
                            } else {
                                is = getAssets().open("single/singlequote.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ':') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/colon.txt");
                            } else {
                                is = getAssets().open("singlereverse/colon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/colon.txt");
                            } else {
                                is = getAssets().open("single/colon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ';') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/semicolon.txt");
                            } else {
                                is = getAssets().open("singlereverse/semicolon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/semicolon.txt");
                            } else {
                                is = getAssets().open("single/semicolon.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '!') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/exclamation.txt");
                            } else {
                                is = getAssets().open("singlereverse/exclamation.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/exclamation.txt");
                            } else {
                                is = getAssets().open("single/exclamation.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (letter == '\\') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/backwardslash.txt");
                            } else {
                                is = getAssets().open("singlereverse/backwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/backwardslash.txt");
                            } else {
                                is = getAssets().open("single/backwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '/') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/forwardslash.txt");
                            } else {
                                is = getAssets().open("singlereverse/forwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/forwardslash.txt");
                            } else {
                                is = getAssets().open("single/forwardslash.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == ',') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/comma.txt");
                            } else {
                                is = getAssets().open("singlereverse/comma.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/comma.txt");
                            } else {
                                is = getAssets().open("single/comma.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else if (letter == '_') {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/underscore.txt");
                            } else {
                                is = getAssets().open("singlereverse/underscore.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/underscore.txt");
                            } else {
                                is = getAssets().open("single/underscore.txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        emoji = "";
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                } else {
                    // Clears emoji for letters, digits and all other chars, so a failed letter
                    // template leaves that char's view empty.
                    emoji = "";
                }

                // Same split as in convertVertical: upper-case letters and digits use the char as
                // file name, lower-case ones the 'sml' prefix.
                if ((Character.isUpperCase(letter)) || (Character.isDigit(letter))) {
                    try {
                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/" + letter + ".txt");

                            } else {
                                is = getAssets().open("singlereverse/" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/" + letter + ".txt");
                            } else {
                                is = getAssets().open("single/" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        }
                    } catch (IOException ex) {
                        // emoji keeps the empty value from the else above, so the view gets no
                        // glyph and the copies get only a blank line.
                        ex.printStackTrace();
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";

                } else if (Character.isLowerCase(letter)) {

                    // Same 'sml' templates as the vertical path, for example single/smlb.txt for
                    // 'b' with both flags off.
                    try {

                        if (isReverse) {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("doublereverse/sml" + letter + ".txt");
                            } else {
                                is = getAssets().open("singlereverse/sml" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);
                        } else {
                            InputStream is;
                            if (isThickness) {
                                is = getAssets().open("double/sml" + letter + ".txt");
                            } else {
                                is = getAssets().open("single/sml" + letter + ".txt");
                            }
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            is.close();
                            emoji = converttoemoji(buffer);

                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    edittext_output.append(emoji);
                    edittext_output.setLayoutParams(llp);
                    outputEditText.append(emoji + "\n\n");
                    shareString = shareString + (emoji) + "\n\n";
                }

                // Added for every char, matched or not, so the row always has one view per input
                // char.
                horizontalLayout.addView(edittext_output);

                // The size is reread from 'font_size', with the same default as the font dialogs.
                final float TEXT_SIZE = getResources().getInteger(R.integer.textSize);
                float textSize = SharedPrefs.getFloat(EmojiMakerActivity.this, "font_size", (TEXT_SIZE + (getResources().getInteger(R.integer.seekBarProgressTextSize)) - 10));

                // Reapplies the stored size to every child added so far, so by the end every glyph
                // view shares it.
                for (int i = 0; i < horizontalLayout.getChildCount(); i++) {
                    EditText child = (EditText) horizontalLayout.getChildAt(i);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                    Log.e(logTag, "edittext_output : " + i + " gettextsize : " + child.getTextSize());
                }

                Log.e(logTag, "callhorizontal : getChildCount : " + horizontalLayout.getChildCount());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Splits the emoji input into two-char units (one surrogate pair each)
    protected void splitEmojisIntoPairs(String input) {

        // Starts from empty, so every unit comes from this input.
        emojiSequence.clear();

        // Cuts the input into two-char slices whatever they contain, except that a slice is one
        // char where the second would run past the end or begin a surrogate pair. Example: two
        // surrogate-pair emojis, four chars in all, give two units; a one-char symbol and an emoji
        // give two units. A multi-codepoint emoji does not map to one unit.
        for (int i = 0, end; i < input.length(); i = end) {
            end = i + 1 < input.length() && !Character.isHighSurrogate(input.charAt(i + 1)) ? i + 2 : i + 1;
            Log.e(logTag, "here : " + input.substring(i, end));
            emojiSequence.add(input.substring(i, end));
        }

        // The shuffle repeats on each rebuild. converttoemoji rebuilds per glyph, so each glyph
        // can get its own order.
        if (SharedPrefs.getBoolean(EmojiMakerActivity.this, "switch_randomOrder", false)) {
            Collections.shuffle(emojiSequence);
        }
    }
}
