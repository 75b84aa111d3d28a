/*
 * Shows a list of app images, one ImageView per row, each bound from the drawable resource id
 * stored in an AppsInfo. The adapter keeps one optional click listener, set through
 * SetOnitemClickListner, and each holder forwards taps on its image to it together with the row's
 * adapter position.
 */
package com.cytetia.auto.wallpaperchanger.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytetia.auto.wallpaperchanger.Fragemnts.AppsInfo;
import com.cytetia.auto.wallpaperchanger.R;

import java.util.Collections;
import java.util.List;

public class AdapterAppsListRecyclerview extends RecyclerView.Adapter<AdapterAppsListRecyclerview.MyViewHolder>{
    OnItemClickListner onItemClickListner;
    Context context;
    LayoutInflater inflater;
    public List<AppsInfo> data= Collections.emptyList();
    public AdapterAppsListRecyclerview(Context  context, List<AppsInfo> data){
        this.context=context;
        // The caller's list is kept as is, not copied, so later changes to it show up after a
        // notify call.
        this.data=data;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.row_appslist, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageview.setImageResource(data.get(position).AppImage);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void SetOnitemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       ImageView imageview;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageview=itemView.findViewById(R.id.imageview);
            // Only the image listens for clicks, so taps elsewhere in the row reach no listener.
            imageview.setOnClickListener((MyViewHolder.this));
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListner!=null){
                // The clicked view is the image itself, so both view arguments are the same
                // object; getAdapterPosition returns RecyclerView.NO_POSITION if the row is being
                // removed.
                onItemClickListner.onItemClick(imageview,v,getAdapterPosition());
            }
        }
    }
    public interface OnItemClickListner{
        void onItemClick(ImageView imageselect, View view, int Position);
    }
}
