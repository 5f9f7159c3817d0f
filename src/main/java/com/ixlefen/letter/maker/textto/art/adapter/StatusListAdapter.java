/*
 * Binds a list of TextStatusModel entries into item_list_status rows, showing each description
 * rendered from HTML. Tapping a row checks the adapter-wide category case-insensitively against
 * "text", "web" and "image". On a match it stores the tapped item's id and title in static Share
 * fields and opens DEtailsActivity with the position, title and lowercase category as extras. Any
 * other category leaves the tap without effect. Binding and each tap are wrapped in their own try
 * blocks, so a failure is printed instead of propagating.
 */
package com.ixlefen.letter.maker.textto.art.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.activity.DEtailsActivity;
import com.ixlefen.letter.maker.textto.art.model.TextStatusModel;
import com.ixlefen.letter.maker.textto.art.share.Share;

import java.util.ArrayList;

public class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.ListItemViewHolder>
{
    private static final String TAG = StatusListAdapter.class.getSimpleName();

    /**
     * The caller's list itself, held by reference, so rows reflect later changes to it once the
     * adapter is notified; a null list is rejected in the constructor.
     */
    private ArrayList<TextStatusModel> items;

    /**
     * Compared on every tap; a null value throws inside the click handler, where the exception is
     * caught and printed, so nothing opens.
     */
    private String category;

    private Activity activity;
    /**
     * Width in pixels of the default display, read once here through Display.getSize into a Point.
     */
    private int screenWidth;

    public StatusListAdapter(Activity activity, ArrayList<TextStatusModel> modelData, String category)
    {
        if (null == modelData)
        {
            // Failing fast here lets getItemCount and onBindViewHolder use the list without null
            // checks.
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.category = category;
        this.items = modelData;
        //calculate width
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
    }

    /**
     * Caches the status TextView and the clickable row container so each bind skips findViewById.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView statusText;
        LinearLayout mainLayout;

        public ListItemViewHolder(View view)
        {
            super(view);
            this.statusText = view.findViewById(R.id.txtStatus);

            this.mainLayout = view.findViewById(R.id.ll_main);
        }
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBindViewHolder(final ListItemViewHolder holder, final int position)
    {
        try
        {
            // Html.fromHtml turns markup in the description into styled text, e.g. "<b>Hi</b>"
            // shows "Hi" in bold; any exception here skips the listener setup below and is printed
            // by the outer catch.
            holder.statusText.setText(Html.fromHtml(this.items.get(position).getDescription()));
            Log.e(TAG, "as it is texts : " + holder.statusText.getText());

            // Each bind sets a fresh listener, replacing the one a recycled row carried, so the
            // captured position is the one bound now.
            holder.mainLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (category.equalsIgnoreCase("text"))
                        {
                            Intent intent = new Intent(activity, DEtailsActivity.class);
                            // These fields are static, so the tapped item's id and title stay
                            // readable by any code until the next tap overwrites them.
                            Share.STATUS_ID = String.valueOf(items.get(position).getId());
                            Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                            intent.putExtra("pos", position);
                            intent.putExtra("title", items.get(position).getTitle());
                            intent.putExtra("cat", "text");
                            // With FLAG_ACTIVITY_SINGLE_TOP, Android hands the intent to a
                            // DEtailsActivity already on top of the stack instead of stacking a
                            // second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } else if (category.equalsIgnoreCase("web"))
                        {
                            // Same steps as the "text" branch; only the "cat" extra differs.
                            Intent intent = new Intent(activity, DEtailsActivity.class);
                            Share.STATUS_ID = String.valueOf(items.get(position).getId());
                            Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                            intent.putExtra("pos", position);
                            intent.putExtra("title", items.get(position).getTitle());
                            intent.putExtra("cat", "web");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } else if (category.equalsIgnoreCase("image"))
                        {
                            // Same steps as the "text" branch, with "image" as the "cat" extra.
                            Intent intent = new Intent(activity, DEtailsActivity.class);
                            Share.STATUS_ID = String.valueOf(items.get(position).getId());
                            Share.STATUS_NAME = String.valueOf(items.get(position).getTitle());
                            intent.putExtra("pos", position);
                            intent.putExtra("title", items.get(position).getTitle());
                            intent.putExtra("cat", "image");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing attachToRoot false lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_status, parent, false);
        return new ListItemViewHolder(view);
    }

}
