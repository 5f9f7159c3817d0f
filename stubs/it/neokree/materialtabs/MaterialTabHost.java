/*
 * Small working replacement for the material tabs library (not served by any registry): a
 * scrolling strip that shows the tab titles, tells a tab's listener when it is tapped, and
 * marks the selected tab.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int accentColor = Color.WHITE;
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.mark(false, accentColor);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        for (MaterialTab tab : tabs) {
            tab.mark(tab.position == selected, color);
        }
    }

    /** Marks the tab at this position as selected and scrolls it into view. */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.mark(tab.position == position, accentColor);
        }
        final MaterialTab tab = tabs.get(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
            }
        });
    }

    void tapped(MaterialTab tab) {
        MaterialTabListener listener = tab.getTabListener();
        if (tab.position == selected) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        if (selected >= 0) {
            MaterialTab old = tabs.get(selected);
            if (old.getTabListener() != null) {
                old.getTabListener().onTabUnselected(old);
            }
        }
        setSelectedNavigationItem(tab.position);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }
}
