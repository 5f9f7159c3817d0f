/*
 * Hosts image fragments in content_frame and offers a floating menu for saved images, favorites,
 * the terms dialog and sharing the app. The toolbar has back, search and a moreapp button.
 * onCreate finds the views, sets listeners and then runs initViewsActions. That method stores the
 * window size in Share.screenWidth and Share.screenHeight, which the favorites adapter uses for
 * cell height. It then picks the starting fragment from the intent extras or from
 * Share.selectedFragment. Search needs a network connection and resets Share.Page_number before
 * opening ImageSearchActivity.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.NetworkManager;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ImageHomeActivity extends AppCompatActivity implements View.OnClickListener {


    protected FloatingActionButton favoriteFab, saveFab, termFab, shareFab;
    public FloatingActionMenu fab_action_menu;
    protected ImageView backButton,moreAppButton,searchButton;
    public TextView tv_menu_title;

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        tv_menu_title = toolbar.findViewById(R.id.tv_menu_title);
        backButton=findViewById(R.id.iv_back);
        moreAppButton=findViewById(R.id.iv_moreapp);
        searchButton=findViewById(R.id.iv_search);
        setSupportActionBar(toolbar);
        saveFab = findViewById(R.id.fab_save);
        favoriteFab = findViewById(R.id.fab_favorite);
        termFab=findViewById(R.id.fab_term_con);
        fab_action_menu=findViewById(R.id.fab_action_menu);
        shareFab=findViewById(R.id.fab_share);
    }

    private void setListeners() {
        saveFab.setOnClickListener(this);
        favoriteFab.setOnClickListener(this);
        termFab.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }
    

    private void initViewsActions() {
        try {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            // Display.getSize reports the app's usable window area in pixels, which may be smaller
            // than the physical screen.
            display.getSize(size);
            Share.screenWidth = size.x;
            Share.screenHeight = size.y;

            // Any extras at all select fragment 0; without them, Share.selectedFragment decides,
            // for example 1 as set by ImageFavoriteActivity.OnClickMoreGIF.
            if (getIntent().getExtras() != null) {
                setFragment(0);
            } else {
                setFragment(Share.selectedFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFragment(int fragmentposition) {

        // The menu is hidden first and only case 0 shows it again. Case 1 changes no fragment, and
        // default adds the fragment with the menu left hidden.
        fab_action_menu.setVisibility(View.GONE);
        switch (fragmentposition) {
            case 0:
                fab_action_menu.setVisibility(View.VISIBLE);
                tv_menu_title.setText( Share.More_App_name);
                fragmentTransaction(new ImageHomeNextPrevFragment());
                break;

            case 1:
                break;

            default:
                fragmentTransaction(new ImageHomeNextPrevFragment());
                break;
        }

    }

    public void callMoreApp() {

        fragmentTransaction(new ImageHomeNextPrevFragment());
        fab_action_menu.setVisibility(View.VISIBLE);
        // The page counter is reset whenever this path rebuilds the fragment.
        Share.Page_number = 1;
    }

    public void fragmentTransaction(Fragment fr) {
        if(fr!=null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.replace(R.id.content_frame, fr);
                // Each replace goes on the back stack, but onBackPressed finishes the activity
                // instead of popping it.
                ft.addToBackStack(null);
                // The surrounding catch also covers commit throwing IllegalStateException when
                // called after the activity state has been saved.
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void TermAndConditionDialog() {
        try {
            final Dialog dialog = new Dialog(ImageHomeActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_term_condition);
            // The size is set after setContentView so the dialog fills the screen width and wraps
            // its height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            TextView txt_msg = dialog.findViewById(R.id.tv_term_condition_text);
            // The terms text is read from SharedPrefs under "term_condition"; this method does not
            // write it.
            txt_msg.setText(SharedPrefs.getString(ImageHomeActivity.this, "term_condition"));
            Button btn_done = dialog.findViewById(R.id.btn_done);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_home);

        FirebaseAnalytics.getInstance(this);
        findViews();
        setListeners();
        initViewsActions();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the menu when the user returns, since each fab path starts another screen or
        // dialog.
        fab_action_menu.close(true);
        invalidateOptionsMenu();
        // Re-applied on resume so the title is restored after returning from another screen.
        tv_menu_title.setText(Share.More_App_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {

        finish();

    }

    @Override
    public void onClick(View v) {
        // Matches by view reference rather than by id, so only the fields set in findViews are
        // handled.
        if (v == saveFab) {
            fab_action_menu.close(true);
            Intent intent = new Intent(ImageHomeActivity.this, ImageSaveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (v == favoriteFab) {
            fab_action_menu.close(true);
            Intent intent = new Intent(ImageHomeActivity.this, ImageFavoriteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (v == termFab) {
            fab_action_menu.close(true);
            TermAndConditionDialog();
        }
        else if (v == shareFab) {
            fab_action_menu.close(true);
            initShareIntent();
        }
        else if(v == moreAppButton){
            // setFragment(1) only hides the fab menu; the current fragment stays in place.
            setFragment(1);
        }
        else if(v==searchButton){
            if(NetworkManager.isInternetConnected(this)){
                // The page counter is reset so the search screen starts from the first page.
                Share.Page_number=1;
                Intent intent = new Intent(getApplicationContext(),ImageSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else{

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageHomeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                alertDialog.setTitle(getString(R.string.no_internet));
                alertDialog.setMessage(getString(R.string.no_internet_msg));
                // The handler is empty because the positive button closes the dialog on its own.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        }

        else if(v==backButton){
            onBackPressed();
        }
    }

    private void initShareIntent() {

        try {
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent
                    .putExtra(Intent.EXTRA_TEXT, "Download amazing application "
                            + getResources().getString(R.string.app_name) + " from play store.\n" + Share.SHARE_LINK);

            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser makes the system show an app picker instead of opening a default share
            // target.
            startActivity(Intent.createChooser(sendIntent, "send"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
