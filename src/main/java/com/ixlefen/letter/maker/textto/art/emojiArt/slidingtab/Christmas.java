/*
 * Loads the Christmas art strings from the Christmas.json asset and shows them in a grid, with the
 * same copy and share dialog as the celebration category. Each onCreateView reads the asset
 * through loadJSONFromAsset, collects the artid of every object in its artInfo array into artIds,
 * and hands that list to Christmasadapter. A tap opens a dialog whose buttons copy the text, send
 * it to WhatsApp, share it, or close. It uses the androidx AlertDialog and writes its own value to
 * the shared Utils.artType.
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

public class Christmas extends Fragment
{

	GridView gridView;
	Christmasadapter adapter;

    /**
     * Cleared and filled again each time onCreateView runs on this instance.
     */
    ArrayList<String> artIds = new ArrayList<>();

	/**
	 * Reads the whole asset as UTF-8 text, sizing the buffer from available() and filling it with
	 * a single read; on IOException it prints the trace and returns null.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try
		{
			InputStream is = getActivity().getAssets().open("Christmas.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex)
		{
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.activity_art, container,
				false);

		gridView = rootView.findViewById(R.id.gridView1);
		// Static value shared with the other category fragments; the last fragment to create its
		// view sets it.
		Utils.artType=1;

		// Without the clear, a second view creation on the same instance, which the pager can
		// trigger by dropping and rebuilding a view, would append every id again.
		artIds.clear();
		try
		{
			// Expected shape: an object with an artInfo array whose entries each carry an artid
			// string; for example, three entries give three grid cells in file order.
			JSONObject obj = new JSONObject(loadJSONFromAsset());
			JSONArray m_jArry = obj.getJSONArray("artInfo");
			for (int i = 0; i < m_jArry.length(); i++) {
				JSONObject jo_inside = m_jArry.getJSONObject(i);
				Log.d("Details-->", jo_inside.getString("artid"));
				artIds.add(jo_inside.getString("artid"));
			}
		} catch (JSONException e)
		{
			// A malformed entry stops the loop but keeps the ids already read, so the grid then
			// shows only those.
			e.printStackTrace();
		}

		// The adapter keeps this list itself rather than a copy, so later changes to artIds change
		// what it reports.
		adapter = new Christmasadapter(getActivity(), artIds);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChristmasItemClickListener());

		return rootView;
	}

    class ChristmasItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // The text comes from the tapped cell's view, matching the artid the adapter set at
            // that position.
            final String selectedText = ((TextView) view.findViewById(R.id.textView)).getText().toString();
            if (selectedText == null) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogLayout = getLayoutInflater().inflate(R.layout.share_dialog_emojiart, null);
                builder.setView(dialogLayout);
                final Dialog dialog = builder.create();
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
                // Share does not dismiss the dialog; the copy and WhatsApp buttons do.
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
