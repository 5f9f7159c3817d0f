/*
 * Drives the app's launch under Robolectric at a fixed screen size, with real drawing. Each test
 * launches the splash through the package's launcher intent, idles the main looper through the
 * splash delay, and then builds whichever activity the app asked to start. Application-wide state,
 * such as SharedPrefs, the database file and the queue of started intents, is read through `app`.
 * A test may preset that state (the ads-removed flag, the open count, a broken database copy)
 * before calling `start`, so the launch sees it. `open` takes one intent off the started-activity
 * queue, so each click that starts a screen needs exactly one `open` or null check after it.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.Database.ImportDatabase;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.share.SharedPrefs;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start as a user opens the app: the splash, then the home menu and its tiles. The first test
 * is also the README's way to run the app: it saves a screenshot of each screen it reaches under
 * target/, and goes on by tapping the views named in -Dtaps (ids, comma-separated).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Set again before every test; prefs, database paths and the started-intent queue are all
     * reached through it.
     */
    private Application app;

    /**
     * Runs once, before the first test, so the server is up whenever a test starts a screen.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.launch();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs each AsyncTask's background work on the calling thread, so a load completes during
        // the call that starts it and its result is posted for the next looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the splash as the launcher does, and returns the screen it opens next. */
    private Activity start(long waitSeconds) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name the splash, so a manifest change to the launcher activity
        // fails here first.
        assertEquals(Splash_screen.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(Splash_screen.class, launcher).setup();
        // Runs the work the splash posted during setup without moving the clock.
        ShadowLooper.idleMainLooper();
        // Advances the clock to one second short of the wait. For start(7), six seconds pass and
        // nothing may have started yet; the next line adds the seventh. So the splash delay must
        // lie in the interval from waitSeconds minus one (exclusive) to waitSeconds (inclusive).
        ShadowLooper.idleMainLooper(waitSeconds - 1, TimeUnit.SECONDS);
        // peek leaves the intent queued, so `open` below can still consume it.
        assertNull("the splash left before its delay", shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return open(Splash_MenuActivity.class);
    }

    /**
     * Fails if no screen was started or if the started screen is not `type`. The activity is built
     * from the app's own intent, so it sees the extras the app put there; the idle then delivers
     * its posted loads.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Draws the laid-out decor view at its own size into a bitmap and writes it as
     * target/<name>.png. The target directory must already exist, or FileOutputStream throws.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theSplashCopiesTheDatabaseAndOpensTheHomeMenuAfterItsDelay() throws Exception {
        // Seven seconds covers the splash's delay when no purchase is recorded.
        Activity screen = start(7);
        screenshot(screen, "home-menu");
        // Unpaid: the ads stay on, so the share tile waits for their removal.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splash_more).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.splash_share).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_ntvads).getVisibility());
        // One launch counts one app open.
        assertEquals(1, SharedPrefs.getInt(app, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN));
        assertTheDatabaseIsCopied();
        // The README's way on: each tap names a view id, with ":N" for its Nth view (from 1).
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                // For example "splash_camera:2" gives the name "splash_camera" and index 2, so the
                // second matching view is clicked (views.get(1)). A bare name clicks the first
                // match. If nothing matches, views.get throws and the test fails.
                String[] idAndIndex = tap.split(":");
                List<View> views = new ArrayList<>();
                collect(screen.getWindow().getDecorView(),
                        app.getResources().getIdentifier(idAndIndex[0], "id", app.getPackageName()), views);
                views.get(idAndIndex.length > 1 ? Integer.parseInt(idAndIndex[1]) - 1 : 0).performClick();
                ShadowLooper.idleMainLooper();
                // Peeked, not taken, so `open` can consume it. A tap that starts nothing leaves
                // `screen` as it was, and the same screen is saved again under the tap's name.
                Intent next = shadowOf(app).peekNextStartedActivity();
                if (next != null) {
                    screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
                }
                // ':' is not kept in the file name, so "splash_camera:2" saves
                // splash_camera-2.png.
                screenshot(screen, tap.replace(':', '-'));
            }
        }
    }

    private void assertTheDatabaseIsCopied() {
        // Opened read-only so the check never creates the file. Finding the FavoriteImage table in
        // sqlite_master shows the copy is a whole, readable database, not a truncated one.
        File db = app.getDatabasePath("whatsstatus.sql");
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor table = database.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"FavoriteImage"})) {
            assertEquals(1, table.getCount());
        }
    }

    /** A copy with a read error after the first kilobyte, as from failing storage. */
    private void copyTheDatabaseFailingAfterItsFirstKilobyte() throws IOException {
        // The copy writes into the database directory, which a fresh test sandbox may not have
        // yet.
        app.getDatabasePath("whatsstatus.sql").getParentFile().mkdirs();
        // The static field sets the stream the copy reads from. The first bulk read passes through
        // and every later one throws, so only the start of the asset reaches the file.
        Splash_screen.databaseInputStream = new FilterInputStream(app.getAssets().open("whatsstatus.sql")) {
            private int reads;

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (++reads > 1) {
                    throw new IOException("read error");
                }
                return super.read(buffer, offset, length);
            }
        };
        // The test goes on only if copyDataBase handles the read error itself; an exception here
        // fails the test.
        ImportDatabase.copyDataBase();
    }

    @Test
    public void aDatabaseCopyThatFailsIsMadeAgainAtTheNextStart() throws Exception {
        // The partial file is left in place, so the start must detect it and copy again rather
        // than keep it.
        copyTheDatabaseFailingAfterItsFirstKilobyte();
        start(7);
        assertTheDatabaseIsCopied();
    }

    @Test
    public void favoritesReadAfterAFailedDatabaseCopyFindTheirTableThenAndAfterTheNextStart() throws Exception {
        copyTheDatabaseFailingAfterItsFirstKilobyte();
        // Reading favorites from the half-copied database must still return a cursor, with no
        // rows, instead of failing.
        try (Cursor favorites = new DBAdapter(app).getAllFavoriteImage()) {
            assertEquals(0, favorites.getCount());
        }
        start(7);
        assertTheDatabaseIsCopied();
    }

    /**
     * Depth-first and pre-order: a matching group is added before its children, so the ":N" index
     * follows the order views appear in the hierarchy.
     */
    private static void collect(View view, int id, List<View> views) {
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, views);
            }
        }
    }

    @Test
    public void eachTileOpensItsScreen() {
        // The cast holds only because start always opens Splash_MenuActivity.
        Splash_MenuActivity menu = (Splash_MenuActivity) start(7);
        menu.findViewById(R.id.splash_camera).performClick();
        // Each open consumes the intent its click started, so the next click's check sees only its
        // own intent.
        open(StatusMenuActivity.class);
        menu.findViewById(R.id.splash_gallery).performClick();
        open(EmojiMakerActivity.class);
        menu.findViewById(R.id.splash_free).performClick();
        open(CoolLettersActivity.class);
        // The app-center lists are empty, so "more apps" opens nothing.
        menu.findViewById(R.id.splash_more).performClick();
        // Null means the click queued no intent at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sends a whole press, down then up, and idles so any dialog the key opens is showing before
     * it is read.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Expects the newest dialog to be a showing AlertDialog and reads its standard message view.
     */
    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void backAsksForARatingAfterFiveOpensThenOffersToLeave() {
        Activity menu = start(7);
        // After a single open, back goes straight to the exit question.
        pressBack(menu);
        assertEquals(app.getString(R.string.exit_msg), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Raising the open count to 6 makes back ask for a rating first; declining leaves the
        // screen open, and the next back asks to exit.
        SharedPrefs.save(app, SharedPrefs.COUNT_EVENT_FOR_APP_OPEN, 6);
        pressBack(menu);
        assertEquals(app.getString(R.string.rate_msg), dialogMessage());
        assertFalse(menu.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pressBack(menu);
        assertEquals(app.getString(R.string.exit_msg), dialogMessage());
        assertFalse(menu.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aPurchaseRecordedEarlierRemovesTheAdsAndShortensTheSplash() {
        // The test's own call: a purchase that an earlier run recorded.
        SharedPrefs.save(app, "is_ads_removed", true);
        // With the purchase flag set, the splash must leave within one second (start(1) idles 0 s,
        // then asserts, then idles 1 s).
        Activity menu = start(1);
        assertEquals(View.GONE, menu.findViewById(R.id.splash_more).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.splash_share).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.iv_ntvads).getVisibility());
        // Share starts a chooser; its wrapped intent's text must carry the store link for this
        // package.
        menu.findViewById(R.id.splash_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("details?id=" + app.getPackageName()));
    }
}
