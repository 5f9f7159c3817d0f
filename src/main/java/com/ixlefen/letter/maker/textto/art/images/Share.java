/*
 * Static state for the whole process, shared across screens: app constants, storage paths, paging
 * counters and limits, cached JSON results and image lists, plus helpers for file names, URL
 * encoding and hiding the keyboard. Every field is static and most can be changed, so any screen
 * can read or overwrite a value, and each value lasts only as long as the process. Screens pass
 * selections to one another by writing fields here before they start an activity;
 * SaveImagesAdapter, for example, sets selectSubMenuPositionImage.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Share {

    public static Boolean APD_FLAG = false;
    public static int AD_index;
    public static boolean is_start;
    public static boolean loaded = false;
    public static String selected_tab = "HOME";
    public static int selectedFragment;
    public static int position = 0;
    public static String VOLUME = "volume";
    public static String SOUND_TYPE = "sound_type";

    /**
     * Both values stay 0 until a caller assigns them, and SaveImagesAdapter sizes its rows as
     * screenHeight / 4.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static boolean is_connecting = false;
    public static boolean isAppInForeground = true;
    public static final String APP_ID = "YOUR_APP_ID";
    public static String More_App_Id = "YOUR_APP_ID";
    public static String More_App_name = "Good Morning";
    public static String More_App_title = "Good Morning";

    public static String ntv_img,ntv_inglink;
    public static JSONObject selectedMenu;
    public static final String TAB_TITLE = "BING";
    /**
     * Both storage paths are computed once, when the class first loads, from the external storage
     * root, with the subfolder joined using File.separator.
     */
    public static final String IMAGE_PATH_GIF = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whats Status/gif";
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whats Status/images";
    public static final String MORE_URL = "https://play.google.com/store/apps/developer?id=Example+Developer+Two";
    public static final String MORE_URL1 = "https://play.google.com/store/apps/developer?id=Example+Developer+One";
    public static final String MENU_MORE_URL = "https://play.google.com/store/apps/developer?id=Example+Developer+One";
    public static final String MORE_URL2 = "https://play.google.com/store/apps/developer?id=Example+Developer+Three";
    public static final String MORE_URL3 = "https://play.google.com/store/apps/dev?id=0000000000000000000";
    public static final String MORE_URL4 = "https://play.google.com/store/apps/developer?id=ExampleDeveloperFour";
    public static final int DATABASE_VERSION = 1;
    public static final String DB_PATH = "/data/data/com.example.goodmorninggif/databases/";
    public static final String DATABASE_NAME = "goodmorninggif.sql";
    public static String SHARE_LINK = "https://play.google.com/store/apps/details?id=com.ixlefen.letter.maker.textto.art";

    /**
     * Stays null until a screen stores the chosen item here.
     */
    public static GifCatModel selectedProductModel = null;

    /**
     * These lists are created once and never cleared in this class, so their contents build up
     * until a caller clears them.
     */
    public static ArrayList<JSONObject> homeList = new ArrayList<>();
    public static ArrayList<String> saveList = new ArrayList<>();
    public static ArrayList<String> saveListImage = new ArrayList<>();
    public static ArrayList<ImageFavoriteModel> favoriteListImages = new ArrayList<>();
    public static boolean PROGRESS = false;

    public static String webViewUrl = " ";
    public static int actionBarHeight = 24;
    public static String gif_api = "http://api.giphy.com/v1/gifs/search?q=good%20morning&api_key=YOUR_GIPHY_API_KEY&limit=";
    /**
     * Two counters share this declaration. SaveImagesAdapter writes the tapped row index into
     * selectSubMenuPositionImage just before it opens the viewer.
     */
    public static int selectSubMenuPosition = 0, selectSubMenuPositionImage = 0;
    public static int pageHome = 1;
    public static int pageMoreHome = 1;
    public static String key = "key";
    public static String flag = "1";

    public static String ivmoreApp_btnClick = "more_app";
    public static String changeApi = "Relevent";
    public static String changeApiGIF = "Relevent";

    /**
     * Paging values that callers change: the general limits default to 50 and the GIF limits to
     * 24, while each offset starts at 0.
     */
    public static int limit_recent = 50;
    public static int limit_relevent = 50;
    public static int offset_recent = 0;
    public static int offset_relevent = 0;
    public static int offset_gifrecent = 0;
    public static int offset_gifrelevent = 0;
    public static int limit_gifrecent = 24;
    public static int limit_gifrelevent = 24;

    public static int Page_number = 1;
    public static int offset_match = 0;
    public static int offset_match_recent = 0;
    public static int startIndex = 1;
    /**
     * The codes are compile-time constants, so they can be read as Share.FRAGMENT.HOME even though
     * FRAGMENT is an inner class and not a static nested one.
     */
    public class FRAGMENT {
        public static final int HOME = 0;
        public static final int MORE_APP = 1;
    }

    public static int enable_recycler = 0;
    public static boolean isCalledFromTrending = false;
    public static ArrayList<JSONObject> moreDataLoadList = new ArrayList<>();
    public static ArrayList<JSONObject> moreDataLoadList_recent = new ArrayList<>();
    public static ArrayList<JSONObject> moreDataLoadList1 = new ArrayList<>();
    public static ArrayList<JSONObject> moreDataLoadList1_recent = new ArrayList<>();

    public static int temp_Data = 20;
    public static ArrayList<String> Image_id_releventGIF = new ArrayList<>();
    public static ArrayList<String> Image_id_recentGIF = new ArrayList<>();
    public static ArrayList<String> Image_id_GIF_serch = new ArrayList<>();
    public static ArrayList<String> Image_id_relevent = new ArrayList<>();
    public static ArrayList<String> Image_id_relevent1 = new ArrayList<>();
    public static ArrayList<String> Image_id_relevent2 = new ArrayList<>();

    public static ArrayList<String> Image_id_relevent_serch = new ArrayList<>();
    public static ArrayList<String> Image_id_relevent_serch1 = new ArrayList<>();
    public static ArrayList<String> Image_id_relevent_serch2 = new ArrayList<>();


    public static ArrayList<String> Image_id_recent = new ArrayList<>();
    public static ArrayList<String> Image_id_recent1 = new ArrayList<>();
    public static ArrayList<String> Image_id_recent2 = new ArrayList<>();

    /**
     * A shared JSON object and strings for cached responses; callers overwrite them by replacing
     * the reference.
     */
    public static JSONObject JSONstr = new JSONObject();
    public static String jsonstr = new String();
    public static String jsonstr1 = new String();
    public static String jsonstrGif = new String();

    public static ArrayList<JSONObject> all_list = new ArrayList<>();
    public static ArrayList<JSONObject> all_list_recent = new ArrayList<>();
    public static ArrayList<JSONObject> all_original = new ArrayList<>();
    public static ArrayList<JSONObject> all_original_recent = new ArrayList<>();
    public static ArrayList<JSONArray> all_list_checkindex = new ArrayList<>();
    public static ArrayList<JSONArray> all_list__recent_checkindex = new ArrayList<>();

    /**
     * Three lists of NewModel for the default set of images, followed by three parallel lists for
     * the recent set.
     */
    public static List<NewModel> list_original_images = new ArrayList<>();
    public static List<NewModel> list_left = new ArrayList<>();
    public static List<NewModel> list_right = new ArrayList<>();

    public static List<NewModel> list_original_images_recent = new ArrayList<>();
    public static List<NewModel> list_left_recent = new ArrayList<>();
    public static List<NewModel> list_right_recent = new ArrayList<>();

    /**
     * Formats the current time in the default time zone as eight date digits, an underscore and
     * six time digits, so names sort by time. Two calls within the same second return the same
     * name.
     */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Uses form encoding, so "good morning" becomes "good+morning" and reserved characters become
     * UTF-8 percent escapes.
     */
    public static String encodeString(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Reverses encodeString, turning "+" back into a space. A malformed percent escape makes
     * URLDecoder throw IllegalArgumentException.
     */
    public static String decodeString(String value) throws UnsupportedEncodingException {
        return URLDecoder.decode(value, "UTF-8");
    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to, using 0 as the flags
     * argument.
     */
    public static void hide_keyboard(Context context, View vv) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
    }

}
