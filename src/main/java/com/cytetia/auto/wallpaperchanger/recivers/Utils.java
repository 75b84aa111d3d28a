/*
 * Holds the rotation position shared by the alarm receiver and the wallpaper engine.
 */
package com.cytetia.auto.wallpaperchanger.recivers;

public class Utils {
    public static int position = 0;

}
