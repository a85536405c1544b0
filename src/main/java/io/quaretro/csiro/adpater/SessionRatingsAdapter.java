/*
 * Builds a session feedback form from a list of SessionRatingsModel entries: an entry whose key is
 * "rating" becomes a star rating row, and any other entry becomes a free-text row. User input is
 * written straight back into the same model objects, so the caller can read arrayList after
 * editing to collect the answers. The theme colour from the "eventtheme" preference tints the
 * labels and stars. Text rows warn with a Toast past a length limit but do not cut the text.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.zipow.videobox.confapp.ConfMgr;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.SessionRatingsModel;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class SessionRatingsAdapter extends RecyclerView.Adapter {
    ArrayList<SessionRatingsModel> arrayList;
    Context context;
    String color = "";

    public SessionRatingsAdapter(Context context, ArrayList<SessionRatingsModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // color is replaced only when the "eventtheme" preference is non-empty. Binding calls
        // Color.parseColor(color) when color is non-empty, so that preference must hold a parseable colour.
        if (!PrefUtil.getString(ConfMgr.getApplicationContext(), "eventtheme").isEmpty())
            color = PrefUtil.getString(ConfMgr.getApplicationContext(), "eventtheme");
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is case-sensitive, so "Rating" gets a text row. getKey must not be null,
        // or equals throws NullPointerException.
        if (arrayList.get(position).getKey().equals("rating"))
            return 1;
        else return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getItemViewType only ever returns 1 or 2, so each created view type matches one of these
        // layouts.
        switch (viewType) {
            case 1:
                View view1 = layoutInflater.inflate(R.layout.ratings_layout, parent, false);
                return new SessionRatingViewHolder(view1);
            case 2:
                View view = layoutInflater.inflate(R.layout.rating_feedback_layout, parent, false);
                return new SessionFeedbackViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model is captured by both listeners below, so input always goes into the entry bound
        // at this moment.
        SessionRatingsModel model = arrayList.get(position);
        if (holder instanceof SessionRatingViewHolder) {
            SessionRatingViewHolder holder1 = (SessionRatingViewHolder) holder;
            holder1.txt_info_rating.setText(model.getLabel());
            if (!color.isEmpty()) {
                holder1.txt_info_rating.setTextColor(Color.parseColor(color));
                holder1.ratingBar.getProgressDrawable().setColorFilter(
                        Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
            // Setting a new listener replaces the one from an earlier bind, so a recycled rating
            // bar writes only to its current model.
            holder1.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // The rating is stored twice: a 3.5-star choice gives value "3.5" and
                    // totalrating 3.5.
                    model.setValue(String.valueOf(v));
                    model.setTotalrating(v);
                }
            });
        } else if (holder instanceof SessionFeedbackViewHolder) {
            SessionFeedbackViewHolder holder2 = (SessionFeedbackViewHolder) holder;
            holder2.txt_info_feedback.setText(model.getLabel());
            if (!color.isEmpty())
                holder2.txt_info_feedback.setTextColor(Color.parseColor(color));
            // For example, the label "comments" gives the hint "Type your comments".
            holder2.edit_feedback.setHint("Type your " + model.getLabel());
            // A recycled holder still carries the watcher from its previous row. It has to be
            // removed first, or typing here would also overwrite that older model's value.
            if (holder2.watcher != null)
                holder2.edit_feedback.removeTextChangedListener(holder2.watcher);
            holder2.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The limit is maxlen when that is non-empty and 100 otherwise. With maxlen
                    // "50", the 51st character shows the Toast while the text stays. maxlen must
                    // be non-null and numeric, or this throws.
                    if (!model.getMaxlen().isEmpty()) {
                        if (charSequence.length() > Integer.valueOf(model.getMaxlen())) {
                            Toast.makeText(context, "You are bounded to " + model.getMaxlen() + " characters limit", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (charSequence.length() > 100) {
                            Toast.makeText(context, "You are bounded to 100 characters limit", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The value is stored trimmed, so "  good  " is saved as "good".
                    model.setValue(((SessionFeedbackViewHolder) holder).edit_feedback.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder2.edit_feedback.addTextChangedListener(holder2.watcher);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The watcher field keeps the listener attached in the last bind, so the next bind can detach
     * it.
     */
    public class SessionFeedbackViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView txt_info_feedback;
        MontserratEditText edit_feedback;
        TextWatcher watcher;

        public SessionFeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_info_feedback = itemView.findViewById(R.id.info_txt);
            edit_feedback = itemView.findViewById(R.id.edit_feedback);
        }
    }

    /**
     * Both holder types find their label under R.id.info_txt, each inside its own layout.
     */
    public class SessionRatingViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        MontserratTextView txt_info_rating;

        public SessionRatingViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_info_rating = itemView.findViewById(R.id.info_txt);
            ratingBar = itemView.findViewById(R.id.rating_bar);
        }
    }
}
