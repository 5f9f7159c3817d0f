/*
 * The style index is the only state. onCreate draws it at random and the Random button changes it.
 * Every redraw goes through showText, which maps the current input through that row of
 * Globle.nameStyle. Typing and Random both call showText, so the output always matches the latest
 * text and style. Copy and share read the output view, not the input.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;

import java.util.Random;

/**
 * Shows the typed text in one of the letters' font styles (Globle.nameStyle) picked at random;
 * each tap on Random picks another one. Copy and share send the shown text.
 */
public class RandomActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_text;
    private TextView tv_output;
    private final Random random = new Random();
    /**
     * This is a row index into Globle.nameStyle and stays in 0..length-1, because nextInt bounds
     * the first pick and the Random button reduces the value modulo the length.
     */
    private int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        et_text = findViewById(R.id.et_text);
        tv_output = findViewById(R.id.tv_output);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_random).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // The style is picked before the watcher is added, so the first typed character already
        // has one; the output stays empty until something is typed.
        style = random.nextInt(Globle.nameStyle.length);
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Letters a-z (after lower-casing) take the style's form; other characters stay as they are.
     */
    private void showText() {
        StringBuilder sb = new StringBuilder();
        // Lower-casing first lets capitals share the small-letter forms, so 'A' and 'a' give the
        // same cell. Digits, spaces and accented letters fall outside a-z and are kept; so is any
        // result of default-locale lower-casing that leaves a-z.
        for (char c : et_text.getText().toString().toLowerCase().toCharArray()) {
            // c - 'a' runs from 0 for 'a' to 25 for 'z', matching the 26 cells of a row; for
            // example, 'c' gives cell 2.
            sb.append(c >= 'a' && c <= 'z' ? Globle.nameStyle[style][c - 'a'] : String.valueOf(c));
        }
        tv_output.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        String text = tv_output.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_random:
                // Another style than the one shown.
                style = (style + 1 + random.nextInt(Globle.nameStyle.length - 1)) % Globle.nameStyle.length;
                // Redrawing at once shows the new style without waiting for a keystroke.
                showText();
                break;
            case R.id.iv_copy:
                if (text.isEmpty()) {
                    Toast.makeText(this, "Enter text first", Toast.LENGTH_SHORT).show();
                } else {
                    Globle.setClipboard(this, text);
                    Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_share:
                if (text.isEmpty()) {
                    Toast.makeText(this, "Enter text first", Toast.LENGTH_SHORT).show();
                } else {
                    Globle.shareText(this, text);
                }
                break;
        }
    }
}
