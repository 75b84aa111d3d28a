/*
 * Holds one drawable resource id shown as a row image.
 */
package com.cytetia.auto.wallpaperchanger.Fragemnts;

public class AppsInfo {
    public int AppImage;

}
