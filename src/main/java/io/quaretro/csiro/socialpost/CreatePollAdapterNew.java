/*
 * Binds one editable row per string in a caller-owned list, with no add row. Each row writes its
 * trimmed text back into the list on every change and removes its entry when its cross is tapped,
 * then redraws every row. Every text-change callback also calls the listener's
 * onScrollingCallback, so the host is notified repeatedly while the user types.
 */
package io.quaretro.csiro.socialpost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratEditText;

import java.util.ArrayList;

public class CreatePollAdapterNew extends RecyclerView.Adapter<CreatePollAdapterNew.CreatePollViewHolder> {

    private Context context;
    /**
     * The caller's own list; edits and removals here change it directly.
     */
    private ArrayList<String> arrayList;
    private onScollingListener listener;
    private String color = "";
    private String s1 = "";

    public CreatePollAdapterNew(Context context, ArrayList<String> arrayList, onScollingListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            color = PrefUtil.getString(context, "eventtheme");
        }
    }

    /**
     * Called from all three watcher callbacks, so one keystroke produces three calls.
     */
    interface onScollingListener {
        void onScrollingCallback();
    }

    @NonNull
    @Override
    public CreatePollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_row, parent, false);
        return new CreatePollViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull CreatePollViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.linear_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field first and then removes the item. The clear fires the watcher,
                // which blanks this option's own entry before it is removed.
                holder.editAddPoll.setText("");
                arrayList.remove(position);
                notifyDataSetChanged();
            }
        });
        // Detaching the previous watcher first keeps a recycled holder from writing into the list
        // at its old position.
        if (holder.textWatcher != null) {
            holder.editAddPoll.removeTextChangedListener(holder.textWatcher);
        }
        // No watcher is attached during this setText, so binding neither writes back into the list
        // nor triggers the callback.
        holder.editAddPoll.setText(arrayList.get(position));
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.onScrollingCallback();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored trimmed. Blank text is stored as an empty string, so the blank
                // validation sees it, and index errors from a stale position are caught.
                s1 = holder.editAddPoll.getText().toString().trim();
                listener.onScrollingCallback();
                try {
                    System.out.println("TextChanged position--------> " + position);
                    // Unlike the displayed text, the stored value has no surrounding spaces, so "
                    // Maybe " is stored as "Maybe".
                    arrayList.set(position, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onScrollingCallback();
            }
        };
        holder.editAddPoll.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        // One row per string, so an empty list shows no rows at all.
        return arrayList.size();
    }

    public class CreatePollViewHolder extends RecyclerView.ViewHolder {

        MontserratEditText editAddPoll;
        LinearLayout linear_cross;
        TextWatcher textWatcher;

        public CreatePollViewHolder(@NonNull View itemView) {
            super(itemView);
            editAddPoll = (MontserratEditText) itemView.findViewById(R.id.edit_add_poll);
            linear_cross = (LinearLayout) itemView.findViewById(R.id.linear_cross);
        }
    }

}
