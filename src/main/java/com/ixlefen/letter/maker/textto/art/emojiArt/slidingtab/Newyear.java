/*
 * Shows one emoji art tab whose grid comes entirely from the "artid" strings in the Newyear.json
 * asset, rendered by Christmasadapter. onCreateView reads the asset and parses its artInfo array
 * into artIds before it builds the adapter, so the adapter starts with the parsed list. A tap
 * takes the text displayed in the cell and opens a share dialog. The dialog's copy, WhatsApp and
 * share buttons pass that text to Globle helpers, and its close button dismisses it.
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

public class Newyear extends Fragment {

	/**
	 * Holds only asset ids. If parsing throws a JSONException, the grid shows only the ids added
	 * before the failure, possibly none.
	 */
	ArrayList<String> artIds = new ArrayList<String>();

	Christmasadapter adapter;

	GridView gridView;

	/**
	 * Reads the asset in one read call, with the buffer sized from available(), and decodes it as
	 * UTF-8. An IOException is printed and turned into a null return.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets().open("Newyear.json");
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
		View rootView = inflater
				.inflate(R.layout.activity_art, container, false);

		gridView = rootView.findViewById(R.id.gridView1);
		// Sets the static Utils.artType to 1, as the Nature and Pet tabs do. MoodArt writes 5, and
		// the last view created wins.
		Utils.artType = 1;

		// The fragment can keep this list while its view is recreated, so clearing it stops ids
		// from being appended twice.
		artIds.clear();
		try {
			JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
			JSONArray artInfoArray = jsonObject.getJSONArray("artInfo");
			for (int i = 0; i < artInfoArray.length(); i++) {
				JSONObject c = artInfoArray.getJSONObject(i);

				// Every entry needs an "artid" key. getString throws a JSONException when the key
				// is absent, which ends the loop at that entry.
				final String details = c.getString("artid");
				Log.d("Details-->", details);
				artIds.add(c.getString("artid"));
			}
		} catch (final JSONException e) {
			e.printStackTrace();

		}

		// Built only after parsing, so the adapter is constructed with every id that was read.
		adapter = new Christmasadapter(getActivity(), artIds);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickShareDialogListener());

		return rootView;
	}

	class ItemClickShareDialogListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {

			TextView txt_emojiart = (TextView) view
					.findViewById(R.id.textView);
			final String copytext = txt_emojiart.getText().toString();
			if (copytext == null) {
				Toast.makeText(getActivity(),
						"Please select text...", Toast.LENGTH_SHORT).show();
			} else {
				// This builder is the platform android.app.AlertDialog, not the androidx one used
				// by the other tabs. create() still returns a Dialog, which the listeners accept.
				AlertDialog.Builder builderSingle;

				builderSingle = new AlertDialog.Builder(
						getActivity());
				LayoutInflater inflater = getLayoutInflater();

				View dialogView = inflater
						.inflate(R.layout.share_dialog_emojiart,
								null);
				builderSingle.setView(dialogView);
				final AlertDialog dialog = builderSingle.create();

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

				// The share listener gets no dialog, so the dialog stays open after sharing. Copy
				// and WhatsApp dismiss it.
				morebtn.setOnClickListener(new ShareTextListener(copytext));

				close.setOnClickListener(new CloseDialogListener(dialog));

				dialog.show();
			}

		}

		/**
		 * Copies the text, shows a short confirmation toast, then dismisses the dialog.
		 */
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
