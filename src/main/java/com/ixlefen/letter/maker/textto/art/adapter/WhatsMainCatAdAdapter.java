/*
 * Shows MainCategoryModel entries from a mixed Object list as row_main_cat rows, each a quarter of
 * Share.screenHeight tall, with a title and a Picasso-loaded image. Tapping a row opens
 * StatusCategoryActivity with key "1", the category id and title, and the category type as "cat".
 * A second view type binds a native-ad row: a Glide-loaded Share.ntv_img that opens
 * Share.ntv_inglink, with visibility and click handling driven by Share.is_button_click.
 * getItemViewType reports CONTENT_TYPE for every position, so creation and binding both follow the
 * content branch. Every holder is created non-recyclable.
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
import com.ixlefen.letter.maker.textto.art.activity.StatusCategoryActivity;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WhatsMainCatAdAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Elements are plain Objects; the content branch casts each to MainCategoryModel, and any
     * other type raises ClassCastException, which the catch prints, leaving that row unbound.
     */
    private ArrayList<Object> items;

    private Activity activity;
    /**
     * Width in pixels of the default display, read once in the constructor.
     */
    private int screenWidth;

    public WhatsMainCatAdAdapter(Activity activity, ArrayList<Object> modelData) {
        if (null == modelData) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = modelData;
        //calculate width
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;

        RelativeLayout rowLayout;

        public ListItemViewHolder(View view) {
            super(view);

            this.titleText = view.findViewById(R.id.tv_draw_more_name);
            this.thumbnail = view.findViewById(R.id.iv_draw_more);

            this.rowLayout = view.findViewById(R.id.rl_draw_more_row);
        }

    }

    /**
     * Holder for the native-ad row; only the image view is kept as a field.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        ImageView adImage;

        NativeAdHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.iv_ntvads);
            RelativeLayout rl = itemView.findViewById(R.id.rl);

        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {


        // The type comes from getItemViewType, which returns CONTENT_TYPE for every position, so
        // this switch takes the first case.
        int viewType = getItemViewType(position);
        switch (viewType) {

            case CONTENT_TYPE:
                Log.e("TAG", "onBindViewHolder CONTENT_TYPE");
                try {
                    final ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
                    final MainCategoryModel category = (MainCategoryModel) items.get(position);

                    // Integer division of the stored screen height, e.g. 1920 gives a 480-pixel
                    // row; the params object is changed in place before layout.
                    listItemViewHolder.rowLayout.getLayoutParams().height = Share.screenHeight / 4;
                    listItemViewHolder.titleText.setText(category.getTitle());


                    // Shows the loader placeholder while fetching and the no-data image on
                    // failure; fit() waits for the view's measured size and resizes to it, and
                    // centerCrop fills that size by cropping the overflow.
                    Picasso.with(activity).load(category.getImage()).error(R.mipmap.ic_no_data_available).placeholder(R.mipmap.ic_default_lodaer).fit().centerCrop().into(listItemViewHolder.thumbnail);
                    listItemViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs at tap time, outside the bind's try block, so an exception
                            // thrown here is not caught by it; a type matching none of the three
                            // strings does nothing.
                            if (category.getCategory_type().equalsIgnoreCase("text")) {
                                Intent intent = new Intent(activity, StatusCategoryActivity.class);
                                intent.putExtra("key", "1");
                                intent.putExtra("id", category.getId());
                                intent.putExtra("title", category.getTitle());
                                intent.putExtra("cat", "text");
                                // FLAG_ACTIVITY_SINGLE_TOP reuses a StatusCategoryActivity already
                                // on top rather than stacking another.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else if (category.getCategory_type().equalsIgnoreCase("web")) {
                                Intent intent = new Intent(activity, StatusCategoryActivity.class);
                                intent.putExtra("key", "1");
                                intent.putExtra("id", category.getId());
                                intent.putExtra("title", category.getTitle());
                                intent.putExtra("cat", "web");
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else if (category.getCategory_type().equalsIgnoreCase("image")) {
                                Intent intent = new Intent(activity, StatusCategoryActivity.class);
                                intent.putExtra("key", "1");
                                intent.putExtra("id", category.getId());
                                intent.putExtra("title", category.getTitle());
                                intent.putExtra("cat", "image");
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }


                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case AD_TYPE:
                Log.e("TAG", "onBindViewHolder AD_TYPE");

                try {
                    final NativeAdHolder holderNative = (NativeAdHolder) holder;

                    final ImageView adItem = (ImageView) items.get(position);
                    // Together with the check below, position 0 is always hidden; other positions
                    // stay visible only when is_button_click is true. Visibility is never set back
                    // to VISIBLE in this method.
                    if (position == 0 && Share.is_button_click) {
                        holderNative.adImage.setVisibility(View.GONE);
                    }

                    // asBitmap makes Glide decode Share.ntv_img as a still bitmap into the ad
                    // image.
                    Glide.with(activity).load(Share.ntv_img).asBitmap().into(holderNative.adImage);
                    if (!Share.is_button_click) {
                        holderNative.adImage.setVisibility(View.GONE);
                    }
                    if (Share.is_button_click) {
                        // The click handler is attached only in the shown state, so a hidden ad
                        // has none.
                        holderNative.adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // ACTION_VIEW with the parsed link lets the system pick an app to
                                // open it, and FLAG_ACTIVITY_NEW_TASK starts that app in its own
                                // task.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Share.ntv_inglink));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(i);

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Final and set to constants, so both switches can use them as case labels even though they
     * are instance fields.
     */
    public final int CONTENT_TYPE = 0;
    public final int AD_TYPE = 1;

    @Override
    public int getItemViewType(int position) {
        // Every position gets the content type, whatever the element's class.
        return CONTENT_TYPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case CONTENT_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_cat, parent, false);
                RecyclerView.ViewHolder viewHolder = new ListItemViewHolder(view);
                // Marked non-recyclable so RecyclerView does not hand this holder to another
                // position; each row keeps the height, listeners and visibility it was bound with.
                viewHolder.setIsRecyclable(false);
                return viewHolder;

            case AD_TYPE:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native_ad, parent, false);
                RecyclerView.ViewHolder adHolder = new NativeAdHolder(adView);
                // The ad holder is also kept out of reuse, so its visibility changes stay with
                // this row.
                adHolder.setIsRecyclable(false);
                return adHolder;
            default:
                // An unknown type still gets a content row instead of a null holder.
                View fallbackView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_cat, parent, false);
                RecyclerView.ViewHolder fallbackHolder = new ListItemViewHolder(fallbackView);
                fallbackHolder.setIsRecyclable(false);
                return fallbackHolder;
        }
    }

}
