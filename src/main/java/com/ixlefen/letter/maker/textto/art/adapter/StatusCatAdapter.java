/*
 * Lists text categories as titled image tiles and, on tap, routes to one of three screens chosen
 * by the category string passed to the constructor. With "text" it opens StatusListActivity with
 * key "1"; with "web" it stores the id and title in Share and opens AsciiDetailActivity; with
 * "image" it sets static fields in the images Share class and opens ImageHomeActivity. Matching
 * ignores case, and any other value makes the tap do nothing. As in the main-category adapter, a
 * tap may wait for the shared interstitial ad on MainApplication to close before routing.
 */
package com.ixlefen.letter.maker.textto.art.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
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
import com.ixlefen.letter.maker.textto.art.activity.AsciiDetailActivity;
import com.ixlefen.letter.maker.textto.art.activity.StatusListActivity;
import com.ixlefen.letter.maker.textto.art.images.ImageHomeActivity;
import com.ixlefen.letter.maker.textto.art.model.TextCatModel;
import com.ixlefen.letter.maker.textto.art.share.Share;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StatusCatAdapter extends RecyclerView.Adapter<StatusCatAdapter.ListItemViewHolder> {

    private ArrayList<TextCatModel> items;
    private Activity activity;
    /**
     * Fixed for the adapter's life; it is compared case-insensitively on every tap, so a null
     * value throws inside onClick and that throw is caught and printed.
     */
    private String category;
    private int screenWidth;

    public StatusCatAdapter(Activity activity,
                               ArrayList<TextCatModel> modelData,String category){

        // A null list is rejected here because getItemCount and onBindViewHolder use items without
        // further checks.
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = modelData;
        this.category=category;

        // Reads the default display size in pixels and keeps only its width.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBindViewHolder(final ListItemViewHolder holder, final int position) {

        // Wraps the whole bind, so a failing lookup or image request leaves the row partly bound
        // instead of crashing the list.
        try {
            final TextCatModel model = items.get(position);
            holder.titleText.setText(model.getTitle());
            // Integer quarter of Share.screenHeight; for example 1600 gives 400-pixel rows.
            holder.rowLayout.getLayoutParams().height = Share.screenHeight/4;

            // Shows the loader drawable during download and the no-data drawable on failure; fit
            // with centerCrop sizes the image to the view and crops the excess.
            Picasso.with(activity)
                    .load(model.getImage())
                    .error(R.mipmap.ic_no_data_available)
                    .placeholder(R.mipmap.ic_default_lodaer)
                    .fit()
                    .centerCrop()
                    .into(holder.image);

            // The listener captures the bound position and model. The text and web branches
            // re-read items.get(position) at tap time, while the image branch uses the model
            // captured at bind time.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Ad gating is decided per tap; when isNeedToAdShow is false, the final
                        // else routes immediately without touching the interstitial.
                        if (Share.isNeedToAdShow(activity)) {

                            if (MainApplication.getInstance().requestNewInterstitial()) {

                                Log.e("TAG", "else save");
                                // When requestNewInterstitial returns true, routing is deferred to
                                // onAdClosed; the failed and loaded callbacks only call super, so
                                // only a close leads to navigation.
                                MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        // Detaches the listener before nulling the shared ad so a
                                        // later close cannot rerun this routing, then clears the
                                        // request and starts loading the next ad.
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                        MainApplication.getInstance().mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();
                                        // The same three-way routing appears three times: after
                                        // the ad closes, when no interstitial is requested, and
                                        // when no ad is needed. A change to one route must be made
                                        // in all three copies.
                                        if (category.equalsIgnoreCase("text")) {
                                            Intent in = new Intent(activity, StatusListActivity.class);
                                            // This adapter sends key "1", where the main-category
                                            // adapter sends "3", with the same id, title and cat
                                            // extras.
                                            in.putExtra("key", "1");
                                            in.putExtra("id", items.get(position).getId());
                                            in.putExtra("title", items.get(position).getTitle());
                                            in.putExtra("cat", "text");
                                            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            activity.startActivity(in);
                                        } else if (category.equalsIgnoreCase("web")) {
                                            Intent in = new Intent(activity, AsciiDetailActivity.class);
                                            // Both values are put in static Share fields as
                                            // strings before the launch, in addition to the intent
                                            // extras, so they are set by the time
                                            // AsciiDetailActivity starts.
                                            Share.STATUS_ID = String.valueOf(items.get(position).getId());
                                            Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                                            in.putExtra("id", items.get(position).getId());
                                            in.putExtra("title", items.get(position).getTitle());
                                            in.putExtra("cat", "web");
                                            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            activity.startActivity(in);
                                        } else if (category.equalsIgnoreCase("image")) {
                                            // The image screen gets its input only through static
                                            // fields in the images Share class, so name, title and
                                            // page 1 are written before the activity is launched.
                                            com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                                            com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                                            com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                                            // The first tile, position 0, is the only one that
                                            // sets isCalledFromTrending; no route in this adapter
                                            // sets it back to false.
                                            if (position == 0) {
                                                com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                                            }
                                            Intent in = new Intent(activity, ImageHomeActivity.class);
                                            // The only extra is the literal "data"; everything
                                            // else ImageHomeActivity needs comes from the static
                                            // fields set above.
                                            in.putExtra("data", "data");
                                            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            activity.startActivity(in);
                                        }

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

                                // requestNewInterstitial returned false, so routing happens
                                // immediately with no ad listener installed.
                                Log.e("TAG", "if save");
                                if (category.equalsIgnoreCase("text")) {
                                    Intent in = new Intent(activity, StatusListActivity.class);
                                    in.putExtra("key", "1");
                                    in.putExtra("id", items.get(position).getId());
                                    in.putExtra("title", items.get(position).getTitle());
                                    in.putExtra("cat", "text");
                                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(in);
                                } else if (category.equalsIgnoreCase("web")) {
                                    Intent in = new Intent(activity, AsciiDetailActivity.class);
                                    Share.STATUS_ID = String.valueOf(items.get(position).getId());
                                    Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                                    in.putExtra("id", items.get(position).getId());
                                    in.putExtra("title", items.get(position).getTitle());
                                    in.putExtra("cat", "web");
                                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(in);
                                } else if (category.equalsIgnoreCase("image")) {
                                    com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                                    com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                                    com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                                    if (position == 0) {
                                        com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                                    }
                                    Intent in = new Intent(activity, ImageHomeActivity.class);
                                    in.putExtra("data", "data");
                                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(in);
                                }
                            }
                        }
                        else {
                            // No ad is needed for this tap, so it routes at once; with an
                            // unmatched category, none of the branches runs.
                            if (category.equalsIgnoreCase("text")) {
                                Intent in = new Intent(activity, StatusListActivity.class);
                                in.putExtra("key", "1");
                                in.putExtra("id", items.get(position).getId());
                                in.putExtra("title", items.get(position).getTitle());
                                in.putExtra("cat", "text");
                                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(in);
                            } else if (category.equalsIgnoreCase("web")) {
                                Intent in = new Intent(activity, AsciiDetailActivity.class);
                                Share.STATUS_ID = String.valueOf(items.get(position).getId());
                                Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                                in.putExtra("id", items.get(position).getId());
                                in.putExtra("title", items.get(position).getTitle());
                                in.putExtra("cat", "web");
                                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(in);
                            } else if (category.equalsIgnoreCase("image")) {
                                com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                                com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                                com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                                if (position == 0) {
                                    com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                                }
                                Intent in = new Intent(activity, ImageHomeActivity.class);
                                in.putExtra("data", "data");
                                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(in);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the tap are printed and swallowed, leaving the user on
                        // the current screen.
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * onCreateViewHolder method is the base method of RecyclerView.Adapter.This method is
     * called when the objects of child view are created.This method creates the
     * instance of the view item and associates it with a viewholder
     */
    @Override
    public ListItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Every row uses row_text_cat; viewType is ignored because this adapter has a single row
        // kind.
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.row_text_cat, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    /**
     * This class holds the view items if list_item
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView image;
        RelativeLayout rowLayout;

        /**
         * The three child views are resolved once when the holder is created, and each bind reuses
         * them.
         */
        public ListItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_draw_more_name);
            image = itemView.findViewById(R.id.iv_draw_more);
            rowLayout = itemView.findViewById(R.id.rl_draw_more_row);
        }
    }
}
