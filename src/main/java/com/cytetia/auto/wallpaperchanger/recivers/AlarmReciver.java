/*
 * Sets the system wallpaper from stored images, one per broadcast. It takes the next stored path
 * from the database, sets that image as the wallpaper, and then advances a shared static position.
 * Because the rotation state lives in Utils.position and not in the receiver, later broadcasts and
 * the live wallpaper carry on from the next entry.
 */
package com.cytetia.auto.wallpaperchanger.recivers;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;

import java.io.File;

public class AlarmReciver extends BroadcastReceiver {
    DataBase dataBase;
    Context context;
    int index;

    @Override
    public void onReceive(Context context, Intent intent) {
        dataBase = new DataBase(context);
        Log.d("excuted","exccccccccccccccccc");
        // The context must be stored before wallpaper() runs, because WallpaperManager.getInstance
        // reads this field.
        this.context =context;
                        index = Utils.position;
                       int v=dataBase.getDatabaseValues().size();
                        // An empty list returns early, which also keeps the modulo below from
                        // dividing by zero.
                        if (v == 0) {
                            return;
                        }
                        // Wraps the shared position into range even if the list has shrunk; for
                        // example, position 5 with 3 entries gives index 2.
                        index = index%v;
                        // Stored entries hold the image path before the "@@" separator
                        String b[] = dataBase.getDatabaseValues().get(index).split("@@");
                        wallpaper(b[0]);
                        index++;
                        // The position is stored unwrapped, so the next broadcast wraps it again
                        // with the modulo.
                        Utils.position = index;

    }

    public void wallpaper(String path){
        File imgFile = new File(path);
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
        try {
            myWallpaperManager.setBitmap(myBitmap);

        }catch (Exception e){

        }}
}
