/*
 * Walks the status menu and the screens it opens (category tiles, sub-categories, status lists,
 * pagers and share buttons) against content from the server launched once for the class. Every
 * click helper idles the main looper afterwards. `next` then consumes the single intent that click
 * started and builds that activity, so click/next pairs follow a user's path, and a click that
 * starts nothing is checked by reading null instead. A RecyclerView has no row view holders until
 * it is measured and laid out, which is why `tap` lays the list out before clicking. Connectivity,
 * permissions, installed packages and SharedPrefs are changed through the shadows between steps,
 * to reach the offline, permission and purchase branches.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.emojiArt.TextArtActivity;
import com.ixlefen.letter.maker.textto.art.images.ImageHomeActivity;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.utils.ServerUnreachable;

import contentserver.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The status menu and the screens it opens, against the content server stand-in
 * (stubs/server/status.txt and terms.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    /**
     * Replaced before every test; the started-intent queue, prefs and system services are all read
     * through it.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before the first test builds a screen that loads content.
        ContentServer.launch();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loads run at once on the main thread; their results come with the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The status menu, as the home menu opens it. */
    private StatusMenuActivity menu() {
        // Builds a fresh instance on every call, with no extras.
        return Robolectric.buildActivity(StatusMenuActivity.class, new Intent(app, StatusMenuActivity.class)).setup().get();
    }

    /**
     * Unlike a null-checked lookup, a click that started nothing fails here with a
     * NullPointerException on getComponent.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The idle delivers whatever the click posted, such as a started load's result or a dialog.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the texts `id` of its rows. */
    private static String texts(RecyclerView list, int id) {
        // Width is fixed at 480 and height may grow up to 4000, tall enough for every row to be
        // bound. A row past that height would have no view holder, and the lookup below would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are joined with '|': three rows give "A|B|C", and an empty adapter gives "".
            texts.append(i == 0 ? "" : "|").append(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts.toString();
    }

    /** Taps the row `position` of the list (a tile, or a status). */
    private static void tap(RecyclerView list, int position, int id) {
        // Called only for its layout side effect; the result is dropped. ll_main marks a status
        // row, read by txtStatus; any other id is a tile row, read by tv_draw_more_name.
        texts(list, id == R.id.ll_main ? R.id.txtStatus : R.id.tv_draw_more_name);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String tiles(Activity activity, int list) {
        return texts((RecyclerView) activity.findViewById(list), R.id.tv_draw_more_name);
    }

    /** Whats status, its category `category` and that category's sub-category `sub`. */
    private <T extends Activity> T whats(int category, int sub, Class<T> opens) {
        // Both indexes are zero-based adapter positions. For example whats(1, 0, …) taps the
        // second category, then that category's first sub-category.
        tapWhats(category, sub);
        return next(opens);
    }

    /**
     * Stops after the sub-category tap without consuming the started intent, so a caller can
     * change connectivity before the screen is built.
     */
    private void tapWhats(int category, int sub) {
        click(menu(), R.id.rl_whatsStatus);
        tap((RecyclerView) next(WhatsMainCatActivity.class).findViewById(R.id.recyclerview_cat), category, R.id.rl_draw_more_row);
        tap((RecyclerView) next(StatusCategoryActivity.class).findViewById(R.id.recyclerview), sub, R.id.rl_draw_more_row);
    }

    private static String statuses(StatusListActivity list) {
        return texts((RecyclerView) list.findViewById(R.id.recyclerview), R.id.txtStatus);
    }

    /**
     * Lays the window out at a fixed 480 by 800.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Drawing moves a pager's scroll on to the page it was set to.
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Runs callbacks posted while drawing, such as page-change updates.
        ShadowLooper.idleMainLooper();
    }

    /** The arrows' view alphas; an enabled arrow's image is drawn opaque. */
    private static void assertArrows(Activity activity, float prev, float next) {
        ImageView prevButton = activity.findViewById(R.id.img_prev);
        ImageView nextButton = activity.findViewById(R.id.img_next);
        // Alphas are compared exactly (delta 0); for example 0.5 marks the arrow at an end of the
        // pager.
        assertEquals(prev, prevButton.getAlpha(), 0);
        assertEquals(next, nextButton.getAlpha(), 0);
        for (ImageView arrow : new ImageView[]{prevButton, nextButton}) {
            // An enabled arrow must also draw its image at full alpha 255, so dimming the image of
            // a usable arrow fails the check.
            if (arrow.isEnabled()) {
                assertEquals(255, arrow.getImageAlpha());
            }
        }
    }

    private Intent nextShared() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared content travels inside the chooser, as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The share buttons ask for the storage permission first, and share nothing. */
    private void assertAskedForStorage() {
        // The permission request shows up as a started activity with this action. The second read
        // checks that nothing was shared alongside it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void grantStorage() {
        // Grants both storage permissions at once, so the share buttons proceed past the request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void whatsStatusListsCategoriesSubCategoriesAndStatusesAndOpensOneToCopyAndShare() {
        click(menu(), R.id.rl_whatsStatus);
        WhatsMainCatActivity categories = next(WhatsMainCatActivity.class);
        // Tiles appear in the order the server lists them.
        assertEquals("Love Status|ASCII Faces|Status Images", tiles(categories, R.id.recyclerview_cat));
        tap((RecyclerView) categories.findViewById(R.id.recyclerview_cat), 0, R.id.rl_draw_more_row);
        StatusCategoryActivity subs = next(StatusCategoryActivity.class);
        assertEquals("Love Status", text(subs.getWindow().getDecorView(), R.id.tv_menu_title));
        assertEquals("Romantic|Sad|Coming Soon", tiles(subs, R.id.recyclerview));
        tap((RecyclerView) subs.findViewById(R.id.recyclerview), 0, R.id.rl_draw_more_row);
        StatusListActivity list = next(StatusListActivity.class);
        assertEquals("You are my today and all of my tomorrows.|Every beat of my heart says your name."
                + "|Together is my favourite place to be.", statuses(list));

        // Tapping the second status (position 1) opens the pager on that status.
        tap((RecyclerView) list.findViewById(R.id.recyclerview), 1, R.id.ll_main);
        DEtailsActivity details = next(DEtailsActivity.class);
        assertTrue(details.findViewById(R.id.tv_indicator).getWidth() > 0);
        layOut(details);
        ViewPager pager = details.findViewById(R.id.myviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The indicator shows the one-based page padded to two digits over the page count: item 1
        // of 3 reads "02/3".
        assertEquals("02/3", text(details.getWindow().getDecorView(), R.id.tv_indicator));
        assertArrows(details, 1f, 1f);
        click(details, R.id.img_next);
        assertEquals(2, pager.getCurrentItem());
        // Lets delayed arrow updates run before the next layout and check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(details);
        // On the last page the next arrow is dimmed to 0.5.
        assertArrows(details, 1f, .5f);

        // This button copies the current page's status, the third one, to the clipboard and needs
        // no permission.
        click(details, R.id.iv_facebook_share);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Together is my favourite place to be.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The first share stops at the permission request; only after the grant does the same tap
        // share the text.
        click(details, R.id.iv_share_image);
        assertAskedForStorage();
        grantStorage();
        click(details, R.id.iv_share_image);
        assertEquals("Together is my favourite place to be.", nextShared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aWebCategoryPagesItsStatusesAndSharesThemAfterThePermission() {
        // Category 1, sub-category 0 is a web category, which opens a pager screen instead of a
        // list.
        AsciiDetailActivity pages = whats(1, 0, AsciiDetailActivity.class);
        layOut(pages);
        ViewPager pager = pages.findViewById(R.id.myviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("01/3", text(pages.getWindow().getDecorView(), R.id.tv_indicator));
        // On the first page the previous arrow is disabled and dimmed, while next stays at full
        // alpha.
        assertFalse(pages.findViewById(R.id.img_prev).isEnabled());
        assertArrows(pages, .5f, 1f);
        click(pages, R.id.img_next);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(pages);
        assertArrows(pages, 1f, 1f);
        click(pages, R.id.img_prev);
        assertEquals(0, pager.getCurrentItem());

        // Asks for storage before anything else; the grant below lets the later buttons go on.
        click(pages, R.id.iv_whatsup_share);
        assertAskedForStorage();
        grantStorage();
        // The target package is not installed, so the button opens a market link for it instead of
        // sharing.
        click(pages, R.id.iv_instagram_share);
        assertEquals("market://details?id=com.instagram.android", shadowOf(app).getNextStartedActivity().getDataString());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing the package makes the button send the page text straight to it.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        click(pages, R.id.iv_whatsup_share);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("(^_^)", sent.getStringExtra(Intent.EXTRA_TEXT).trim());
        click(pages, R.id.iv_email_share);
        // Email share goes through a chooser whose intent carries a bare mailto: address.
        assertEquals("mailto:", nextShared().getDataString());
        click(pages, R.id.iv_share_image);
        assertEquals("(^_^)", nextShared().getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    @Test
    public void anImageCategoryOpensTheImageBrowserOnItsTitleAndSavesTheTerms() throws Exception {
        // Category 2, sub-category 1 is an image category. Opening it stores the sub-category
        // title in a static field and saves the server's terms in prefs.
        ImageHomeActivity images = whats(2, 1, ImageHomeActivity.class);
        assertEquals("Good Night", com.ixlefen.letter.maker.textto.art.images.Share.More_App_name);
        // Read relative to the working directory and decoded as UTF-8, so the saved prefs string
        // must match the file byte for byte.
        String terms = new String(Files.readAllBytes(Paths.get("stubs/server/terms.txt")), StandardCharsets.UTF_8);
        assertEquals(terms, SharedPrefs.getString(app, "term_condition"));
    }

    @Test
    public void jokesListCategoriesSubCategoriesAndJokes() {
        click(menu(), R.id.rl_jokeStatus);
        JokeMainCatActivity categories = next(JokeMainCatActivity.class);
        assertEquals("Funny Jokes|Kids Jokes", tiles(categories, R.id.recyclerview_cat));
        tap((RecyclerView) categories.findViewById(R.id.recyclerview_cat), 0, R.id.rl_draw_more_row);
        JokeStatusCategoryActivity subs = next(JokeStatusCategoryActivity.class);
        assertEquals("Office|Doctor", tiles(subs, R.id.recyclerview));
        // Position 1 is the second sub-category, "Doctor", which holds one joke.
        tap((RecyclerView) subs.findViewById(R.id.recyclerview), 1, R.id.rl_draw_more_row);
        assertEquals("Doctor, I feel like a deck of cards. Sit down, I will deal with you later.",
                statuses(next(StatusListActivity.class)));
    }

    @Test
    public void shayariListsCategoriesAndTheirShayari() {
        click(menu(), R.id.rl_shayariStatus);
        ShayriMainCatActivity categories = next(ShayriMainCatActivity.class);
        assertEquals("Love Shayari|Friendship Shayari", tiles(categories, R.id.recyclerview_cat));
        // Shayari has no sub-category screen; a category tile opens its list directly.
        tap((RecyclerView) categories.findViewById(R.id.recyclerview_cat), 1, R.id.rl_draw_more_row);
        assertEquals("A friend walks in when the whole world walks out.", statuses(next(StatusListActivity.class)));
    }

    @Test
    public void anEmptyListSaysThereIsNoData() {
        // The third sub-category of the first category has no statuses. The screen shows the
        // no-data text and hides both the list and the offline panel.
        StatusListActivity list = whats(0, 2, StatusListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_no_internet).getVisibility());
    }

    @Test
    public void offlineTheMenuSaysSoAndAListShowsAPanelThatRetriesUntilItLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can switch back online after each offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        StatusMenuActivity menu = menu();
        // Taken offline only after the menu is built, so the tap itself finds no network; it shows
        // an alert and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(menu, R.id.rl_jokeStatus);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online for the tap so the screen is started, then offline before it is built, so its
        // first load fails and shows the panel.
        click(menu, R.id.rl_jokeStatus);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        JokeMainCatActivity jokes = next(JokeMainCatActivity.class);
        View panel = jokes.findViewById(R.id.ll_no_connection);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Online, but the server cannot be reached: the retry fails and the panel takes taps again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The failed retry must leave the panel showing and enabled, so a later tap can retry.
        ServerUnreachable.during(() -> click(jokes, R.id.ll_no_connection));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.isEnabled());
        // With the server reachable again, the retry loads the categories and hides the panel.
        click(jokes, R.id.ll_no_connection);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Funny Jokes|Kids Jokes", tiles(jokes, R.id.recyclerview_cat));
    }

    @Test
    public void aWebCategoryOpenedOfflineShowsItsPagesAfterARetry() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        tapWhats(1, 0);
        // Offline between the tap and the build, so the pager's load during setup finds no
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AsciiDetailActivity pages = next(AsciiDetailActivity.class);
        assertEquals(View.GONE, pages.findViewById(R.id.lin_visible).getVisibility());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.rl_no_internet).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tapping the offline panel reloads, shows the pages and hides the panel.
        click(pages, R.id.rl_no_internet);
        assertEquals(View.GONE, pages.findViewById(R.id.rl_no_internet).getVisibility());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.lin_visible).getVisibility());
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.myviewpager)).getAdapter().getCount());
        // Lets the indicator update that follows the load run before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("01/3", text(pages.getWindow().getDecorView(), R.id.tv_indicator));
        assertTrue(pages.findViewById(R.id.tv_indicator).getWidth() > 0);
    }

    @Test
    public void aWebCategoryWithNoStatusesCopiesAndSharesNothing() {
        // Granted first so no button stops at the permission request. Any started intent would
        // then be a real share.
        grantStorage();
        // Extras name a web category with no statuses, so the pager gets zero pages.
        Intent intent = new Intent(app, AsciiDetailActivity.class).putExtra("id", 13).putExtra("title", "Coming Soon").putExtra("cat", "web");
        AsciiDetailActivity pages = Robolectric.buildActivity(AsciiDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager) pages.findViewById(R.id.myviewpager)).getAdapter().getCount());
        for (int id : new int[]{R.id.iv_facebook_share, R.id.iv_instagram_share, R.id.iv_email_share, R.id.iv_whatsup_share, R.id.iv_share_image}) {
            click(pages, id);
        }
        // None of the five buttons copied or started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aClosedStatusScreenLeavesNoListenerOnTheSharedAd() {
        Class<?>[] screens = {StatusMenuActivity.class, WhatsMainCatActivity.class, StatusCategoryActivity.class,
                StatusListActivity.class, AsciiDetailActivity.class, JokeMainCatActivity.class,
                JokeStatusCategoryActivity.class, ShayriMainCatActivity.class};
        for (Class<?> screen : screens) {
            // One set of extras covers what any of these screens reads, so every screen can be
            // built from the same intent.
            Intent intent = new Intent(app, screen).putExtra("key", "1").putExtra("id", 11).putExtra("title", "Romantic").putExtra("cat", "text");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            ShadowLooper.idleMainLooper();
            // While open, each screen must have set a listener on the shared interstitial ad, and
            // destroying it must clear that listener to null. The screen name in the message tells
            // which one failed.
            assertNotNull(screen.getSimpleName(), MainApplication.mInterstitialAd.getAdListener());
            // Runs the teardown in lifecycle order.
            controller.pause().stop().destroy();
            assertNull(screen.getSimpleName(), MainApplication.mInterstitialAd.getAdListener());
        }
    }

    @Test
    public void removingTheAdsAsksFirstAndStaysUnpaidWithoutThePlayStore() {
        StatusMenuActivity menu = menu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_removead).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.iv_share).getVisibility());
        click(menu, R.id.iv_removead);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The remove-ads button asks for confirmation first.
        assertEquals(app.getString(R.string.remove_ad_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, no purchase is recorded in this environment: the flag stays false and
        // the button stays visible.
        assertFalse(SharedPrefs.getBoolean(app, "is_ads_removed"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_removead).getVisibility());
    }

    @Test
    public void withoutAdsTheMenuSharesTheAppAndOpensTextArt() {
        // Set before the menu is built, because the menu reads the flag while setting up its
        // buttons.
        SharedPrefs.save(app, "is_ads_removed", true);
        StatusMenuActivity menu = menu();
        assertEquals(View.GONE, menu.findViewById(R.id.iv_removead).getVisibility());
        click(menu, R.id.iv_share);
        // Share starts a chooser whose text carries the store link for this package.
        assertTrue(nextShared().getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        click(menu, R.id.rl_Art);
        assertEquals(TextArtActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
