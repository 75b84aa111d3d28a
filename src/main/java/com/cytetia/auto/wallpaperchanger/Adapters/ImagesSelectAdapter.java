/*
 * Shows a grid of photo files with a checkbox over each cell, driven by a list of Info items that
 * carry a file path and a selected flag. Binding loads each file through the supplied ImageLoader
 * and picks the checkbox drawable from the flag. Taps anywhere on a cell go to one optional
 * listener with the checkbox view and the position; the adapter itself never changes the flag.
 */
package com.cytetia.auto.wallpaperchanger.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.cytetia.auto.wallpaperchanger.Fragemnts.Info;
import com.cytetia.auto.wallpaperchanger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagesSelectAdapter extends RecyclerView.Adapter<ImagesSelectAdapter.MyViewHolder>{
    OnItemClickListner onItemClickListner;
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    public List<Info> data= Collections.emptyList();
    public ImagesSelectAdapter(Context context, ArrayList<Info> data, ImageLoader imageLoader){
        this.context=context;
        this.data=data;
        this.imageLoader=imageLoader;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.row_images, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageselected.setSelected(data.get(position).isselected);
        // Tags the checkbox with its item, giving code that holds only the view a way back to the
        // data.
        holder.imageselected.setTag(data.get(position));
        imageLoader.displayImage("file://"+data.get(position).sdcardPath,holder.image,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The placeholder is set as loading starts, so a recycled cell does not keep its
                // previous picture while the new file loads.
                holder.image.setImageResource(R.drawable.scrollimage1);
                super.onLoadingStarted(imageUri, view);
            }
        });
        if(data.get(position).isselected){
            holder.imageselected.setImageResource(R.drawable.checkbox_selected);
        }else{
            holder.imageselected.setImageResource(R.drawable.checkbox_up);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void SetOnitemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       ImageView imageselected,image;
        public MyViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            imageselected=itemView.findViewById(R.id.imageselected);
            // The whole cell listens, so a tap anywhere in it is reported, not only on the
            // checkbox.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListner!=null){
                // Passes the checkbox so the listener can redraw it directly; the position can be
                // NO_POSITION while the row is being removed.
                onItemClickListner.onItemClick(imageselected,v,getAdapterPosition());
            }
        }
    }
    public interface OnItemClickListner{
        void onItemClick(ImageView imageselect, View view, int Position);
    }
}
