/*
 * Binds image category entries to grid rows that show a name and a remote picture, and opens the
 * image screen for the tapped category. The list passed in is held by reference, so its owner can
 * add entries and then notify the adapter. A tap writes the category's search term and name, plus
 * a page number of 1, into static Share fields before starting ImageHomeActivity; the intent
 * itself carries only a fixed "data" extra.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageCatAdapter extends RecyclerView.Adapter<ImageCatAdapter.ListItemViewHolder> {

    private static final String TAG = "ImageCatAdapter";
    private Activity activity;
    private ArrayList<ImageCatModel.Datum> items;
    private int screenWidth;

    /**
     * Rejects a null list at once, then reads the width of the default display in pixels.
     */
    public ImageCatAdapter(Activity activity, ArrayList<ImageCatModel.Datum> models) {
        if (models == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }

        this.activity = activity;
        this.items = models;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @TargetApi(11)
    @Override
    public void onBindViewHolder(final ListItemViewHolder mainHolder, final int position) {
        try {
            final ImageCatModel.Datum datum = items.get(position);
            mainHolder.nameText.setText(datum.getName());
            ViewGroup.LayoutParams layoutParams = mainHolder.rowLayout.getLayoutParams();

            // Each row is a quarter of Share.screenHeight tall, using integer division; for
            // example, 1920 gives 480.
            layoutParams.height = Share.screenHeight / 4;

            // Picasso shows the loader image while fetching and the no-data image if the load
            // fails.
            Picasso.with(activity).load(datum.getImage()).error(R.mipmap.ic_no_data_available)
                    .placeholder(R.mipmap.ic_default_lodaer)
                    .into(mainHolder.imageView);

            mainHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Share.More_App_name = datum.getSearch();
                        Share.More_App_title = datum.getName();
                        Share.pageMoreHome = 1;
                        // Only the first row sets isCalledFromTrending; taps on other rows leave
                        // the flag as it was.
                        if (position == 0)
                            Share.isCalledFromTrending = true;

                        Intent intent = new Intent(activity, ImageHomeActivity.class);
                        // With SINGLE_TOP, an ImageHomeActivity already at the top of the task is
                        // reused instead of a second one being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("data", "data");
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A binding error is only logged, and the row may be left partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gif_cat, viewGroup, false);
        return new ListItemViewHolder(view);
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView imageView;
        RelativeLayout rowLayout;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_draw_more_name);
            imageView = itemView.findViewById(R.id.iv_draw_more);
            rowLayout = itemView.findViewById(R.id.rl_draw_more_row);
        }
    }
}
