/*
 * Builds the kiss tab: creating its view parses the Kiss.json asset, collecting each artInfo
 * element's artid into artIds, and binds that list to a Christmasadapter on the GridView. A tap
 * reads the text in the tapped cell's textView and opens a share dialog. The dialog's four image
 * buttons get listeners that copy, share, send or close using the captured text and the dialog
 * instance.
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

public class Kiss extends Fragment {
    GridView gridView;
    Christmasadapter adapter;
    /**
     * Ids held in asset order. The list is a field that lives across view rebuilds, so it is
     * cleared before each parse.
     */
    ArrayList<String> artIds = new ArrayList<>();

    /**
     * Depends on an attached fragment, since the asset manager comes from getActivity(). The asset
     * is read once into a buffer sized by available() and decoded as UTF-8. Null is returned if an
     * IOException occurs.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("Kiss.json");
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
        // Writes the static Utils.artType that all fragments share. The value left there is that
        // of the fragment whose view was created last.
        Utils.artType=1;
        // Repeated onCreateView calls on one instance would otherwise append every id again.
        artIds.clear();
        try {

            // A JSONException ends parsing where it happens; earlier ids are kept and the grid is
            // still shown. For {"artInfo":[{"artid":"x"}]}, artIds becomes ["x"].
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("artInfo");

            // Ids are added in array order, which becomes the order the adapter receives.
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


            // Taken from the tapped cell's textView, so it is the displayed text rather than an
            // entry of artIds.
            String artcontent = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (artcontent == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {


                // A builder and dialog are made anew on every tap, so no dialog state carries over
                // between taps.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view_detail = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(view_detail);

                // This single instance is handed to each dismissing listener, tying every button
                // to the dialog shown below.
                Dialog dialog = builder.create();

                ImageView close = view_detail.findViewById(R.id.iv_close);
                ImageView wp = view_detail.findViewById(R.id.btn_whatsapp);
                ImageView sh = view_detail.findViewById(R.id.btn_share_dialog);
                ImageView cp = view_detail.findViewById(R.id.btn_copy_dialog);
                // Copy and send dismiss after acting; share is given only the text, so the dialog
                // stays open.
                cp.setOnClickListener(new CopyClickListener(artcontent,dialog));
                wp.setOnClickListener(new WhatsAppClickListener(artcontent,dialog));
                sh.setOnClickListener(new ShareClickListener(artcontent));
                close.setOnClickListener(new CloseClickListener(dialog));

                dialog.show();
            }
        }
        /**
         * Inner to the item listener, so getActivity() in these listeners looks up the enclosing
         * fragment when the click happens.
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
         * Forwards the captured text to Globle.shareText without closing the dialog.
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
         * Hands the text to the Globle send helper, then dismisses the dialog.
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
         * Puts the text on the clipboard via Globle, shows a short toast, and dismisses the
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
