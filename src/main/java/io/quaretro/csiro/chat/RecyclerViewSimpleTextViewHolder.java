package io.quaretro.csiro.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a plain one-line row (android.R.layout.simple_list_item_1).
 */
public class RecyclerViewSimpleTextViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public RecyclerViewSimpleTextViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(android.R.id.text1);
    }
}
