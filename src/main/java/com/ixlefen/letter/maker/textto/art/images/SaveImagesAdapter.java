/*
 * Displays saved image files in a RecyclerView. Each row loads one file path with Picasso, opens
 * the saved-image viewer when tapped, and offers a delete that asks for confirmation first. The
 * adapter keeps a reference to the path list it was given and removes entries from it on delete,
 * so the caller's list shrinks as well. Before opening the viewer it checks whether an
 * interstitial ad should run; if one is shown, the viewer opens only after the ad closes. The
 * tapped index reaches the viewer through the static Share.selectSubMenuPositionImage, and
 * deletions switch the visibility of static views held by ImageSaveActivity.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.annotation.SuppressLint;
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

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;
import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SaveImagesAdapter extends CustomRecyclerViewAdapter {

    /**
     * Absolute file paths, one per row. This is the same list object the constructor received, not
     * a copy.
     */
    private ArrayList<String> images;
    Activity activity;

    /**
     * Usable display width in pixels as reported by Display.getSize, read once at construction; on
     * a 1080x1920 screen this is 1080.
     */
    private int screenWidth;

    public SaveImagesAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
        // The WindowManager lookup needs the Activity context, so the constructor must be given a
        // live activity.
        WindowManager window = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    /**
     * Returns the text after the last dot of the file name, for example "photo.png" gives "png".
     */
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        // A name with no dot, or a name whose only dot is the first character such as ".nomedia",
        // yields an empty string.
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        else return "";
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(CustomRecycleViewHolder holder, final int position) {
        Log.e("onBindViewHolder", "Share.saveList.size()" + Share.saveListImage.size());
        final Holder holder1 = (Holder) holder;
        try {
            final String path = images.get(position);
            // Each row is a quarter of the shared screen height, so a height of 1920 gives rows
            // 480 pixels tall.
            holder1.imageview.getLayoutParams().height = Share.screenHeight / 4;
            Log.e("TAG", "path in adpt : " + path);
            File f = new File(path);

            // While the file loads Picasso shows the loader drawable, and it switches to the
            // no-data drawable if the file cannot be read or decoded.
            Picasso.with(activity).load(f)
                    .error(R.drawable.ic_no_data_available)
                    .placeholder(R.drawable.ic_default_lodaer)
                    .into(holder1.imageview);

            // The tap opens the viewer on one of three paths: right away when no ad is due, right
            // away when the interstitial request returns false, or after the ad closes.
            holder1.imageview.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    try {
                        boolean is_ad = false;
                        // This call goes to the isNeedToAdShow helper in the share package, not to
                        // the Share class in this package.
                        is_ad = com.ixlefen.letter.maker.textto.art.share.Share.isNeedToAdShow(activity);
                        if (is_ad) {
                            // A false result opens the viewer at once. A true result hands the
                            // opening over to onAdClosed in the listener below.
                            if (!MainApplication.getInstance().requestNewInterstitial()) {
                                Log.e("TAG", "if save");
                                // The position has to be stored before startActivity, because the
                                // viewer gets no intent extra and this static field is the only
                                // thing that carries the index.
                                Share.selectSubMenuPositionImage = position;
                                Intent intent = new Intent(activity.getApplicationContext(), ViewSavedImagesActivity.class);
                                // With FLAG_ACTIVITY_SINGLE_TOP, a viewer already at the top of
                                // the task is reused rather than stacked again.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else {
                                // setAdListener replaces any earlier listener, so if several rows
                                // are tapped before the ad closes, only the last tapped position
                                // is opened.
                                Log.e("TAG", "else save");
                                // open the viewer once the interstitial is dismissed
                                MainApplication.mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        // The closed ad, its listener and its request are all
                                        // cleared before LoadAds runs, so the next tap starts from
                                        // a fresh ad load and not from the ad that was just
                                        // dismissed.
                                        MainApplication.mInterstitialAd.setAdListener(null);
                                        MainApplication.mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();
                                        Share.selectSubMenuPositionImage = position;
                                        Intent intent = new Intent(activity.getApplicationContext(), ViewSavedImagesActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(intent);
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
                            // With no ad due, the viewer opens directly using the same position
                            // handoff.
                            Share.selectSubMenuPositionImage = position;
                            Intent intent = new Intent(activity.getApplicationContext(), ViewSavedImagesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The delete button shows a Yes/No dialog; the file and its row are removed only on
            // Yes.
            holder1.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.msg_delete_save));
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The entry is removed by value rather than by index, so it matches
                            // the path bound to this row even if positions have moved since
                            // binding.
                            images.remove(path);
                            new File(path).delete();
                            // A full rebind refreshes every row's listeners, so the position and
                            // path captured by each row match the shortened list.
                            notifyDataSetChanged();
                            // Once the shared saved-image list is empty, the grid is hidden and
                            // the empty-state text is shown; otherwise the grid stays visible.
                            if (Share.saveListImage.size() == 0) {
                                ImageSaveActivity.recyclerViewMain.setVisibility(View.GONE);
                                ImageSaveActivity.fav_txt.setVisibility(View.VISIBLE);

                            } else {
                                ImageSaveActivity.recyclerViewMain.setVisibility(View.VISIBLE);
                                ImageSaveActivity.fav_txt.setVisibility(View.GONE);
                            }


                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent so it takes the RecyclerView's layout params, and
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_saved_images, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Caches the image view and the delete button for each row so they are not looked up again on
     * every bind.
     */
    public class Holder extends CustomRecycleViewHolder {
        private ImageView imageview;
        private ImageView iv_delete;

        public Holder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
