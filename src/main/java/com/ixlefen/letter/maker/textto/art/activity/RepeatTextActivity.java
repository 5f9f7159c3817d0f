/*
 * Repeats a piece of text a chosen number of times, optionally one copy per line, and lets the
 * result be copied or shared, next to an optional interstitial ad button. onCreate looks up the
 * views, runs init for the ad button, then registers this activity as click listener for every
 * button and image. Generate checks both fields and runs the generateRepeatText task: onPreExecute
 * shows a non-cancelable progress dialog, doInBackground builds the string and posts it to
 * tv_gen_text, and onPostExecute dismisses the dialog. Copy and share work from the text shown in
 * tv_gen_text and refuse when it is empty.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;

public class RepeatTextActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RepeatTextActivity";
    private EditText et_text;
    private EditText et_limit;
    private Button btn_reset;
    private Button btn_generate;
    private TextView tv_gen_text;
    private CheckBox checkbox;

    private ImageView iv_back;
    private ImageView ic_copy;
    private ImageView ic_share;

    protected boolean adClosed;
    private ImageView iv_moreapp;
    private ImageView iv_blast;
    /**
     * Set to this activity in onCreate and used as the context for toasts and the progress dialog.
     */
    private Activity activity;
    /**
     * The listener this screen last set on the shared interstitial; released at destroy.
     */
    private AdListener adListener;

    /**
     * Hides the more-app button and starts its filling animation before the ad check, so the
     * button appears already animating once an ad is ready; needs iv_moreapp looked up first.
     */
    private void init() {
        iv_moreapp.setVisibility(View.GONE);
        iv_moreapp.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) iv_moreapp.getBackground()).start();
        loadInterstialAd();
    }

    /**
     * Same flow as other screens: shows the button for a loaded interstitial, otherwise rebuilds
     * the ad through LoadAds and attaches a listener; a failed load calls this method again, and
     * nothing happens to the ad when ads are off.
     */
    private void loadInterstialAd() {
        if (Share.isNeedToAdShow(getApplicationContext())) {
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                iv_moreapp.setVisibility(View.VISIBLE);
            } else {
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                // Kept in adListener so onDestroy releases the listener on the current ad object.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        iv_moreapp.setVisibility(View.GONE);
                        loadInterstialAd();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load", "load");
                        iv_moreapp.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            iv_moreapp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_generate:
                // Text is checked before the limit, so with both fields empty only the text field
                // gets an error.
                if (!et_text.getText().toString().isEmpty()) {
                    if (!et_limit.getText().toString().isEmpty()) {
                        // A new task instance runs on each tap, so its generatedText starts empty
                        // and results never pile up across taps.
                        tv_gen_text.setText("");
                        new generateRepeatText().execute();
                    } else {
                        Toast.makeText(this, "Enter limit", Toast.LENGTH_SHORT).show();
                        et_limit.setError("Enter limit");
                    }
                } else {
                    Toast.makeText(this, "Enter Text", Toast.LENGTH_SHORT).show();
                    et_text.setError("Enter text");
                }
                break;
            case R.id.btn_reset:
                // Only the inputs are cleared; tv_gen_text keeps the last result, so copy and
                // share still work on it.
                et_limit.setText("");
                et_text.setText("");
                break;
            case R.id.iv_copy:
                // Copies the generated result, not the input; an empty result only shows a toast.
                if (!tv_gen_text.getText().toString().equals("")) {

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Creates a new text clip to put on the clipboard
                    ClipData clip = ClipData.newPlainText("label", tv_gen_text.getText().toString());
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Text Copied", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_back:
                this.onBackPressed();
                break;

            // Shares the generated result as plain text through a chooser, with no subject.
            case R.id.iv_share:
                if (!tv_gen_text.getText().toString().equals("")) {

                    String generatedtext = tv_gen_text.getText().toString();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, generatedtext);
                    startActivity(Intent.createChooser(shareIntent, "Share Text"));

                } else {
                    Toast.makeText(activity, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_moreapp:
                iv_moreapp.setVisibility(View.GONE);
                iv_blast.setVisibility(View.VISIBLE);
                ((AnimationDrawable) iv_blast.getBackground()).start();
                // When requestNewInterstitial returns false no listener is attached, and both
                // images are hidden at once.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                            adClosed = true;
                            // Starting a fresh load after the ad closes lets the button reappear
                            // for the next ad.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail", "fail");
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            adClosed = false;
                            iv_blast.setVisibility(View.GONE);
                            iv_moreapp.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Log.e("else", "else");
                    iv_blast.setVisibility(View.GONE);
                    iv_moreapp.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_text);

        activity = RepeatTextActivity.this;
        et_text = findViewById(R.id.et_text);
        et_limit = findViewById(R.id.et_limit);
        btn_reset = findViewById(R.id.btn_reset);
        btn_generate = findViewById(R.id.btn_generate);
        checkbox = findViewById(R.id.checkbox);
        tv_gen_text = findViewById(R.id.tv_gen_text);
        iv_back = findViewById(R.id.iv_back);
        ic_copy = findViewById(R.id.iv_copy);
        ic_share = findViewById(R.id.iv_share);
        iv_moreapp = findViewById(R.id.iv_moreapp);
        iv_blast = findViewById(R.id.iv_blast);

        // Must follow the lookups above, since init works on iv_moreapp.
        init();

        iv_moreapp.setOnClickListener(this);
        btn_generate.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        ic_copy.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ic_share.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * As an inner class the task reads and writes the activity's views and activity field
     * directly; the annotation suppresses lint's StaticFieldLeak warning for that.
     */
    @SuppressLint("StaticFieldLeak")
    private class generateRepeatText extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        /**
         * Built up across the loop iterations of a single run and then posted to tv_gen_text.
         */
        private String generatedText = "";

        @Override
        protected Void doInBackground(Void... voids) {

            int limit;
            try {
                // Read again on the background thread; the click handler only checked that the
                // field was not empty.
                limit = Integer.parseInt(et_limit.getText().toString());
            } catch (NumberFormatException e) {
                // A limit too large for an int generates nothing; the field asks for the limit.
                runOnUiThread(() -> et_limit.setError("Enter limit"));
                return null;
            }

            // With text "ab" and limit 3, the checked branch gives "ab\nab\nab\n" with a trailing
            // newline, the unchecked one "ababab"; a limit of 0 or below gives an empty result.
            if (checkbox.isChecked()) {
                for (int i = 0; i < limit; i++) {
                    generatedText = generatedText + et_text.getText().toString();
                    generatedText = generatedText + "\n";
                }
            } else {
                for (int i = 0; i < limit; i++) {
                    generatedText = generatedText + et_text.getText().toString();
                }
            }


            // doInBackground runs off the UI thread, so the result is posted back to it before it
            // is set on the view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_gen_text.setText(generatedText);
                }
            });

            // The early return in the catch also returns null, so onPostExecute still runs and
            // closes the dialog on both paths.
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tv_gen_text.setText("");
            // Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Repeat Text");
            progressDialog.setMessage("Generating...");
            progressDialog.setCancelable(false);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
