/*
 * Presents the fixed text-art strings in Globle.Easter_art as a grid and, on a tap, opens a dialog
 * with copy, share and WhatsApp actions for that cell's text. onCreateView builds the grid, binds
 * it to an esateradapter and installs ItemClickListener. The listener reads the tapped cell's
 * text, inflates the dialog and gives each button its own small listener holding that text and the
 * dialog, so every tap gets a fresh, independent set of handlers.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.FancyTextArt.Utils;
import com.ixlefen.letter.maker.textto.art.R;

public class ErasterArt extends Fragment {
    GridView gridView;
    esateradapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_art, container, false);
        gridView = rootView.findViewById(R.id.gridView1);
        // Overwrites the shared static Utils.artType with 7 on every view build; the other tabs
        // here write 1 or 5, so the field keeps whichever value was written last.
        Utils.artType = 7;
        // The grid is fed directly from the array in Globle, so this tab reads no JSON asset,
        // unlike the other tabs here.
        adapter = new esateradapter(getActivity(), Globle.Easter_art);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener());
        return rootView;
    }

    /**
     * Non-static inner class, so it and its nested button listeners reach the fragment's
     * getActivity() and getLayoutInflater() at the moment they run.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The text comes from the tapped cell's TextView, not from the adapter's data at
            // that position, so whatever the cell displays is exactly what gets copied or shared.
            String selectedText = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (selectedText == null) {
                Toast.makeText(ErasterArt.this.getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ErasterArt.this.getActivity());
            // A null parent is passed because the view has no container yet; setView on the next
            // line places it inside the dialog.
            View dialogView = ErasterArt.this.getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
            builder.setView(dialogView);
            // The dialog is created before any button is wired so the copy, WhatsApp and close
            // listeners can keep a reference to it and dismiss it.
            Dialog dialog = builder.create();
            ImageView closeButton = dialogView.findViewById(R.id.iv_close);
            ImageView whatsAppButton = dialogView.findViewById(R.id.btn_whatsapp);
            ImageView shareButton = dialogView.findViewById(R.id.btn_share_dialog);
            dialogView.findViewById(R.id.btn_copy_dialog).setOnClickListener(new CopyClickListener(selectedText, dialog));
            whatsAppButton.setOnClickListener(new WhatsAppClickListener(selectedText, dialog));
            // Only the share listener receives no dialog, so the dialog stays open after a share
            // until the user taps close.
            shareButton.setOnClickListener(new ShareClickListener(selectedText));
            closeButton.setOnClickListener(new CloseClickListener(dialog));
            dialog.show();
        }
        class CloseClickListener implements View.OnClickListener {
            final Dialog dialog;
            CloseClickListener(Dialog dialog) {
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }

        class ShareClickListener implements View.OnClickListener {
            final String text;
            ShareClickListener(String text) {
                this.text = text;
            }
            @Override
            public void onClick(View v) {
                Globle.shareText(getActivity(), text);
            }
        }

        class WhatsAppClickListener implements View.OnClickListener {
            final String text;
            final Dialog dialog;
            WhatsAppClickListener(String text, Dialog dialog) {
                this.text = text;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                Globle.shareToWhatsApp(getActivity(), text);
                dialog.dismiss();
            }
        }

        class CopyClickListener implements View.OnClickListener {
            final String text;
            final Dialog dialog;
            CopyClickListener(String text, Dialog dialog) {
                this.text = text;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                // The text is placed on the clipboard first, the toast then confirms it, and only
                // then does the dialog close.
                Globle.setClipboard(getActivity(), text);
                Toast.makeText(getActivity(), "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }
}
