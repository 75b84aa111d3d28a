package com.cytetia.auto.wallpaperchanger.Fragemnts;

import android.graphics.Bitmap;

/**
 * One image of the gallery: its path, whether it is ticked and the checkbox drawable id that
 * goes with it.
 */
public class Info {
    public String sdcardPath;
    public boolean isselected;
    public Bitmap image;
    /**
     * A drawable id, such as checkbox_up or checkbox_selected.
     */
    public int imageselected;

}
