/*
 * Launches the app as the launcher would and drives the settings page through its views. The start
 * button must save the delay and schedule one repeating alarm whose firing sets a wallpaper, and
 * an empty field must do neither. The other two controls must start the right activities. Views
 * are reached through FragmentSettings.Instance, so every test launches first.
 */
package com.cytetia.auto.wallpaperchanger;

import static com.cytetia.auto.wallpaperchanger.MediaFolder.BLUE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.EditText;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.Fragemnts.FragmentSettings;
import com.cytetia.auto.wallpaperchanger.recivers.Utils;
import com.cytetia.auto.wallpaperchanger.wallpaperservice.MyWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentSettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records alarms instead of scheduling them, so tests can inspect and fire them by
     * hand.
     */
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Needs a launched activity, because it reads the view of the page held in Instance.
     */
    void start(String seconds) {
        View settings = FragmentSettings.Instance.getView();
        ((EditText) settings.findViewById(R.id.interval)).setText(seconds);
        settings.findViewById(R.id.start).performClick();
    }

    @Test
    public void startSavesTheIntervalAndSchedulesTheChange() throws Exception {
        List<String> paths = MediaFolder.fill(R.drawable.image_one, R.drawable.image_two);
        // The second file, blue, is stored first, so with position 0 the first alarm shows blue
        // rather than the red first file.
        new DataBase(app).insertValues(paths.get(1), "0");
        new DataBase(app).insertValues(paths.get(0), "1");
        Utils.position = 0;
        Start.launch();
        start("5");

        // 5 seconds appear as 5000 ms both in the preferences and as the alarm period.
        assertEquals(5000, app.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("value", 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(5000, alarm.getIntervalMs());
        // Firing the shadow alarm sends the broadcast, and idling the main looper lets
        // AlarmReciver run before the wallpaper is read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BLUE, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void emptyIntervalSchedulesNothing() throws Exception {
        Start.launch();
        start("");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // contains() is used instead of getInt() so that a missing key is told apart from a saved
        // zero.
        assertFalse(app.getSharedPreferences("pref", Context.MODE_PRIVATE).contains("value"));
        assertEquals(app.getString(R.string.interval_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveWallpaperButtonOpensTheChooserOnTheService() throws Exception {
        Activity activity = Start.launch().get();
        FragmentSettings.Instance.getView().findViewById(R.id.livewallpaper).performClick();
        // The shadow keeps the activities the code asked to start, so the chooser intent can be
        // inspected without running it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(app, MyWallpaperService.class), wallpaper);
        // The system finds the wallpaper through the manifest.
        ServiceInfo service = app.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(wallpaper), PackageManager.GET_META_DATA).serviceInfo;
        assertEquals(Manifest.permission.BIND_WALLPAPER, service.permission);
        assertEquals(R.xml.wallpaper, service.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void appsListOpensTheAppsStorePage() throws Exception {
        Activity activity = Start.launch().get();
        RecyclerView apps = FragmentSettings.Instance.getView().findViewById(R.id.appslist);
        // The single child comes from the one-entry apps list.
        assertEquals(1, apps.getChildCount());
        apps.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package name in the URI comes from the running app.
        assertEquals(Uri.parse("market://details?id=com.cytetia.auto.wallpaperchanger"), store.getData());
    }
}
