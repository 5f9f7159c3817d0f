/*
 * Builds the greetings tab: when its view is created it reads the Greetings.json asset, collects
 * the artid of each element of the artInfo array into artIds, and binds that list to a
 * Christmasadapter on the GridView. Tapping a cell takes the text shown in that cell's textView
 * and opens a share dialog with copy, share, send and close buttons. Each tap builds a new dialog
 * and a fresh set of listeners that capture the tapped text and that dialog.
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

public class Greetings extends Fragment {
    GridView gridView;
    Christmasadapter adapter;
    /**
     * Ids in asset order. The list is a field, so it outlives a rebuilt view, which is why
     * onCreateView clears it before parsing.
     */
    ArrayList<String> artIds = new ArrayList<>();

    /**
     * Opens the asset through the activity, so the fragment must be attached. It sizes one buffer
     * from available(), fills it with a single read and decodes it as UTF-8. Returns null when
     * opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("Greetings.json");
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
        // Utils.artType is static and shared by every fragment, so whichever fragment created its
        // view most recently leaves its value there.
        Utils.artType = 1;
        // onCreateView can run again on the same fragment instance. Without this clear, every id
        // would be appended a second time.
        artIds.clear();
        try {
            // A JSONException at any step ends parsing at that point: ids added before it stay,
            // and the grid is still built. Example: {"artInfo":[{"artid":"a"},{"artid":"b"}]}
            // yields artIds ["a","b"].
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
        gridView.setOnItemClickListener(new Greetings.ItemClickListener());
        return rootView;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positaion, long id) {


            // The text is read from the tapped cell's own view rather than from artIds, so it is
            // whatever the adapter placed in that cell's textView.
            String artcontent = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (artcontent == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view_detail = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(view_detail);
                // A fresh dialog per tap. Each listener below holds this instance, so its clicks
                // act on the dialog that was opened for this cell.
                Dialog dialog = builder.create();

                ImageView close = view_detail.findViewById(R.id.iv_close);
                ImageView whatsapp = view_detail.findViewById(R.id.btn_whatsapp);
                ImageView share = view_detail.findViewById(R.id.btn_share_dialog);
                ImageView copy = view_detail.findViewById(R.id.btn_copy_dialog);
                copy.setOnClickListener(new CopyClickListener(artcontent,dialog));
                whatsapp.setOnClickListener(new WhatsAppClickListener(artcontent,dialog));
                // Share leaves the dialog open, while copy and the Globle send helper dismiss it
                // after acting.
                share.setOnClickListener(new ShareClickListener(artcontent));
                close.setOnClickListener(new CloseClickListener(dialog));

                dialog.show();
            }
        }
        /**
         * Nested in the item listener, so getActivity() here resolves against the enclosing
         * fragment at click time.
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
         * Hands the captured text to Globle.shareText and keeps the dialog showing, so the user
         * can still copy or close afterwards.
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
         * Passes the captured text to the Globle send helper, then dismisses the dialog it was
         * built with.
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
         * Copies the captured text through Globle.setClipboard, shows a short confirmation toast,
         * then dismisses the dialog.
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
