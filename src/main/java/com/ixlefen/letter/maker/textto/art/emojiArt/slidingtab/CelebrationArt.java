/*
 * Shows the celebration emoji-art strings from Globle.Celebration_art in a grid and lets the user
 * copy or share a tapped item. onCreateView builds the grid with celebrationadapter, writes the
 * shared Utils.artType and installs the click listener. A tap reads the item's text from its
 * textView and opens a dialog whose four buttons each get a small listener holding that text and,
 * where needed, the dialog. Copy and WhatsApp dismiss the dialog after acting, close only
 * dismisses it, and share leaves it open.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.app.AlertDialog;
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

import androidx.fragment.app.Fragment;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.FancyTextArt.Utils;
import com.ixlefen.letter.maker.textto.art.R;

public class CelebrationArt extends Fragment {

    GridView gridView;
    celebrationadapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_art, container,
                false);

        gridView = rootView.findViewById(R.id.gridView1);
        // Utils.artType is static and shared by the category fragments; since the pager also
        // creates views for neighbouring pages, it holds whichever fragment's view was created
        // last.
        Utils.artType=6;
        adapter = new celebrationadapter(getActivity(), Globle.Celebration_art);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CelebrationItemClickListener());

        return rootView;
    }

    /**
     * Takes the text straight from the tapped cell's view, so it uses whatever the adapter put
     * there rather than indexing the array by position.
     */
    class CelebrationItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            final String selectedText = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (selectedText == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is built before the button listeners so that each can keep a
                // reference to dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogLayout = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(dialogLayout);
                final AlertDialog dialog = builder.create();
                ImageView closeButton = dialogLayout.findViewById(R.id.iv_close);
                ImageView whatsAppShareButton = dialogLayout.findViewById(R.id.btn_whatsapp);
                ImageView shareButton = dialogLayout.findViewById(R.id.btn_share_dialog);
                ImageView copyButton = dialogLayout.findViewById(R.id.btn_copy_dialog);

                //set On Click event
                copyButton.setOnClickListener(new CopyTextListener(selectedText, dialog));
                whatsAppShareButton.setOnClickListener(new WhatsAppShareListener(selectedText, dialog));
                shareButton.setOnClickListener(new ShareTextListener(selectedText));
                closeButton.setOnClickListener(new CloseDialogListener(dialog));
                //Finally show dialog over the layout
                dialog.show();
            }
        }

        class CopyTextListener implements View.OnClickListener{
            final String text;
            final Dialog dialog;
            CopyTextListener(String text, final Dialog dialog){
                this.text = text;
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                Globle.setClipboard(getActivity(),text);
                Toast.makeText(getActivity(), "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        class WhatsAppShareListener implements View.OnClickListener{
            final String text;
            final Dialog dialog;
            WhatsAppShareListener(String text , final Dialog dialog){
                this.text = text;
                this. dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                Globle.shareToWhatsApp(getActivity(),text);
                dialog.dismiss();
            }
        }

        class ShareTextListener implements View.OnClickListener{
            final String text;
            ShareTextListener(String text){
                this.text = text;
            }
            @Override
            public void onClick(View v) {
                // Leaves the dialog open, unlike the copy and WhatsApp buttons.
                Globle.shareText(getActivity(),text);
            }
        }

        class CloseDialogListener implements View.OnClickListener{
            final Dialog dialog;
            CloseDialogListener(Dialog dialog){
                this.dialog = dialog;
            }
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }
    }
}
