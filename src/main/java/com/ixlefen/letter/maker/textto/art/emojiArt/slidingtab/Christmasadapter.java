/*
 * Grid adapter over a list of art strings, one cell per entry in list order. It keeps the list
 * passed to it rather than copying it, so getCount follows that list's current size. Each getView
 * inflates a fresh custom_text_view_raw cell, ignoring the recycled view, and puts the string for
 * that position on its EmojiTextView; getItem and getItemId return the position itself, not the
 * string.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt.slidingtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.emojiArt.vanniktech.emojii.EmojiTextView;

import java.util.ArrayList;

public class Christmasadapter extends BaseAdapter {

        private ArrayList<String> ascii;
        private String[] font;
        Context context;
        private LayoutInflater inflater = null;

        public Christmasadapter(Context context, ArrayList<String> ascii){
                this.context = context;
                this.ascii = ascii;
                inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
                return this.ascii.size();
        }
        @Override
        public Object getItem(int position) {

                return position;
        }

        @Override
        public long getItemId(int position) {
                return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.custom_text_view_raw, null);
                holder.fram = convertView.findViewById(R.id.frme);
                int btnHeight = holder.fram.getHeight();
                int btnWidth = holder.fram.getWidth();
                holder.textView = convertView.findViewById(R.id.textView);
                holder.textView.setHeight(btnHeight);
                holder.textView.setWidth(btnWidth);
                holder.textView = convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
                // Positions run from 0 to getCount()-1, so get(position) stays inside the list as
                // long as it isn't shrunk between the count and this call.
                holder.textView.setText(ascii.get(position), null);
                return convertView;
        }

        private static class ViewHolder {
                private EmojiTextView textView;
                public FrameLayout fram;
        }

}
