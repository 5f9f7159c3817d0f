/*
 * Shows the images of one of two static lists in a swipeable pager, picking the list from the "id"
 * extra, and lets the user save, share, favorite or set as wallpaper the image on the current
 * page. onCreate finds the views, attaches listeners, reads the extras and sets the starting page.
 * After that, imageUrl and the favorite tick follow the visible page, while save, share and
 * favorite index the same list with viewPager.getCurrentItem(). Save and share first check storage
 * permissions, then download to a file named from the image title through an AsyncTask behind a
 * blocking progress dialog; share then opens a chooser with a FileProvider URI. An ad button
 * appears when an interstitial is ready, and shouldLoadAd stops onResume from reloading while one
 * is pending.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.NetworkManager;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.view.ExtendedViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class ImagesDetails_HomeNextActivity is the Activity class that shows all the details like fullView, download, share, set Wallpaper of Home Background Images.
 */
public class ImagesDetails_HomeNextActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_SETTINGS_PERMISSION_SHARE = 202;
    private static final int REQUEST_SETTINGS_PERMISSION_SAVE = 102;
    /**
     * Tag for the permission-result logs in onRequestPermissionsResult.
     */
    protected static final String LOG_TAG = ImagesDetails_HomeNextActivity.class.getSimpleName();

    /**
     * Views looked up in findViews; all but blastImage are click targets, and blastImage only
     * plays the burst animation when the ad button is tapped.
     */
    protected ImageView shareButton, saveButton, wallpaperButton, backButton, moreAppButton, blastImage;
    protected CheckBox favoriteCheckBox;
    protected LinearLayout mainLayout;
    protected ExtendedViewPager viewPager;
    protected Button retryButton;
    /**
     * Start position extra after the adjustment in initViewsActions; set only when extras are
     * present.
     */
    protected int pagerPosition;
    /**
     * Row id from the last checkFavoriteImage call; -1 means the current image has no favorite
     * row, which is how the toggle in onClick reads it.
     */
    protected int favoriteId;
    /**
     * Full URL of the image on the current page, built as "https:" plus the item's media value;
     * the wallpaper, save and share actions download from it, so it must be refreshed on every
     * page change.
     */
    protected String imageUrl;
    protected TextView titleText;
    /**
     * Created once with this activity as context; every user of it opens it just before its
     * queries and closes it just after.
     */
    protected DBAdapter dbAdapter = new DBAdapter(this);
    /**
     * True when onResume may call loadInterstialAd; cleared while an interstitial requested from
     * the ad button is pending.
     */
    protected boolean shouldLoadAd = true;
    /**
     * Last listener set on the shared interstitial, kept so onDestroy can hand it to
     * MainApplication.releaseAdListener.
     */
    private AdListener adListener;
    /**
     * Permissions still missing, filled by checkAndRequestPermissions and passed on to
     * requestPermissions.
     */
    private List<String> listPermissionsNeeded = new ArrayList<>();
    /**
     * position keeps the unadjusted start index; it selects the first page and drives the first
     * list lookup.
     */
    protected int position, sourceType;//sourceType=1 means home list image, 2 means search result image

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details__home_next);
        FirebaseAnalytics.getInstance(this);
        // findViews must run first, since setListeners and initViewsActions use the views it
        // assigns.
        findViews();
        setListeners();
        initViewsActions();
        // setToolbar comes after initViewsActions because it picks the title from sourceType,
        // which is read from the extras there.
        setToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home (up) item behaves like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Collects the storage permissions that are not granted yet.
     *
     * @return true if all permissions are granted
     */
    private boolean checkAndRequestPermissions() {

        // The list is a field reused by every call, so it is emptied first; otherwise entries from
        // an earlier check would be requested again.
        listPermissionsNeeded.clear();
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);
        // True only when both read and write storage are already granted; for example, with write
        // granted and read denied the list holds one entry and this returns false.
        return listPermissionsNeeded.isEmpty();
    }

    /**
     * Check read external storage boolean.
     *
     * @return the boolean
     */
    private boolean checkReadExternalStorage() {
        return ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check write external storage boolean.
     *
     * @return the boolean
     */
    private boolean checkWriteExternalStorage() {
        return ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Find views for all required element by their respective ids.
     */
    private void findViews() {
        // These ids belong to the layout set in onCreate, so this must run after setContentView.
        wallpaperButton = findViewById(R.id.btn_wallpaper);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        favoriteCheckBox = findViewById(R.id.btn_favorite);
        retryButton = findViewById(R.id.btn_retry);
        mainLayout = findViewById(R.id.ll_main);
        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastImage = findViewById(R.id.iv_blast);
        // The ad button starts hidden; loadInterstialAd, called below, makes it visible only when
        // an interstitial is ready or finishes loading.
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppButton.getBackground()).start();
        loadInterstialAd();
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Reads the intent extras, sets up the ViewPager and shows the favorite state of the current image.
     */
    private void initViewsActions() {
        Log.e("", "initViewsActions called");
        // Two extras are read: "position", the tapped index, and "id", the list selector.
        Bundle bundle = getIntent().getExtras();
        Log.e("", "initViewsActions extras " + bundle);
        if (bundle != null) {
            Log.e("", "initViewsActions extras not null");
            pagerPosition = bundle.getInt("position", 0);
            position = pagerPosition;
            // Defaults to 0 when absent; then neither sourceType branch below runs, imageUrl stays
            // null, and getCount uses the search list because it only tests for 1.
            sourceType = bundle.getInt("id", 0);
            // Integer division; for example, a position of 12 gives 12 - 12/5 - 1 = 12 - 2 - 1 =
            // 9. The pager itself is positioned with the unadjusted position below.
            pagerPosition = pagerPosition - pagerPosition / 5 - 1;
        }
        // Without a connection the pager area is hidden and the retry button shown, but the
        // adapter is still attached below.
        if (NetworkManager.isInternetConnected(this)) {
            mainLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setClickable(true);
        }
        // The adapter reads the same static list that the actions below index, so page numbers and
        // list indexes line up.
        TouchImageAdapter adapter = new TouchImageAdapter(ImagesDetails_HomeNextActivity.this);
        viewPager.setAdapter(adapter);
        // This runs before the listener is attached, so onPageSelected does not fire for the
        // starting page; the block after the listener loads that page's state instead.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Runs on every page change. It refreshes imageUrl and the favorite tick for
                // page, because save, share and the favorite toggle all act on the current page. The
                // adapter is opened and closed around each lookup; only
                // UnsupportedEncodingException is caught here.
                dbAdapter.open();
                try {
                    if (sourceType == 1) {
                        ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(page);
                        imageUrl = "https:" + item.getMediaFullsize();
                        // Favorites are looked up by the encoded media value, without the "https:"
                        // prefix.
                        if (dbAdapter.exitstFavoriteImage(Share.encodeString(item.getMediaFullsize()))) {
                            Log.e("exitstFavoriteGif", "true");
                            favoriteCheckBox.setChecked(true);
                        } else {
                            favoriteCheckBox.setChecked(false);
                            Log.e("exitstFavoriteGif", "false");
                        }
                    } else if (sourceType == 2) {
                        ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(page);
                        imageUrl = "https:" + item.getMediaFullsize();
                        if (dbAdapter.exitstFavoriteImage(Share.encodeString(item.getMediaFullsize()))) {
                            Log.e("exitstFavoriteGif", "true");
                            favoriteCheckBox.setChecked(true);
                        } else {
                            favoriteCheckBox.setChecked(false);
                            Log.e("exitstFavoriteGif", "false");
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dbAdapter.close();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Makes sure the save folder exists before any download writes into it.
        File image_file = new File(Share.IMAGE_PATH);
        if (!image_file.exists()) {
            // mkdirs makes the missing parent folders too.
            image_file.mkdirs();
        }
        // Loads imageUrl and the favorite tick for the starting page, which the page listener does
        // not cover.
        dbAdapter.open();
        try {
            if (sourceType == 1) {
                ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(position);
                imageUrl = "https:" + item.getMediaFullsize();
                if (dbAdapter.exitstFavoriteImage(Share.encodeString(item.getMediaFullsize()))) {
                    Log.e("exitstFavoriteGif", "true");
                    favoriteCheckBox.setChecked(true);
                } else {
                    favoriteCheckBox.setChecked(false);
                    Log.e("exitstFavoriteGif", "false");
                }
            } else if (sourceType == 2) {
                ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(position);
                Log.e("TAG", "onj list search .. " + item.getMediaFullsize());
                imageUrl = "https:" + item.getMediaFullsize();
                if (dbAdapter.exitstFavoriteImage(Share.encodeString(item.getMediaFullsize()))) {
                    Log.e("exitstFavoriteGif", "true");
                    favoriteCheckBox.setChecked(true);
                } else {
                    favoriteCheckBox.setChecked(false);
                    Log.e("exitstFavoriteGif", "false");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both catches, so the adapter is closed even when the lookup failed.
        dbAdapter.close();
    }

    /**
     * Load interstitial ad.
     */
    private void loadInterstialAd() {
        // When isNeedToAdShow returns false, the button is hidden and no ad is requested.
        if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(getApplicationContext())) {
            // An interstitial that is already loaded shows the button at once, without a new
            // request.
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if", "if");
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the old listener and ad object are dropped and MainApplication.LoadAds
                // is asked for a fresh one; the setAdListener call just after dereferences
                // mInterstitialAd, so LoadAds must leave a new instance there.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                MainApplication.getInstance().LoadAds();
                // The listener is kept in adListener for release in onDestroy; it toggles the
                // button when this request loads or fails.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        moreAppButton.setVisibility(View.GONE);
                        // The next onResume tries again.
                        shouldLoadAd = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load", "load");
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else {
            moreAppButton.setVisibility(View.GONE);
        }
    }

    /**
     * Permission to store the selected image.
     */
    private void permissionSave() {
        try {
            // Runs the save directly when both storage permissions are held; otherwise only the
            // missing ones are requested with code 101, and onRequestPermissionsResult resumes the
            // save after the user answers.
            if (checkAndRequestPermissions()) {
                goto_btn_save();
            } else {
                ActivityCompat.requestPermissions(ImagesDetails_HomeNextActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission to Share the selected Image.
     */
    private void permissionShare() {
        try {
            // Same flow as permissionSave but with request code 201, which
            // onRequestPermissionsResult maps back to the share action.
            if (checkAndRequestPermissions()) {
                goto_btn_share();
            } else {
                ActivityCompat.requestPermissions(ImagesDetails_HomeNextActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 201);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the listeners on all the required element.
     */
    private void setListeners() {
        // Every button goes through onClick, which tells them apart by identity.
        wallpaperButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteCheckBox.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    /**
     * Sets the toolbar.
     */
    private void setToolbar() {

        try {
            // setSupportActionBar routes the toolbar's menu items through onOptionsItemSelected;
            // the visible title is set on a separate TextView.
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            titleText = findViewById(R.id.tv_menu_title);
            setSupportActionBar(toolbar);
            // Home images show Share.More_App_name as the title and search results show the search
            // text from ImageSearchActivity.data; any other sourceType leaves the layout's text.
            if (sourceType == 1) {
                titleText.setText("" + Share.More_App_name);

            } else if (sourceType == 2) {
                titleText.setText(ImageSearchActivity.data);
                Log.e("TAG", "herere  with " + ImageSearchActivity.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save the selected image on the storage of the device.
     */
    public void goto_btn_save() {
        // path is assigned only for sourceType 1 or 2.
        String path = null;
        String img_name = null;
        File image_file = new File(Share.IMAGE_PATH);
        if (!image_file.exists()) {
            // This makes the parent of IMAGE_PATH, not IMAGE_PATH itself; the folder itself is
            // created in initViewsActions.
            image_file.getParentFile().mkdirs();
        }
        if (sourceType == 1) {
            // The item is taken at the pager's current page, the same index onPageSelected used to
            // set imageUrl.
            ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(viewPager.getCurrentItem());
            // File names come from the title: spaces become underscores, then every character
            // other than letters, digits and underscore is dropped; for example "Red Rose!"
            // becomes "Red_Rose", and with a thumb type of "jpg" the path ends in "/Red_Rose.jpg".
            img_name = item.getTitle().replace(" ", "_").replaceAll("[^a-zA-Z0-9_]", "");
            Log.e("TAG", "name here " + item.getTitle() + " : " + img_name);
            path = Share.IMAGE_PATH + "/" + img_name + "." + item.getThumbType();
        } else if (sourceType == 2) {
            ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(viewPager.getCurrentItem());
            img_name = item.getTitle().replace(" ", "_").replaceAll("[^a-zA-Z0-9_]", "");
            path = Share.IMAGE_PATH + "/" + img_name + "." + item.getThumbType();
        }
        // An existing file counts as already saved, so two images whose titles clean to the same
        // name share one file and the second is not downloaded.
        File gifFile = new File(path);
        if (!gifFile.exists()) {
            if (NetworkManager.isInternetConnected(this)) {
                // The task receives the URL first and the target path second, matching f_url[0]
                // and f_url[1] in doInBackground.
                new DownloadFileFromURL().execute(imageUrl, path);
            } else {
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Already saved image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share the selected Image over the share options.
     */
    public void goto_btn_share() {
        // Builds the same path as goto_btn_save, so an image saved earlier is shared without
        // downloading it again.
        String path = null;
        File image_file = new File(Share.IMAGE_PATH);
        if (!image_file.exists()) {
            image_file.getParentFile().mkdirs();
        }
        String img_name = null;
        if (sourceType == 1) {
            ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(viewPager.getCurrentItem());
            img_name = item.getTitle().replace(" ", "_").replaceAll("[^a-zA-Z0-9_]", "");
            path = Share.IMAGE_PATH + "/" + img_name + "." + item.getThumbType();
            Log.e("TAG", "file path : " + path);
        } else if (sourceType == 2) {
            ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(viewPager.getCurrentItem());
            img_name = item.getTitle().replace(" ", "_").replaceAll("[^a-zA-Z0-9_]", "");
            path = Share.IMAGE_PATH + "/" + img_name + "." + item.getThumbType();
        }
        File gifFile = new File(path);
        // A missing file is downloaded first and shared from the task's onPostExecute; an existing
        // one goes straight to the chooser.
        if (!gifFile.exists()) {
            Log.e("File not Exist", "!!!");
            if (NetworkManager.isInternetConnected(this)) {
                new ShareDownloadFileFromURL().execute(imageUrl, path);
            } else {
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("File Exist", "!!!");
            shareItem(gifFile);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by reference against the fields set in findViews.
        if (view == wallpaperButton) {
            // The wallpaper is set only after the user confirms in this dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(ImagesDetails_HomeNextActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(getString(R.string.set_wallpaper));
            alert.setMessage(getString(R.string.set_wallpaper_msg));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The shown image becomes the wallpaper; it is fetched off the main thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // try-with-resources closes the stream after WallpaperManager reads
                            // it; any failure is printed, and the user gets no message.
                            try (InputStream in = new URL(imageUrl).openStream()) {
                                WallpaperManager.getInstance(getApplicationContext()).setStream(in);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancel only closes the dialog.
                    return;
                }
            });
            alert.show();
        } else if (view == saveButton) {
            Log.e("btn_save", "Called");
            permissionSave();

        } else if (view == shareButton) {
            Log.e("btn_share", "Called");
            permissionShare();
        } else if (view == favoriteCheckBox) {
            // The favorite state is read again from the database on each tap, and the checkbox is
            // then set from that result rather than left in its own toggled state.
            dbAdapter.open();
            String mediaFullsize;
            try {
                if (sourceType == 1) {
                    ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(viewPager.getCurrentItem());
                    // The lookup uses the encoded media value, the same key the page listener
                    // checks.
                    favoriteId = dbAdapter.checkFavoriteImage(Share.encodeString(item.getMediaFullsize()));
                    Log.e("result", "--->" + favoriteId);
                } else if (sourceType == 2) {
                    ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(viewPager.getCurrentItem());
                    favoriteId = dbAdapter.checkFavoriteImage(Share.encodeString(item.getMediaFullsize()));
                    Log.e("result", "--->" + favoriteId);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.e("result", "--->" + favoriteId);
            // A row id other than -1 means the image is already a favorite, so the row is deleted
            // by id and the tick cleared; -1 inserts a new row under the "BING" label and sets the
            // tick.
            if (favoriteId != -1) {
                Log.e("result", "if" + favoriteId);
                favoriteCheckBox.setChecked(false);
                dbAdapter.deleteFavoriteImage("" + favoriteId);
            } else {
                Log.e("result", "else" + favoriteId);
                favoriteCheckBox.setChecked(true);
                mediaFullsize = null;
                if (sourceType == 1) {
                    mediaFullsize = ((ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(viewPager.getCurrentItem())).getMediaFullsize();
                } else if (sourceType == 2) {
                    mediaFullsize = ((ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(viewPager.getCurrentItem())).getMediaFullsize();
                }
                // The stored value is the raw media string of the current page.
                dbAdapter.insertFavoriteImage("BING", mediaFullsize.toString());
            }
            dbAdapter.close();
        } else if (view == backButton) {
            onBackPressed();
        } else if (view == moreAppButton) {
            // Blocks the onResume reload while the interstitial is pending or showing. onAdClosed
            // sets the flag back and loads the next ad; a failed request sets it back too.
            shouldLoadAd = false;
            moreAppButton.setVisibility(View.GONE);
            blastImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) blastImage.getBackground()).start();
            // true means a request was made and this listener follows it; false hides both views
            // and lets onResume load again.
            if (MainApplication.getInstance().requestNewInterstitial()) {
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail", "fail");
                        blastImage.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                        shouldLoadAd = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("loaded", "loaded");
                        // Stays false after loading so onResume does not start another request
                        // before the ad is closed.
                        shouldLoadAd = false;
                        blastImage.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e("ad cloced", "ad closed");
                        blastImage.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                        shouldLoadAd = true;
                        loadInterstialAd();
                    }
                });

            } else {
                Log.e("else", "else");
                blastImage.setVisibility(View.GONE);
                moreAppButton.setVisibility(View.GONE);
                shouldLoadAd = true;
            }
        } else if (view == retryButton) {
            // Retry only checks the connection again and swaps the views; the pager and adapter
            // are left as they are.
            if (NetworkManager.isInternetConnected(this)) {
                mainLayout.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else {
                mainLayout.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setClickable(true);
            }
        }
    }

    /**
     * Pager adapter that creates one full-size ImageView per list item and loads the image into it
     * with Picasso.
     */
    class TouchImageAdapter extends PagerAdapter {

        /**
         * Context for the Picasso requests.
         */
        private Activity activity;

        private TouchImageAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per image of the list chosen by sourceType; each page position indexes
            // directly into obj_list or obj_list_srch.
            return (sourceType == 1 ? ImageHomeNextPrevFragment.obj_list : ImageSearchActivity.obj_list_srch).size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A plain ImageView serves both as the page view and as the key returned to the pager.
            View imageLayout = new ImageView(container.getContext());
            // Any exception is caught before addView runs.
            // That page's ImageView is then returned empty and never attached to the container.
            try {
                if (sourceType == 1) {
                    // Built the same way as imageUrl in the activity, so the pager shows the image
                    // the actions act on.
                    String imageUrl = "https:" + ((ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(position)).getMediaFullsize();
                    // Picasso fills the view asynchronously, showing the loader drawable until the
                    // image arrives and the no-data drawable if loading fails.
                    Picasso.with(activity).load(imageUrl).error(R.drawable.ic_no_data_available).placeholder(R.drawable.ic_default_lodaer).into((ImageView) imageLayout);
                    container.addView(imageLayout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                } else if (sourceType == 2) {
                    String imageUrl = "https:" + ((ImageModel.Data.Result.Item) ImageSearchActivity.obj_list_srch.get(position)).getMediaFullsize();
                    Log.e("TAG", "here in toch : " + imageUrl);
                    Picasso.with(activity).load(imageUrl).error(R.drawable.ic_no_data_available).placeholder(R.drawable.ic_default_lodaer).into((ImageView) imageLayout);
                    container.addView(imageLayout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, since the key is the view itself.
            return view == object;
        }
    }

    /**
     * Downloads the URL in params[0] to the file path in params[1] behind a modal progress dialog;
     * the save action uses it.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the download; the user cannot dismiss the dialog, so it
            // closes only in onPostExecute.
            progressDialog = new ProgressDialog(ImagesDetails_HomeNextActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading Please Wait...");
            // Indeterminate, and no onProgressUpdate is overridden, so published percentages do
            // not change what the dialog shows.
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // A malformed URL, for example a null imageUrl, throws here and lands in the
                // catch.
                URL url = new URL(f_url[0]);
                Log.e("url", "" + url);

                // The last path segment of the URL, for example "pic.jpg" from "/a/b/pic.jpg".
                fileName = url.getPath();
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);

                // The connection is opened here to read the content length; the bytes themselves
                // are read through url.openStream below.
                URLConnection conection = url.openConnection();
                conection.connect();
                int lengthOfFile = conection.getContentLength();

                File targetFile = new File(f_url[1]);

                Log.e("file", "" + targetFile);
                // The target file is created empty before the stream writes into it.
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }

                // Reads through an 8192-byte buffer in 1024-byte chunks; try-with-resources closes
                // both streams even when a read or write fails.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(targetFile)) {

                    // Each pass writes only count bytes, the number just read, so a short final
                    // read copies no stale data from earlier passes.
                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Progress is a whole percent; for example, 512 of 2048 bytes → 25. The
                        // product is taken in long, so a large total does not overflow before
                        // dividing. A content length of 0 throws ArithmeticException, which the
                        // catch below handles. A length of -1 (unknown) yields negative values.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
                // Reached only when the copy finished without an exception.
                showDownloadedToast();
            } catch (Exception e) {
                // Any failure (URL, network or file) is only logged. onPostExecute still dismisses
                // the dialog. The streams are closed, and a partly written file is deleted, so the
                // next save downloads it again.
                Log.e("Error: ", e.getMessage());
                new File(f_url[1]).delete();
            }

            // The result is always null, and onPostExecute does not use it.
            return null;
        }

        private void showDownloadedToast() {
            // Toasts need the main thread, and doInBackground runs on a worker thread, so the
            // toast is posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(ImagesDetails_HomeNextActivity.this, "Download successfully.", Toast.LENGTH_SHORT).show();
                }
            });

        }


        @Override
        protected void onPostExecute(String file_url) {
            try {
                // Runs on the UI thread after both success and failure; any exception while
                // cancelling is only printed.
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Like DownloadFileFromURL, but it skips the download when the target file already exists and
     * always hands targetFile to shareItem when done.
     */
    class ShareDownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * absolutePath is set only when a download starts.
         */
        String fileName, absolutePath = "";
        /**
         * Kept as a field so onPostExecute can share the file written here.
         */
        File targetFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImagesDetails_HomeNextActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading Please Wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                fileName = url.getPath();
                targetFile = new File(f_url[1]);
                Log.e("File", "Directory" + fileName);
                Log.e("File", "url" + url);
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                Log.e("TAG", "ShareDownloadFileFromURL file " + targetFile.getAbsolutePath());
                // An existing file is not downloaded again and is shared as it is.
                if (!targetFile.exists()) {
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    int lengthOfFile = conection.getContentLength();

                    absolutePath = targetFile.getAbsolutePath();
                    Log.e("ImageURL", "ImageURL" + absolutePath);

                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }

                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                         OutputStream output = new FileOutputStream(targetFile)) {

                        byte data[] = new byte[1024];

                        long total = 0;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Same whole-percent progress as the save task, with the same zero and
                            // unknown length cases.
                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            output.write(data, 0, count);
                        }

                        output.flush();
                    }
                    // Reached only after a full copy.
                    showDownloadedToast();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A partly written file is deleted, so it is neither shared nor kept as saved.
                new File(f_url[1]).delete();
            }

            return null;
        }

        private void showDownloadedToast() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(ImagesDetails_HomeNextActivity.this, "Download successfully.", Toast.LENGTH_SHORT).show();
                }
            });
        }


        @Override
        protected void onPostExecute(String file_url) {
            try {
                progressDialog.cancel();
                // shareItem checks that the file exists, so after a failed download, whose file
                // the catch deleted, no chooser opens. If the URL was rejected before targetFile
                // was set, targetFile is null and the resulting exception is caught here.
                shareItem(targetFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 comes from permissionSave. The current grant state is read again instead of
        // grantResults, and the save resumes only when both permissions are held.
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                goto_btn_save();

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(ImagesDetails_HomeNextActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(ImagesDetails_HomeNextActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // Reached when neither permission needs a rationale after the request, which the
                // log treats as the user having chosen not to be asked again; the dialog then
                // offers the app's system settings page.
                Log.e(LOG_TAG, "onRequestPermissionsResult: dont ask again");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required")
                        .setMessage("Please allow permission for Storage")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, identified by
                                // a package: URI; FLAG_ACTIVITY_NEW_TASK lets it start as a new
                                // task.
                                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myAppSettings.setData(uri);
                                startActivity(myAppSettings);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Do nothing
                            }
                        }).setCancelable(false);
                builder.create().show();
            } else {
                // Plain denial with a rationale available: nothing is shown and the save is
                // dropped.
                Log.e(LOG_TAG, "onRequestPermissionsResult: deny");
            }

        } else if (requestCode == 201) {
            // Code 201 comes from permissionShare; the checks and the dialog are the same as in
            // the save branch, but the share resumes instead.
            if (ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ImagesDetails_HomeNextActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                goto_btn_share();

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(ImagesDetails_HomeNextActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(ImagesDetails_HomeNextActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                Log.e(LOG_TAG, "onRequestPermissionsResult: dont ask again");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required")
                        .setMessage("Please allow permission for Storage")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myAppSettings.setData(uri);
                                startActivity(myAppSettings);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Do nothing
                            }
                        }).setCancelable(false);
                builder.create().show();
            } else {
                Log.e(LOG_TAG, "onRequestPermissionsResult: deny");
            }


        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while an interstitial from the ad button is pending, so that request's listener
        // is not replaced.
        if (shouldLoadAd) {
            loadInterstialAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the last listener set by this activity to MainApplication; it is null if no
        // listener was ever set.
        MainApplication.releaseAdListener(adListener);
    }

    /**
     * Sends the file to other apps through a chooser, exposing it as a content URI rather than a
     * file path.
     */
    public void shareItem(File f) {
        Log.e("TAG","SHARE_LINK : "+Share.SHARE_LINK);
        Log.e("TAG", "file" + f.getAbsolutePath());
        if (f != null) {
            try {
                // A missing file sends nothing, without any message.
                if (f.exists()) {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.setType("image/*");
                    // The authority is the package name plus ".my.package.name.provider" and must
                    // match a FileProvider declared for the app, with the file under its
                    // configured paths; otherwise getUriForFile throws IllegalArgumentException,
                    // which the catch logs.
                    it.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", f));
                    // The subject is the selected product's name when one is set, otherwise the
                    // app name.
                    if (Share.selectedProductModel != null) {
                        it.putExtra(Intent.EXTRA_SUBJECT, Share.selectedProductModel.getName());
                    } else {
                        it.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    }
                    // Lets the receiving app read the content URI.
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(it, "Share GIF Image"));
                }
            } catch (Exception e) {
                Log.e("eeeeeeeeException", "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
