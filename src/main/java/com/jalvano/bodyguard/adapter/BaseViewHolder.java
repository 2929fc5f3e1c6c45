/*
 * Sets the item view's listeners once, when the holder is created, so they stay in place as the
 * holder is rebound to other rows.
 */
package com.jalvano.bodyguard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder whose item view reports clicks and long clicks, with the item's adapter
 * position, to the listeners given (either may be null).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public BaseViewHolder(View v, final RecyclerItemClickListener clickListener,
                          final RecyclerItemLongClickListener longClickListener) {
        super(v);
        if (clickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at construction, so it follows the
                    // row the holder shows now. It is NO_POSITION (-1) while the item is being
                    // removed.
                    clickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
        if (longClickListener != null) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickListener.onItemLongClick(view, getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
