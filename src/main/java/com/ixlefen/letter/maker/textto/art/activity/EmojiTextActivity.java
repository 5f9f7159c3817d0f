/*
 * Turns what the user types into an emoji-styled string, shows it live, and lets it be copied or
 * shared as plain text, while also driving an animated ad icon tied to the app-wide interstitial.
 * onCreate wires every view, shows a fixed placeholder, and registers a TextWatcher whose
 * onTextChanged rebuilds the whole output from the full input on each edit. Copy and share both
 * read the TextView's current text, so they act on the converted output or the placeholder, never
 * on the raw input. The ad path shares state through the static MainApplication.mInterstitialAd:
 * loadInterstialAd decides whether iv_moreapp is shown, and its click plays the iv_blast animation
 * and asks MainApplication for a new interstitial. Each listener attached along the way is stored
 * in adListener so onDestroy can hand the latest one to MainApplication.releaseAdListener.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;

public class EmojiTextActivity extends AppCompatActivity {

    /**
     * ic_copy and ic_share act on textView's text; iv_back leaves the screen through
     * onBackPressed.
     */
    private ImageView ic_share, ic_copy, iv_back;
    /**
     * Output view: holds either the converted input or the placeholder sample, and is the only
     * source for copy and share.
     */
    private TextView textView;
    /**
     * Obtained once in onCreate from CLIPBOARD_SERVICE and reused by every copy click.
     */
    private ClipboardManager myClipboard;
    /**
     * Rebuilt on each copy click; only the latest clip is kept here.
     */
    private ClipData myClip;
    private EditText editText;
    /**
     * Clears editText, which fires the watcher with an empty sequence and so brings the
     * placeholder back.
     */
    private ImageView iv_clear;
    /**
     * iv_moreapp is the animated ad icon whose visibility follows the interstitial's load state;
     * iv_blast is shown only while a click on it is being handled.
     */
    private ImageView iv_moreapp, iv_blast;
    /**
     * Set false when the icon is clicked and when a requested ad loads, and true once the shown ad
     * is closed.
     */
    protected boolean adDismissed;

    private Activity activity;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;

    /**
     * Makes iv_moreapp visible only when an interstitial is ready: if ads should not be shown it
     * is hidden, if the shared ad is already loaded it is shown at once, and otherwise the shared
     * ad is rebuilt and the icon waits for the load callbacks.
     */
    private void loadInterstialAd() {
        // When this gate is false nothing is requested and the icon stays hidden.
        if (Share.isNeedToAdShow(getApplicationContext())) {

            // An ad that is already loaded needs no new request, so the icon can appear
            // immediately.
            if (MainApplication.mInterstitialAd.isLoaded()) {

                Log.e("if", "if");

                iv_moreapp.setVisibility(View.VISIBLE);

            } else {

                // The old listener is detached before the shared reference and its request are
                // nulled, so the discarded ad no longer calls back into this screen.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                // The listener below is attached to whatever MainApplication.mInterstitialAd holds
                // after this call, so it must run first.
                MainApplication.getInstance().LoadAds();

                // Storing the listener in adListener lets onDestroy release it later.
                MainApplication.mInterstitialAd
                        .setAdListener(adListener = new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);

                                Log.e("fail", "fail");

                                // On failure the icon hides and the whole method runs again, which
                                // repeats the detach, null and reload steps.
                                iv_moreapp.setVisibility(View.GONE);

                                // Load the next interstitial.
                                loadInterstialAd();

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Log.e("load", "load");
                                // The icon appears only once the fresh ad reports it has loaded.
                                iv_moreapp.setVisibility(View.VISIBLE);

                            }

                        });
            }
        } else {

            // No ad means no icon, even if an interstitial happens to be loaded.
            iv_moreapp.setVisibility(View.GONE);

        }
    }

    /**
     * iv_back routes here as well, so both the toolbar arrow and the system back key take the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_text);

        // Keeps a reference to this screen in the activity field.
        activity = EmojiTextActivity.this;
        textView = findViewById(R.id.textView);
        editText = findViewById(R.id.editText);
        ic_copy = findViewById(R.id.iv_copy);
        iv_back = findViewById(R.id.iv_back);
        iv_clear = findViewById(R.id.iv_clear);

        // Empties the input rather than the output; the watcher then recomputes textView from the
        // now-empty text.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editText.setText("");
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ic_share = findViewById(R.id.iv_share);
        // Looked up once so every copy click reuses the same clipboard service.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        // Lets long converted text scroll inside textView instead of being cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());

        iv_moreapp = findViewById(R.id.iv_moreapp);
        iv_blast = findViewById(R.id.iv_blast);
        // The icon starts hidden and is only revealed by loadInterstialAd's checks.
        iv_moreapp.setVisibility(View.GONE);
        // Setting the background from an animation-list resource is what makes the cast to
        // AnimationDrawable below valid.
        iv_moreapp.setBackgroundResource(R.drawable.animation_list_filling);

        // The frame animation is started while the icon is still hidden, so it is already playing
        // whenever the icon becomes visible.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv_moreapp
                .getBackground();
        frameAnimation.start();
        // Runs after iv_moreapp is set up, because every branch of loadInterstialAd changes its
        // visibility.
        loadInterstialAd();

        // Swaps the ad icon for the iv_blast animation, then asks for a new interstitial; every
        // outcome ends with both views hidden.
        iv_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each click so a close from an earlier ad is not carried over.
                adDismissed = false;

                iv_moreapp.setVisibility(View.GONE);

                iv_blast.setVisibility(View.VISIBLE);
                // iv_blast's background comes from the layout and must be an animation drawable
                // for this cast to succeed.
                AnimationDrawable frameAnimation = (AnimationDrawable) iv_blast
                        .getBackground();
                frameAnimation.start();

                // The boolean result picks the path: true attaches listeners that wait for the ad,
                // false hides both views at once.
                if (MainApplication.getInstance().requestNewInterstitial()) {

                    // This replaces the listener set by loadInterstialAd, and adListener now
                    // points to this one, so onDestroy releases only the latest listener.
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Log.e("ad cloced", "ad closed");
                            // After the ad is closed both views hide and loadInterstialAd prepares
                            // the next ad, which may bring the icon back.
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                            adDismissed = true;
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                            Log.e("fail", "fail");

                            // A failed load hides both views with no retry from here.
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            Log.e("loaded", "loaded");
                            adDismissed = false;

                            // Loading also hides both views; this listener does not bring the icon
                            // back on load.
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);


                        }

                    });
                } else {

                    Log.e("else", "else");

                    // When no new interstitial is available, the blast animation is cut short and
                    // the icon stays hidden.
                    iv_blast.setVisibility(View.GONE);
                    iv_moreapp.setVisibility(View.GONE);

                }
            }
        });

        // Placeholder shown before anything is typed; these are the code points the watcher
        // produces for t,e,x,t then t,o then e,m,o,j,i, with the newlines kept as-is.
        StringBuilder displayEmojisString = new StringBuilder();

        displayEmojisString.append(Character.toChars(0x1F334));
        displayEmojisString.append(Character.toChars(0x1F4E7));
        displayEmojisString.append(Character.toChars(0x274C));
        displayEmojisString.append(Character.toChars(0x1F334));
        displayEmojisString.append("\n");
        displayEmojisString.append(Character.toChars(0x1F334));
        displayEmojisString.append(Character.toChars(0x1F17E));
        displayEmojisString.append("\n");
        displayEmojisString.append(Character.toChars(0x1F4E7));
        displayEmojisString.append(Character.toChars(0x24C2));
        displayEmojisString.append(Character.toChars(0x1F17E));
        displayEmojisString.append(Character.toChars(0x2602));
        displayEmojisString.append(Character.toChars(0x2139));

        // Set once here; the watcher sets the same sample again whenever the input becomes empty.
        textView.setText(displayEmojisString.toString());

        // Copies the converted text, not editText's input, with "text" as the clip label.
        ic_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = textView.getText().toString();
                // newPlainText wraps the string in a new ClipData on every click, so the clipboard
                // holds only the latest copy.
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "EmojiText Copied", Toast.LENGTH_SHORT).show();

            }
        });

        // Sends textView's current text through a system chooser, so the user picks the target app
        // each time.
        ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("TAG->", "onClick: ");
                String text = textView.getText().toString();

                // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard plain-text share
                // intent that receiving apps filter on.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(sendIntent, "Share Text"));
            }
        });


        // Only onTextChanged does any work; the before and after callbacks are left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The whole output is rebuilt from the full sequence on every change; start,
                // before and count are ignored, so the cost grows with input length.
                StringBuilder displayEmojisString = new StringBuilder();

                // Walks UTF-16 units one at a time; Character.toChars gives two chars for a code
                // point above 0xFFFF, so typing "ab" gives two code points but four chars.
                for (int index = 0; index < charSequence.length(); index++) {
                    char currentChar = charSequence.charAt(index);

                    switch (currentChar) {

                        // Digits, '#' and '*' become three code points: the typed character's own
                        // value, then FE0F and 20E3. For example '1' appends 0x31, 0xFE0F, 0x20E3.
                        case '1':
                            displayEmojisString.append(Character.toChars(0x31));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;
                        case '2':
                            displayEmojisString.append(Character.toChars(0x32));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;
                        case '3':
                            displayEmojisString.append(Character.toChars(0x33));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));

                            break;
                        case '4':
                            displayEmojisString.append(Character.toChars(0x34));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;
                        case '5':
                            displayEmojisString.append(Character.toChars(0x35));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;
                        case '6':
                            displayEmojisString.append(Character.toChars(0x36));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));

                            break;
                        case '7':
                            displayEmojisString.append(Character.toChars(0x37));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));

                            break;
                        case '8':
                            displayEmojisString.append(Character.toChars(0x38));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));

                            break;
                        case '9':
                            displayEmojisString.append(Character.toChars(0x39));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));

                            break;
                        case '0':
                            displayEmojisString.append(Character.toChars(0x30));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;
                        // Four symbols map to a single code point each; unlike the digits they get
                        // no trailing pair.
                        case '!':
                            displayEmojisString.append(Character.toChars(0x2757));
                            break;
                        case '?':
                            displayEmojisString.append(Character.toChars(0x2753));
                            break;
                        case '+':
                            displayEmojisString.append(Character.toChars(0x2795));
                            break;
                        case '-':
                            displayEmojisString.append(Character.toChars(0x2796));
                            break;

                        // Uses the same three-code-point pattern as the digits, starting from '#'
                        // itself (0x23).
                        case '#':
                            displayEmojisString.append(Character.toChars(0x23));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;

                        // '^' and '$' each map to one code point above 0xFFFF, so each adds a
                        // two-char surrogate pair.
                        case '^':
                            displayEmojisString.append(Character.toChars(0x1F53A));
                            break;

                        case '$':
                            displayEmojisString.append(Character.toChars(0x1F4B0));
                            break;
                        case '*':
                            displayEmojisString.append(Character.toChars(0x2A));
                            displayEmojisString.append(Character.toChars(0xFE0F));
                            displayEmojisString.append(Character.toChars(0x20E3));
                            break;



                        // Letters are case-insensitive: each lower- and upper-case pair appends
                        // the same single code point, so "Ab" and "aB" give identical output.
                        case 'a':
                            displayEmojisString.append(Character.toChars(0x1F170));
                            break;
                        case 'A':
                            displayEmojisString.append(Character.toChars(0x1F170));
                            break;

                        case 'b':
                            displayEmojisString.append(Character.toChars(0x1F171));
                            break;
                        case 'B':
                            displayEmojisString.append(Character.toChars(0x1F171));
                            break;


                        // 'c' and 'r' map to code points below 0x100, so each adds just one char.
                        case 'c':
                            displayEmojisString.append(Character.toChars(0xA9));
                            break;
                        case 'C':
                            displayEmojisString.append(Character.toChars(0xA9));
                            break;

                        case 'd':
                            displayEmojisString.append(Character.toChars(0x1F31B));
                            break;
                        case 'D':
                            displayEmojisString.append(Character.toChars(0x1F31B));
                            break;

                        case 'e':
                            displayEmojisString.append(Character.toChars(0x1F4E7));
                            break;
                        case 'E':
                            displayEmojisString.append(Character.toChars(0x1F4E7));
                            break;

                        case 'f':
                            displayEmojisString.append(Character.toChars(0x1F38F));
                            break;
                        case 'F':
                            displayEmojisString.append(Character.toChars(0x1F38F));
                            break;

                        case 'g':
                            displayEmojisString.append(Character.toChars(0x21AA));
                            break;
                        case 'G':
                            displayEmojisString.append(Character.toChars(0x21AA));
                            break;

                        case 'h':
                            displayEmojisString.append(Character.toChars(0x2653));
                            break;
                        case 'H':
                            displayEmojisString.append(Character.toChars(0x2653));
                            break;

                        case 'i':
                            displayEmojisString.append(Character.toChars(0x2139));
                            break;
                        case 'I':
                            displayEmojisString.append(Character.toChars(0x2139));
                            break;

                        case 'j':
                            displayEmojisString.append(Character.toChars(0x2602));
                            break;
                        case 'J':
                            displayEmojisString.append(Character.toChars(0x2602));
                            break;

                        case 'k':
                            displayEmojisString.append(Character.toChars(0x1F38B));
                            break;
                        case 'K':
                            displayEmojisString.append(Character.toChars(0x1F38B));
                            break;

                        case 'l':
                            displayEmojisString.append(Character.toChars(0x1F462));
                            break;
                        case 'L':
                            displayEmojisString.append(Character.toChars(0x1F462));
                            break;

                        case 'm':
                            displayEmojisString.append(Character.toChars(0x24C2));
                            break;
                        case 'M':
                            displayEmojisString.append(Character.toChars(0x24C2));
                            break;

                        case 'n':
                            displayEmojisString.append(Character.toChars(0x2651));
                            break;
                        case 'N':
                            displayEmojisString.append(Character.toChars(0x2651));
                            break;

                        case 'o':
                            displayEmojisString.append(Character.toChars(0x1F17E));
                            break;
                        case 'O':
                            displayEmojisString.append(Character.toChars(0x1F17E));
                            break;

                        case 'p':
                            displayEmojisString.append(Character.toChars(0x1F17F));
                            break;
                        case 'P':
                            displayEmojisString.append(Character.toChars(0x1F17F));
                            break;

                        case 'q':
                            displayEmojisString.append(Character.toChars(0x1F5E8));
                            break;
                        case 'Q':
                            displayEmojisString.append(Character.toChars(0x1F5E8));
                            break;

                        case 'r':
                            displayEmojisString.append(Character.toChars(0xAE));
                            break;
                        case 'R':
                            displayEmojisString.append(Character.toChars(0xAE));

                            break;

                        case 's':
                            displayEmojisString.append(Character.toChars(0x1F4B2));
                            break;
                        case 'S':
                            displayEmojisString.append(Character.toChars(0x1F4B2));

                            break;

                        case 't':
                            displayEmojisString.append(Character.toChars(0x1F334));

                            break;
                        case 'T':
                            displayEmojisString.append(Character.toChars(0x1F334));

                            break;


                        case 'u':
                            displayEmojisString.append(Character.toChars(0x1F445));

                            break;
                        case 'U':
                            displayEmojisString.append(Character.toChars(0x1F445));
                            break;

                        case 'v':
                            displayEmojisString.append(Character.toChars(0x2714));
                            break;
                        case 'V':
                            displayEmojisString.append(Character.toChars(0x2714));

                            break;

                        case 'w':
                            displayEmojisString.append(Character.toChars(0x1F335));

                            break;
                        case 'W':
                            displayEmojisString.append(Character.toChars(0x1F335));
                            break;

                        case 'x':
                            displayEmojisString.append(Character.toChars(0x274C));
                            break;
                        case 'X':
                            displayEmojisString.append(Character.toChars(0x274C));

                            break;

                        case 'y':
                            displayEmojisString.append(Character.toChars(0x1F54E));

                            break;
                        case 'Y':
                            displayEmojisString.append(Character.toChars(0x1F54E));
                            break;

                        case 'z':
                            displayEmojisString.append(Character.toChars(0x1F4A4));
                            break;
                        case 'Z':
                            displayEmojisString.append(Character.toChars(0x1F4A4));

                            break;

                        // Anything else, spaces, newlines and other punctuation included, is
                        // copied unchanged; a typed emoji arrives as two surrogate units that are
                        // each copied in order, so it survives intact.
                        default:
                            displayEmojisString.append(charSequence.charAt(index));
                            break;
                    }

                }
                // For empty input this sets an empty string first, and the check below then
                // replaces it with the sample.
                textView.setText(displayEmojisString.toString());

                // Empty input, from deleting everything or from iv_clear, brings back the same
                // placeholder that onCreate shows, so the output view is never left blank.
                if (charSequence.length() == 0) {
                    StringBuilder sample = new StringBuilder();

                    sample.append(Character.toChars(0x1F334));
                    sample.append(Character.toChars(0x1F4E7));
                    sample.append(Character.toChars(0x274C));
                    sample.append(Character.toChars(0x1F334));
                    sample.append("\n");
                    sample.append(Character.toChars(0x1F334));
                    sample.append(Character.toChars(0x1F17E));
                    sample.append("\n");
                    sample.append(Character.toChars(0x1F4E7));
                    sample.append(Character.toChars(0x24C2));
                    sample.append(Character.toChars(0x1F17E));
                    sample.append(Character.toChars(0x2602));
                    sample.append(Character.toChars(0x2139));

                    textView.setText(sample.toString());
                }
            }





            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Hands the last listener this screen attached to the shared interstitial over to
     * MainApplication before the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent listener is passed on, since each attachment overwrote adListener;
        // it may be null if loadInterstialAd never reached its rebuild branch and the icon was
        // never clicked.
        MainApplication.releaseAdListener(adListener);
    }
}
