/*
 * Binds MainCategoryModel items to rows that are a quarter of Share.screenHeight tall, loads each
 * image with Picasso and opens JokeStatusCategoryActivity on tap. The view type chosen in
 * getItemViewType picks both the layout in onCreateViewHolder and the branch in onBindViewHolder.
 * Holders are marked non-recyclable, so each bind fills a freshly inflated row, and click
 * listeners never carry over to another item. Ad rows, when bound, show Share.ntv_img through
 * Glide and open Share.ntv_inglink.
 */
package com.ixlefen.letter.maker.textto.art.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.JokeStatusCategoryActivity;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JokeMainCatAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list typed as Object: content rows expect MainCategoryModel and ad rows expect
     * ImageView.
     */
    private ArrayList<Object> items;
    private Activity activity;
    private int screenWidth;

    public final int CONTENT_TYPE = 0;
    public final int AD_TYPE = 1;

    /**
     * A null list is rejected up front, so getItemCount can call size without a check.
     */
    public JokeMainCatAdAdapter(Activity activity, ArrayList<Object> items) {
        if (items == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = items;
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view = null;
        // Unknown view types fall back to the content row layout.
        switch (viewType) {
            case CONTENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_cat, parent, false);
                vh = new ListItemViewHolder(view);
                // Non-recyclable holders are not returned to the pool, so listeners set in
                // onBindViewHolder stay with their own item.
                vh.setIsRecyclable(false);
                break;
            case AD_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native_ad, parent, false);
                vh = new NativeAdHolder(view);
                vh.setIsRecyclable(false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_cat, parent, false);
                vh = new ListItemViewHolder(view);
                vh.setIsRecyclable(false);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return CONTENT_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == CONTENT_TYPE) {
            Log.e("TAG", "onBindViewHolder CONTENT_TYPE");
            try {
                final ListItemViewHolder rowHolder = (ListItemViewHolder) holder;
                // An item of any other class throws ClassCastException here; the catch leaves that
                // row as inflated and not bound.
                final MainCategoryModel category = (MainCategoryModel) items.get(position);
                rowHolder.titleView.setText(category.getTitle());
                // Share.screenHeight is a static field WhatsMainCatActivity.onCreate sets from the
                // display; for example 1920 gives 480 px rows, and 0 would collapse them.
                rowHolder.rowLayout.getLayoutParams().height = Share.screenHeight / 4;
                Picasso.with(activity).load(category.getImage())
                        .error(R.mipmap.ic_no_data_available)
                        .placeholder(R.mipmap.ic_default_lodaer).fit().centerCrop()
                        .into(rowHolder.image);

                rowHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The receiving activity reads these extra names: key "2", the category id
                        // and title, and cat "text".
                        Intent intent = new Intent(activity, JokeStatusCategoryActivity.class);
                        intent.putExtra("key", "2");
                        intent.putExtra("id", category.getId());
                        intent.putExtra("title", category.getTitle());
                        intent.putExtra("cat", "text");
                        // SINGLE_TOP reuses an existing JokeStatusCategoryActivity instance when
                        // it is already on top of the stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == AD_TYPE) {
            Log.e("TAG", "onBindViewHolder AD_TYPE");
            NativeAdHolder adViewHolder = (NativeAdHolder) holder;
            try {
                ImageView fetchedAd = (ImageView) items.get(position);
                // At position 0 with is_button_click true the image is hidden, and the check below
                // does not show it again, so position 0 stays hidden either way.
                if (position == 0) {
                    if (Share.is_button_click) {
                        adViewHolder.adImage.setVisibility(View.GONE);
                    }
                }
                Glide.with(activity).load(Share.ntv_img).asBitmap().into(adViewHolder.adImage);
                // At any other position the ad image is visible only when Share.is_button_click is
                // true, and only then does it get a click handler.
                if (!Share.is_button_click) {
                    adViewHolder.adImage.setVisibility(View.GONE);
                }
                if (Share.is_button_click) {
                    adViewHolder.adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the link in whatever app handles ACTION_VIEW for that URI,
                            // started as a new task.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Share.ntv_inglink));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        ImageView adImage;

        NativeAdHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ntvads);
            RelativeLayout rl = view.findViewById(R.id.rl);
        }
    }

    /**
     * Holds the title, the image and the clickable row layout whose height onBindViewHolder sets.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView image;
        RelativeLayout rowLayout;

        public ListItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_draw_more_name);
            image = view.findViewById(R.id.iv_draw_more);
            rowLayout = view.findViewById(R.id.rl_draw_more_row);
        }
    }


}
