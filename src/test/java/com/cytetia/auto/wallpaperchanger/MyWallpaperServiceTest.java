/*
 * Runs MyWallpaperService's engine on a bitmap-backed surface and advances the main looper's clock
 * to see which stored image each frame draws, and when. The delay comes from the "value"
 * preference, and the order from DataBase and the static Utils.position, which the tests set
 * before starting.
 */
package com.cytetia.auto.wallpaperchanger;

import static com.cytetia.auto.wallpaperchanger.MediaFolder.BLUE;
import static com.cytetia.auto.wallpaperchanger.MediaFolder.RED;
import static com.cytetia.auto.wallpaperchanger.MediaFolder.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.recivers.Utils;
import com.cytetia.auto.wallpaperchanger.wallpaperservice.MyWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * frame() samples this 40 by 30 bitmap at two corners and the centre.
     */
    Bitmap surface = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    /** Starts the engine on a surface that draws into the bitmap above; its first frame is posted. */
    void startEngine() {
        // Only lockCanvas does anything, returning a canvas on the bitmap; every other
        // SurfaceHolder call returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        // onSurfaceChanged is called directly with the bitmap's size, and the override makes the
        // engine draw through the proxy holder.
        service.new MyWallpaperEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        }.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 40, 30);
    }

    /** The colour over the whole surface, or 0 where it is not one colour. */
    int frame(long afterMillis) {
        // idleFor advances the clock and runs whatever falls due, so successive calls add up: 999
        // and then 1 reach 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        int colour = surface.getPixel(0, 0);
        return surface.getPixel(39, 29) == colour && surface.getPixel(20, 15) == colour ? colour : 0;
    }

    @Test
    public void framesShowTheStoredImagesInTurnAfterTheSavedDelay() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two);
        for (String path : paths) {
            new DataBase(app).insertValues(path, "0");
        }
        // commit writes synchronously, so the 1000 ms delay is in place before the engine reads
        // it.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("value", 1000).commit();
        Utils.position = 0;
        startEngine();
        assertEquals(RED, frame(0));
        // Drawing the first image moves the position to 1.
        assertEquals(1, Utils.position);
        // Nothing changes at 999 ms; one more millisecond reaches the delay and the second image
        // is drawn.
        assertEquals(RED, frame(999));
        assertEquals(BLUE, frame(1));
        assertEquals(2, Utils.position);
        assertEquals(RED, frame(1000));
        // Position 2 of two images wraps, so the first image is drawn and the position is 1 again.
        assertEquals(1, Utils.position);
    }

    @Test
    public void withNothingStoredFramesShowTheBundledImages() {
        startEngine();
        assertEquals(RED, frame(0));
        for (int colour : new int[]{BLUE, YELLOW, RED}) {
            // With no rows stored, the bundled images cycle, and each 2525 ms step shows the next
            // one.
            assertEquals(colour, frame(2525));
        }
    }

    @Test
    public void aStoredImageWhoseFileIsGoneIsRemoved() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_two);
        DataBase dataBase = new DataBase(app);
        // This first row names a file that does not exist.
        dataBase.insertValues("/gone.png", "0");
        dataBase.insertValues(paths.get(0), "1");
        Utils.position = 0;
        startEngine();
        frame(0);
        // The first frame drops the missing file's row and keeps the other.
        assertEquals(Collections.singletonList(paths.get(0) + "@@1"), dataBase.getDatabaseValues());
        assertEquals(BLUE, frame(2525));
    }
}
