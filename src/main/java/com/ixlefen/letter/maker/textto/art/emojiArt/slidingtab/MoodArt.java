/*
 * Builds one emoji art tab: a grid fed from the strings in Globle.Mood_art, followed by the
 * "artid" values parsed from the Mood.json asset and shown through funadapter. onCreateView reads
 * and parses the asset, merges both sources into one list and wires the grid's click listener. A
 * tap takes the text shown in the cell and opens a share dialog. Its copy, WhatsApp and share
 * buttons pass that text to Globle helpers, and its close button dismisses the dialog.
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
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoodArt extends Fragment {
	funadapter adapter;
	GridView gridView;

	/**
	 * Ids parsed from the asset. The list is a field that can outlive the view, so onCreateView
	 * clears it before refilling it.
	 */
	ArrayList<String> artIds = new ArrayList<String>();

	/**
	 * Reads the whole asset in one read call, sizing the buffer from available(), and decodes it
	 * as UTF-8. On an IOException it prints the trace and returns null instead of throwing.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets().open("Mood.json");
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
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_art, container,
				false);

		gridView = rootView.findViewById(R.id.gridView1);
		// Writes 5 into the static Utils.artType, which the Nature, Newyear and Pet tabs set to 1,
		// so the fragment whose view was created last decides the value.
		Utils.artType = 5;

		// A fragment instance can have its view recreated while keeping its fields, so without
		// this the ids would be appended a second time.
		artIds.clear();
		try {
			// A JSONException ends the loop but keeps the ids already added: a bad entry at index
			// 3 leaves entries 0 to 2 in the list.
			JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
			JSONArray artInfoArray = jsonObject.getJSONArray("artInfo");
			for (int i = 0; i < artInfoArray.length(); i++) {
				JSONObject c = artInfoArray.getJSONObject(i);

				final String details = c.getString("artid");
				Log.d("Details-->", details);
				artIds.add(c.getString("artid"));
			}

		} catch (final JSONException e) {
			e.printStackTrace();

		}

		// Built-in strings come first and asset ids follow. With 4 entries in Mood_art and 2 in
		// the asset, positions 0 to 3 are built in and positions 4 and 5 come from Mood.json.
		ArrayList<String> data = new ArrayList<String>(Arrays.asList(Globle.Mood_art));
		for (int i = 0; i < artIds.size(); i++) {
			data.add(artIds.get(i));
		}

		adapter = new funadapter(getActivity(), data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickShareDialogListener());

		return rootView;
	}

	class ItemClickShareDialogListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {

			// Uses the text displayed in the tapped cell rather than the position i, so every cell
			// layout must contain a TextView with id textView.
			TextView txt_emojiart = (TextView) view
					.findViewById(R.id.textView);
			final String copytext = txt_emojiart.getText().toString();
			if (copytext == null) {
				Toast.makeText(getActivity(),
						"Please select text...", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builderSingle;

				// A new dialog is built on every tap, and each button listener captures this text
				// and this dialog instance.
				builderSingle = new AlertDialog.Builder(
						getActivity());
				LayoutInflater inflater = getLayoutInflater();

				View dialogView = inflater
						.inflate(R.layout.share_dialog_emojiart,
								null);
				builderSingle.setView(dialogView);
				final Dialog dialog = builderSingle.create();

				ImageView close = (ImageView) dialogView
						.findViewById(R.id.iv_close);
				ImageView wapbtn = (ImageView) dialogView
						.findViewById(R.id.btn_whatsapp);
				ImageView morebtn = (ImageView) dialogView
						.findViewById(R.id.btn_share_dialog);
				ImageView copbtn = (ImageView) dialogView
						.findViewById(R.id.btn_copy_dialog);

				copbtn.setOnClickListener(new CopyToClipboardListener(copytext, dialog));

				wapbtn.setOnClickListener(new WhatsAppShareListener(copytext, dialog));

				// Sharing leaves the dialog open, while copy and WhatsApp dismiss it after they
				// act.
				morebtn.setOnClickListener(new ShareTextListener(copytext));

				close.setOnClickListener(new CloseDialogListener(dialog));

				dialog.show();
			}

		}

		class CopyToClipboardListener implements View.OnClickListener {
			final String text;
			final Dialog dialog;

			CopyToClipboardListener(String text, Dialog dialog) {
				this.text = text;
				this.dialog = dialog;
			}

			@Override
			public void onClick(View view) {
				Globle.setClipboard(getActivity(), text);
				String res = "Coppied to clipboard";
				Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
				dialog.dismiss();

			}
		}

		class WhatsAppShareListener implements View.OnClickListener {
			final String text;
			final Dialog dialog;

			WhatsAppShareListener(String text, Dialog dialog) {
				this.text = text;
				this.dialog = dialog;
			}

			@Override
			public void onClick(View view) {
				Globle.shareToWhatsApp(getActivity(), text);
				dialog.dismiss();
			}
		}
		
		class ShareTextListener implements View.OnClickListener {
			final String text;
			
			ShareTextListener(String text) {
				this.text = text;
			}
			
			@Override
			public void onClick(View view) {
				Globle.shareText(getActivity(), text);
			}
		}

		class CloseDialogListener implements View.OnClickListener {
			final Dialog dialog;
			
			CloseDialogListener(Dialog dialog) {
				this.dialog = dialog;
			}
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		}
	}
}
