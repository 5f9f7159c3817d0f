/*
 * Robolectric tests for the text-art screen. Each test starts from a freshly set-up
 * TextArtActivity and drives its tab strip, its pager pages, their grid cells and the action
 * dialog a cell opens. It then checks what reaches the clipboard, the started intents, the toasts
 * and the shared interstitial ad listener. The main looper is idled after clicks so that posted
 * fragment work and dialogs exist before anything is read. A cell must be measured and laid out
 * before it can be tapped, which is why tapCell sizes the grid first.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextArtActivityTest {

    private TextArtActivity activity;

    @Before
    public void open() {
        // setup() runs create, start, resume and visible, so the pager, the tab strip and the
        // first page's fragment exist before any test body runs.
        activity = Robolectric.buildActivity(TextArtActivity.class).setup().get();
    }

    private GridView currentGrid() {
        // A tab click leaves fragment work posted on the main looper; idling first makes sure the
        // chosen page has its view before the search.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The test relies on only the shown page being menu-visible, which picks it out of the
            // neighbouring pages the pager keeps alive; fragments with no view yet are skipped.
            if (f.getView() != null && f.isMenuVisible()) {
                return (GridView) f.getView().findViewById(R.id.gridView1);
            }
        }
        throw new AssertionError("no grid shown");
    }

    private ViewGroup tabStrip() {
        // The scroll view's single child holds the tab views in page order, so child i is the tab
        // for page i.
        return (ViewGroup) ((HorizontalScrollView) activity.findViewById(R.id.tabHost)).getChildAt(0);
    }

    private String cellText(GridView grid, int position) {
        // Asking the adapter for a fresh view, with no recycled one, gives a cell's text even for
        // positions that are not laid out on screen.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void tappingEachOfTheTwentyTabsShowsItsGrid() {
        ViewGroup strip = tabStrip();
        assertEquals(20, strip.getChildCount());
        assertEquals("Nature", ((TextView) strip.getChildAt(0)).getText().toString());
        for (int i = 0; i < 20; i++) {
            strip.getChildAt(i).performClick();
            // viewPager is read as a field of the activity, so it has to stay visible to this
            // package.
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertTrue(strip.getChildAt(i).isSelected());
            // Every tab must have at least one item, whether its art is built in or comes from its
            // asset.
            assertTrue("tab " + i + " is empty", currentGrid().getAdapter().getCount() > 0);
        }
        // A swipe moves the strip's mark too.
        activity.viewPager.setCurrentItem(3);
        assertTrue(strip.getChildAt(3).isSelected());
        // Tab 19 was the last one clicked in the loop, so its mark must be cleared when page 3 is
        // chosen without a tab click.
        assertTrue(!strip.getChildAt(19).isSelected());
    }

    @Test
    public void aGridShowsItsBuiltInArtThenItsAssetArt() {
        tabStrip().getChildAt(1).performClick(); // Mood: built-in art first, then Mood.json
        GridView grid = currentGrid();
        // Four cells are expected from the Mood asset after the built-in Mood_art array. For
        // example, an array of 30 would give 34 cells, with the first asset item at index 30.
        assertEquals(Globle.Mood_art.length + 4, grid.getAdapter().getCount());
        assertEquals(Globle.Mood_art[0], cellText(grid, 0));
        assertEquals("(＾▽＾)", cellText(grid, Globle.Mood_art.length));
    }

    private Dialog tapCell(GridView grid, int position) {
        // Without a measure and a layout the GridView has no child views and getChildAt returns
        // null; a fixed 480 by 800 size makes it create views for its first cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View cell = grid.getChildAt(position);
        assertTrue("the cell has no size", cell.findViewById(R.id.textView).getHeight() > 0);
        // This calls the grid's item click listener with the laid-out cell, its position, and the
        // position passed again as the id.
        grid.performItemClick(cell, position, position);
        ShadowLooper.idleMainLooper();
        // The dialog opened by the listener is taken from Robolectric's record of the latest
        // dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void copyPutsTheTappedArtOnTheClipboard() {
        // The first page is Nature, so cell 2 shows Nature_art[2].
        Dialog dialog = tapCell(currentGrid(), 2);
        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Globle.Nature_art[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coppied to clipboard", ShadowToast.getTextOfLatestToast());
        // Copy is expected to close the dialog, whereas share, below, leaves it open.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void shareAndWhatsAppSendTheTappedArt() {
        tabStrip().getChildAt(7).performClick(); // Christmas, from its asset only
        GridView grid = currentGrid();
        // This tab has no built-in array, so the expected text is read from the adapter rather
        // than from Globle.
        String art = cellText(grid, 1);
        Dialog dialog = tapCell(grid, 1);
        Application app = RuntimeEnvironment.getApplication();

        dialog.findViewById(R.id.btn_share_dialog).performClick();
        // getNextStartedActivity removes the intent it returns, so each button's intent is read
        // once, in click order.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(art, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsApp = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(art, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!dialog.isShowing());

        // Without WhatsApp installed the code falls back to a toast.
        shadowOf(app).checkActivities(true);
        // The previous send closed the dialog, so the cell is tapped again to get a new one.
        dialog = tapCell(grid, 1);
        dialog.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTabsGridKeepsItsCountWhenItsViewIsCreatedAgain() {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int i = 0; i < 20; i++) {
            tabStrip().getChildAt(i).performClick();
            int count = currentGrid().getAdapter().getCount();
            for (Fragment f : fm.getFragments()) {
                if (f.isMenuVisible()) {
                    // Detaching and then attaching with commitNow destroys and rebuilds the page's
                    // view while keeping its fragment; the count read afterwards must equal the
                    // count read before.
                    fm.beginTransaction().detach(f).commitNow();
                    fm.beginTransaction().attach(f).commitNow();
                }
            }
            assertEquals("tab " + i, count, currentGrid().getAdapter().getCount());
        }
    }

    @Test
    public void closingTheScreenReleasesTheSharedAdsListenerAndItself() {
        // A second instance is built on top of the one from open(); destroying this newest one is
        // expected to clear both the static listener and act.
        ActivityController<TextArtActivity> second = Robolectric.buildActivity(TextArtActivity.class).setup();
        assertNotNull(MainApplication.mInterstitialAd.getAdListener());
        second.pause().stop().destroy();
        assertNull(MainApplication.mInterstitialAd.getAdListener());
        // act is a static reference to the activity, and it must not outlive the screen.
        assertNull(TextArtActivity.act);
    }
}
