/*
 * Shows a fixed index made of "#" and the letters A to Z, and highlights one chosen entry. A tap
 * stores the row in the static row_index and rebinds every row so only that one is highlighted. It
 * then passes the letter to the WordTapListener given at construction.
 */
package io.quaretro.csiro.attendees;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;

import java.util.ArrayList;
import java.util.Arrays;

public class WordIndexAdapter extends RecyclerView.Adapter<WordIndexAdapter.WordIndexViewHolder> {
    private Context context;
    private WordTapListener listener;
    private ArrayList<String> indexArrayList;
    /**
     * Static, so the chosen row is shared by every instance and carries over to a new adapter; it
     * starts at 0, which highlights "#" until the first tap.
     */
    public static int row_index;

    public WordIndexAdapter(Context context, WordTapListener listener) {
        this.context = context;
        this.listener = listener;
        String[] alphaList = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        indexArrayList = new ArrayList<>(Arrays.asList(alphaList));
    }

    @NonNull
    @Override
    public WordIndexAdapter.WordIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_row_layout, parent, false);
        return new WordIndexAdapter.WordIndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordIndexAdapter.WordIndexViewHolder holder, int position) {
        String eventTheme =  PrefUtil.getString(this.context, "eventtheme");
        holder.word.setText(indexArrayList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured when this row was bound; notifyDataSetChanged
                // rebinds all rows so the old highlight is cleared, and then the listener receives
                // the letter.
                row_index = position;
                notifyDataSetChanged();
                listener.wordQueryCallback(indexArrayList.get(position));

            }
        });

        GradientDrawable gd = new GradientDrawable();


        // The selected row gets a rounded rectangle, filled with the theme color when one is
        // stored, and white text; every other row gets a light fill without rounding and black
        // text.
        if (row_index == position) {
            if (!eventTheme.isEmpty())
                gd.setColor(Color.parseColor(eventTheme));
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(25);
            holder.word.setBackgroundDrawable(gd);
            holder.word.setTextColor(Color.parseColor("#ffffff"));
        } else {
            gd.setColor(Color.parseColor("#ECF0F9"));
            gd.setShape(GradientDrawable.RECTANGLE);
            holder.word.setBackgroundDrawable(gd);
            holder.word.setTextColor(Color.parseColor("#000000"));
        }
    }


    @Override
    public int getItemCount() {
        return indexArrayList.size();
    }


    class WordIndexViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView word;

        public WordIndexViewHolder(@NonNull View view) {
            super(view);
            word = view.findViewById(R.id.word_index);
        }
    }

    interface WordTapListener {
        void wordQueryCallback(String query);
    }
}
