/*
 * Launches MainActivity and checks that the three pages stay in step with DataBase: the gallery's
 * checkbox on each row, the number of rows on the ticked page, and the settings count. Pages are
 * reached through their static Instance fields, which the launch sets. Where a test needs stored
 * ticks, it seeds DataBase rows before launching.
 */
package com.cytetia.auto.wallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.Fragemnts.FragmentImages;
import com.cytetia.auto.wallpaperchanger.Fragemnts.FragmentSelectedWallpapers;
import com.cytetia.auto.wallpaperchanger.Fragemnts.FragmentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the platform Fragment because the support Fragment here extends it, and both list
     * pages use the same recyclerview id.
     */
    static RecyclerView grid(android.app.Fragment page) {
        return page.getView().findViewById(R.id.recyclerview);
    }

    /** Asserts what the pages show: the gallery rows' checkboxes, the ticked page's rows and the count. */
    static void assertPagesShow(int ticked, int... checkboxes) {
        // Idles first so that work posted to the main thread has run before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int row = 0; row < checkboxes.length; row++) {
            ImageView checkbox = grid(FragmentImages.Instance).getChildAt(row).findViewById(R.id.imageselected);
            // Compares the resource id the checkbox drawable was built from, for example
            // checkbox_selected on a ticked row.
            assertEquals(checkboxes[row], shadowOf(checkbox.getDrawable()).getCreatedFromResId());
        }
        assertEquals(ticked, grid(FragmentSelectedWallpapers.Instance).getChildCount());
        TextView count = FragmentSettings.Instance.getView().findViewById(R.id.count);
        assertEquals(ticked + " images ticked", count.getText().toString());
    }

    @Test
    public void launcherStartsTheThreePages() throws Exception {
        Activity activity = Start.launch().get();
        assertSame(activity, MainActivity.Instance);
        FragmentManager pages = activity.getFragmentManager();
        // The Instance fields must hold the same fragments the layout placed under these ids.
        assertSame(FragmentImages.Instance, pages.findFragmentById(R.id.images));
        assertSame(FragmentSelectedWallpapers.Instance, pages.findFragmentById(R.id.selected));
        assertSame(FragmentSettings.Instance, pages.findFragmentById(R.id.settings));
    }

    @Test
    public void galleryListsNewestFirstWithStoredTicks() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two, R.drawable.image_three);
        // The oldest file is stored with second value 2, which is its row once the gallery lists
        // newest first.
        new DataBase(RuntimeEnvironment.getApplication()).insertValues(paths.get(0), "2");
        Start.launch();
        // MediaFolder gives _ID values that rise in the order files were added, so newest first
        // reverses the three paths.
        assertEquals(Arrays.asList(paths.get(2), paths.get(1), paths.get(0)),
                Arrays.asList(FragmentImages.arr.get(0).sdcardPath, FragmentImages.arr.get(1).sdcardPath, FragmentImages.arr.get(2).sdcardPath));
        assertEquals(3, grid(FragmentImages.Instance).getChildCount());
        assertPagesShow(1, R.drawable.checkbox_up, R.drawable.checkbox_up, R.drawable.checkbox_selected);
    }

    @Test
    public void tickingStoresAndUntickingRemoves() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two);
        Start.launch();
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
        // Of two rows, row 1 is the oldest file, paths.get(0).
        View row = grid(FragmentImages.Instance).getChildAt(1);

        row.performClick();
        // A tick stores the path together with the row position, here "@@1".
        assertEquals(Collections.singletonList(paths.get(0) + "@@1"), dataBase.getDatabaseValues());
        assertPagesShow(1, R.drawable.checkbox_up, R.drawable.checkbox_selected);

        // A second click on the same row unticks it and deletes the stored row.
        row.performClick();
        assertTrue(dataBase.getDatabaseValues().isEmpty());
        assertPagesShow(0, R.drawable.checkbox_up, R.drawable.checkbox_up);
    }

    @Test
    public void clearEmptiesTheDatabaseAndEveryPage() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two);
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
        dataBase.insertValues(paths.get(0), "1");
        dataBase.insertValues(paths.get(1), "0");
        Start.launch();
        // Clear sits on the ticked page, but it must also reset the gallery's checkboxes and the
        // settings count.
        FragmentSelectedWallpapers.Instance.getView().findViewById(R.id.clear).performClick();
        assertTrue(dataBase.getDatabaseValues().isEmpty());
        assertPagesShow(0, R.drawable.checkbox_up, R.drawable.checkbox_up);
    }

    @Test
    public void bannerShowsOnceTheAdLoads() {
        // The activity is only created, not started, so the banner is still hidden. It becomes
        // visible after start, resume and an idle main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        View banner = FragmentImages.Instance.getView().findViewById(R.id.banner_images);
        assertEquals(View.GONE, banner.getVisibility());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
