/*
 * Shows one emoji art tab whose grid is built solely from the "artid" strings in the Pet.json
 * asset, rendered by Christmasadapter. onCreateView reads the asset and parses its artInfo array
 * into the artIds field. Only then does it create the adapter and set the grid's click listener. A
 * tap takes the text displayed in the cell and opens a share dialog whose buttons copy it, send it
 * to WhatsApp, share it or close the dialog.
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

public class Pet extends Fragment {
	/**
	 * Asset ids for the grid. The list lives in the fragment, so it survives view recreation and
	 * is cleared before each refill.
	 */
	ArrayList<String> artIds = new ArrayList<String>();
	Christmasadapter adapter;
	GridView gridView;

	/**
	 * Sizes the buffer from available() and fills it with one read before decoding it as UTF-8. It
	 * returns null after printing the trace if the asset cannot be read.
	 */
	public String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets().open("Pet.json");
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
	public View onCreateView(LayoutInflater inflater,final ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_art, container,
				false);

		gridView = rootView.findViewById(R.id.gridView1);
		// Writes 1 into the static Utils.artType, which MoodArt sets to 5, so the value reflects
		// the most recently created tab view.
		Utils.artType = 1;

		// Without clearing, a recreated view would show each asset id twice.
		artIds.clear();
		try {
			// A JSONException stops the loop but keeps the entries already added, so a malformed
			// entry at index 2 leaves entries 0 and 1 in the grid.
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

		// The adapter is created after the loop, so it starts with the parsed id list.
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
	// Takes the text currently shown in the cell's TextView with id textView rather than reading
	// artIds at position i.
	final String copytext = txt_emojiart.getText().toString();
	if (copytext == null) {
		Toast.makeText(getActivity(),
				"Please select text...", Toast.LENGTH_SHORT).show();
	} else {
		AlertDialog.Builder builderSingle;

		builderSingle = new AlertDialog.Builder(
				getActivity());
		LayoutInflater inflater = getLayoutInflater();

		View dialogView = inflater
				.inflate(R.layout.share_dialog_emojiart,
						null);
		builderSingle.setView(dialogView);
		// A fresh dialog is created on every tap, and the listeners below capture this text and
		// this dialog.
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

		morebtn.setOnClickListener(new ShareTextListener(copytext));

		close.setOnClickListener(new CloseDialogListener(dialog));

		dialog.show();
	}

}

/**
 * Despite the indentation, this class and the three after it are nested inside
 * ItemClickShareDialogListener. They reach the fragment's getActivity through the enclosing
 * instances.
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

/**
 * Holds no dialog, so the share dialog stays open after the share call.
 */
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
