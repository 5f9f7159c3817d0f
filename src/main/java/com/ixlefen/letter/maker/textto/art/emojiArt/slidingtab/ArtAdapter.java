/*
 * Grid adapter whose row count comes from the array passed in, while every row's text is read from
 * Globle.Nature_art at the same position, so that array must have at least as many entries. Each
 * getView call inflates a new custom_text_view_raw row, ignoring the recycled view, and sets the
 * text on its EmojiTextView; getItem and getItemId both return the position itself.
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

public class ArtAdapter extends BaseAdapter {

        private String[] ascii;
        private String[] font;
        Context context;
        private LayoutInflater inflater = null;

        public ArtAdapter(Context context,String[] ascii){
                this.context = context;
                this.ascii = ascii;
                inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
                return this.ascii.length;
        }
        @Override
        public Object getItem(int position) {

                // Returns the position, not the string, so callers must index the data themselves.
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
                convertView.setTag(holder);
                holder.textView.setText(Globle.Nature_art[position], null);
                return convertView;
        }

        private static class ViewHolder {
                private EmojiTextView textView;
                public FrameLayout fram;
        }

}
