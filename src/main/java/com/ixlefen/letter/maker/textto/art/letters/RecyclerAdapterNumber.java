/*
 * Lists one row per number style. Each row rewrites the digits of the current name using the
 * strings in Globle.numberStyle[position], and shows the result with an optional 1-based number
 * and a share button. StyleMaker does the substitution for both the displayed and the shared text,
 * so once a name is set a row shares what it shows. setName replaces the name and rebinds all
 * rows, and the click listener reads the name when tapped. The row count comes from items, so
 * Globle.numberStyle needs at least items.length entries, each with ten strings for the digits 0
 * to 9.
 */
package com.ixlefen.letter.maker.textto.art.letters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;

public class RecyclerAdapterNumber extends RecyclerView.Adapter<RecyclerAdapterNumber.MyViewHolder> {

    String[] items;
    String name;
    Context context;
    /**
     * Static, so toggling it affects every instance of this adapter at its next bind.
     */
    public static boolean showNumbers = true;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView, numberText;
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

    public RecyclerAdapterNumber(Context context, String[] items, String[][] NumberStyle, String name, int type) {
        this.context = context;
        this.items = items;
        this.name = name;

    }

    /**
     * Builds the result one character at a time. For "a12" it appends 'a', then number[1], then
     * number[2]. number must hold at least ten entries, indexed by digit value.
     */
    private String StyleMaker(char[] array, String[] number) {
        StringBuffer styled = new StringBuffer();

        for (int i = 0; i < array.length; i++) {
            // only the digits 0-9 are replaced by their styled form
            if (array[i] - '0' >= 0 && array[i] - '9' <= 0) {
                styled.append(number[array[i] - '0']);

            } else {
                styled.append(array[i]);
            }

        }
        return styled.toString();
    }


    private void shareIconClick(int position) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Lower-casing only changes the non-digit characters, which pass through StyleMaker
        // unchanged.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, StyleMaker(name.toLowerCase().toCharArray(), Globle.numberStyle[position]));
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public long getItemId(int position) {
        // Each entry of items must parse as a long, or NumberFormatException is thrown; for
        // example, "7" gives the id 7.
        return Long.parseLong(items[position]);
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

        // An empty name, or a single space, previews all ten digits in this row's style.
        if (name.equalsIgnoreCase(" ") || name.isEmpty()) {
            holder.textView.setText(StyleMaker("0123456789".toLowerCase().toCharArray(), Globle.numberStyle[position]));
        } else {
            holder.textView.setText(StyleMaker(name.toLowerCase().toCharArray(), Globle.numberStyle[position]));
        }
        // position is 0-based, so the first row shows 1.
        holder.numberText.setText("" + (position + 1));

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused while the name is blank after trimming, as the fonts and art
                // rows do.
                if (name.trim().length() == 0) {
                    Toast.makeText(context, "Please Enter a Text", Toast.LENGTH_SHORT).show();
                } else {
                    shareIconClick(position);
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_view_raw, parent, false);
        return new MyViewHolder(itemView);
    }

}
