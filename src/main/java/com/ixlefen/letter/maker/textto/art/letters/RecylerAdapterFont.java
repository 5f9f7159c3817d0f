/*
 * Lists one row per font style. Each row rewrites the letters of the current name using the
 * strings in Globle.nameStyle[position], and shows the result with an optional 1-based number and
 * a share button. StyleMaker serves both display and sharing, so once a real name is set a row
 * shares what it shows. setName swaps the name and rebinds all rows, and the share listener reads
 * the name field at tap time. The row count comes from items, so Globle.nameStyle needs at least
 * items.length entries, each with 26 strings.
 */
package com.ixlefen.letter.maker.textto.art.letters;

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

public class RecylerAdapterFont extends RecyclerView.Adapter<RecylerAdapterFont.MyViewHolder> {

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

    public RecylerAdapterFont(Context context, String[] items, String[][] Font, String name, int type) {
        this.context = context;
        this.items = items;
        this.name = name;

    }

    /**
     * Maps 'a' to 'z' onto style[0] to style[25] and copies every other character as typed.
     * Because callers lowercase first, "Hi 2" becomes style[7] + style[8] + " 2". Digits and
     * accented letters stay unchanged.
     */
    private String StyleMaker(char[] array, String[] style) {
        StringBuffer styled = new StringBuffer();

        for (int i = 0; i < array.length; i++) {
            if (array[i] - 'a' >= 0 && array[i] - 'a' <= 25) {
                styled.append(style[array[i] - 'a']);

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
        // Lower-casing lets upper-case input reach the a-z mapping too.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, StyleMaker(name.toLowerCase().toCharArray(), Globle.nameStyle[position]));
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
        // example, "3" gives the id 3.
        return Long.parseLong(items[position]);
    }

    public void setName(String name, int type) {
        this.name = name;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (showNumbers) {
            holder.numberLayout.setVisibility(View.VISIBLE);
        } else {
            holder.numberLayout.setVisibility(View.GONE);
        }

        holder.numberText.setText("" + (position + 1));

        // An empty or single-space name previews the word "style", which becomes style[18],
        // style[19], style[24], style[11], style[4].
        if (name.equalsIgnoreCase(" ") || name.isEmpty()) {
            holder.textView.setText(StyleMaker("Style".toLowerCase().toCharArray(), Globle.nameStyle[position]));
        } else {
            holder.textView.setText(StyleMaker(name.toLowerCase().toCharArray(), Globle.nameStyle[position]));
        }

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused for a blank name or the exact word "Style". The check is
                // case-sensitive, so "style" passes and is shared.
                if (name.trim().length() == 0 || name.equals("Style")) {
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
