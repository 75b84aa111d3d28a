/*
 * Sends real broadcasts to AlarmReciver and reads back the system wallpaper recorded by
 * Robolectric's WallpaperManager shadow, comparing the colour of its top-left pixel.
 * Utils.position is static and outlives a single test, so each test sets it before broadcasting.
 */
package com.cytetia.auto.wallpaperchanger;

import static com.cytetia.auto.wallpaperchanger.MediaFolder.BLUE;
import static com.cytetia.auto.wallpaperchanger.MediaFolder.RED;
import static com.cytetia.auto.wallpaperchanger.MediaFolder.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.recivers.AlarmReciver;
import com.cytetia.auto.wallpaperchanger.recivers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmReciverTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast before the wallpaper is read. The result is
     * null if no bitmap was ever set.
     */
    Bitmap broadcast() {
        app.sendBroadcast(new Intent(app, AlarmReciver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void broadcastsSetTheStoredImagesInTurn() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two, R.drawable.image_three);
        for (String path : paths) {
            new DataBase(app).insertValues(path, "0");
        }
        Utils.position = 0;
        // Three stored images cycle, so the fourth broadcast returns to the first one, red.
        for (int colour : new int[]{RED, BLUE, YELLOW, RED}) {
            assertEquals(colour, broadcast().getPixel(0, 0));
        }
        // A position left from a longer list wraps into range: 7 of 3 is the second image.
        Utils.position = 7;
        assertEquals(BLUE, broadcast().getPixel(0, 0));
        // After showing index 1, the position moves on to 2.
        assertEquals(2, Utils.position);
    }

    @Test
    public void withNothingStoredTheWallpaperStays() {
        Utils.position = 0;
        // Null means no wallpaper was set, and the position is left unchanged.
        assertNull(broadcast());
        assertEquals(0, Utils.position);
    }
}
