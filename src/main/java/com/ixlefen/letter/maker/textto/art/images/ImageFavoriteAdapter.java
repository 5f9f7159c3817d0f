/*
 * Binds favorite images to grid cells for ImageFavoriteActivity. Each cell loads its picture with
 * Glide from "https:" plus the model's row. A tap opens ViewFavoriteImageActivity, either directly
 * or after an interstitial closes. The delete icon asks for confirmation, then removes the item
 * from the database, from both lists and from the grid. The list is held by reference; when it is
 * Share.favoriteListImages, as ImageFavoriteActivity passes it, adapter edits and the activity see
 * the same data. Deleting the last item switches ImageFavoriteActivity's static views to the empty
 * state, so that activity must still be alive.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlefen.letter.maker.textto.art.Database.DBAdapter;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public class ImageFavoriteAdapter extends CustomRecyclerViewAdapter {

    private int screenWidth;
    /**
     * The caller's list, kept without copying.
     */
    private List<ImageFavoriteModel> images;
    Activity activity;
    /**
     * A separate DBAdapter from the activity's own, used here only for deletes.
     */
    private DBAdapter db;

    public ImageFavoriteAdapter(Activity context, ArrayList<ImageFavoriteModel> favorites) {
        this.activity = context;
        this.images = favorites;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Display width in pixels, read once when the adapter is built.
        screenWidth = size.x;
        db=new DBAdapter(context);

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(CustomRecycleViewHolder viewholder, final int position) {
        Holder holder = (Holder) viewholder;
        // Holders are not reused, so the listeners below, which capture position and model, always
        // belong to the item they were bound for, at the cost of new views while scrolling.
        holder.setIsRecyclable(false);
        try {
            final ImageFavoriteModel model = images.get(position);
            // Cell height is a quarter of Share.screenHeight, which ImageHomeActivity stores; for
            // example, 1920 px gives 480 px cells.
            holder.imageview.getLayoutParams().height= Share.screenHeight/4;

            String row=model.getRow();

            // Only "https:" is added in front, so the stored row is expected to begin with "//".
            // thumbnail(0.1f) shows a tenth-size preview while the full image loads.
            Glide.with(activity).load("https:"+row).thumbnail(0.1f).error(R.mipmap.ic_no_data_available).placeholder(R.mipmap.ic_default_lodaer).into(holder.imageview);

            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This is the Share class in the share package; the position and list live
                        // in the package-local Share.
                        if (com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(activity)) {
                            // When requestNewInterstitial returns false, the viewer opens at once;
                            // when it returns true, the tap opens the viewer only from onAdClosed.
                            if (!MainApplication.getInstance().requestNewInterstitial()) {
                                Log.e("TAG", "if save");
                                // The tapped index goes through Share instead of the intent
                                // extras, so the viewer and this list must stay in the same order.
                                Share.selectSubMenuPosition = position;
                                Intent intent = new Intent(activity
                                        .getApplicationContext(), ViewFavoriteImageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);

                            } else {
                                Log.e("TAG", "else save");
                                MainApplication.mInterstitialAd
                                        .setAdListener(new AdListener() {

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                // The spent ad is detached and dropped, and a new
                                                // one is requested before navigating, as
                                                // ImageFavoriteActivity also does.
                                                MainApplication.mInterstitialAd.setAdListener(null);
                                                MainApplication.mInterstitialAd=null;
                                                MainApplication.getInstance().ins_adRequest=null;
                                                MainApplication.getInstance().LoadAds();
                                                Share.selectSubMenuPosition = position;
                                                Intent intent = new Intent(activity
                                                        .getApplicationContext(), ViewFavoriteImageActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                activity.startActivity(intent);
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
                            }
                        } else {
                            Share.selectSubMenuPosition = position;
                            Intent intent = new Intent(activity
                                    .getApplicationContext(), ViewFavoriteImageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.msg_delete));
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    // The row is deleted by id first; both lists then drop the
                                    // model. When images and Share.favoriteListImages are the same
                                    // list, the second remove finds nothing and returns false.
                                    db.deleteFavoriteImage(model.getId());
                                    images.remove(model);
                                    Share.favoriteListImages.remove(model);
                                    // A full rebind is needed because each cell captured its
                                    // position when it was bound, and positions after the deleted
                                    // item shift down by one.
                                    notifyDataSetChanged();
                                    if(Share.favoriteListImages.size()==0){
                                        // These static views are cleared in
                                        // ImageFavoriteActivity.onDestroy, so this step requires
                                        // that activity to still exist.
                                        ImageFavoriteActivity.recyclerView.setVisibility(View.INVISIBLE);
                                        ImageFavoriteActivity.emptyText.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CustomRecycleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_favorite_images, parent, false);
        return new Holder(view);
    }


    public class Holder extends CustomRecyclerViewAdapter.CustomRecycleViewHolder {

        private ImageView imageview,iv_delete;

        public Holder(View convertView) {
            super(convertView);

            imageview=convertView.findViewById(R.id.imageview);
            iv_delete=convertView.findViewById(R.id.iv_delete);
        }
    }


}
