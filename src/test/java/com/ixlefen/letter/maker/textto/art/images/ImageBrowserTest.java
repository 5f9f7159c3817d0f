/*
 * Robolectric tests that walk the image browser against a local content server started once per
 * class: category pages, search, the details pager, save, share, favourites, saved images,
 * wallpaper and the menu. Before each test, setUp clears the save folder, grants storage
 * permissions, makes AsyncTasks run inline and copies the asset database into place. The helpers
 * open a category the way a tile does, follow the next started intent into a set-up activity, lay
 * out a RecyclerView so a row's view can be tapped, and read the FavoriteImage table directly. The
 * tests check results through static lists the screens fill, such as obj_list, obj_list_srch,
 * favoriteListImages and saveListImage.
 */
package com.ixlefen.letter.maker.textto.art.images;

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
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.Database.ImportDatabase;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.Splash_screen;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.ixlefen.letter.maker.textto.art.utils.ServerUnreachable;

import contentserver.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The image browser against the content server stand-in (stubs/server/, data in images.txt:
 * 120 "Good Morning sunrise N" png, 60 "Good Night moon N" jpg, 45 "Love heart N" png,
 * 20 "Happy Birthday cake N" jpg).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    /**
     * This is the same absolute root that TestMainApplication sets as external storage, so the
     * Whats Status folder cleared in setUp sits under the root the app writes to.
     */
    private static final File EXTERNAL = new File("target/external").getAbsoluteFile();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is launched once for the whole class; every load made by the screens goes to
        // it.
        ContentServer.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Files saved by earlier tests would turn a first save into "Already saved image." and
        // would change the saved-list counts, so the folder is removed first.
        deleteAll(new File(EXTERNAL, "Whats Status"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Loads run at once on the main thread; their results come with the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The start copies the asset database to the app's database path.
        app.getDatabasePath("whatsstatus.sql").getParentFile().mkdirs();
        // copyDataBase reads this static stream, so it must be set before the call; copying a
        // fresh database for each test also drops favourites stored by earlier tests.
        Splash_screen.databaseInputStream = app.getAssets().open("whatsstatus.sql");
        ImportDatabase.copyDataBase();
    }

    /**
     * The children are deleted before the folder, because File.delete removes only empty folders.
     * A missing file gives a null from listFiles, and its failed delete is ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** The category screen as a status category tile opens it. */
    private ImageHomeActivity openCategory(String category) {
        // The category is handed over in the static Share.More_App_name, so it must be set before
        // the activity is built.
        Share.More_App_name = category;
        Intent intent = new Intent(app, ImageHomeActivity.class).putExtra("data", "data");
        ImageHomeActivity home = Robolectric.buildActivity(ImageHomeActivity.class, intent).setup().get();
        // The inline AsyncTask posts its result to the main looper, and this idle delivers the
        // first page.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    private <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class check fails the test when a tap opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric records startActivity but does not start the target, so the screen is built
        // by hand from the recorded intent, keeping its extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Goes back from a full-size view to its list, as a user does before deleting there. */
    private static void back(ActivityController<?> viewer) {
        // Only the viewer is destroyed; the list screen built earlier stays as it was, so the next
        // taps act on it as a user returning to it would.
        viewer.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(Object item) {
        // Items in the static lists are stored as Object, so they are cast back to the item type
        // to read the title.
        return ((ImageModel.Data.Result.Item) item).getTitle();
    }

    /** Lays the grid out and taps the view `id` of its row `position`. */
    private static void tapRow(RecyclerView grid, int position, int id) {
        // An AT_MOST height of 4000 lets the RecyclerView lay out many rows, such as row 19 of a
        // search. findViewHolderForAdapterPosition returns a holder only for rows that are laid
        // out, and null otherwise.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        // The positive button of the most recent AlertDialog is clicked, then the looper is idled
        // so that its work finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.my_recycler_view);
    }

    private ImagesDetails_HomeNextActivity openDetails(int position) {
        // On the first Good Morning page, position p is image p + 1; for example, position 2 is
        // "Good Morning sunrise 3".
        tapRow(grid(openCategory("Good Morning")), position, R.id.imageview);
        return next(ImagesDetails_HomeNextActivity.class);
    }

    private String[][] favoriteRows() {
        // The database file is opened fresh on each call, so rows committed by the app are seen.
        // Flags of 0 open it read-write, and try-with-resources closes both the cursor and the
        // database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("whatsstatus.sql").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT type, json FROM FavoriteImage ORDER BY id", null)) {
            String[][] rows = new String[c.getCount()][];
            // The array is sized by getCount, and moveToNext fills it row by row in id order.
            for (int i = 0; c.moveToNext(); i++) {
                rows[i] = new String[]{c.getString(0), c.getString(1)};
            }
            return rows;
        }
    }

    @Test
    public void aCategoryShowsFiftyImagesAPageAndPagesOnAndBack() {
        ImageHomeActivity home = openCategory("Good Morning");
        assertEquals("Good Morning", text(home, R.id.tv_menu_title));
        // With fifty per page and 120 Good Morning images, page 1 starts at sunrise 1 and page 2
        // at sunrise 51.
        assertEquals(50, grid(home).getAdapter().getItemCount());
        assertEquals("Good Morning sunrise 1", title(ImageHomeNextPrevFragment.obj_list.get(0)));
        assertEquals("Page : 01", text(home, R.id.tv_page));
        assertFalse(home.findViewById(R.id.btn_previous).isEnabled());

        click(home, R.id.btn_next);
        assertEquals(50, grid(home).getAdapter().getItemCount());
        assertEquals("Good Morning sunrise 51", title(ImageHomeNextPrevFragment.obj_list.get(0)));
        assertEquals("Page : 02", text(home, R.id.tv_page1));
        assertTrue(home.findViewById(R.id.btn_previous).isEnabled());

        // btn_previous1 is a second back control; it is expected to go back a page just as
        // btn_previous does.
        click(home, R.id.btn_previous1);
        assertEquals("Good Morning sunrise 1", title(ImageHomeNextPrevFragment.obj_list.get(0)));
        assertEquals("Page : 01", text(home, R.id.tv_page));
    }

    @Test
    public void offlineShowsTheNoConnectionPanelAndRetryLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be put back before the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the screen is expected to show rl_no_internet and hide the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ImageHomeActivity home = openCategory("Good Night");
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_internet).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_scrollview).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The no-connection panel itself is the retry control; with the network back, it must
        // reload page 1.
        click(home, R.id.rl_no_internet);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_scrollview).getVisibility());
        assertEquals(50, grid(home).getAdapter().getItemCount());
        assertEquals("Good Night moon 1", title(ImageHomeNextPrevFragment.obj_list.get(0)));
    }

    @Test
    public void aRetryAfterAFailedLastPageStartsAgainOnPageOneAndCanPageOn() {
        ImageHomeActivity home = openCategory("Good Morning");
        for (int page = 2; page <= 4; page++) {
            click(home, R.id.btn_next);
        }
        // The next page is asked for while every connection goes to a closed proxy port, so the
        // load fails and the no-connection panel is expected.
        ServerUnreachable.during(() -> click(home, R.id.btn_next));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_internet).getVisibility());

        click(home, R.id.rl_no_internet);
        // A retry is expected to reload from page 1, and both next buttons must be enabled again
        // so paging can go on.
        assertEquals("Page : 01", text(home, R.id.tv_page));
        assertTrue(home.findViewById(R.id.btn_next).isEnabled());
        assertTrue(home.findViewById(R.id.btn_next1).isEnabled());
    }

    @Test
    public void aCategoryClosedWhileItsPageLoadsDropsThePage() {
        List<Runnable> loads = new ArrayList<>();
        // Loads are collected in a list instead of being run, so the test decides when the page
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Share.More_App_name = "Love";
        ActivityController<ImageHomeActivity> home = Robolectric.buildActivity(ImageHomeActivity.class,
                new Intent(app, ImageHomeActivity.class).putExtra("data", "data")).setup();
        // The first page comes only after the screen is gone, as after a rotation or leaving.
        home.pause().stop().destroy();
        // The collected loads run only after the screen is destroyed, and their results come with
        // the next idle.
        loads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        // obj_list is static, so a page written to it late would show up in whichever screen reads
        // it next; it must stay empty.
        assertTrue(ImageHomeNextPrevFragment.obj_list.isEmpty());
    }

    @Test
    public void searchShowsTheMatchesPagesOnAndSaysWhenThereAreNone() {
        click(openCategory("Love"), R.id.iv_search);
        // The search screen is opened from the category screen's search icon.
        ImageSearchActivity search = next(ImageSearchActivity.class);
        EditText words = search.findViewById(R.id.et_searchable);
        // This gives the activity a current focus, which a user typing in the field would have.
        shadowOf(search).setCurrentFocus(words);

        words.setText("good night");
        click(search, R.id.iv_search);
        assertEquals(50, grid(search).getAdapter().getItemCount());
        assertEquals("Good Night moon 1", title(ImageSearchActivity.obj_list_srch.get(0)));
        click(search, R.id.btn_next);
        // The 60 Good Night images fill 50 rows on page 1 and the remaining 10 on page 2, starting
        // at moon 51.
        assertEquals(10, grid(search).getAdapter().getItemCount());
        assertEquals("Good Night moon 51", title(ImageSearchActivity.obj_list_srch.get(0)));
        assertEquals("Page : 02", text(search, R.id.tv_page));

        words.setText("zebra");
        click(search, R.id.iv_search);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // A search with no matches must toast and empty the grid rather than keep the previous
        // results.
        assertEquals(0, grid(search).getAdapter().getItemCount());

        // Online, but the server cannot be reached: the no-connection panel, not a crash.
        ServerUnreachable.during(() -> click(search, R.id.iv_search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_no_internet).getVisibility());
    }

    @Test
    public void theDetailsOfASearchHaveItsTitleAndOnePagePerResult() {
        click(openCategory("Love"), R.id.iv_search);
        ImageSearchActivity search = next(ImageSearchActivity.class);
        EditText words = search.findViewById(R.id.et_searchable);
        shadowOf(search).setCurrentFocus(words);
        words.setText("cake");
        click(search, R.id.iv_search);
        // "cake" matches the 20 Happy Birthday images, and row 19 is the last of them, which the
        // tall layout in tapRow makes reachable.
        tapRow(grid(search), 19, R.id.imageview);

        ImagesDetails_HomeNextActivity details = next(ImagesDetails_HomeNextActivity.class);
        // The details title is expected to be the search words, not a category name.
        assertEquals("cake", text(details, R.id.tv_menu_title));
        ViewPager pager = details.findViewById(R.id.viewpager);
        // The pager is expected to hold one page per result, 20 here, and to open at the tapped
        // row.
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(19, pager.getCurrentItem());
    }

    @Test
    public void saveWritesTheImageToTheImagesFolderOnce() throws Exception {
        ImagesDetails_HomeNextActivity details = openDetails(2);
        assertEquals("Good Morning", text(details, R.id.tv_menu_title));

        click(details, R.id.btn_save);
        // The expected name is the title with spaces replaced by underscores, plus the item's
        // extension; row 2 is "Good Morning sunrise 3", so the file is Good_Morning_sunrise_3.png.
        File saved = new File(Share.IMAGE_PATH, "Good_Morning_sunrise_3.png");
        assertTrue(saved.exists());
        // The saved file's size must equal sun.png in the server's data, meaning the bytes are
        // stored as fetched.
        assertEquals(Files.size(Paths.get("stubs/server/images/sun.png")), saved.length());
        assertEquals("Download successfully.", ShadowToast.getTextOfLatestToast());

        click(details, R.id.btn_save);
        // The second tap finds the file already there and must not download it again.
        assertEquals("Already saved image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSaveKeepsNoFileAndIsTriedAgain() {
        ImageHomeActivity home = openCategory("Good Morning");
        // The item is changed in the static list before the details screen is opened, so that
        // screen sees the changed address.
        ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(2);
        // The server has no such image and answers with an error.
        item.setMediaFullsize(item.getMediaFullsize().replace(".png", ".gif"));
        tapRow(grid(home), 2, R.id.imageview);
        ImagesDetails_HomeNextActivity details = next(ImagesDetails_HomeNextActivity.class);

        click(details, R.id.btn_save);
        // A failed download must leave no file behind, because the next tap would then report the
        // image as already saved.
        assertFalse(new File(Share.IMAGE_PATH, "Good_Morning_sunrise_3.png").exists());
        click(details, R.id.btn_save);
        // The second tap must try the download again rather than report the image as saved.
        assertFalse("Already saved image.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsTheImageAsAContentUri() {
        ImagesDetails_HomeNextActivity details = openDetails(4);
        click(details, R.id.btn_share);

        // Sharing is expected to save the image first and then share that saved file.
        assertTrue(new File(Share.IMAGE_PATH, "Good_Morning_sunrise_5.png").exists());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content URI is expected to use the FileProvider authority, which is the package name
        // plus the fixed ".my.package.name.provider" suffix.
        assertEquals(app.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Good_Morning_sunrise_5.png"));
    }

    @Test
    public void theFavoriteBoxAddsAndRemovesTheImage() throws Exception {
        ImagesDetails_HomeNextActivity details = openDetails(0);
        CheckBox favorite = details.findViewById(R.id.btn_favorite);
        assertFalse(favorite.isChecked());

        click(details, R.id.btn_favorite);
        assertTrue(favorite.isChecked());
        String[][] rows = favoriteRows();
        assertEquals(1, rows.length);
        // Favourites from this screen are expected with type BING and the full-size address passed
        // through Share.encodeString.
        assertEquals("BING", rows[0][0]);
        String address = ((ImageModel.Data.Result.Item) ImageHomeNextPrevFragment.obj_list.get(0)).getMediaFullsize();
        assertEquals(Share.encodeString(address), rows[0][1]);

        click(details, R.id.btn_favorite);
        assertFalse(favorite.isChecked());
        assertEquals(0, favoriteRows().length);
    }

    @Test
    public void favoritesAreListedOpenedFullSizeAndDeleted() {
        ImagesDetails_HomeNextActivity details = openDetails(0);
        click(details, R.id.btn_favorite);
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        click(details, R.id.btn_favorite);
        assertEquals(2, favoriteRows().length);

        ImageHomeActivity home = openCategory("Good Morning");
        click(home, R.id.fab_favorite);
        ImageFavoriteActivity favorites = next(ImageFavoriteActivity.class);
        RecyclerView grid = grid(favorites);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Newest first.
        assertTrue(Share.favoriteListImages.get(0).getRow().endsWith("/Good_Morning_sunrise_2.png"));

        // Row 1 is the older favourite, sunrise 1, and the viewer is expected to open at that
        // index among both favourites.
        tapRow(grid, 1, R.id.imageview);
        ActivityController<ViewFavoriteImageActivity> view = nextController(ViewFavoriteImageActivity.class);
        ViewPager pager = view.get().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        back(view);

        // Row 0 is the newest favourite, sunrise 2; after the confirm it must be gone from both
        // the grid and the table, leaving sunrise 1.
        tapRow(grid, 0, R.id.iv_delete);
        confirm();
        assertEquals(1, grid.getAdapter().getItemCount());
        String[][] rows = favoriteRows();
        assertEquals(1, rows.length);
        assertTrue(rows[0][1].endsWith("Good_Morning_sunrise_1.png"));
    }

    @Test
    public void favoritesAddedWhileTheEmptyListIsAwayShowWithoutTheEmptyText() {
        ActivityController<ImageFavoriteActivity> favorites = Robolectric.buildActivity(ImageFavoriteActivity.class).setup();
        assertEquals(View.VISIBLE, favorites.get().findViewById(R.id.fav_txt).getVisibility());

        favorites.pause().stop();
        // A row is written straight through DBAdapter while the screen is stopped.
        new DBAdapter(app).insertFavoriteImage("BING", "//localhost/images/Love_heart_1.png");
        // The list must be reloaded on restart and resume, not only on create, and fav_txt must
        // then be hidden.
        favorites.restart().start().resume();
        assertEquals(View.VISIBLE, grid(favorites.get()).getVisibility());
        assertEquals(View.GONE, favorites.get().findViewById(R.id.fav_txt).getVisibility());
    }

    @Test
    public void theScreensReleaseTheSharedAdListenerWhenDestroyed() {
        // Each screen is built on its own; after it is destroyed, the shared interstitial must
        // have no listener left from it.
        for (Class<? extends Activity> screen : Arrays.asList(ImageCategoryActivity.class,
                ImageFavoriteActivity.class, ImageSaveActivity.class, ImagesDetails_HomeNextActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertNotNull(screen.getName(), MainApplication.mInterstitialAd.getAdListener());
            controller.pause().stop().destroy();
            assertNull(screen.getName(), MainApplication.mInterstitialAd.getAdListener());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app runs: the share decodes the file
    public void savedImagesAreListedOpenedSharedAndDeleted() throws Exception {
        File folder = new File(Share.IMAGE_PATH);
        folder.mkdirs();
        Files.copy(Paths.get("stubs/server/images/night.jpg"), new File(folder, "old.jpg").toPath());
        Files.copy(Paths.get("stubs/server/images/sun.png"), new File(folder, "new.png").toPath());
        // old.jpg is given a modified time long in the past, so new.png is the newer file and is
        // expected first in the list.
        new File(folder, "old.jpg").setLastModified(1000000000000L);
        // A file that is not an image, which must not be listed; that leaves 2 rows.
        new File(folder, "notes.txt").createNewFile();

        click(openCategory("Good Morning"), R.id.fab_save);
        ImageSaveActivity saved = next(ImageSaveActivity.class);
        RecyclerView grid = grid(saved);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(Share.saveListImage.get(0).endsWith("new.png"));

        tapRow(grid, 1, R.id.imageview);
        ActivityController<ViewSavedImagesActivity> view = nextController(ViewSavedImagesActivity.class);
        // Row 1 is old.jpg, and the viewer is expected to open at that index.
        assertEquals(1, ((ViewPager) view.get().findViewById(R.id.viewpager)).getCurrentItem());
        click(view.get(), R.id.iv_share);
        // The file itself is shared: no copy of it goes into the gallery.
        assertTrue(shadowOf(view.get().getContentResolver()).getInsertStatements().isEmpty());
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".my.package.name.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("old.jpg"));
        back(view);

        tapRow(grid, 0, R.id.iv_delete);
        confirm();
        // Deleting row 0 after the confirm removes new.png from disk, not only from the grid.
        assertFalse(new File(folder, "new.png").exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void wallpaperSetsTheShownImage() throws Exception {
        ImagesDetails_HomeNextActivity details = openDetails(1);
        click(details, R.id.btn_wallpaper);
        // Setting the wallpaper waits for this confirmation dialog.
        confirm();

        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // The bitmap can arrive after the click returns, so the test polls: 600 tries of 50 ms
        // give at most 30 seconds.
        for (int i = 0; i < 600 && shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(64, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void theMenuSharesTheAppAndShowsTheTerms() {
        // The terms text is read from these preferences, and commit writes it synchronously before
        // the screen opens.
        app.getSharedPreferences("text_art_prefs", Context.MODE_PRIVATE).edit()
                .putString("term_condition", "Use the images kindly.").commit();
        ImageHomeActivity home = openCategory("Good Morning");

        click(home, R.id.fab_share);
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        // The shared text is expected to be the fixed sentence, a newline, then Share.SHARE_LINK.
        assertEquals("Download amazing application Text Art from play store.\n" + Share.SHARE_LINK,
                sent.getStringExtra(Intent.EXTRA_TEXT));

        click(home, R.id.fab_term_con);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("Use the images kindly.",
                ((TextView) terms.findViewById(R.id.tv_term_condition_text)).getText().toString());
        terms.findViewById(R.id.btn_done).performClick();
        // The done button is expected to close the terms dialog.
        assertFalse(terms.isShowing());
    }
}
