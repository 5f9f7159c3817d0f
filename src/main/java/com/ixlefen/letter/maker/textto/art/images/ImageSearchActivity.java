/*
 * Lets the user type a query and page through image results from the server in a two-column grid.
 * Search, Next and Previous each call reset, set offset and pageNumber, then start a new
 * ImageRequest. Its background step sends a GET and records the requested size and offset in
 * Share. onPostExecute clears the shared lists, parses data.result.items into ImageModel items and
 * binds a fresh ImageHomeNextPrevAdapter. Paging takes its next offset from Share.offset_relevent
 * because reset has zeroed the offset field. A missing response or malformed JSON shows the
 * no-internet layout, and tapping that layout retries.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.NetworkManager;
import com.ixlefen.letter.maker.textto.art.share.URLs;
import com.ixlefen.letter.maker.textto.art.webservices.Webservice;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches images on the image server in pages of 50. The Next/Previous controls and page labels
 * exist twice and are updated together. Results live in the static obj_list_srch, and the detail
 * screen receives only a position into that list.
 */
public class ImageSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Number of results per request, sent as the count parameter; reset and the page-1 branches of
     * Previous set it back to 50.
     */
    protected int pageSize = 50;
    /**
     * Offset for the next request. reset zeroes it, and each handler sets it just before calling
     * execute.
     */
    protected int offset = 0;

    protected ImageHomeNextPrevAdapter adapter;
    protected ImageView backButton, searchButton;
    protected EditText  searchEditText;

    protected Button cancelButton;
    protected RelativeLayout noInternetLayout, scrollLayout;
    protected RecyclerView recyclerView;
    protected LinearLayout resultLayout;
    /**
     * Each paging control exists twice, and the handlers enable and disable both copies together.
     */
    protected LinearLayout nextButton, previousButton, nextButton1, previousButton1;

    TextView pageTextView,pageTextView1;
    /**
     * The 1-based page shown in both labels. It moves by one per Next or Previous and is not
     * computed from offset.
     */
    protected int pageNumber = 1;

    /**
     * This is the query text as typed; it is encoded where the request URL is built. For example,
     * "red car" is sent as "red+car".
     */
    public static String st_searchable;
    /**
     * Static, so it outlives an instance; onCreate calls reset, so a new search screen starts
     * empty.
     */
    public static List<Object> obj_list_srch = new ArrayList<>();

    /**
     * Runs at the start of every onPostExecute, before parsing. A failed response therefore leaves
     * the result list and the shared Share lists empty instead of holding the previous page.
     */
    private void clearData() {
        obj_list_srch.clear();
        Share.enable_recycler = 0;
        Share.moreDataLoadList.clear();
        Share.Image_id_relevent.clear();
        Share.list_original_images.clear();
        Share.Image_id_relevent_serch.clear();
    }

    private void findViews() {
        scrollLayout = findViewById(R.id.ll_scrollview);
        // The result area stays hidden until a request succeeds.
        scrollLayout.setVisibility(View.GONE);

        nextButton = findViewById(R.id.btn_next);
        previousButton = findViewById(R.id.btn_previous);
        // Previous starts disabled on page 1; Next enables it.
        previousButton.setEnabled(false);

        nextButton1 = findViewById(R.id.btn_next1);
        previousButton1 = findViewById(R.id.btn_previous1);
        previousButton1.setEnabled(false);

        pageTextView = findViewById(R.id.tv_page);
        pageTextView1 = findViewById(R.id.tv_page1);

        backButton = findViewById(R.id.iv_back);
        searchEditText = findViewById(R.id.et_searchable);

        cancelButton = findViewById(R.id.btn_cancel);
        searchButton = findViewById(R.id.iv_search);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        resultLayout = findViewById(R.id.linear_result);
        noInternetLayout = findViewById(R.id.rl_no_internet);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Pages below 10 get a leading zero, so page 1 reads "Page : 01".
        pageNumber = 1;
        pageTextView.setText("Page : 0" + pageNumber);
        pageTextView1.setText("Page : 0" + pageNumber);
    }

    private void initViewAction() {

        searchEditText.setOnEditorActionListener(
                new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Any editor action, such as the keyboard's search or done key, runs the
                        // same path as tapping the search icon. Returning false leaves the event
                        // unconsumed, so the default handling still runs.
                        searchButton.performClick();
                        return false;
                    }
                });
    }

    /**
     * Initializes Listeners
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton1.setOnClickListener(this);
        previousButton1.setOnClickListener(this);
        noInternetLayout.setOnClickListener(this);
    }

    /**
     * Resets both labels to page 1, which prints "Page : 01". It does not change offset or enable
     * or disable any button.
     */
    private void setText() {
        pageNumber = 1;
        if (pageNumber < 10) {
            pageTextView.setText("Page : 0" + pageNumber);
            pageTextView1.setText("Page : 0" + pageNumber);
        } else {
            pageTextView.setText("Page :" + pageNumber);
            pageTextView1.setText("Page :" + pageNumber);
        }
    }


    /**
     * Raw text of the last submitted query, copied into st_searchable before each new search.
     */
    public static String data = "";


    /**
     * A new instance is created for every request because an AsyncTask can be executed only once.
     */
    private class ImageRequest extends AsyncTask<String, Void, Void> {

        ProgressDialog progressDialog;
        /**
         * Stays null if the GET throws; onPostExecute turns that into the no-internet view.
         */
        String response;

        @Override
        protected Void doInBackground(String... params) {

            try {
                    // For example, page 3 for "red car" requests count=50&offset=100&q=red+car.
                    String url = URLs.ImageSearch + pageSize + "&offset=" + offset + "&q=" + URLEncoder.encode(st_searchable, "UTF-8");
                    Log.e("URL", "->" + url);
                    // Records the values this request used. Next and Previous compute their
                    // offsets from Share.offset_relevent, not from the offset field.
                    Share.limit_relevent = pageSize;
                    Share.offset_relevent = offset;


                    // A blocking call, run here because doInBackground executes off the main
                    // thread.
                    response = Webservice.GET(url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageSearchActivity.this, R.style.MyAlertDialogStyle);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();


        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("", "onPostExecute");
            try {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                clearData();
                if (response == null) {
                    // Sends a missing response into the same catch as bad JSON, so both show the
                    // no-internet layout.
                    throw new JSONException("No response");
                }
                JSONObject jsonObject = new JSONObject(response);
                // The expected shape is {"data":{"result":{"items":[...]}}}; a missing level
                // throws JSONException.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject resultObject = dataObject.getJSONObject("result");
                JSONArray items = resultObject.getJSONArray("items");
                // An empty page only adds a toast; the code below still runs with the empty list.
                if (items.length()==0){
                    Toast.makeText(ImageSearchActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    scrollLayout.setVisibility(View.GONE);
                }
                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemObject = items.getJSONObject(i);
                    ImageModel.Data.Result.Item item = new ImageModel.Data.Result.Item();
                    // Every key is read with a getter that throws, so one item lacking a key sends
                    // the whole page into the catch. Items parsed before it are already in the
                    // list.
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
                    // adding to modellist...
                    obj_list_srch.add(item);
                }

                if (obj_list_srch.size() > 1) {
                    Log.e("TAG", "here thumbnail : " + ((ImageModel.Data.Result.Item) obj_list_srch.get(1)).getThumbnail());
                }
                resultLayout.setVisibility(View.VISIBLE);
                // Adds one after each success, so offset 0 becomes 1; the paging handlers
                // overwrite it before the next request.
                offset++;
                // A fresh adapter is created for each page and wraps the same static list.
                adapter = new ImageHomeNextPrevAdapter(ImageSearchActivity.this, obj_list_srch);
                recyclerView.setAdapter(adapter);
                // Replaces the linear layout manager set in findViews with a two-column grid.
                recyclerView.setLayoutManager(new GridLayoutManager(ImageSearchActivity.this, 2));
                recyclerView.setNestedScrollingEnabled(false);
                scrollLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
                Log.e("TAG", "here seted adapter...");
                adapter.setEventListener(new ImageHomeNextPrevAdapter.EventListener() {
                    @Override
                    public void onItemViewClicked(final int position, View v) {
                        //Checks the NetworkConnection if it is off displays error or opens the details activity
                        switch (v.getId()) {

                            case R.id.imageview:
                                // Online: opens the detail screen with extra id 2 and the tapped
                                // position. Offline: shows an alert whose OK button only closes
                                // it.
                                if (NetworkManager.isInternetConnected(ImageSearchActivity.this)) {
                                    Intent i = new Intent(ImageSearchActivity.this, ImagesDetails_HomeNextActivity.class);
                                    i.putExtra("id", 2);
                                    i.putExtra("position", position);
                                    // SINGLE_TOP means a detail screen already at the top of the
                                    // task receives the intent instead of a second copy being
                                    // started.
                                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(i);
                                    Log.e("TAG", "in out act : " + position);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ImageSearchActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                    builder.setTitle(getString(R.string.no_internet));
                                    builder.setMessage(getString(R.string.no_internet_msg));
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();
                                }
                                break;

                        }
                    }

                    @Override
                    public void onDeleteMember(int position, View v) {
                    }
                });
            } catch (JSONException e) {
                // Parse failures leave the list empty, because clearData ran first, and replace
                // the results with the retry layout.
                e.printStackTrace();
                noInternetLayout.setVisibility(View.VISIBLE);
                scrollLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clears the static results before leaving.
                reset();
                onBackPressed();
                break;
            case R.id.btn_cancel:
                searchEditText.setText("");
                break;
            case R.id.iv_search:

                setText();
                // Empty text only shows a toast; no request is made.
                if (!searchEditText.getText().toString().equals("")) {
                    // Offline, the tap only logs and leaves the screen unchanged.
                    if (NetworkManager.isInternetConnected(ImageSearchActivity.this)) {

                        data = searchEditText.getText().toString();
                        st_searchable = data;
                        Log.e("if ", "Called" + st_searchable);
                        // reset runs before execute, so the task reads offset 0 and pageSize 50
                        // for page 1.
                        reset();
                        recyclerView.removeAllViews();
                        //hide keyboard
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        new ImageRequest().execute();
                        // A new search enables Next on both bars again; the Next handlers disable
                        // them once the user moves past page 4.
                        nextButton.setEnabled(true);
                        nextButton1.setEnabled(true);
                        pageNumber = 1;
                        pageTextView.setText("Page : 0" + pageNumber);
                        pageTextView1.setText("Page : 0" + pageNumber);

                        break;
                    } else {
                        Log.e("else", "Called");
                        break;
                    }
                } else {
                    Log.e("else btn_search", "Called...");
                    setText();
                    Toast.makeText(ImageSearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                    break;
                }

            case R.id.rl_no_internet:
                Log.e("btn_retry"," btn_retry");
                if (NetworkManager.isInternetConnected(ImageSearchActivity.this)) {
                    noInternetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    reset();
                    Log.e("btn_retry","Called");
                    // == compares String references, so the retry request is sent only when
                    // Share.changeApi holds the same instance as the literal "Relevent".
                    if (Share.changeApi == "Relevent") {
                        recyclerView.removeAllViews();
                        new ImageRequest().execute();
                    }
                } else {
                    Log.e("btn_retry"," not Called");
                    noInternetLayout.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_next:
                // Judged on the page before the move. Leaving page 1 enables Previous; on page 4
                // or later, Next disables itself. For example, Next on page 4 moves to page 5 and
                // disables both Next buttons.
                if (pageNumber < 2) {
                    previousButton.setEnabled(true);
                    previousButton1.setEnabled(true);
                }
                if (pageNumber > 3) {
                    nextButton.setEnabled(false);
                    nextButton1.setEnabled(false);
                }

                // reset clears the results and zeroes offset here, so the offset for this request
                // comes from Share.offset_relevent below.
                reset();
                scrollLayout.setVisibility(View.GONE);


                if (!searchEditText.getText().toString().equals("")) {
                    if (offset == 50) {
                        Log.e("offset", "0");
                    } else {
                        pageNumber = 1 + pageNumber;

                        Log.e("Page_number", "" + pageNumber);
                        if (pageNumber < 10) {
                            pageTextView.setText("Page : 0" + pageNumber);
                            pageTextView1.setText("Page : 0" + pageNumber);
                        } else {
                            pageTextView.setText("Page :" + pageNumber);
                            pageTextView1.setText("Page :" + pageNumber);
                        }
                        // Example: page 2 was requested with offset 50, so Share.offset_relevent
                        // is 50 and Next requests offset 100 as page 3.
                        offset = Share.offset_relevent + 50;
                        new ImageRequest().execute();

                    }
                } else {
                    setText();
                    recyclerView.removeAllViews();
                    Toast.makeText(ImageSearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_previous:

                Log.e("onClick", "btn_next Called");
                reset();

                if (!searchEditText.getText().toString().equals("")) {
                    // Also judged on the page before the move. Leaving page 1 or 2 disables
                    // Previous, and leaving any page above 1 enables Next.
                    if (pageNumber < 3) {
                        previousButton.setEnabled(false);
                        previousButton1.setEnabled(false);
                    }
                    if (pageNumber > 1) {
                        nextButton.setEnabled(true);
                        nextButton1.setEnabled(true);
                    }

                    // On page 1, Previous reloads page 1 from offset 0 instead of stepping back.
                    if (pageNumber <= 1) {
                        Log.e("if", "->" + pageNumber);
                        pageSize = 50;
                        offset = 0;
                        setText();
                        new ImageRequest().execute();
                    } else {
                        Log.e("else", "->" + pageNumber);
                        pageNumber = pageNumber - 1;
                        if (pageNumber < 10) {
                            pageTextView.setText("Page : 0" + pageNumber);
                            pageTextView1.setText("Page : 0" + pageNumber);
                        } else {
                            pageTextView.setText("Page :" + pageNumber);
                            pageTextView1.setText("Page :" + pageNumber);
                        }
                        recyclerView.removeAllViews();
                        // Mirror of Next: page 3 was requested with offset 100, so Previous asks
                        // for offset 50 and labels it page 2.
                        offset = Share.offset_relevent - 50;
                        new ImageRequest().execute();
                    }


                } else {
                    setText();
                    Toast.makeText(ImageSearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;

            // Second Next control. Unlike btn_next, it clears the grid's views and starts the
            // request after either branch.
            case R.id.btn_next1:

                    if (pageNumber < 2) {
                        previousButton.setEnabled(true);
                        previousButton1.setEnabled(true);
                    }
                    if (pageNumber > 3) {
                        nextButton.setEnabled(false);
                        nextButton1.setEnabled(false);
                    }
                Log.e("onClick", "btn_next Called");
                scrollLayout.setVisibility(View.GONE);
                reset();


                if (!searchEditText.getText().toString().equals("")) {
                    if (offset == 50) {
                        Log.e("offset", "0");
                        pageNumber = 1;
                    } else {
                        Log.e("Share", "Page_number->" + pageNumber);
                        pageNumber = 1 + pageNumber;
                        Log.e("Page_number", "" + pageNumber);
                        if (pageNumber < 10) {
                            pageTextView.setText("Page : 0" + pageNumber);
                            pageTextView1.setText("Page : 0" + pageNumber);
                        } else {
                            pageTextView.setText("Page :" + pageNumber);
                            pageTextView1.setText("Page :" + pageNumber);
                        }
                        offset = Share.offset_relevent + 50;
                    }
                    recyclerView.removeAllViews();
                    new ImageRequest().execute();
                } else {
                    setText();
                    Toast.makeText(ImageSearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.btn_previous1:
                // Second Previous control: the same steps as btn_previous, but it hides the result
                // area first.
                reset();
                scrollLayout.setVisibility(View.GONE);
                if (!searchEditText.getText().toString().equals("")) {
                    if (pageNumber < 3) {
                        previousButton.setEnabled(false);
                        previousButton1.setEnabled(false);
                    }
                    if (pageNumber > 1) {
                        nextButton.setEnabled(true);
                        nextButton1.setEnabled(true);
                    }

                    if (pageNumber <= 1) {
                        Log.e("if", "->" + pageNumber);
                        pageSize = 50;
                        offset = 0;
                        setText();
                        new ImageRequest().execute();
                    } else {
                        Log.e("else", "->" + pageNumber);
                        pageNumber = pageNumber - 1;
                        if (pageNumber < 10) {
                            pageTextView.setText("Page : 0" + pageNumber);
                            pageTextView1.setText("Page : 0" + pageNumber);
                        } else {
                            pageTextView.setText("Page :" + pageNumber);
                            pageTextView1.setText("Page :" + pageNumber);
                        }
                        recyclerView.removeAllViews();
                        offset = Share.offset_relevent - 50;
                        new ImageRequest().execute();
                    }


                } else {
                    setText();
                    Toast.makeText(ImageSearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchh);
        FirebaseAnalytics.getInstance(ImageSearchActivity.this);
        findViews();
        setListeners();
        initViewAction();
        // Clears static state left by an earlier instance before any search.
        reset();


    }

    /**
     * Clears the results and the offsets and also zeroes Share.offset_match. pageNumber and the
     * page labels are left to the caller.
     */
    public void reset() {
        obj_list_srch.clear();
        //clear offset values
        pageSize = 50;
        offset = 0;
        Share.offset_match = 0;
    }
}
