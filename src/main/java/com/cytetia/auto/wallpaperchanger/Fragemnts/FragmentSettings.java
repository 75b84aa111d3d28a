package com.cytetia.auto.wallpaperchanger.Fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.R;

/**
 * Shows how many images are ticked; FragmentImages refreshes it through Instance.
 */
public class FragmentSettings extends Fragment {
    public static FragmentSettings Instance;
    TextView count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        Instance = this;
        count = (TextView) v.findViewById(R.id.count);
        settext();
        return v;
    }

    public void settext() {
        count.setText(getString(R.string.selected_count, new DataBase(getActivity()).getDatabaseValues().size()));
    }
}
