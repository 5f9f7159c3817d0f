/*
 * Lists one row per art style. Each row shows Globle.artstyle[position] flattened by
 * Arrays.toString, with every "Style" replaced by the current name, plus an optional 1-based row
 * number and a share button. The name comes in through the constructor and later through setName,
 * which rebinds every row. The share listener reads the name field at click time, so it sees the
 * latest value. items only sets the row count, so Globle.artstyle needs at least items.length
 * entries.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;

import java.util.Arrays;

public class RecyclerAdapterArt extends RecyclerView.Adapter<RecyclerAdapterArt.MyViewHolder> {

    String[] items;
    String name;
    Context context;
    /**
     * Static, so one switch shows or hides the numbers in every instance of this adapter. It is
     * read on each bind, so a change appears after the next rebind.
     */
    public static boolean showNumbers = true;
    private String theme;
    private int like_position1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView , numberText;
        ImageView shareButton;
        LinearLayout numberLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            shareButton = itemView.findViewById(R.id.share);
            numberText = itemView.findViewById(R.id.number);
            numberLayout = itemView.findViewById(R.id.numberlayout);


        }
    }

    public RecyclerAdapterArt(Context context, String[] items, String[][] Font, String name, int type)
    {
        this.context = context;
        this.items = items;
        this.name = name;

    }

    /**
     * Shares the same text that the row displays. FLAG_ACTIVITY_NEW_TASK lets startActivity work
     * when context is not an Activity.
     */
    private void shareIconClick(int position) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT,Arrays.toString(Globle.artstyle[position]).replace("Style",name));
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setName(String name, int type) {
        this.name = name;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (showNumbers) {
            holder.numberLayout.setVisibility(View.VISIBLE);
        } else {
            holder.numberLayout.setVisibility(View.GONE);
        }

        // position is 0-based, so the first row shows 1.
        holder.numberText.setText("" + (position + 1));

        if (name.equalsIgnoreCase("Name") || name.isEmpty()) {
            // Arrays.toString joins the entries with ", " inside brackets. For example, {"Style
            // loves", "art"} with the name "Ann" shows "[Ann loves, art]".
            holder.textView.setText(Arrays.toString(Globle.artstyle[position]).replace("Style", name));
        } else {
            holder.textView.setText(Arrays.toString(Globle.artstyle[position]).replace("Style", name));
        }

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vml","onClick: "+name);
                // Sharing is refused with a toast while the name is blank after trimming, or is
                // exactly "Name", the value the art text watcher sets for an empty field. This
                // comparison is case-sensitive, unlike the display check.
                if (name.trim().length() == 0 || name.equals("Name")) {
                    Toast.makeText(context, "Please Enter a Text", Toast.LENGTH_SHORT).show();
                } else {
                    shareIconClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.art_row_view, parent, false);
        return new MyViewHolder(itemView);
    }

}
