/*
 * Shows an editable list of poll options followed by one extra add row, backed by a list of
 * strings that the caller passes in and shares with this adapter. Each option row writes its
 * trimmed, lowercased text back into that list as the user types, and removes its entry when its
 * cross is tapped. The add row checks that every existing option is non-blank before calling the
 * listener's onClick, and calls maximumOptionCallback instead once four options exist. After the
 * listener returns the adapter redraws, so any change the listener made to the list is shown. A
 * theme colour read from preferences, if set, tints the add button.
 */
package io.quaretro.csiro.socialpost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class CreatePollAdapter extends RecyclerView.Adapter<CreatePollAdapter.CreatePollViewHolder> {


    private Context context;
    /**
     * The caller's own list object, edited in place by the rows; the add row always sits at index
     * arrayList.size().
     */
    private ArrayList<String> arrayList;
    private AddNewOptionClickListener listener = null;
    /**
     * Colour string later given to Color.parseColor; left empty when no theme is stored, which
     * keeps the button drawable's own colours.
     */
    private String color = "";
    /**
     * Last text read by a watcher; one field is shared by every row's watcher.
     */
    private String s1 = "";

    /**
     * onClick receives the add row's position, which equals the option count at bind time;
     * maximumOptionCallback is used when the list already holds four options.
     */
    interface AddNewOptionClickListener{
        void onClick(int position);
        void maximumOptionCallback();
    }

    public CreatePollAdapter(Context context,ArrayList<String> arrayList, AddNewOptionClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        // The theme is read once here, so a theme stored after construction does not reach this
        // adapter.
        if(!PrefUtil.getString(context, "eventtheme").isEmpty()){
            color= PrefUtil.getString(context, "eventtheme");
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are options and position size is the add row; with 3 options, rows
        // 0 to 2 are options and row 3 adds, matching getItemCount's 4.
        return (position==arrayList.size()) ? R.layout.poll_option_add_row: R.layout.poll_option_row;
    }

    @NonNull
    @Override
    public CreatePollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the layout id itself, so it selects the layout to inflate directly.
        View view = (viewType == R.layout.poll_option_row ) ? (LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_row, parent,false )) : (LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_add_row, parent,false ) );
        return new CreatePollViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull CreatePollViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (position==arrayList.size()){

            System.out.println("pos---->"+position+"---"+arrayList.size());
            // The button background must be a StateListDrawable whose first two children are
            // GradientDrawables, read as enabled then disabled; any other background makes these
            // casts throw ClassCastException.
            StateListDrawable stateListDrawable = (StateListDrawable)holder.btnAddPoll.getBackground();
            DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState)stateListDrawable.getConstantState();
            Drawable[] children = drawableContainerState.getChildren();
            GradientDrawable enabledShapeDrawable = (GradientDrawable) children[0];
            GradientDrawable disabledShapeDrawable = (GradientDrawable) children[1];
            if (!color.isEmpty()) {
                // Only the enabled shape gets the 2 px themed stroke; the disabled shape keeps its
                // resource colours.
                enabledShapeDrawable.setStroke(2, Color.parseColor(color));
                holder.btnAddPoll.setTextColor(Color.parseColor(color));
            }

            holder.btnAddPoll.setOnClickListener(v -> {
                // Four options is the cap, so at that size a tap only reports the limit.
                if(arrayList.size() == 4){
                    listener.maximumOptionCallback();
                }else if(arrayList.size()>0){
                    // This redraw runs before validation, so rows rebind even when a blank option
                    // then blocks the add.
                    notifyDataSetChanged();
                    // Each size branch checks options from index 0 upward and stops at the first
                    // blank one with a single toast; the listener runs only if all are non-blank,
                    // so ["Yes", " "] stops at index 1.
                    if(arrayList.size()==1){
                        if(arrayList.get(0).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else {
                            listener.onClick(position);
                            notifyDataSetChanged();
                        }
                    }else if(arrayList.size()==2){
                        if(arrayList.get(0).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(1).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else {
                            listener.onClick(position);
                            notifyDataSetChanged();
                        }

                    }else if(arrayList.size()==3){
                        if(arrayList.get(0).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(1).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(2).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else {
                            listener.onClick(position);
                            notifyDataSetChanged();
                        }
                    }else if(arrayList.size()==4){
                        if(arrayList.get(0).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(1).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(2).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else if(arrayList.get(3).trim().equals("")){
                            Toast.makeText(context, "Option should not be blank", Toast.LENGTH_SHORT).show();
                        }else {
                            listener.onClick(position);
                            notifyDataSetChanged();
                        }
                    }
                }else {
                    // An empty list has nothing to validate, so the first add always reaches the
                    // listener.
                    listener.onClick(position);
                    notifyDataSetChanged();
                }

            });
        }else {
            // Detaching the old watcher before setText stops a recycled holder from writing this
            // row's text into the list under its previous position.
            if (holder.textWatcher != null) {
                holder.editAddPoll.removeTextChangedListener(holder.textWatcher);
            }
            holder.editAddPoll.setText(arrayList.get(position));
            holder.linear_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; the full redraw that follows
                    // rebinds every row with its new position.
                    arrayList.remove(position);
                    notifyDataSetChanged();
                }
            });

            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Lowercasing means typing "Yes" stores "yes" while the field still shows
                    // "Yes".
                    s1 = holder.editAddPoll.getText().toString().trim().toLowerCase();
                    try {
                        // Text that is blank after trimming is stored as an empty string, so the
                        // blank validation sees it. Index errors from a stale position
                        // are caught and printed.
                        System.out.println("TextChanged position--------> "+position);
                        arrayList.set(position, s1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.editAddPoll.addTextChangedListener(holder.textWatcher);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the option count for the add row, so an empty list still shows the add
        // button.
        return arrayList.size()+1;
    }

    public class CreatePollViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView btnAddPoll;
        MontserratEditText editAddPoll;
        LinearLayout linear_cross;
        TextWatcher textWatcher;

        public CreatePollViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views missing from the inflated layout stay null; onBindViewHolder only touches the
            // views belonging to the row's own type.
            btnAddPoll=(MontserratTextView) itemView.findViewById(R.id.btn_add_new_poll);
            editAddPoll=(MontserratEditText) itemView.findViewById(R.id.edit_add_poll);
            linear_cross=(LinearLayout) itemView.findViewById(R.id.linear_cross);
        }
    }

}
