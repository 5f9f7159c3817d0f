/*
 * Shows the saved images whose paths are in Share.saveListImage as swipeable full-size pages, and
 * lets the user share the one on screen. onCreate inflates the layout, then findViews wires the
 * toolbar, buttons and pager, setListeners makes this activity the click handler, and
 * initViewsActions installs TouchImageAdapter and opens at Share.selectSubMenuPositionImage. The
 * adapter loads each page's file with Picasso and records its path in currentUrl. The share button
 * reads the path again for the pager's current index and sends it as a FileProvider content URI.
 * Share.saveListImage must be filled before this activity starts, because the page count and every
 * lookup come from it.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.view.ExtendedViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ViewSavedImagesActivity extends AppCompatActivity implements View.OnClickListener {
	
	protected ExtendedViewPager viewPager;
	protected ProgressDialog progressDialog;
	/**
	 * Path of the page most recently built by TouchImageAdapter.instantiateItem. Because the pager
	 * builds neighbouring pages ahead of time, this can differ from the page on screen, and the
	 * share handler only logs it.
	 */
	protected String currentUrl = "";
	protected TextView titleView;
protected ImageView backButton, shareButton;
	
	protected static final String logTag = ViewSavedImagesActivity.class.getSimpleName();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_view_save_images);
		FirebaseAnalytics.getInstance(this);

		// findViews must run first: setListeners and initViewsActions dereference the button and
		// pager fields that it assigns.
		findViews();
		setListeners(); 
		initViewsActions();
	}
	
	
	private void findViews() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		titleView = toolbar.findViewById(R.id.tv_menu_title);
		shareButton = toolbar.findViewById(R.id.iv_share);
		titleView.setText("" + getResources().getString(R.string.save_im));


		setSupportActionBar(toolbar);

		backButton = findViewById(R.id.iv_back);
		viewPager = findViewById(R.id.viewpager);
		
	}
	
	/**
	 * Returns the text after the last dot, so "photo.png" gives "png" and "a.b.c" gives "c". A
	 * name with no dot, or whose only dot is at index 0 such as ".hidden", gives "".
	 */
	private static String getFileExtension(File file) {
		String filename = file.getName();
		if (filename.lastIndexOf(".") != -1 && filename.lastIndexOf(".") != 0)
			return filename.substring(filename.lastIndexOf(".") + 1);
		else
			return "";
	}

	
	private void initViewsActions() {
		TouchImageAdapter adapter = new TouchImageAdapter(ViewSavedImagesActivity.this);
		viewPager.setAdapter(adapter);
		// Called after setAdapter so the index can be checked against getCount; the pager opens at
		// the index stored in Share.selectSubMenuPositionImage.
		viewPager.setCurrentItem(Share.selectSubMenuPositionImage);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
	}
	
	/**
	 * Writes the bitmap into the MediaStore image collection under the title "title" and parses
	 * the returned content URI string into a Uri.
	 */
	public Uri getImageUri(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
		return Uri.parse(path); 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

        case R.id.iv_share:
        	Log.e("imgFile", "url" + currentUrl);
			// Uses the pager's current index rather than currentUrl, so the shared file is the one
			// on screen; Share.saveListImage must hold an entry at that index.
			File imgFile = new File(Share.saveListImage.get(viewPager.getCurrentItem()));
			// When the file is missing, nothing is shared and no message is shown.
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

				Log.e("url", "" + myBitmap);
				final Intent shareIntent = new Intent();

				shareIntent.setAction(Intent.ACTION_SEND);

				// FileProvider turns the file into a content URI that other apps can open. The
				// authority is the package name plus a fixed suffix and must match a declared
				// provider, or getUriForFile throws IllegalArgumentException.
				Uri photoURI = FileProvider.getUriForFile(ViewSavedImagesActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", imgFile);

				shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getString(R.string.app_name));
				// Without this grant, the receiving app could not read the content URI.
				shareIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
				shareIntent.setType("image/gif");

				startActivity(Intent.createChooser(shareIntent, "Share from"));
			}
            break;
		}
	}
	
	

	/**
	 * Pager adapter with one page per entry in Share.saveListImage. Each page is a bare ImageView
	 * that serves as its own key, so isViewFromObject is an identity check and destroyItem just
	 * removes that view.
	 */
	class TouchImageAdapter extends PagerAdapter {

		private Activity activity;
		
		private TouchImageAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return Share.saveListImage.size();
		}

		@Override
		public View instantiateItem(ViewGroup view, int position) {
			ImageView imageView = new ImageView(view.getContext());
			try {
				currentUrl = Share.saveListImage.get(position);
				Log.e(logTag, "Url : " + currentUrl);
				Log.e(logTag, "getFileExtension : " + getFileExtension(new File(currentUrl)));

				File imgFile = new File(currentUrl);
				// Picasso decodes the file off the main thread, shows the loader drawable until
				// the image is ready, and shows the no-data drawable if loading fails.
				Picasso.with(activity).load(imgFile).error(R.mipmap.ic_no_data_available).placeholder(R.mipmap.ic_default_lodaer).into(imageView);

				view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Downloading file. Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}
	

}
