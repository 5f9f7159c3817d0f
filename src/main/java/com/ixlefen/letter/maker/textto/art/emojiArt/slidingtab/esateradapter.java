/*
 * Feeds a grid with one emoji text view per item. The number of items comes from the constructor's
 * array, while each cell's text comes from the static Globle.Easter_art array at the same
 * position. Every getView call inflates a fresh custom_text_view_raw row and fills its
 * EmojiTextView.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ixlefen.letter.maker.textto.art.FancyTextArt.Globle;
import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.emojiArt.vanniktech.emojii.EmojiTextView;

public class esateradapter extends BaseAdapter {
    /**
     * The context.
     */
    Context context;
    /**
     * The inflater.
     */
    private LayoutInflater inflater = null;
    private String font[];
    /**
     * The ascii image.
     */
    private String ascii[];;

    /**
     * Instantiates a new esateradapter.
     *
     * @param context  the context
     * @param ascii    the ascii string array
     */
    public esateradapter(Context context, String[] ascii) {
        this.context = context;
        this.ascii = ascii;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The count is the constructor array's length, so Globle.Easter_art needs at least that
        // many entries, or getView throws ArrayIndexOutOfBoundsException at the higher positions.
        return ascii.length;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int arg0) {
        // Gives back the position boxed as an Integer, not the art text; the text is only
        // reachable through the row's view.
        return arg0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int arg0) {
        // The id is the position, so ids range from 0 to getCount() - 1.
        return arg0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        holder = new ViewHolder();
        // The incoming convertView is overwritten by a new inflation, so each call builds its own
        // row.
        convertView = inflater.inflate(R.layout.custom_text_view_raw, null);
        holder.fram = convertView.findViewById(R.id.frme);
        int h = holder.fram.getHeight();
        int w = holder.fram.getWidth();
        holder.textView = convertView.findViewById(R.id.textView);
        holder.textView.setHeight(h);
        holder.textView.setWidth(w);
        holder.textView = convertView.findViewById(R.id.textView);
        convertView.setTag(holder);
        // Text is looked up in Globle.Easter_art rather than the ascii field; position 2, for
        // example, shows Easter_art[2] regardless of ascii[2].
        holder.textView.setText(Globle.Easter_art[position], null);
        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    private static class ViewHolder {

        /**
         * The text view.
         */
        private EmojiTextView textView;


        /**
         * The fram.
         */
        public FrameLayout fram;
    }

}
