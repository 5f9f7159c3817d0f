/*
 * Shows search results for Share.More_App_name as a two-column image grid, fifty results per page,
 * with two pairs of Next and Previous buttons for moving between pages. The inner ImagesRequest
 * task fetches each page. Its doInBackground records the requested limit and offset in Share and
 * performs a GET. Its onPostExecute parses the JSON into items in the static obj_list and binds a
 * new adapter over that list. Next and Previous step fifty from Share.offset_relevent, the offset
 * of the last request. Tapping an image opens ImagesDetails_HomeNextActivity, sometimes after an
 * interstitial ad closes, and scrolling and image taps are blocked while the floating action menu
 * is open.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.NetworkManager;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageHomeNextPrevFragment extends Fragment implements View.OnClickListener  {

    protected static final String TAG = ImageHomeNextPrevFragment.class.getSimpleName();
    /**
     * Holds the items of the page on screen, kept statically. onPostExecute clears and refills it
     * and hands this same list to each new adapter, and reset() empties it too.
     */
    public static List<Object> obj_list = new ArrayList<>();

    /**
     * The 1-suffixed buttons and labels are a second copy of the paging controls. Every handler
     * updates both copies so they stay in step.
     */
    protected LinearLayout scrollViewLayout, nextButton, previousButton, nextButton1, previousButton1, resultLayout;
    protected RecyclerView recyclerView;
    protected ImageHomeNextPrevAdapter adapter;
    /**
     * limit is the page size sent with each request, offset is the first result requested, and
     * page is the 1-based number shown. Next disables both Next buttons when pressed on page 4 or
     * later, so page stops at 5 until Previous or the retry case turns Next back on.
     */
    protected int limit = 50, offset = 0, page = 1;
    protected TextView pageText, pageText1;
    protected View rootView;
    protected NestedScrollView scrollView;
    protected ImageView noDataImage;
    protected RelativeLayout noInternetLayout;
    protected String moreAppName;
    protected List<NewModel> modelList = new ArrayList<>();
    protected List<Object> objectList = new ArrayList<>();
    /**
     * False while the floating action menu is open. Both the scroll view's touch listener and the
     * image click handler check it.
     */
    protected boolean isMenuClosed = true;
    /**
     * Kept so onDestroy can pass the listener set on the shared interstitial to
     * MainApplication.releaseAdListener. It stays null until the ad path is taken.
     */
    private AdListener adListener;

    /**
     * Views are found first, then listeners are attached, then the first load starts. The later
     * steps depend on the fields findViews fills, so the order matters.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root.
        rootView = inflater.inflate(R.layout.fragment_home_next_prev, null, false);
        FirebaseAnalytics.getInstance(getActivity());
        findViews(rootView);
        setListeners();
        initViewAction();
        return rootView;
    }

    private void findViews(View view) {
        Share.key="0";
        Log.e("key", "HomeNextPrev"+Share.key);
        noDataImage = view.findViewById(R.id.img_nodata);
        scrollView = view.findViewById(R.id.nv_view);
        // The query as it is; it is encoded where the request URL is built.
        moreAppName = Share.More_App_name;
        recyclerView = view.findViewById(R.id.my_recycler_view);
        getActivity().getWindowManager().getDefaultDisplay().getWidth();
        resultLayout = view.findViewById(R.id.linear_result);
        scrollViewLayout = view.findViewById(R.id.ll_scrollview);
        nextButton = view.findViewById(R.id.btn_next);
        previousButton = view.findViewById(R.id.btn_previous);
        // Both Previous buttons start disabled, since the first page shown is page 1.
        previousButton.setEnabled(false);
        nextButton1 = view.findViewById(R.id.btn_next1);
        previousButton1 = view.findViewById(R.id.btn_previous1);
        previousButton1.setEnabled(false);
        pageText= view.findViewById(R.id.tv_page);
        pageText1= view.findViewById(R.id.tv_page1);
        noInternetLayout = view.findViewById(R.id.rl_no_internet);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

    }

    /**
     * Prepares the first screen: it clears old results, shows page 1, and either starts a request
     * or shows the no-internet layout. It also wires the menu toggle and the scroll blocking to
     * isMenuClosed.
     */
    private void initViewAction() {
        noDataImage.setVisibility(View.GONE);
        ((ImageHomeActivity) getActivity()).tv_menu_title.setText(""+Share.More_App_name);
        setHasOptionsMenu(true);
        // The state is reset and page forced to 1, so that the first request fetches offset 0 and
        // the Previous buttons below start disabled.
        reset();
        page=1;
        // page was just set to 1, so only the first branch runs here.
        if(page ==1)
        {
            previousButton.setEnabled(false);
            previousButton1.setEnabled(false);
        }
        else
        {
            previousButton.setEnabled(true);
            previousButton1.setEnabled(true);
        }
        // The label pads with a literal 0, so page 1 reads "Page : 01".
        pageText.setText("Page : 0" + page);
        pageText1.setText("Page : 0" + page);

        // Without a connection no request is sent. The no-internet layout replaces the results,
        // and tapping it retries through onClick.
        if (NetworkManager.isInternetConnected(getActivity())) {
            ((ImageHomeActivity) getActivity()).tv_menu_title.setGravity(Gravity.CENTER);
            ((ImageHomeActivity) getActivity()).tv_menu_title.setText(""+Share.More_App_name);
            // Old item views are removed before the request so the grid doesn't show the previous
            // page while loading.
            recyclerView.removeAllViews();
            new ImagesRequest().execute();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            scrollViewLayout.setVisibility(View.GONE);
        }

        ((ImageHomeActivity) getActivity()).fab_action_menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    Share.enable_recycler = 1;
                    isMenuClosed = false;
                } else {
                    Share.enable_recycler = 0;
                    isMenuClosed = true;
                }
            }
        });

        // Block scrolling while the floating action menu is open
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the scroll view never scrolls while the
                // menu is open.
                return !isMenuClosed;
            }
        });


    }

    /**
     * noInternetLayout shares the fragment's click listener, so tapping it runs the retry case in
     * onClick.
     */
    private void setListeners() {
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton1.setOnClickListener(this);
        previousButton1.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);
    }
    /**
     * Clears every result list this screen and Share hold and puts limit back to 50 and offset to
     * 0. Share.offset_relevent is left untouched, which lets Next and Previous compute the new
     * offset after calling this.
     */
    public void reset() {

        Share.list_left.clear();
        Share.list_right.clear();
        Share.list_original_images.clear();
        obj_list.clear();
        modelList.clear();
        objectList.clear();
        limit = 50;
        offset = 0;
        Share.offset_match =0;
        Share.offset_match_recent =0;
        Share.moreDataLoadList_recent.clear();
        Share.moreDataLoadList.clear();
    }

    @Override
    public void onClick(View view) {
        // Each case that loads a page calls reset() first, then sets page, button states and
        // offset, and then starts a new ImagesRequest.
        switch (view.getId()) {

            // Retry: with a connection the results layout returns and paging restarts from page 1
            // at offset 0. Without one, the no-internet layout stays and a toast is shown.
            case R.id.rl_no_internet:
                if (NetworkManager.isInternetConnected(getActivity())) {
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    scrollViewLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    reset();
                    page = 1;
                    pageText.setText("Page : 0" + page);
                    pageText1.setText("Page : 0" + page);
                    if (page == 1) {
                        previousButton.setEnabled(false);
                        previousButton1.setEnabled(false);
                    } else {
                        previousButton.setEnabled(true);
                        previousButton1.setEnabled(true);
                    }
                    // A failed last page left Next disabled; from page 1 it leads on again.
                    nextButton.setEnabled(true);
                    nextButton1.setEnabled(true);
                    // page is 1 here, so the first branch runs and the labels read "Page : 01"
                    // again.
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    Log.e("btn_retry", "Called");
                    ((ImageHomeActivity) getActivity()).tv_menu_title.setText(""+Share.More_App_name);
                    new ImagesRequest().execute();
                } else {
                    Log.e("btn_retry", " not Called");
                    recyclerView.setVisibility(View.INVISIBLE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    scrollViewLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
                break;

            // Trace from page 1: Previous is enabled, page becomes 2, and offset becomes
            // Share.offset_relevent + 50, so a last request at offset 0 gives 50. Pressed on page
            // 4, both Next buttons are disabled before page becomes 5.
            case R.id.btn_next:
                reset();
                modelList.clear();

                if (page < 2) {
                    previousButton.setEnabled(true);
                    previousButton1.setEnabled(true);
                }
                if (page > 3) {
                    nextButton.setEnabled(false);
                    nextButton1.setEnabled(false);
                }
                    page++;
                    // Below 10 a 0 is put before the number ("Page : 02"). From 10 on the number
                    // is written as is ("Page :12").
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    // The base is the offset the last request used, not the field. reset() has
                    // just zeroed the field, and onPostExecute also adds one to it after each
                    // load.
                    offset = Share.offset_relevent + 50;
                    recyclerView.removeAllViews();
                    ((ImageHomeActivity) getActivity()).tv_menu_title.setText(""+Share.More_App_name);
                    new ImagesRequest().execute();
                    Log.e(TAG, "page_no : " + page);
                    break;

            // Pressed on page 3, page drops to 2 and offset becomes Share.offset_relevent - 50,
            // for example 100 to 50. Pressed on page 1, page stays 1, offset is 0, and no request
            // is sent.
            case R.id.btn_previous:
                Log.e("onClick", "btn_next Called");
                reset();
                modelList.clear();
                // Checked before page changes. From page 2 or below the result is page 1, so
                // Previous is disabled.
                if (page < 3) {
                    previousButton.setEnabled(false);
                    previousButton1.setEnabled(false);
                }
                // Any step back from page 2 or above leaves room for Next, so both Next buttons
                // are enabled again.
                if (page > 1) {
                    nextButton.setEnabled(true);
                    nextButton1.setEnabled(true);
                }
                // This branch only rewrites the labels, limit and offset; no request is sent.
                if (page <= 1) {
                    Log.e("if", "->" + page);
                    page = 1;
                    limit = 50;
                    offset = 0;
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                } else {
                    Log.e("else", "->" + page);
                    page--;
                    if (page < 10) {

                        pageText1.setText("Page : 0" + page);
                        pageText.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    recyclerView.removeAllViews();
                    offset = Share.offset_relevent - 50;
                    new ImagesRequest().execute();
                }
                // Checked again after page changes, so leaving page 2 also disables Previous.
                if (page < 2) {
                    previousButton.setEnabled(false);
                    previousButton1.setEnabled(false);
                }
                break;

            // Same steps as btn_next, except the result layout is hidden until onPostExecute shows
            // it again, and the toolbar title is not rewritten.
            case R.id.btn_next1:
                resultLayout.setVisibility(View.INVISIBLE);
                Log.e("onClick", "btn_next Called");
                reset();
                modelList.clear();

                if (page < 2) {
                    previousButton.setEnabled(true);
                    previousButton1.setEnabled(true);
                }
                if (page > 3) {
                    nextButton.setEnabled(false);
                    nextButton1.setEnabled(false);
                }
                    page++;
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    recyclerView.removeAllViews();
                    offset = Share.offset_relevent + 50;
                    new ImagesRequest().execute();
                break;

            // Same steps as btn_previous. On page 1 it sends no request either.
            case R.id.btn_previous1:
                reset();
                modelList.clear();
                if (page < 3) {
                    previousButton.setEnabled(false);
                    previousButton1.setEnabled(false);
                }
                if (page > 1) {
                    nextButton.setEnabled(true);
                    nextButton1.setEnabled(true);
                }
                if (page <= 1) {
                    page = 1;
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    offset = 0;
                    limit = 50;
                } else {
                    page--;
                    if (page < 10) {
                        pageText.setText("Page : 0" + page);
                        pageText1.setText("Page : 0" + page);
                    } else {
                        pageText.setText("Page :" + page);
                        pageText1.setText("Page :" + page);
                    }
                    offset = Share.offset_relevent - 50;
                    recyclerView.removeAllViews();
                    new ImagesRequest().execute();
                }
                if (page < 2) {
                    previousButton.setEnabled(false);
                    previousButton1.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Fetches one page of results. The URL is built and the GET runs off the main thread, while
     * parsing and view updates run in onPostExecute on the main thread, behind the blocking
     * progress dialog from onPreExecute.
     */
    private class ImagesRequest extends AsyncTask<String, Void, Void> {
        /**
         * Raw JSON body. It stays null if building the URL or the GET throws, and onPostExecute
         * turns that into the no-internet state.
         */
        String response;
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Each request asks for limit results starting at offset. The query is
                // moreAppName, encoded for the URL ("Emoji Art" is sent as "Emoji+Art").
                String url = URLs.ImageSearch + limit + "&offset=" + offset + "&q=" + URLEncoder.encode(moreAppName, "UTF-8");
                Log.e("URL", "->" + url);
                // Recorded before the GET, so Share.offset_relevent holds the requested offset
                // even when the call fails. The paging buttons step from this value.
                Share.limit_relevent = limit;
                Share.offset_relevent = offset;
                response = Webservice.GET(url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // Any exception from closing the dialog is printed and ignored, so the result is still
            // handled.
            try {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A page that ends after the fragment has left its activity (rotation, leaving) is
            // dropped.
            if (getActivity() == null) {
                return;
            }

            try {
                // The previous page's items and Share's id and image lists are cleared first, so
                // the grid holds only this response.
                obj_list.clear();
                Share.enable_recycler = 0;
                ((ImageHomeActivity) getActivity()).fab_action_menu.close(true);
                Share.Image_id_relevent.clear();
                Share.list_original_images.clear();

                Log.e("TAG", "total here : " + response);
                // A null response takes the same path as malformed JSON: the catch below shows the
                // no-internet layout.
                if (response == null) {
                    throw new JSONException("No response");
                }
                // Expected shape: data.result with an integer total and an items array. A missing
                // key or a wrong type at any level throws JSONException, and no grid is built.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject resultObject = dataObject.getJSONObject("result");
                resultObject.getInt("total");
                JSONArray items = resultObject.getJSONArray("items");
                // Each item must carry all sixteen keys read below. thumb_width, thumb_height and
                // count are read as ints and the rest as strings. One missing key stops the page
                // before any adapter is set, though items already added stay in obj_list.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemObject = items.getJSONObject(i);
                    ImageModel.Data.Result.Item item = new ImageModel.Data.Result.Item();
                    item.setTitle(itemObject.getString("title"));
                    item.setType(itemObject.getString("type"));
                    item.setMedia(itemObject.getString("media"));
                    item.setDesc(itemObject.getString("desc"));
                    item.setThumbnail(itemObject.getString("thumbnail"));
                    item.setThumbWidth(itemObject.getInt("thumb_width"));
                    item.setThumbHeight(itemObject.getInt("thumb_height"));
                    item.setWidth(itemObject.getString("width"));
                    item.setHeight(itemObject.getString("height"));
                    item.setSize(itemObject.getString("size"));
                    item.setUrl(itemObject.getString("url"));
                    item.setId(itemObject.getString("_id"));
                    item.setBId(itemObject.getString("b_id"));
                    item.setMediaFullsize(itemObject.getString("media_fullsize"));
                    item.setThumbType(itemObject.getString("thumb_type"));
                    item.setCount(itemObject.getInt("count"));
                    obj_list.add(item);

                }
                // Only logs the first thumbnail. The guard lets an empty items array still build
                // an empty grid.
                if (!obj_list.isEmpty()) {
                    Log.e("TAG", "here thumbnail : " + ((ImageModel.Data.Result.Item) obj_list.get(0)).getThumbnail());
                }
                    resultLayout.setVisibility(View.VISIBLE);

                    // Adds one to offset. Paging reads Share.offset_relevent rather than this
                    // field, so the next page's offset is unchanged by it.
                    offset++;
                    // A new adapter over the same static obj_list is set for each page, in a
                    // two-column grid. Nested scrolling is off so the NestedScrollView does the
                    // scrolling.
                    adapter = new ImageHomeNextPrevAdapter(getActivity(), obj_list);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recyclerView.setNestedScrollingEnabled(false);


                // Taps are ignored while the floating action menu is open, and for any view other
                // than the image.
                adapter.setEventListener(new ImageHomeNextPrevAdapter.EventListener() {

                    @Override
                    public void onItemViewClicked(final int position, View view) {
                        if(isMenuClosed) {
                            if (view.getId() == R.id.imageview) {
                                try {

                                    // When an ad is due, requestNewInterstitial decides: false
                                    // opens the detail screen now, and true defers it to
                                    // onAdClosed. With no ad due it opens at once. Every path
                                    // checks the connection and shows an OK-only dialog when
                                    // offline.
                                    if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(getContext())) {
                                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                                            Log.e("TAG", "if save");
                                            if (NetworkManager.isInternetConnected(getActivity())) {
                                                Intent intent_preview = new Intent(getActivity(), ImagesDetails_HomeNextActivity.class);
                                                intent_preview.putExtra("id", 1);
                                                // position is the adapter position the tap came
                                                // from. The id extra is the constant 1 on every
                                                // path.
                                                intent_preview.putExtra("position", position);
                                                // FLAG_ACTIVITY_SINGLE_TOP reuses the detail
                                                // activity if it is already on top instead of
                                                // stacking a second one.
                                                intent_preview.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent_preview);
                                                Log.e("TAG", "in out act : " + position);
                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                                builder.setTitle(getString(R.string.no_internet));
                                                builder.setMessage(getString(R.string.no_internet_msg));
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                                builder.show();
                                            }
                                        } else {
                                            Log.e("TAG", "else save");
                                            // The listener is also stored in adListener so
                                            // onDestroy can release it.
                                            MainApplication.mInterstitialAd.setAdListener(adListener = new AdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                    // Once the ad closes, the listener, the ad and its
                                                    // request are dropped and a new load starts, all
                                                    // before the detail screen opens.
                                                    MainApplication.mInterstitialAd.setAdListener(null);
                                                    MainApplication.mInterstitialAd = null;
                                                    MainApplication.getInstance().ins_adRequest = null;
                                                    MainApplication.getInstance().LoadAds();
                                                    if (NetworkManager.isInternetConnected(getActivity())) {
                                                        Intent intent_preview = new Intent(getActivity(), ImagesDetails_HomeNextActivity.class);
                                                        intent_preview.putExtra("id", 1);
                                                        intent_preview.putExtra("position", position);
                                                        intent_preview.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        startActivity(intent_preview);
                                                        Log.e("TAG", "in out act : " + position);
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                                        builder.setTitle(getString(R.string.no_internet));
                                                        builder.setMessage(getString(R.string.no_internet_msg));
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                    super.onAdLoaded();
                                                }
                                            });
                                        }
                                    } else {
                                        if (NetworkManager.isInternetConnected(getActivity())) {
                                            Intent intent_preview = new Intent(getActivity(), ImagesDetails_HomeNextActivity.class);
                                            intent_preview.putExtra("id", 1);
                                            intent_preview.putExtra("position", position);
                                            intent_preview.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent_preview);
                                            Log.e("TAG", "in out act : " + position);
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                            builder.setTitle(getString(R.string.no_internet));
                                            builder.setMessage(getString(R.string.no_internet_msg));
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            builder.show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDeleteMember(int position, View view) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("TAG", "json exception...");
                noInternetLayout.setVisibility(View.VISIBLE);
                scrollViewLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Share.isAppInForeground ends up false after onStop and onDestroy, and true after onPause and
     * onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        Share.isAppInForeground = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        Share.isAppInForeground = true;
    }

    /**
     * The toolbar title is set back to the query each time the fragment resumes, since other
     * screens may change it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Share.isAppInForeground = true;
        Log.e("tv_menu_title", "setText"+Share.More_App_name);
        ((ImageHomeActivity) getActivity()).tv_menu_title.setText(""+Share.More_App_name);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Share.isCalledFromTrending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Share.isAppInForeground = false;
        // adListener may still be null here if no ad was ever shown from this screen.
        MainApplication.releaseAdListener(adListener);
    }
}
