package com.cytetia.auto.wallpaperchanger.Fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetia.auto.wallpaperchanger.Adapters.ImagesSelectAdapter;
import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.R;

import java.util.ArrayList;

/**
 * Shows the ticked images stored in DataBase and clears them all; FragmentImages refreshes it
 * through Instance.
 */
public class FragmentSelectedWallpapers extends Fragment {
    public static FragmentSelectedWallpapers Instance;
    public ImagesSelectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_selected, container, false);
        // Replaced on every view creation; FragmentImages calls this page through it.
        Instance = this;
        RecyclerView recyclerview = v.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The gallery page, created first, has already set up the shared ImageLoader.
        adapter = new ImagesSelectAdapter(getContext(), update(), ImageLoader.getInstance());
        recyclerview.setAdapter(adapter);
        v.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DataBase(getActivity()).deleteallimages();
                // Refreshes every page that shows the stored list.
                adapter.data = update();
                adapter.notifyDataSetChanged();
                // Both Instance fields are read here, so the gallery and settings pages must have
                // created their views first.
                FragmentImages.Instance.refresh();
                FragmentSettings.Instance.settext();
            }
        });
        return v;
    }

    public ArrayList<Info> update() {
        ArrayList<Info> result = new ArrayList<Info>();
        for (String value : new DataBase(getActivity()).getDatabaseValues()) {
            Info info = new Info();
            // Stored entries hold the image path before the "@@" separator
            info.sdcardPath = value.split("@@")[0];
            info.isselected = true;
            result.add(info);
        }
        return result;
    }
}
