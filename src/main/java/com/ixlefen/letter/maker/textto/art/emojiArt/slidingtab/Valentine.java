/*
 * Shows art entries from the bundled Valentine.json asset in a grid and opens a share dialog for a
 * tapped item. onCreateView reads the asset as one string, collects each artInfo entry's artid and
 * hands the list to a Christmasadapter. A tap takes the text shown in the item's textView and
 * passes it to dialog buttons that copy it, share it generally, share it to WhatsApp through
 * Globle, or close the dialog. Each time its view is created, it also sets the shared
 * Utils.artType to 1.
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

public class Valentine extends Fragment {
	/**
	 * The artid strings in file order. They are cleared on each onCreateView so that recreating
	 * the view does not duplicate entries.
	 */
	ArrayList<String> artIds = new ArrayList<String>();
	GridView gridView;
	Christmasadapter adapter;
	/**
	 * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Returns
	 * null if an IOException occurs.
	 */
	public String loadJSONFromAsset() {
		try {
			InputStream inputStream = getActivity().getAssets().open("Valentine.json");
			int rowSize = inputStream.available();
			byte[] buffer = new byte[rowSize];
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer,"UTF-8");
		}catch(IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_art,container,false);
		gridView = view.findViewById(R.id.gridView1);
		Utils.artType = 1;
		artIds.clear();
		// A malformed file or a missing key is only logged; entries parsed before the error stay
		// in artIds and are still shown.
		try {
			JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
			JSONArray JsonArray = jsonObject.getJSONArray("artInfo");
			for (int i = 0; i < JsonArray.length(); i++) {
				JSONObject object = JsonArray.getJSONObject(i);
				Log.d("Details-->",object.getString("artid"));
				artIds.add(object.getString("artid"));
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		adapter = new Christmasadapter(getActivity(),artIds);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ArtItemClickListener());
		return view;
	}
	class ArtItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
			// The shared text comes from the tapped cell's view, not from artIds, so it is
			// whatever the adapter put into R.id.textView.
			TextView emoji_textViewEmoji = view.findViewById(R.id.textView);
			String emoji_strText = emoji_textViewEmoji.getText().toString();
			if(emoji_strText == null) {
				Toast.makeText(getActivity(),"Please select text...",Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder emoji_builder = new AlertDialog.Builder(getActivity());
			View emoji_view = getLayoutInflater().inflate(R.layout.share_dialog_emojiart,null);
			emoji_builder.setView(emoji_view);
			// Created before the listeners so the same dialog instance can be handed to each one
			// that dismisses it.
			Dialog emoji_dialog = emoji_builder.create();
			ImageView ivClose = emoji_view.findViewById(R.id.iv_close);
			ImageView icon_share = emoji_view.findViewById(R.id.btn_whatsapp);
			ImageView icon_sharenew = emoji_view.findViewById(R.id.btn_share_dialog);
			ImageView copy_data = emoji_view.findViewById(R.id.btn_copy_dialog);
			copy_data.setOnClickListener(new CopyClipboardListener(emoji_strText,emoji_dialog));
			icon_share.setOnClickListener(new WhatsAppShareListener(emoji_strText,emoji_dialog));
			// The general share button leaves the dialog open, unlike the copy and WhatsApp
			// buttons.
			icon_sharenew.setOnClickListener(new ShareTextListener(emoji_strText));
			ivClose.setOnClickListener(new CloseDialogListener(emoji_dialog));
			emoji_dialog.show();
		}

		class ShareTextListener implements View.OnClickListener {
			final String text;
			ShareTextListener(String text) {
				this.text = text;
			}
			@Override
			public void onClick(View emojiview) {
				Globle.shareText(getActivity(),text);
			}
		}
		/**
		 * Hands the captured text to Globle for WhatsApp, then closes the dialog.
		 */
		class WhatsAppShareListener implements View.OnClickListener {
			final String text;
			final Dialog dialog;
			WhatsAppShareListener(String text,Dialog dialog) {
				this.text = text;
				this.dialog = dialog;
			}
			@Override
			public void onClick(View view) {
				Globle.shareToWhatsApp(getActivity(),text);
				dialog.dismiss();
			}

		}
		/**
		 * Copies the captured text through Globle, confirms with a toast, then closes the dialog.
		 */
		class CopyClipboardListener implements View.OnClickListener {
			final String text;
			final Dialog dialog;

			CopyClipboardListener(String text,Dialog dialog) {
				this.text = text;
				this.dialog = dialog;
			}
			@Override
			public void onClick(View view) {
				Globle.setClipboard(getActivity(),text);
				Toast.makeText(getActivity(),"Coppied to clipboard",Toast.LENGTH_SHORT).show();
				dialog.dismiss();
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
