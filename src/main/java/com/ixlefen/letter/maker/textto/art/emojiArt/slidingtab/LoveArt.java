/*
 * Builds the love art tab: unlike the asset-backed tabs, it reads no JSON and hands
 * Globle.Love_art straight to a loveadapter on the GridView. It sets Utils.artType to 3 before the
 * adapter is made. A tap reads the tapped cell's textView and opens a share dialog whose copy,
 * share, send and close buttons get listeners holding that text and dialog.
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

public class LoveArt extends Fragment {

    GridView gridView;
    loveadapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_art, container, false);
        gridView = rootView.findViewById(R.id.gridView1);
        // Static and shared with the other tabs, so this value stays only until another fragment
        // builds its view.
        Utils.artType=3;
        // With no parsing step, there is nothing to clear or catch here; the grid shows whatever
        // Globle.Love_art holds when the view is created.
        adapter = new loveadapter(getActivity(), Globle.Love_art);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LoveArt.ItemClickListener());
        return rootView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positaion, long id) {


            // The text comes from the cell's textView, so it is whatever loveadapter placed there
            // for that position.
            String artcontent = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (artcontent == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view_detail = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(view_detail);

                // A new dialog per tap, handed to each dismissing listener so each acts on this
                // instance.
                Dialog dialog = builder.create();

                ImageView close = view_detail.findViewById(R.id.iv_close);
                ImageView whatsapp = view_detail.findViewById(R.id.btn_whatsapp);
                ImageView share = view_detail.findViewById(R.id.btn_share_dialog);
                ImageView copy = view_detail.findViewById(R.id.btn_copy_dialog);
                // Copy and send close the dialog after acting; share is given only the text and
                // leaves the dialog open.
                copy.setOnClickListener(new CopyClickListener(artcontent,dialog));
                whatsapp.setOnClickListener(new WhatsAppClickListener(artcontent,dialog));
                share.setOnClickListener(new ShareClickListener(artcontent));
                close.setOnClickListener(new CloseClickListener(dialog));

                dialog.show();
            }
        }
        /**
         * Inner to the item listener, so getActivity() in these listeners is looked up through the
         * fragment when clicked.
         */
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
        /**
         * Passes the captured text to Globle.shareText; the dialog stays visible.
         */
        class ShareClickListener implements View.OnClickListener {


            final String artcontent;

            ShareClickListener(String artcontent) {
                this.artcontent = artcontent;
            }

            @Override
            public void onClick(View v) {
                Globle.shareText(getActivity(), artcontent);
            }
        }

        /**
         * Forwards the text to the Globle send helper, then closes the dialog.
         */
        class WhatsAppClickListener implements View.OnClickListener {

            final String artcontent;
            final Dialog dialog;

            WhatsAppClickListener(String artcontent, Dialog dialog) {
                this.artcontent = artcontent;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                Globle.shareToWhatsApp(getActivity(), artcontent);
                dialog.dismiss();
            }
        }

        /**
         * Copies the text via Globle.setClipboard, toasts a confirmation, then dismisses the
         * dialog.
         */
        class CopyClickListener implements View.OnClickListener {
            final String artcontent;
            final Dialog dialog;

            CopyClickListener(String artcontent, Dialog dialog) {
                this.artcontent = artcontent;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                Globle.setClipboard(getActivity(), artcontent);
                Toast.makeText(getActivity(), "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

    }
}
