/*
 * Fixes the holder type of the subclass adapters to CustomRecycleViewHolder; each subclass still
 * creates, binds and counts its rows itself.
 */
package com.ixlefen.letter.maker.textto.art.images;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the grid adapters over saved and favorite images; their row holders extend
 * CustomRecycleViewHolder.
 */
public abstract class CustomRecyclerViewAdapter extends RecyclerView.Adapter<CustomRecyclerViewAdapter.CustomRecycleViewHolder> {

    /**
     * Keeps only itemView; no binding or click logic lives in this holder.
     */
    public static class CustomRecycleViewHolder extends RecyclerView.ViewHolder {

        public CustomRecycleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
