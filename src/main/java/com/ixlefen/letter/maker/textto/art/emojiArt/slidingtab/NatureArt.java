/*
 * Shows one emoji art tab as a grid backed directly by the string array Globle.Nature_art through
 * ArtAdapter, with no asset parsing when the view is created. Tapping a cell takes the text
 * displayed in it and opens a share dialog. The dialog's copy, WhatsApp and share buttons pass
 * that text to Globle helpers, and its close button dismisses it. Each tap builds a fresh dialog
 * and fresh listener objects that hold the text and the dialog.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.app.Dialog;
import android.os.Bundle;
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

public class NatureArt extends Fragment {
	ArtAdapter adapter;
	GridView gridView;

	public String loadJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getActivity().getAssets()
					.open("Christmas.json");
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
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_art, container, false);

		gridView = rootView.findViewById(R.id.gridView1);
		// Sets the static Utils.artType to 1, the same value the Newyear and Pet tabs write and
		// unlike the 5 written by MoodArt.
		Utils.artType = 1;

		// The adapter receives the array itself, so the cells follow the order of
		// Globle.Nature_art.
		adapter = new ArtAdapter(getActivity(), Globle.Nature_art);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickShareDialogListener());

		return rootView;
	}

	class ItemClickShareDialogListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {

			// The copied text is whatever the cell's TextView with id textView currently displays,
			// not a lookup by position i.
			TextView txt_emojiart = (TextView) view
					.findViewById(R.id.textView);
			String copytext = txt_emojiart.getText().toString();
			if (copytext == null) {
				Toast.makeText(getActivity(),
						"Please select text...", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builderSingle;

				builderSingle = new AlertDialog.Builder(
						getActivity());
				// Uses the fragment's inflater, reached from the inner class through its enclosing
				// instance.
				LayoutInflater inflater = getLayoutInflater();

				// Inflated without a parent because the builder, not a container, takes ownership
				// of the view through setView.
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

				morebtn.setOnClickListener(new ShareTextListener(copytext));

				close.setOnClickListener(new CloseDialogListener(dialog));

				dialog.show();
			}

		}

		/**
		 * Copies the text to the clipboard, confirms with a short toast, then closes the dialog.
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
		 * Holds no dialog reference, so the share dialog stays visible after the share call.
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

		/**
		 * Only dismisses the dialog and passes no text anywhere.
		 */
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
