/*
 * Runs a live wallpaper whose engine redraws the surface on a Handler loop. Each pass draws the
 * next stored image from the database, or one of three bundled drawables when the database is
 * empty, scaled to the surface size. While the wallpaper is visible, the loop reposts itself after
 * a delay taken from the "pref" preferences; it is cancelled when the wallpaper is hidden or the
 * surface is destroyed. Stored-image rotation shares Utils.position with the alarm receiver, so
 * both advance one sequence.
 */
package com.cytetia.auto.wallpaperchanger.wallpaperservice;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.R;
import com.cytetia.auto.wallpaperchanger.recivers.Utils;

import java.io.File;

public class MyWallpaperService extends WallpaperService {
    /**
     * These static fields are set in onCreateEngine and in the engine constructor, so they point
     * at the most recently created instances.
     */
    public static MyWallpaperEngine MyWallpaperEngineInstance;
    public static MyWallpaperService Instance;
    float x, y;
    DataBase dataBase;
    int index;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    int imageIndex = 0;
    int[] images = { R.drawable.image_one,R.drawable.image_two,R.drawable.image_three};

    @Override
    public Engine onCreateEngine() {

        Instance = this;
        return new MyWallpaperEngine();
    }

    public class MyWallpaperEngine extends Engine {


        public final Handler handler = new Handler();
        public final Runnable drawRunner = new Runnable() {

            @Override
            public void run() {
                draw();
            }
        };
        public Canvas canvas = null;
        public Paint paint = new Paint();
        public boolean visible = true;
    private int width;
    int height;
    private int maxNumber;
    private boolean touchEnabled;

        public MyWallpaperEngine() {

            super();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyWallpaperService.this);
            maxNumber = Integer.valueOf(prefs.getString("numberOfCircles", "4"));
            touchEnabled = prefs.getBoolean("touch", false);

            // sp must be assigned before drawRunner is posted on the next line, because draw()
            // reads the delay from it.
            sp = getSharedPreferences("pref",MODE_PRIVATE);

            // This queues the first draw right away; draw only paints once lockCanvas returns a
            // canvas.
            handler.post(drawRunner);

            MyWallpaperEngineInstance = this;

        }

        /**
         * Showing the wallpaper posts an immediate draw, and hiding it removes pending draws. The
         * visible flag is also checked at the end of draw.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {

            this.visible = visible;
            if (visible) {

                handler.post(drawRunner);
            } else {

                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {

            super.onSurfaceDestroyed(holder);
            // Clearing visible stops a draw that is already running from scheduling another pass.
            this.visible = false;
            handler.removeCallbacks(drawRunner);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // The surface size is kept so that every image is scaled to fill it.
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onTouchEvent(MotionEvent event) {

        }

        private void draw() {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            try {
                canvas = surfaceHolder.lockCanvas();


                if (canvas != null) {
                    dataBase = new DataBase(MyWallpaperService.this);
                    index = Utils.position;
                    if (dataBase.getDatabaseValues().size() == 0) {
                        // No saved images: cycle through the bundled ones
                        if(imageIndex==images.length) {
                            // The index wraps before it is used; after the third drawable,
                            // imageIndex is 3 and resets to 0.
                            imageIndex = 0;
                        }

                        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), images[imageIndex]);
                        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
                        canvas.drawBitmap(imageBitmap, 0, 0, paint);
                        imageIndex++;



                    } else {
                        // Here the position resets to 0 once it passes the end instead of using a
                        // modulo; for example, position 4 with 3 entries draws entry 0.
                        if (index >= dataBase.getDatabaseValues().size()) {
                            index = 0;
                        }
                        // Stored entries hold the image path before the "@@" separator
                        String b[] = dataBase.getDatabaseValues().get(index).split("@@");
                        File imgFile = new File(b[0]);
                        // A path whose file is missing on disk is removed from the database with
                        // deleteimage.
                        if (!imgFile.exists()) {
                            dataBase.deleteimage(b[0]);
                        }
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        // decodeFile returns null for an unreadable image; in that case the entry
                        // is removed by its absolute path.
                        if (myBitmap != null) {
                            myBitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);
                            canvas.drawBitmap(myBitmap, 0, 0, paint);
                        } else {
                            dataBase.DeleteValues(imgFile.getAbsolutePath());
                        }

                        // The shared position advances whether or not the image was drawn.
                        index++;
                        Utils.position = index;
                    }
                }
            } finally {
                // The canvas is always unlocked and posted, even if decoding or scaling throws.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // Pending runs are cleared first so that only one draw is ever queued. The delay comes
            // from the "value" key, with 2525 ms when the key is unset.
            handler.removeCallbacks(drawRunner);
            if (visible) {

                handler.postDelayed(drawRunner,sp.getInt("value",2525));
            }
        }
    }

}
