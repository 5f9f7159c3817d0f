/*
 * Shows a list of remote image thumbnails in a RecyclerView and reports taps to an optional
 * EventListener. Each row inflates one layout holding an ImageView. When a row is bound, Glide
 * loads the item's thumbnail, the image height is set to a quarter of the display height, and a
 * click handler is attached that forwards the bound position. The listener is set through
 * setEventListener; until then, taps are ignored.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlefen.letter.maker.textto.art.R;

import java.util.List;

public class ImageHomeNextPrevAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EventListener mEventListener;
    private List<Object> list;
    private Context context;
    private int screenWidth;

    public ImageHomeNextPrevAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width is read once here, so a later rotation does not change it.
        this.screenWidth = size.x;
    }

    // Listener
    private void onItemViewClicked(int position, View view) {
        // Without a listener the tap is silently dropped.
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(position, view);
        }

    }

    public interface EventListener {
        void onItemViewClicked(int position, View view);

        void onDeleteMember(int position, View view);
    }

    public EventListener getEventListener() {
        return mEventListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Every list entry must be an Item; any other type throws ClassCastException here.
        ImageModel.Data.Result.Item item = (ImageModel.Data.Result.Item) list.get(position);

        // The thumbnail string is prefixed with "https:" to form the URL. A 10%-size preview loads
        // first, with placeholder and error drawables covering loading and failure.
        Glide.with(context).load("https:" + item.getThumbnail()).thumbnail(0.1F).error(R.drawable.ic_no_data_available).placeholder(R.drawable.ic_default_lodaer).into(myViewHolder.imageView);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // For example, heightPixels 1920 gives 480.0, truncated to 480 px.
        double percntHeight = height * 0.25;
        int intHeight = (int) percntHeight;
        try {
            // Any failure is only logged, and binding continues.
            myViewHolder.imageView.getLayoutParams().height = intHeight;
        } catch (Exception e) {
            Log.e("Exception", "->" + e.getMessage());
        }

        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound.
                onItemViewClicked(position, view);
                Log.e("TAG", "adapter pos:===>" + position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_image_new, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private ImageView imageView;

        public MyViewHolder(final View view) {
            super(view);

            imageView = view.findViewById(R.id.imageview);


        }
    }

    public void setEventListener(EventListener eventListener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        this.mEventListener = eventListener;
    }
}
