/*
 * Shows a list of strings in row_decorations rows, each bound to the tvValue TextView. A tap
 * anywhere on a row reports that TextView and the row's position to the listener given at
 * construction.
 */
package com.ixlefen.letter.maker.textto.art.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;

import java.util.List;

public class DecorationsAdapter extends RecyclerView.Adapter<DecorationsAdapter.ViewHolder> {

    private static final String TAG = "DecorationsAdapter";
    /**
     * The caller's list itself, so later changes to it appear only after a notify call on this
     * adapter.
     */
    private List<String> items;
    private Activity activity;
    private OnItemClickListener listener;

    public DecorationsAdapter(Activity activity, List<String> items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Logs every string each time it is bound.
        Log.e("TAG", "finalemoji :\ufffd\ufffd" + items.get(position));
        holder.textView.setText(items.get(position));
        // The whole row is the click target; position is the one captured at bind time. The
        // listener is called with no null check, so it must be non-null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(holder.textView, position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_decorations, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the TextView so the caller can read or restyle the tapped string directly.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView textView, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvValue);
        }
    }
}
