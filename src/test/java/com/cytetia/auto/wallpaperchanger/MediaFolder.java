package com.cytetia.auto.wallpaperchanger;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media for the tests and the start: a folder of images, offered through a provider
 * for MediaStore's authority with _ID rising in the order they were added.
 */
public class MediaFolder extends ContentProvider {
    /** The colours of the bundled image_one, image_two and image_three. */
    static final int RED = 0xffd32f2f, BLUE = 0xff1976d2, YELLOW = 0xfffbc02d;
    /**
     * Static, so the provider instance reads what the last fill copied. Each fill starts a new
     * list.
     */
    static List<String> paths = new ArrayList<>();

    /** Copies each drawable into the folder as an image file and returns the files' paths. */
    public static List<String> fill(int... drawables) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "media");
        folder.mkdirs();
        paths = new ArrayList<>();
        for (int drawable : drawables) {
            // Files are named by their index: 0.png, 1.png and so on.
            File file = new File(folder, paths.size() + ".png");
            try (InputStream in = context.getResources().openRawResource(drawable)) {
                // Files.copy fails if the file already exists.
                Files.copy(in, file.toPath());
            }
            paths.add(file.getPath());
        }
        // Registers this class under MediaStore's authority, so media queries through the content
        // resolver reach it.
        Robolectric.setupContentProvider(MediaFolder.class, MediaStore.AUTHORITY);
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 0; id < paths.size(); id++) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? id : paths.get(id);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Read-only: insert gives null, and delete and update change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
