/*
 * The page's controls feed two stores that other components read: start() writes the delay into
 * the "pref" preferences and registers a repeating broadcast, while settext() reads the number of
 * DataBase rows. Instance is how other pages reach settext(). It is usable only after onCreateView
 * has run, because count is null before then. The apps list holds one entry, and clicking it
 * leaves the app for the store page.
 */
package com.cytetia.auto.wallpaperchanger.Fragemnts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetia.auto.wallpaperchanger.Adapters.AdapterAppsListRecyclerview;
import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.R;
import com.cytetia.auto.wallpaperchanger.recivers.AlarmReciver;
import com.cytetia.auto.wallpaperchanger.wallpaperservice.MyWallpaperService;

import java.util.Collections;

/**
 * Shows how many images are ticked, starts the automatic change through AlarmReciver at the
 * entered interval, opens the live wallpaper chooser on MyWallpaperService, and lists the app
 * with a link to its store page. FragmentImages refreshes the count through Instance.
 */
public class FragmentSettings extends Fragment {
    /**
     * Reassigned on each onCreateView, so it always points at the most recently created page.
     */
    public static FragmentSettings Instance;
    TextView count;
    EditText interval;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        Instance = this;
        count = v.findViewById(R.id.count);
        interval = v.findViewById(R.id.interval);
        v.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
        v.findViewById(R.id.livewallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Naming this app's MyWallpaperService in the extra tells the system chooser which
                // live wallpaper to offer.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), MyWallpaperService.class));
                startActivity(intent);
            }
        });
        RecyclerView appslist = v.findViewById(R.id.appslist);
        appslist.setLayoutManager(new GridLayoutManager(getContext(), 4));
        AppsInfo app = new AppsInfo();
        app.AppImage = R.mipmap.ic_launcher;
        // The list has one entry carrying only the launcher icon, and a list from singletonList
        // cannot be changed afterwards.
        AdapterAppsListRecyclerview apps = new AdapterAppsListRecyclerview(getContext(), Collections.singletonList(app));
        apps.SetOnitemClickListner(new AdapterAppsListRecyclerview.OnItemClickListner() {
            @Override
            public void onItemClick(ImageView imageselect, View view, int Position) {
                // Position is not read because the list has a single entry, and the market URI is
                // built from the running package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        });
        appslist.setAdapter(apps);
        // Fills the count once at creation; later changes arrive through Instance.settext() from
        // the other pages.
        settext();
        return v;
    }

    public void settext() {
        // The shown number is the count of stored rows, so three ticked images give a format
        // argument of 3.
        count.setText(getString(R.string.selected_count, new DataBase(getActivity()).getDatabaseValues().size()));
    }

    /**
     * Saves the interval in milliseconds as "value", which MyWallpaperService waits between
     * frames, and repeats AlarmReciver at that interval.
     */
    void start() {
        String seconds = interval.getText().toString();
        // An empty field shows a toast and returns before anything is saved or scheduled.
        if (seconds.isEmpty()) {
            Toast.makeText(getActivity(), R.string.interval_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Seconds become milliseconds: "5" gives 5000, which is both the saved delay and the alarm
        // period.
        int value = Integer.parseInt(seconds) * 1000;
        getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("value", value).apply();
        // Request code 0 and the same receiver intent give an equal PendingIntent on every start,
        // so AlarmManager replaces the earlier repeating alarm instead of adding a second one.
        PendingIntent operation = PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity(), AlarmReciver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device. With "5" the first change
        // comes 5000 ms after the click and then every 5000 ms.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + value, value, operation);
    }
}
