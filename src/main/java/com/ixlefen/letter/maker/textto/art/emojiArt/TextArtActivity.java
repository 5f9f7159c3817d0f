/*
 * Hosts twenty emoji-art categories in a swipeable pager kept in step with a row of material tabs,
 * and runs an interstitial-ad button in the top bar. Swipes select the matching tab through
 * PageChangeListener, and tab taps move the pager through onTabSelected. The boxed canShowAd flag
 * drives the ads: onCreate, and each onResume while it is set, call loadInterstialAd, which shows
 * the button once MainApplication's shared interstitial is loaded. Tapping the button clears the
 * flag until a listener callback or a refused request sets it again. The static act and prefs
 * fields are reached through the class itself.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.CelebrationArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Christmas;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.ErasterArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Flowers;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.FoodArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.FunArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Gesture;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Greetings;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Heart;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Kiss;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Life;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.LoveArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.MoodArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.NatureArt;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Newyear;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Pet;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Valentine;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.Weather;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.emojiart1;
import com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab.emojiart2;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class TextArtActivity extends AppCompatActivity implements MaterialTabListener {
    /**
     * Refreshed from the "israted" preference each time a page is selected; it stays null until
     * that listener first fires.
     */
    Boolean isRated;
    protected ImageView backButton;
    protected ImageView moreAppButton;
    protected ImageView blastButton;
    /**
     * Static, so all instances share them; each onCreate replaces both with the app's default
     * preferences and a fresh editor.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor edit;
    private String[] titles = {"Tell Your Friend", "Rate Us"};
    /**
     * Tab captions in pager order: entry i must name the fragment that ViewPagerAdapter.getItem(i)
     * returns, and the tab loop in onCreate reads one entry per page, so the array needs at least
     * getCount() entries.
     */
    String[] tabTitles = {"Nature", "Mood", "Love", "Fun", "Food", "Celebration", "Easter", "Christmas",
            "EmojiArt1", "EmojiArt2", "Flowers", "Gesture", "Greetings",
            "Heart", "Kiss", "Life", "NewYear", "Pet", "Valentine", "Weather"};
    /**
     * Points at the most recently created instance; assigned in onCreate, cleared at its destroy.
     */
    public static TextArtActivity act = null;
    MyViewPagerGreen viewPager;
    MaterialTabHost tabHost;
    ViewPagerAdapter pagerAdapter;
    /**
     * Gate for onResume: while true, each resume calls loadInterstialAd again; the button click,
     * and a loaded ad in that click's listener, set it false.
     */
    Boolean canShowAd = true;
    /**
     * Last AdListener this activity attached to the shared interstitial; it is replaced on every
     * attach and handed to MainApplication.releaseAdListener in onDestroy.
     */
    private AdListener adListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-out pair applies to the transition the finishing
        // activity starts.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_art);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        act = this;
        Typeface font_avenirMedium = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        // getExtras() returns null when the intent carries none, which throws inside the try; the
        // empty catch then leaves flag false.
        boolean flag = false;
        try {
            flag = getIntent().getExtras().getBoolean("backflg");
        } catch (Exception ex) {
        }
        // prefs must be assigned before any page change, since PageChangeListener reads it on
        // every selection.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        backButton = findViewById(R.id.iv_back);
        moreAppButton = findViewById(R.id.iv_moreapp);
        blastButton = findViewById(R.id.iv_blast);

        // The button starts hidden but its frame animation is already running, so it appears
        // animated as soon as loadInterstialAd makes it visible; the cast requires the background
        // resource to be an animation list.
        moreAppButton.setVisibility(View.GONE);
        moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
        AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
        frameAnimation.start();

        // Runs only after the three buttons are looked up, because it changes moreAppButton
        // visibility.
        loadInterstialAd();


        tabHost = this.findViewById(R.id.tabHost);
        viewPager = this.findViewById(R.id.pager);
        viewPager.setBlockSwipe(false);
        // FragmentStatePagerAdapter builds a new fragment from getItem whenever a page is created,
        // and may drop fragments of pages far from the current one, keeping only their saved
        // state.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Together with onTabSelected this keeps tabs and pages in step in both directions.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Tabs are added in pager order, so a tab's index equals its page index; each tab
            // reports back to this activity through MaterialTabListener.
            tabHost.addTab(tabHost.newTab().setText(tabTitles[i]).setTabListener(this));
        }
        tabHost.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
        tabHost.setAccentColor(getResources().getColor(R.color.white));
        // Start on the first category, Nature, with its tab marked as selected.
        viewPager.setCurrentItem(0);
        tabHost.setSelectedNavigationItem(0);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that onResume does not start a new load while this ad flow is in
                // progress. onAdClosed, onAdFailedToLoad and a refused request set it back.
                canShowAd = false;
                moreAppButton.setVisibility(View.GONE);
                // The blast view's background is cast the same way, so it too must be an animation
                // list; it plays while the ad request is pending.
                blastButton.setVisibility(View.VISIBLE);
                AnimationDrawable blastFrameAnimation = (AnimationDrawable) blastButton.getBackground();
                blastFrameAnimation.start();
                // When MainApplication accepts the request, the outcome arrives through this
                // listener, which replaces any listener attached by loadInterstialAd; each
                // callback hides both buttons.
                if (MainApplication.getInstance().requestNewInterstitial()){
                    MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                            canShowAd = true;
                            // Starts the next load at once rather than waiting for onResume.
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.e("fail","fail");
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE  );
                            // No reload here; with the flag set, the next onResume calls
                            // loadInterstialAd.
                            canShowAd = true;
                        }


                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded","loaded");
                            // Keeps onResume from reloading while the freshly loaded ad is
                            // waiting.
                            canShowAd = false;
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    });
                }else {
                    // No listener is attached in this branch, so the buttons and flag are reset
                    // here at once.
                    Log.e("else","else");
                    blastButton.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.GONE);
                    canShowAd = true;

                }
            }
        });

    }


    /**
     * Maps pager positions 0 to 19 to new category fragments in the same order as tabTitles; any
     * position outside that range gets null.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NatureArt();
                case 1:
                    return new MoodArt();
                case 2:
                    return new LoveArt();
                case 3:
                    return new FunArt();
                case 4:
                    return new FoodArt();
                case 5:
                    return new CelebrationArt();
                case 6:
                    return new ErasterArt();
                case 7:
                    return new Christmas();
                case 8:
                    return new emojiart1();
                case 9:
                    return new emojiart2();
                case 10:
                    return new Flowers();
                case 11:
                    return new Gesture();
                case 12:
                    return new Greetings();
                case 13:
                    return new Heart();
                case 14:
                    return new Kiss();
                case 15:
                    return new Life();
                case 16:
                    return new Newyear();
                case 17:
                    return new Pet();
                case 18:
                    return new Valentine();
                case 19:
                    return new Weather();
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab row takes its captions from tabTitles, not from this method.
            return "Section " + position;
        }

        @Override
        public int getCount() {
            // Fixed at twenty; it must match the switch cases in getItem and the length of
            // tabTitles, or getItem returns null or the tab loop runs past the array.
            return 20;
        }

    }

    /**
     * Moves the tab highlight to a swiped-to page and rereads the rating flag.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            tabHost.setSelectedNavigationItem(position);
            isRated = prefs.getBoolean("israted", false);
        }
    }

    class BackClickListener implements View.OnClickListener {
        TextArtActivity activity;

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a request to the runtime to collect; it does not force collection.
        System.gc();
        super.onDestroy();
        // Hands the last listener this activity attached to MainApplication for release, since the
        // static shared interstitial outlives this activity.
        MainApplication.releaseAdListener(adListener);
        // Cleared only if no newer instance has replaced the reference in its own onCreate.
        if (act == this) {
            act = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks ads on every return to the screen, unless a click flow or a loaded ad has
        // cleared the flag.
        if (canShowAd) {
            loadInterstialAd();
        }
    }

    private void MainScreenFindByID() {
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Tab position equals page index, since tabs were added in pager order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
        
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * If ads are due, shows the button when an ad is ready. Otherwise it drops the current
     * interstitial and its request and asks MainApplication to load new ones. After a failed load
     * the next onResume tries again.
     */
    private void loadInterstialAd(){
        // Share decides from the app context whether ads apply at all; when they don't, the button
        // is hidden.
        if(Share.isNeedToAdShow(getApplicationContext())){
            if (MainApplication.mInterstitialAd.isLoaded()) {
                Log.e("if","if");
                moreAppButton.setVisibility(View.VISIBLE);
            }else{
                // The old listener is detached before the reference is dropped, so the discarded
                // ad cannot call back into this activity.
                MainApplication.mInterstitialAd.setAdListener(null);
                MainApplication.mInterstitialAd = null;
                MainApplication.getInstance().ins_adRequest = null;
                // LoadAds must assign a new mInterstitialAd, since the next line calls it right
                // after it was set to null.
                MainApplication.getInstance().LoadAds();
                // This listener becomes the adListener released in onDestroy, replacing any
                // earlier one.
                MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("fail","fail");
                        moreAppButton.setVisibility(View.GONE);
                        // No retry at once: the next onResume loads again.
                        canShowAd = true;
                    }


                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("load","load");
                        // Shows the button only after the load completes; tapping it then starts
                        // the click flow set up in onCreate.
                        moreAppButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }else{
            moreAppButton.setVisibility(View.GONE);
        }
    }

}
