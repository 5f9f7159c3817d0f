/*
 * Shows a grid or list of category tiles, each with a title and a remotely loaded image, and opens
 * a different screen on tap depending on the category string given to the constructor. A "text"
 * adapter opens StatusListActivity, a "web" adapter opens AsciiDetailActivity, and an "image"
 * adapter opens ImageHomeActivity after writing static fields in the images Share class. When
 * Share.isNeedToAdShow is true and MainApplication.requestNewInterstitial returns true, that
 * navigation is put off until the shared interstitial closes. Otherwise the screen opens at once.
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

/**
 * Each row height is a quarter of Share.screenHeight, so Share.screenHeight must already be set
 * before binding.
 */
public class JokeStatusCatAdapter extends RecyclerView.Adapter<JokeStatusCatAdapter.ListItemViewHolder> {


    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up in
     * getItemCount, binding and click handling.
     */
    private ArrayList<TextCatModel> items;
    private int screenWidth;
    private Activity activity;
    /**
     * Compared ignoring case against "text", "web" and "image". Any other value makes a tap open
     * nothing, while the ad handling still runs. A null value makes the click throw, and the catch
     * block below swallows that.
     */
    private String category;

    /**
     * The activity must be non-null because its window service is read right away to measure the
     * display.
     */
    public JokeStatusCatAdapter(Activity activity, ArrayList<TextCatModel> modelData, String category) {
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = modelData;
        this.category=category;
        // Reads the default display size in pixels into a Point and keeps only its width.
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBindViewHolder(ListItemViewHolder holder, final int position) {
        // Captured as final for the click listener. The "image" branch uses this model, while the
        // other branches re-read items.get(position); both give the same element unless the list
        // changes between bind and tap.
        final TextCatModel model = items.get(position);
        holder.nameText.setText(model.getTitle());
        // The row height comes from the screen height, for example 1920 px / 4 = 480 px, whatever
        // height the layout file gives.
        holder.rowLayout.getLayoutParams().height = Share.screenHeight / 4;

        // Shows the loader placeholder while loading and the no-data image if loading fails. fit()
        // sizes the bitmap to the ImageView and centerCrop() fills it, trimming the overflow.
        Picasso
                .with(activity)
                .load(model.getImage())
                .error(R.mipmap.ic_no_data_available)
                .placeholder(R.mipmap.ic_default_lodaer)
                .fit()
                .centerCrop()
                .into(holder.imageView);

        holder.rowLayout.getLayoutParams().height = Share.screenHeight / 4;
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // There are three paths: ads disabled (navigate now), ad wanted but
                    // requestNewInterstitial false (navigate now), or ad wanted and
                    // requestNewInterstitial true (navigate when the ad closes).
                    if (Share.isNeedToAdShow(activity)) {
                        // A false result is handled like having no ad to show, so the category
                        // screen opens at once.
                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                            Log.e("TAG", "if save");

                            if (category.equalsIgnoreCase("text")) {
                                Intent intent = new Intent(activity, StatusListActivity.class);
                                // StatusListActivity receives key "2", the item id and title, and
                                // cat "text". SINGLE_TOP reuses an instance already at the top of
                                // the stack instead of stacking a copy.
                                intent.putExtra("key", "2");
                                intent.putExtra("id", items.get(position).getId());
                                intent.putExtra("title", items.get(position).getTitle());
                                intent.putExtra("cat", "text");
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else if (category.equalsIgnoreCase("web")) {
                                Intent intent = new Intent(activity, AsciiDetailActivity.class);
                                // The id and title are also stored in static Share fields before
                                // launch, so the detail screen can read them from Share as well as
                                // from the extras.
                                Share.STATUS_ID = String.valueOf(items.get(position).getId());
                                Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                                intent.putExtra("id", items.get(position).getId());
                                intent.putExtra("title", items.get(position).getTitle());
                                intent.putExtra("cat", "web");
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else if (category.equalsIgnoreCase("image")) {
                                // This is the images package Share class, not the imported Share.
                                // The name and title both take the tile title, and pageMoreHome is
                                // reset to 1 on each open.
                                com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                                com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                                com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                                // Only the first tile sets isCalledFromTrending to true. This
                                // adapter never sets it back to false, so an earlier true value
                                // stays in place.
                                if (position == 0) {
                                    com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                                }
                                Intent intent = new Intent(activity, ImageHomeActivity.class);
                                intent.putExtra("data", "data");
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }
                        } else {
                            Log.e("TAG", "else save");
                            // Replaces any listener already on the shared static interstitial. The
                            // listener holds the tapped position and model until the ad closes.
                            MainApplication.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Clears the listener and drops the static ad and its request
                                    // before calling LoadAds, so the next tap finds a freshly
                                    // loading ad and not this closed one.
                                    MainApplication.mInterstitialAd.setAdListener(null);
                                    MainApplication.mInterstitialAd = null;
                                    MainApplication.getInstance().ins_adRequest = null;
                                    MainApplication.getInstance().LoadAds();
                                    // This repeats the immediate-navigation branches exactly, so
                                    // an edit to one of the three copies must be made in the other
                                    // two.
                                    if (category.equalsIgnoreCase("text")) {
                                        Intent intent = new Intent(activity, StatusListActivity.class);
                                        intent.putExtra("key", "2");
                                        intent.putExtra("id", items.get(position).getId());
                                        intent.putExtra("title", items.get(position).getTitle());
                                        intent.putExtra("cat", "text");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(intent);
                                    } else if (category.equalsIgnoreCase("web")) {
                                        Intent intent = new Intent(activity, AsciiDetailActivity.class);
                                        Share.STATUS_ID = String.valueOf(items.get(position).getId());
                                        Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                                        intent.putExtra("id", items.get(position).getId());
                                        intent.putExtra("title", items.get(position).getTitle());
                                        intent.putExtra("cat", "web");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(intent);
                                    } else if (category.equalsIgnoreCase("image")) {
                                        com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                                        com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                                        com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                                        if (position == 0) {
                                            com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                                        }
                                        Intent intent = new Intent(activity, ImageHomeActivity.class);
                                        intent.putExtra("data", "data");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }
                            });
                        }
                    } else {
                        // No ad is wanted, so the screen for the category opens straight away.
                        if (category.equalsIgnoreCase("text")) {
                            Intent intent = new Intent(activity, StatusListActivity.class);
                            intent.putExtra("key", "2");
                            intent.putExtra("id", items.get(position).getId());
                            intent.putExtra("title", items.get(position).getTitle());
                            intent.putExtra("cat", "text");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } else if (category.equalsIgnoreCase("web")) {
                            Intent intent = new Intent(activity, AsciiDetailActivity.class);
                            Share.STATUS_ID = String.valueOf(items.get(position).getId());
                            Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                            intent.putExtra("id", items.get(position).getId());
                            intent.putExtra("title", items.get(position).getTitle());
                            intent.putExtra("cat", "web");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } else if (category.equalsIgnoreCase("image")) {
                            com.ixlefen.letter.maker.textto.art.images.Share.More_App_name = model.getTitle();
                            com.ixlefen.letter.maker.textto.art.images.Share.More_App_title = model.getTitle();
                            com.ixlefen.letter.maker.textto.art.images.Share.pageMoreHome = 1;
                            if (position == 0) {
                                com.ixlefen.letter.maker.textto.art.images.Share.isCalledFromTrending = true;
                            }
                            Intent intent = new Intent(activity, ImageHomeActivity.class);
                            intent.putExtra("data", "data");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passes the parent so the row gets the right layout params. attachToRoot is false because
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_text_cat, viewGroup, false);
        return new ListItemViewHolder(v);
    }

    /**
     * Finds the title, image and row container views once for each inflated row, so
     * onBindViewHolder can reuse them when it recycles the row.
     */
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
