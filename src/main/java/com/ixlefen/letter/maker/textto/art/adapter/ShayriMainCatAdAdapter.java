/*
 * Shows a grid or list of main-category tiles, each with a title and a remote image, and opens
 * StatusListActivity for the tapped category. Rows come from the shared items list:
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item to MainCategoryModel and fills the holder. Tile height is a
 * quarter of Share.screenHeight. A tap may first go through the interstitial ad kept on the
 * MainApplication singleton. In that case the launch waits for the ad listener's onAdClosed
 * callback; otherwise the activity starts at once with the same extras.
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
import com.ixlefen.letter.maker.textto.art.activity.StatusListActivity;
import com.ixlefen.letter.maker.textto.art.model.MainCategoryModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShayriMainCatAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int CONTENT_TYPE = 0;
    public final int AD_TYPE = 1;
    /**
     * Typed as Object, so every entry bound as content must be a MainCategoryModel; any other type
     * makes the cast throw, and the catch leaves that row with its inflated defaults.
     */
    private ArrayList<Object> items;
    private Activity activity;
    private int screenWidth;

    public ShayriMainCatAdAdapter(Activity activity,
                                  ArrayList<Object> modelData){
        // Rejects a null list up front, because getItemCount and binding dereference items with no
        // further checks.
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = modelData;

        // Reads the default display size in pixels into a Point and keeps only its x value.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    /**
     * Every position reports CONTENT_TYPE, so each row is inflated from row_main_cat and bound as
     * a category tile.
     */
    @Override
    public int getItemViewType(int position) {
        return CONTENT_TYPE;
    }

    /**
     *
     * getItemCount method returnes the total size of itms
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * onBindViewHolder method is the base method of RecyclerView.Adapter.In this method
     * the data is populated to the view
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);
        switch (type) {
            case AD_TYPE:
                Log.e("TAG","`nBindViewHolder AD_TYPE");
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                try {
                    final ImageView mAdUnit = (ImageView) items.get(position);
                    if (position == 0 && Share.is_button_click) {
                        nativeAdHolder.adImage.setVisibility(View.GONE);
                    }

                    Glide.with(activity).load(Share.ntv_img).asBitmap().into(nativeAdHolder.adImage);
                    if (!Share.is_button_click) {
                        nativeAdHolder.adImage.setVisibility(View.GONE);
                    }
                    if (Share.is_button_click) {
                        nativeAdHolder.adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Share.ntv_inglink));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(browserIntent);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONTENT_TYPE:
                Log.e("TAG","onBindViewHolder CONTENT_TYPE");
                try {
                    final ListItemViewHolder rowHolder= (ListItemViewHolder) holder;
                    // The model is final so the click listener below can capture it; the tap
                    // therefore uses the item bound here, not a fresh lookup.
                    final MainCategoryModel model = (MainCategoryModel) items.get(position);

                    rowHolder.titleText.setText(model.getTitle());
                    // Integer division on the shared screen height; for example a height of 1921
                    // gives 480 pixels per tile, whatever the row's content.
                    rowHolder.rowLayout.getLayoutParams().height = Share.screenHeight/4;

                    // Shows the loader drawable while the image downloads and the no-data drawable
                    // if loading fails; fit plus centerCrop scales the picture to the ImageView's
                    // measured size and crops the overflow.
                    Picasso.with(activity)
                            .load(model.getImage())
                            .error(R.mipmap.ic_no_data_available)
                            .placeholder(R.mipmap.ic_default_lodaer)
                            .fit()
                            .centerCrop()
                            .into(rowHolder.image);

                    rowHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Share.isNeedToAdShow decides whether ad gating applies at all;
                                // when it is false the final else branch opens the list right
                                // away.
                                if (Share.isNeedToAdShow(activity)) {

                                    // When requestNewInterstitial returns true, this tap only
                                    // installs a listener on the shared interstitial; navigation
                                    // happens solely in onAdClosed, since the failed and loaded
                                    // callbacks just call super.
                                    if (MainApplication.getInstance().requestNewInterstitial()) {

                                        Log.e("TAG", "else save");
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                // The listener is detached before the ad is nulled,
                                                // since setAdListener cannot be called once the
                                                // field is null, and so a later close cannot replay
                                                // this tile's navigation.
                                                MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                                MainApplication.getInstance().mInterstitialAd = null;
                                                MainApplication.getInstance().ins_adRequest = null;
                                                // Starts loading the next interstitial after the
                                                // shared ad and request have been cleared, then
                                                // opens the list.
                                                MainApplication.getInstance().LoadAds();
                                                Intent in = new Intent(activity, StatusListActivity.class);
                                                in.putExtra("key", "3");
                                                in.putExtra("id", model.getId());
                                                in.putExtra("title", model.getTitle());
                                                in.putExtra("cat", "text");
                                                // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a
                                                // StatusListActivity already at the top of the task
                                                // instead of stacking a second one.
                                                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                activity.startActivity(in);
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                super.onAdFailedToLoad(errorCode);
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                            }
                                        });
                                    } else {

                                        // requestNewInterstitial returned false, so the list opens
                                        // at once with the same extras as the post-ad path: key
                                        // "3", the model's id and title, and cat "text".
                                        Log.e("TAG", "if save");
                                        Intent in = new Intent(activity, StatusListActivity.class);
                                        in.putExtra("key", "3");
                                        in.putExtra("id", model.getId());
                                        in.putExtra("title", model.getTitle());
                                        in.putExtra("cat", "text");
                                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(in);
                                    }
                                } else {
                                    Intent in = new Intent(activity, StatusListActivity.class);
                                    in.putExtra("key", "3");
                                    in.putExtra("id", model.getId());
                                    in.putExtra("title", model.getTitle());
                                    in.putExtra("cat", "text");
                                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(in);
                                }

                            } catch (Exception e) {
                                // Any exception thrown during the tap, including from the ad
                                // singleton, is printed and the tap does nothing further.
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * onCreateViewHolder method is the base method of RecyclerView.Adapter.This method is
     * called when the objects of child view are created.This method creates the
     * instance of the view item and associates it with a viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {

        // Unknown view types fall through to the content layout, so this method always returns a
        // holder.
        switch (type) {
            case AD_TYPE:
                View nativeAdView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.row_native_ad, viewGroup, false);
                RecyclerView.ViewHolder nativeAdHolder = new NativeAdHolder(nativeAdView);
                // Non-recyclable holders are kept out of RecyclerView's reuse pool, so every row
                // gets its own inflated view and listener.
                nativeAdHolder.setIsRecyclable(false);
                return nativeAdHolder;

            case CONTENT_TYPE:
            default:
                View itemView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.row_main_cat, viewGroup, false);
                RecyclerView.ViewHolder listItemViewHolder =
                        new ListItemViewHolder(itemView);
                // Same as the ad holder: each content row keeps its own views, and a new holder is
                // inflated when a row comes back on screen.
                listItemViewHolder.setIsRecyclable(false);
                return listItemViewHolder;
        }
    }

    /**
     * This class holds the view items if list_item
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView image;
        RelativeLayout rowLayout;


        /**
         * Looks the three child views up once at creation so binding only sets values on them.
         */
        public ListItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_draw_more_name);
            image = itemView.findViewById(R.id.iv_draw_more);
            rowLayout = itemView.findViewById(R.id.rl_draw_more_row);

        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {

        ImageView adImage;

        NativeAdHolder(View adView) {
            super(adView);
            adImage = adView.findViewById(R.id.iv_ntvads);
            RelativeLayout rl = adView.findViewById(R.id.rl);

        }
    }

}
