/*
 * RecyclerView adapter for a gallery grid that loads each item's thumbnail with Glide. It shows a
 * delete cross only when a user id is stored and the stored admin flag equals "true", and a play
 * overlay when the image path mentions "mp4" or "mov". Taps on the cross and on the row go to
 * GalleryViewClickListener with the position captured at bind time and the item id. The list is
 * held by reference and returned by getGalleryList, so the caller shares it with the adapter.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraApplication;
import com.bumptech.glide.Glide;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.model.GalleryList;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.GalleryViewClickListener;
import io.quaretro.csiro.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    Context context;

    List<GalleryList> list;

    GalleryViewClickListener galleryViewClickListener;


    public GalleryAdapter(List<GalleryList> list, Context context, GalleryViewClickListener galleryViewClickListener) {
        this.galleryViewClickListener = galleryViewClickListener;
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.gallery_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Thumbnail URL: the instance URL, then "files/", then the thumbpath, then "?api_key=" and
        // the application key. A null thumbpath gives the literal "null" in the path.
        String url = TalteTraApplication.INSTANCE_URL + "files/" + list.get(position).getThumbpath() + "?api_key=" + TalteTraApplication.API_KEY;
        Glide.with(context).load(url)
                .into(holder.image);


        // Only admins may delete items
        if (!PrefUtil.getString(context, "userid").isEmpty() && !PrefUtil.getString(context, "isadmin").isEmpty()) {
            if (PrefUtil.getString(context, "isadmin").equalsIgnoreCase("true")) {
                holder.cross.setVisibility(View.VISIBLE);
            } else {
                holder.cross.setVisibility(View.GONE);
            }
        } else {
            holder.cross.setVisibility(View.GONE);
        }

        if (!list.get(position).getImagepath().isEmpty()) {
            // This is a case-sensitive substring test anywhere in the path. For example,
            // "a/clip.mp4" shows the overlay but "a/clip.MP4" does not, and an empty path hides
            // it.
            if (list.get(position).getImagepath().contains("mp4") || list.get(position).getImagepath().contains("mov")) {
                holder.imgvideoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.imgvideoPlay.setVisibility(View.GONE);
            }
        } else {
            holder.imgvideoPlay.setVisibility(View.GONE);
        }



        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (galleryViewClickListener != null) {
                    // The delete callback gets the cross view, the bound position, the item id and
                    // the image path. The position is the one captured when this row was bound.
                    galleryViewClickListener.onClickDelete(holder.cross, position, list.get(position).getId(), list.get(position).getImagepath());
                }
            }
        });


        holder.main_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryViewClickListener != null) {
                    // A row tap also passes the cross view rather than the row, along with the
                    // bound position and the item id.
                    galleryViewClickListener.onClickItem(holder.cross, position, list.get(position).getId());
                }
            }
        });


    }

    /**
     * Returns the adapter's own list instance, so changes made by the caller affect what the
     * adapter shows.
     */
    public List<GalleryList> getGalleryList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four views of one gallery cell, found once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView cross;
        RelativeLayout main_rela;
        ImageView imgvideoPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            cross = itemView.findViewById(R.id.cross);
            main_rela = itemView.findViewById(R.id.main_rela);
            imgvideoPlay = itemView.findViewById(R.id.videoPlayButton);
        }
    }
}
