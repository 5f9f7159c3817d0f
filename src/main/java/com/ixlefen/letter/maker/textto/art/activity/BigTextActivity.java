/*
 * Every keystroke rebuilds the whole output: onTextChanged passes the full current text to
 * bigText, which reads one asset file per character and appends its rows. The output view is the
 * only thing copy and share read, so they send exactly what is on screen. Empty output, from empty
 * input or input with no block, gives the "Enter text first" toast instead.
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

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the typed text as big block letters, one under another, from the emoji maker's letter
 * assets (single/): every '*' cell of a letter's block is filled with that letter. Letters and
 * digits have blocks; other characters give nothing. Copy and share send the drawn text.
 */
public class BigTextActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_text;
    private TextView tv_output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_text);
        et_text = findViewById(R.id.et_text);
        tv_output = findViewById(R.id.tv_output);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is redrawn on each change, not only the edited part, so deletions
                // update the output as well.
                tv_output.setText(bigText(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The blocks of the text's letters and digits, as the emoji maker reads them: "A.txt" for
     * capitals and digits, "smla.txt" for small letters; '#' cells are dropped, empty rows too.
     * An empty cell is five spaces wide there, the width of an emoji; here a cell holds one
     * letter, so it becomes one space, which keeps the block's shape in the monospace output.
     */
    private String bigText(String text) {
        StringBuilder sb = new StringBuilder();
        // toCharArray works in UTF-16 units, so a character outside the basic plane arrives as two
        // surrogates; neither counts as a letter or digit, so both are skipped.
        for (char c : text.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                continue;
            }
            // Capitals and digits use their own name, for example 'B' opens single/B.txt and '7'
            // opens single/7.txt; small letters get the prefix, so 'b' opens single/smlb.txt.
            String name = Character.isLowerCase(c) ? "sml" + c : String.valueOf(c);
            try {
                InputStream is = getAssets().open("single/" + name + ".txt");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // The split accepts both \n and \r\n endings, so files saved either way give the
                // same rows with no stray \r.
                for (String row : new String(buffer).split("\r?\n")) {
                    if (!row.isEmpty()) {
                        // Worked example: the row "*     *#" with c = 'H' becomes "* *#", then "H
                        // H#", then "H H".
                        sb.append(row.replace("     ", " ").replace('*', c).replace("#", "")).append("\n");
                    }
                }
                // The blank line after each block keeps consecutive letters apart.
                sb.append("\n");
            } catch (IOException e) {
                // No block for this letter (such as an accented one): it gives nothing.
            }
        }
        // The result is empty when no character had a block, which is the case the copy and share
        // checks catch.
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // The text is read before the switch so that copy and share use what is shown, not what is
        // in the input box.
        String text = tv_output.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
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
