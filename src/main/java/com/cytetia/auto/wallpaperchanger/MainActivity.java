package com.cytetia.auto.wallpaperchanger;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.cytetia.auto.wallpaperchanger.Fragemnts.FragmentImages;

/**
 * Holds the gallery, the ticked images and the settings pages, and asks for the permission to
 * read the device's images.
 */
public class MainActivity extends Activity {
    public static MainActivity Instance;
    public static String Banner = "ca-app-pub-3940256099942544/6300978111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout creates the pages, which read it.
        Instance = this;
        setContentView(R.layout.activity_main);
        // Android 13 and later read images with READ_MEDIA_IMAGES; earlier versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes later. Pages created before it are refreshed in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is cancelled. The request code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Set by the time this runs, since setContentView created the gallery page.
            FragmentImages.Instance.refresh();
        }
    }
}
