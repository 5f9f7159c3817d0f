/*
 * Lists emoji art from the emojiart2.json asset in a grid and offers copy and share actions for a
 * tapped item. loadJSONFromAsset returns the asset as a string, and onCreateView extracts every
 * artid from its artInfo array into artIds. That list is then given to a Christmasadapter attached
 * to the grid. A cell tap takes the text that cell displays and builds a dialog whose four buttons
 * each hold a listener carrying that text and the dialog. All context-dependent calls use
 * getActivity(), so they need the fragment to be attached.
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

public class emojiart2 extends Fragment {
    /**
     * Ids taken from the asset, in file order; this same list object is handed to the adapter.
     */
    ArrayList<String> artIds=new ArrayList<>();
    GridView gridView;
    /**
     * Reads the asset in one call into a buffer of available() bytes and decodes it as UTF-8. Any
     * I/O failure is printed and yields null rather than an exception.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is=getActivity().getAssets().open("emojiart2.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    Christmasadapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.activity_art, container, false);
        gridView=v.findViewById(R.id.gridView1);
        // Stores 1 in a static field before building the grid; since it is static, the last
        // fragment to run this line decides the value.
        Utils.artType=1;
        // The field persists when the view is rebuilt, so clearing it stops a repeated
        // onCreateView from doubling every id.
        artIds.clear();
        try {
            // Needs an object with an artInfo array whose items have a string artid;
            // {"artInfo":[{"artid":"p"},{"artid":"q"}]} gives [p, q].
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("artInfo");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Log.d("Details-->", jo_inside.getString("artid"));
                artIds.add(jo_inside.getString("artid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new Christmasadapter(getActivity(), artIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new Emojiart2ItemClickListener());
        return v;
    }
    class Emojiart2ItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView textView;
            // Reading the tapped cell's textView means the copied or shared text is exactly what
            // the adapter displayed.
            textView=view.findViewById(R.id.textView);
            String s = textView.getText().toString();
            if (s == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with no parent; the dialog created from the builder hosts this view after
            // setView.
            View dialogView = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
            builder.setView(dialogView);
            final Dialog dialog = builder.create();
            ImageView imageView = dialogView.findViewById(R.id.iv_close);
            ImageView wtShare = dialogView.findViewById(R.id.btn_whatsapp);
            ImageView share = dialogView.findViewById(R.id.btn_share_dialog);
            ImageView copytext = dialogView.findViewById(R.id.btn_copy_dialog);
            // After acting, copy and WhatsApp dismiss the dialog, general share keeps it open, and
            // the close icon just dismisses it.
            copytext.setOnClickListener(new Emojiart2CopyListener(s, dialog));
            wtShare.setOnClickListener(new Emojiart2WhatsAppListener(s, dialog));
            share.setOnClickListener(new Emojiart2ShareTextListener(s));
            imageView.setOnClickListener(new Emojiart2DismissListener(dialog));
            dialog.show();
        }
        /**
         * Carries the tapped text and the dialog so the click can copy through
         * Globle.setClipboard, show a brief toast and close the dialog.
         */
        class Emojiart2CopyListener implements View.OnClickListener {
            final String text;
            final Dialog dialog;
            Emojiart2CopyListener(String s, Dialog dialog) {
                this.text = s;
                this.dialog = dialog;
            }
            public void onClick(View view) {
                Globle.setClipboard(emojiart2.this.getActivity(), this.text);
                Toast.makeText(emojiart2.this.getActivity(), "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        /**
         * Forwards the captured text to Globle.shareToWhatsApp and closes the dialog afterwards.
         */
        class Emojiart2WhatsAppListener implements View.OnClickListener {
            final String text;
            final Dialog dialog;
            Emojiart2WhatsAppListener(String shareText, Dialog dialog) {
                this.text = shareText;
                this.dialog = dialog;
            }
            public void onClick(View view) {
                Globle.shareToWhatsApp(emojiart2.this.getActivity(), this.text);
                dialog.dismiss();
            }
        }
        /**
         * Calls Globle.shareText and leaves the dialog showing, since it never dismisses it.
         */
        class Emojiart2ShareTextListener implements View.OnClickListener {
            final String shareText;
            Emojiart2ShareTextListener(String shareText) {
                this.shareText = shareText;
            }
            public void onClick(View view) {
                Globle.shareText(emojiart2.this.getActivity(), this.shareText);
            }
        }
        class Emojiart2DismissListener implements View.OnClickListener {
            final Dialog dialog;
            Emojiart2DismissListener(Dialog dialog) {
                this.dialog = dialog;
            }
            public void onClick(View view) {
                dialog.dismiss();
            }
        }
    }
}
