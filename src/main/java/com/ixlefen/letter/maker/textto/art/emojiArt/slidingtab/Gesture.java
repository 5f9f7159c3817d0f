/*
 * Lists the text-art ids stored in the Gesture.json asset in a grid and lets the user copy, share
 * or WhatsApp the text of a tapped cell through a dialog. loadJSONFromAsset reads the asset,
 * onCreateView turns its "artInfo" entries into artIds and binds them to a Christmasadapter, the
 * same adapter type Flowers uses, and ItemClickListener opens the dialog and attaches a listener
 * to each of its four buttons.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gesture extends Fragment {
    GridView gridView;
    Christmasadapter adapter;
    /**
     * Filled only by onCreateView and passed to the adapter as the grid's entire data; this tab
     * has no built-in strings.
     */
    ArrayList<String> artIds = new ArrayList<>();

    /**
     * Opens Gesture.json via the activity's assets, decodes the bytes as UTF-8 and returns the
     * text; any IOException is printed and turned into a null result.
     */
    public String loadJSONFromAsset() {
        try {
            InputStream is = getActivity().getAssets().open("Gesture.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_art, container, false);
        gridView = rootView.findViewById(R.id.gridView1);
        // Stores 1 in the shared static Utils.artType, the same value Flowers stores.
        Utils.artType = 1;
        // The field outlives a single view, so it is emptied before re-parsing; otherwise a second
        // onCreateView would double every entry.
        artIds.clear();
        try {
            // Parses {"artInfo":[{"artid":...}, ...]}; each entry's "artid" string is logged and
            // then appended, keeping file order.
            JSONArray artInfoArray = new JSONObject(loadJSONFromAsset()).getJSONArray("artInfo");
            for (int i = 0; i < artInfoArray.length(); i++) {
                JSONObject artInfo = artInfoArray.getJSONObject(i);
                Log.d("Details-->", artInfo.getString("artid"));
                artIds.add(artInfo.getString("artid"));
            }
        } catch (JSONException e) {
            // Stops at the first malformed entry and keeps what was read, so the adapter may get
            // fewer ids than the file lists.
            e.printStackTrace();
        }
        adapter = new Christmasadapter(getActivity(), artIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener());
        return rootView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is ignored; the text shown in the tapped cell is what the dialog acts on.
            String selectedText = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (selectedText == null) {
                Toast.makeText(Gesture.this.getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(Gesture.this.getActivity());
            View dialogView = Gesture.this.getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
            builder.setView(dialogView);
            // Created first so the close, copy and WhatsApp listeners can each hold it and dismiss
            // it.
            Dialog dialog = builder.create();
            ImageView closeButton = dialogView.findViewById(R.id.iv_close);
            ImageView whatsAppButton = dialogView.findViewById(R.id.btn_whatsapp);
            ImageView shareButton = dialogView.findViewById(R.id.btn_share_dialog);
            dialogView.findViewById(R.id.btn_copy_dialog).setOnClickListener(new CopyClickListener(selectedText, dialog));
            whatsAppButton.setOnClickListener(new WhatsAppClickListener(selectedText, dialog));
            // Sharing keeps the dialog open, so the user can share again or pick another action.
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
                // Copies first, confirms with a toast, then closes the dialog; all three use the
                // text and dialog captured for this tap.
                Globle.setClipboard(getActivity(), text);
                Toast.makeText(getActivity(), "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }
}
