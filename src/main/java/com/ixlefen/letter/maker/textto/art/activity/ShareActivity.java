/*
 * Reads three extras once in onCreate into fields, shows either the image or the text, and uses
 * the same fields when Share is tapped, so what is shown and what is sent always match. Image mode
 * needs a file; without one the screen closes before any view is filled.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixlefen.letter.maker.textto.art.R;

import java.io.File;

/**
 * Shows what the emoji maker hands on and shares it through the system chooser: "key" is
 * "image" (the JPEG in "shareFile", shared through the FileProvider) or "text" ("shareText").
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only the exact extra value "image" selects image mode; a missing or different key means text
     * mode.
     */
    protected boolean isImage;
    protected File shareFile;
    protected String shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        isImage = "image".equals(getIntent().getStringExtra("key"));
        // getSerializableExtra returns null when the extra is absent, which is the case the check
        // below handles.
        shareFile = (File) getIntent().getSerializableExtra("shareFile");
        shareText = getIntent().getStringExtra("shareText");
        // The maker hands on no file when saving the image failed.
        if (isImage && shareFile == null) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ImageView imageView = findViewById(R.id.iv_share_image);
        TextView textView = findViewById(R.id.tv_share_text);
        if (isImage) {
            // The bitmap is decoded at full size straight from the path; if the file cannot be
            // decoded, decodeFile returns null and the view shows nothing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(shareFile.getPath()));
        } else {
            // In text mode a missing shareText shows nothing, and that same null value is what
            // Share sends.
            textView.setText(shareText);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (isImage) {
                // The authority must match the one the app's FileProvider declares, and the file
                // must lie in a path that provider exposes; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", shareFile);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // This grants the receiving app read access to the content URI, which it could not
                // open otherwise.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            startActivity(Intent.createChooser(send, "Share via"));
        }
    }
}
