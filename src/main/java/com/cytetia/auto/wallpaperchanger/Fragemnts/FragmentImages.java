/*
 * Shows every image in the device's MediaStore in a four-column grid and lets the user tick images
 * as wallpapers, storing each tick in the DataBase table. doinback reads the gallery paths, marks
 * those already stored as selected, and fills both the returned list and the static arr with the
 * same Info objects, so arr indexes match adapter positions. The click listener flips an item in
 * arr, writes or deletes its row, then refreshes FragmentSelectedWallpapers and FragmentSettings
 * through their static Instance fields, which must already be set. A banner ad is added to the
 * layout.
 */
package com.cytetia.auto.wallpaperchanger.Fragemnts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cytetia.auto.wallpaperchanger.Adapters.ImagesSelectAdapter;
import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;
import com.cytetia.auto.wallpaperchanger.MainActivity;
import com.cytetia.auto.wallpaperchanger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  class FragmentImages extends Fragment{
    GridLayoutManager layoutManager;
    List<String> imagesEncodedList;
    int PICK_IMAGE_MULTIPLE = 1;
    String imageEncoded;
    /**
     * Static, so it is shared by every instance and outlives the fragment's view.
     */
    public static ArrayList<String> selectedposition = new ArrayList<>() ;
    /**
     * Refilled by doinback; the click listener relies on its order matching the adapter's rows.
     */
    public static ArrayList<Info> arr=new ArrayList<Info>();
    RecyclerView recyclerview;
    public ImagesSelectAdapter adapter;
    public static FragmentImages Instance;
    ImageView imageview;
    RelativeLayout gallery;
    ImageLoader imageLoader;
    SharedPreferences sharedPreferences;
    ViewSwitcher viewSwitcher;
    DataBase database;
    SharedPreferences.Editor editor;
    SQLiteDatabase sqLiteDatabase;
    FrameLayout Layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_images,container,false);
        initImageLoader();
        // Must exist before doinback runs below, since that reads the stored selections.
        database = new DataBase(getActivity());
        Instance=this;
        recyclerview=v.findViewById(R.id.recyclerview);
        layoutManager=new GridLayoutManager(getContext(),4);
        recyclerview.setLayoutManager(layoutManager);
        adapter=new ImagesSelectAdapter(getContext(),doinback(),imageLoader);
        recyclerview.setAdapter(adapter);
        sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                adapter.SetOnitemClickListner(new ImagesSelectAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(ImageView imageselected, View v, int Position) {
                imageview=imageselected;
                // Flips the shared Info; because the adapter holds the same objects, a later
                // rebind shows the new state.
                if(arr.get(Position).isselected==false){
                    arr.get(Position).isselected=true;
                    imageview.setImageResource(R.drawable.checkbox_selected);
                    selectedposition.add(String.valueOf(Position));
                    // The position is stored as text next to the path.
                    database.insertValues(arr.get(Position).sdcardPath,String.valueOf(Position));
                }else{
                    arr.get(Position).isselected=false;
                    imageview.setImageResource(R.drawable.checkbox_up);
                    // The argument is a String, so this drops the first equal entry, not the
                    // element at that index.
                    selectedposition.remove(String.valueOf(Position));
                    // Deletes every row with this path, duplicates included.
                    database.DeleteValues(arr.get(Position).sdcardPath);
                }
                // Rebuilds the other screen's list from the database so it reflects the tick just
                // changed.
                FragmentSelectedWallpapers.Instance.adapter.data=FragmentSelectedWallpapers.Instance.update();
                FragmentSelectedWallpapers.Instance.adapter.notifyDataSetChanged();
                FragmentSettings.Instance.settext();
            }
        });
                banner(v);
        return v;
    }
    private void banner(View v) {
        // Any failure while adding the ad is ignored, leaving the banner frame as the layout set
        // it.
        try {
            // Uses MainActivity's static Instance as the context, so that must be set before this
            // view is created.
            AdView adView = new AdView(MainActivity.Instance);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(MainActivity.Banner);
            Layout=v.findViewById(R.id.banner_images);
            Layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner frame is shown only once an ad has loaded.
                    Layout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
        }
    }
    private void initImageLoader() {
        // RGB_565 takes two bytes per pixel, half of ARGB_8888; images are stretched to the target
        // view's size.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache());
        ImageLoaderConfiguration config = builder.build();
        // getInstance returns the library's shared loader, so this configuration applies to every
        // user of it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }
    public void refresh(){
        // Rebuilds the list and its ticks from the gallery and the database.
        adapter.data=doinback();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public ArrayList<Info> doinback(){
    // Clears the static list first so repeated calls do not append duplicates.
    arr.clear();
    ArrayList<Info> result=new ArrayList<Info>();
    Info f1;
    ArrayList<Info> temp=getGalleryPhotos();

        ArrayList<String> data=database.getDatabaseValues();
        for(int i=0; i<temp.size();i++){
            f1=new Info();
            f1.image= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
            f1.sdcardPath=temp.get(i).sdcardPath;
            // The break keeps a match from being overwritten by later rows: with rows /b then /a
            // and path /a, j=0 sets unchecked, j=1 matches, sets checked and stops. With no stored
            // rows the loop never runs and the item keeps Info's initial values.
            for(int j=0;j<data.size(); j++){
                // split[0] is the path part of a "path@@position" string.
                String[] split=data.get(j).split("@@");
                if(split[0].equals(temp.get(i).sdcardPath)){
                    f1.imageselected= R.drawable.checkbox_selected;
                    f1.isselected=true;
                    break;
                }else{
                    f1.imageselected=R.drawable.checkbox_up;
                    f1.isselected=false;
                }
            }
            result.add(f1);
            arr.add(f1);
        }
        return result;
    }
    private ArrayList<Info> getGalleryPhotos() {

        ArrayList<Info> galleryList = new ArrayList<Info>();
        try {
            // file path of images
            final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
            // order in which you want the images
            final String orderBy = MediaStore.Images.Media._ID;
            Cursor imagecursor = getActivity().managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, orderBy);
            if (imagecursor != null && imagecursor.getCount() > 0) {
                while (imagecursor.moveToNext()) {
                    Info ph = new Info();
                    int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    ph.sdcardPath = imagecursor.getString(dataColumnIndex);
                    galleryList.add(ph);
                }
            }
        }catch(Exception e) {
            // On an error the paths read so far are still returned, reversed.
            e.printStackTrace();
        }
        Collections.reverse(galleryList);
        return galleryList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK is handled; each path in the returned all_path
        // array is wrapped in a new Info.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String[] all_path = data.getStringArrayExtra("all_path");
            ArrayList<Info> dataT = new ArrayList<Info>();
            for (String string : all_path) {
                Info item = new Info();
                item.sdcardPath = string;
                dataT.add(item);
            }
           viewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * Reads only the image bounds first, then decodes with a power-of-two sample size.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int scale = 1;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            // Halves while both halves stay at least 100: 1000x800 goes to 500x400, 250x200, then
            // 125x100, giving scale 8, since 62 is under 100.
            while (width_tmp / 2 >= 100 && height_tmp / 2 >= 100) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e){
            e.printStackTrace();
            b = null;
        }
        return b;
    }

}
