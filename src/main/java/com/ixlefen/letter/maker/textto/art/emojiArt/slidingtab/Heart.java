/*
 * Builds the heart tab: on view creation it loads the Heart.json asset, pulls the artid of each
 * artInfo element into artIds and binds that list to a Christmasadapter on the GridView. A tap
 * reads the tapped cell's textView and opens a share dialog built with the framework
 * android.app.AlertDialog. The dialog's copy, share, send and close buttons each get a listener
 * holding the tapped text and that dialog.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.app.AlertDialog;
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

public class Heart extends Fragment {
    GridView gridView;
    Christmasadapter adapter;

    /**
     * Parsed ids in asset order. The field persists across view rebuilds, so onCreateView empties
     * it each time.
     */
    ArrayList<String> artIds = new ArrayList<>();

    /**
     * Uses getActivity() for the asset manager, so the fragment must be attached. It reads the
     * asset into a buffer sized by available() in one read call and decodes it as UTF-8. Any
     * IOException yields null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("Heart.json");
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_art, container, false);
        gridView = rootView.findViewById(R.id.gridView1);
        // Static shared value: the last fragment to create its view sets it, so it is 1 after this
        // tab's view is built.
        Utils.artType=1;
        // The same fragment can create its view more than once; clearing keeps ids from piling up
        // as duplicates.
        artIds.clear();
        try {

            // Parsing stops at the first JSONException, keeping whatever ids were added, and the
            // grid is built either way. With three elements where the third lacks artid, artIds
            // keeps the first two.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("artInfo");

            // Loop order matches array order, so grid order follows the asset.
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
        gridView.setOnItemClickListener(new ItemClickListener());
        return rootView;
    }


    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positaion, long id) {


            // The shared text comes from the cell view, not from the list, so it matches what the
            // adapter displayed.
            String artcontent = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (artcontent == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {


                // Uses the framework builder imported here, so the created dialog is an
                // android.app.AlertDialog. It still passes as a Dialog to the listeners.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view_detail = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(view_detail);
                // One dialog per tap. The listeners keep this reference so dismiss acts on the
                // dialog that was just shown.
                AlertDialog dialog = builder.create();

                ImageView close = view_detail.findViewById(R.id.iv_close);
                ImageView whatsapp = view_detail.findViewById(R.id.btn_whatsapp);
                ImageView share = view_detail.findViewById(R.id.btn_share_dialog);
                ImageView copy = view_detail.findViewById(R.id.btn_copy_dialog);
                copy.setOnClickListener(new CopyClickListener(artcontent,dialog));
                whatsapp.setOnClickListener(new WhatsAppClickListener(artcontent,dialog));
                // Share gets no dialog reference, so the dialog stays open after sharing.
                share.setOnClickListener(new ShareClickListener(artcontent));
                close.setOnClickListener(new CloseClickListener(dialog));

                dialog.show();
            }
        }
        /**
         * As an inner class of the item listener, its getActivity() resolves through the enclosing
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
         * Sends the captured text to Globle.shareText and leaves the dialog up.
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
         * Passes the text to the Globle send helper, then closes the dialog.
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
