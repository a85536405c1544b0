/*
 * Binds a list of exhibitors to rows that show the name, a booth label and a remote profile image,
 * and passes row taps to the click listener. It also gives the fast-scroll bubble text for a
 * position, taken from the first letter of that row's name. Every row uses one layout and one
 * ItemHolder, whatever the view type. The list from the constructor is kept by reference, so the
 * item count and each binding read its current contents.
 */
package io.quaretro.csiro.exihibitors;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.l4digital.fastscroll.FastScroller;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<Exhibitor> mList;
    private final ExhibitorItemClickListener mExhibitorItemClickListener;
    ArrayList<Exhibitor> directory;
    private List<String> itemsName;
    private int type;
    private static final int TYPE_FULL = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * Static, so every adapter instance shares one value; getSelectedPosition returns it, and it
     * starts at 1.
     */
    private static int selected_pos = 1;
    OnSearchClickExhibitor onSearchClickExhibitor;


    public ExhibitorListAdapterNew(Context context, ArrayList<Exhibitor> list, ExhibitorItemClickListener mExhibitorItemClickListener, int type) {
        this.context = context;
        this.mExhibitorItemClickListener = mExhibitorItemClickListener;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = list;
        this.type = type;
    }

    @Override
    public String getSectionText(int position) {
        // The bubble shows the first letter of the name in the row at this position ("#" for a
        // row without a name).
        String name = mList.get(position).getName();
        if (TextUtils.isEmpty(name))
            return "#";
        else
            return String.valueOf(name.charAt(0));
    }


    // allow external classes to set the search listener of this adapter
    public void setOnSearchClickExhibitor(OnSearchClickExhibitor mclicklistenerExhibitor) {
        onSearchClickExhibitor = mclicklistenerExhibitor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; viewType is ignored,
        // so all rows look alike.
        View view = this.layoutInflater.inflate(R.layout.exihbitor_list_view, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The position indexes straight into mList, so getItemCount and the bound rows stay in
        // step with that list.
        final Exhibitor exhibitorDetails = mList.get(position);

        ItemHolder mHolder = (ItemHolder) holder;
        // Rows are recycled, so the else branch must clear the name; without it a reused row would
        // keep the previous exhibitor's text.
        if (!TextUtils.isEmpty(exhibitorDetails.getName())) {
            mHolder.tv_name.setText(exhibitorDetails.getName());
        } else
            mHolder.tv_name.setText("");


        String booth = exhibitorDetails.getBooth();

        // A null, empty or whitespace-only booth shows no booth text.
        mHolder.tv_booth.setText("");
        if (!TextUtils.isEmpty(booth)) {
            if (!TextUtils.isEmpty(booth.trim())) {
                // A booth of exactly three characters gets 10sp text and any other length gets
                // 7sp. For example "A12" shows at 10sp and "A12-A14" at 7sp, both with the text
                // "Booth #" before them.
                if (booth.length() == 3) {
                    mHolder.tv_booth.setTextSize(10.0f);
                } else {
                    mHolder.tv_booth.setTextSize(7.0f);
                }
                mHolder.tv_booth.setText(String.format("Booth #%s", booth));
            }
        }

        // The image URL is INSTANCE_URL + "files/" + profile image + "?api_key=" + key. A profile
        // image "abc" gives "<INSTANCE_URL>files/abc?api_key=<API_KEY>". The placeholder shows
        // until the load finishes, and a failed load is only printed with the captured position.
        String BASE_URL_IMAGE = TalteTraApplication.INSTANCE_URL + "files/";
        String API_KEY = TalteTraApplication.API_KEY;
        Picasso.with(context)
                .load(BASE_URL_IMAGE + exhibitorDetails.getProfileimage() + "?api_key=" + API_KEY)
                .placeholder(R.drawable.placeholder)
                .into(mHolder.exihi_image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        System.out.println("error postion = " + position);
                    }
                });
        // The listener is set again on every bind and captures this exhibitor, so a tap reports
        // whichever exhibitor was last bound to the row.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExhibitorItemClickListener.onExhibitorClick(exhibitorDetails);
            }
        });
    }


        // Puts every booth, and every dash-separated part of a booth, on its own line
        private String setBoothText(String booth) {
            // split takes a regex and drops trailing empty strings. "Booth A1-A2Booth B3" splits
            // into ["", " A1-A2", " B3"]; the empty first part is skipped, giving "Booth\n
            // A1\nA2\n B3".
            String[] separated = booth.split("Booth");
            if (separated != null &&  separated.length > 0){

                String boothDetails = "Booth\n";
                for (int i = 0; i< separated.length; i++){
                    String singleBooth = separated[i];

                    if(!TextUtils.isEmpty(singleBooth)){


                        if (singleBooth.contains("-")){
                                        String[] secondSplit = singleBooth.split("-");
                                        if (secondSplit!=null && secondSplit.length > 0){

                                    singleBooth = "";
                                for (int j =0; j< secondSplit.length; j++){
                                    if (j == (secondSplit.length-1)){

                                        singleBooth = singleBooth + secondSplit[j];
                             }       else {
                                 singleBooth = singleBooth + secondSplit[j] + "\n";
                                         }

                                    }

                                        }

                                    }

                        if (i == (separated.length-1)){
                            boothDetails = boothDetails +  singleBooth;
                        }else {
                            boothDetails = boothDetails + singleBooth + "\n";
                        }
                    }

                }

                return boothDetails;
            }

            // Reached only when split returns no parts, for example for an input made of nothing
            // but "Booth", such as "Booth" or "BoothBooth".
            return "Booth\n";
        }



    /**
     * Only position 0 counts as a header; the row views do not check this.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectedPosition() {
        return selected_pos;
    }

    public void setClickListener(NewExhibitorFragment newExhibitorFragment) {
    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        MontserratTextView tv_name, tv_details, tv_booth;
        ImageView exihi_image;

        public ItemHolder(View itemView, final ExhibitorListAdapterNew exhibitorsAdapter) {
            super(itemView);

            // The views are looked up once for each holder, so each bind reuses them without
            // searching the layout again.
            exihi_image = itemView.findViewById(R.id.exhi_image_new_adapt);
            tv_name = itemView.findViewById(R.id.exihibitor_name);
            tv_details = itemView.findViewById(R.id.exihibitor_details);
            tv_booth = itemView.findViewById(R.id.exihibitor_booth);



        }
    }
}
