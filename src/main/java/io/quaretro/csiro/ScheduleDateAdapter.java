/*
 * Binds a list of date strings to RecyclerView cells that show a small month name above a large
 * bold day number, and tracks one selected row. Each bind rebuilds the cell's styled text and sets
 * a click handler. The handler records the new selection, redraws every row through
 * notifyDataSetChanged and reports the date and its index to the OnDateClickListener. The bind
 * then paints the cell with the theme colour: the selected cell gets a drawable background and
 * theme-coloured text, and the others get a theme-coloured background with white text.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

public class ScheduleDateAdapter extends RecyclerView.Adapter<ScheduleDateAdapter.ScheduleViewHolder> {

    private Context context;
    private ArrayList<String> dateArrayList;
    private String theme_color = "";
    OnDateClickListener listener;
    /**
     * Index of the highlighted row, set by the constructor and replaced on every click; only the
     * cell whose position equals it gets the selected look.
     */
    int row_index = 0;

    public ScheduleDateAdapter(Context context, ArrayList<String> dateArrayList, String theme_color, int row_index, OnDateClickListener listener) {
        this.context = context;
        this.dateArrayList = dateArrayList;
        this.theme_color = theme_color;
        this.listener = listener;
        this.row_index = row_index;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the RecyclerView adds the view itself; parent is passed so
        // the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.schedule_date, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, final int position) {
        try {
            String designatedformate = "";
            // Both Utils calls may throw ParseException on a date string they cannot read; the
            // catch then skips the text step, while the click handler and colours below are still
            // applied.
            String monthName_date = new Utils().getMonthNameFromDate(dateArrayList.get(position)).toUpperCase();
            String dat_date = ("" + new Utils().getDayNumFromDate(dateArrayList.get(position)));

            designatedformate = "<html>" +
                    "<body>" +
                    "<br><small>" + monthName_date + "</small></br>" +
                    "<b><big>" + dat_date + "</big></b>" +
                    "</body></html>";


            String designatedformateeweek =
                    "<html>" + "<body>" +
                            "<b><big>" + dat_date + "</big></b>" +
                            "</body></html>";


            String full_date_formate = designatedformate + designatedformateeweek;


            // 1 - Define text
            SpannableStringBuilder sb1 = new SpannableStringBuilder(monthName_date);
            // 2 - Define text size (size you want)
            int txtSize1 = context.getResources().getDimensionPixelSize(R.dimen._7ssp);
            // The range 0 to length covers the whole month name, so a three-letter month gets the
            // span over characters 0 to 3; INCLUSIVE_EXCLUSIVE stretches it over text inserted at
            // the start but not at the end.
            sb1.setSpan(new AbsoluteSizeSpan(txtSize1), 0, monthName_date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 3 - Define text style (normal)
            sb1.setSpan(new StyleSpan(Typeface.NORMAL), 0, monthName_date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 1 - Define text
            SpannableStringBuilder sb2 = new SpannableStringBuilder("" + dat_date);
            // 2 - Define text size (size you want)
            int txtSize2 = context.getResources().getDimensionPixelSize(R.dimen._24ssp);
            sb2.setSpan(new AbsoluteSizeSpan(txtSize2), 0, ("" + dat_date).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 3 - Define text style (bold)
            sb2.setSpan(new StyleSpan(Typeface.BOLD), 0, ("" + dat_date).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 4 - Concatenate texts

            CharSequence ch = TextUtils.concat(sb1, "\n", sb2);

            System.out.println("Final String=======>"+ch);

            // The text is the month name, a newline and the day number, each keeping its own size
            // and style spans; BufferType.SPANNABLE keeps those spans in the view.
            holder.monthName_date.setText(ch, TextView.BufferType.SPANNABLE);
            // The typeface applies to the whole view, and the StyleSpans above then set normal or
            // bold weight for each part on top of it.
            holder.monthName_date.setTypeface(MontserratTextView.getMontserrato(context, MontserratTextView.SEMI_BOLD));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.monthName_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this holder was bound. Redrawing every row
                // is what takes the highlight off the previously selected cell, since only the new
                // row_index matches.
                row_index = position;
                notifyDataSetChanged();
                listener.onClick(dateArrayList.get(position), position);
            }
        });

        // Both branches set both the background and the text colour, because recycled holders keep
        // the previous cell's look. theme_color must be a string that Color.parseColor accepts,
        // such as "#1A2B3C", or empty (no theme stored), which takes adapter_track_theme.
        int theme = theme_color.isEmpty() ? context.getResources().getColor(R.color.adapter_track_theme) : Color.parseColor(theme_color);
        if (row_index == position) {
            holder.linear_date.setBackground(context.getResources().getDrawable(R.drawable.button_background_));
            holder.monthName_date.setTextColor(theme);
        } else {
            holder.linear_date.setBackgroundColor(theme);
            holder.monthName_date.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Puts an absolute pixel size on the first occurrence of searchString only. searchString must
     * occur in span, because indexOf returns -1 otherwise and the span range would start before
     * the text.
     */
    public static void setFontSizeForPath(Spannable span, String searchString, int size) {
        int start = span.toString().indexOf(searchString);
        int end = start + searchString.length();
        span.setSpan(new AbsoluteSizeSpan(size), start, end, 0);
    }


    @Override
    public int getItemCount() {
        return dateArrayList.size();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView monthName_date;
        LinearLayout linear_date;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            monthName_date = itemView.findViewById(R.id.monthName_date);
            linear_date = itemView.findViewById(R.id.linear_date);
        }
    }

    /**
     * Receives the clicked date string exactly as stored in the list, together with its index.
     */
    interface OnDateClickListener {
        void onClick(String selectDate, int position);
    }
}
