/*
 * Small working replacement for the material tabs library (not served by any registry): one
 * tab of a MaterialTabHost, shown as its title; tapping it tells the tab's listener.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    private final MaterialTabHost host;
    private MaterialTabListener listener;
    int position;

    MaterialTab(Context context, MaterialTabHost host) {
        this.host = host;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialTab.this.host.tapped(MaterialTab.this);
            }
        });
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    void mark(boolean selected, int accentColor) {
        view.setTextColor(selected ? accentColor : (accentColor & 0x00FFFFFF) | 0x99000000);
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setSelected(selected);
    }
}
