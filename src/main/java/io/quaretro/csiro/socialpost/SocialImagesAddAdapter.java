package io.quaretro.csiro.socialpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;

import java.util.ArrayList;

/**
 * The attachments of the post being written, as a grid of previews (a play mark on videos)
 * followed by an add cell once there is at least one. The add cell asks for another attachment,
 * or reports the limit of ten.
 */
public class SocialImagesAddAdapter extends RecyclerView.Adapter<SocialImagesAddAdapter.AttachmentViewHolder> {

    private static final int MAX_ATTACHMENTS = 10;

    private final Context context;
    private final ArrayList<ImageModel> images;
    private final AddButtonOnClickListener listener;

    public SocialImagesAddAdapter(Context context, ArrayList<ImageModel> images, AddButtonOnClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    public interface AddButtonOnClickListener {
        /** The add cell was tapped while fewer than ten attachments are chosen. */
        void onClick();

        /** The add cell was tapped with ten attachments already chosen. */
        void maximumImagesCallback();
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(context).inflate(R.layout.social_images_add_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        if (position == images.size()) {
            holder.image.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(v -> {
                if (images.size() >= MAX_ATTACHMENTS) {
                    listener.maximumImagesCallback();
                } else {
                    listener.onClick();
                }
            });
        } else {
            ImageModel model = images.get(position);
            holder.add.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(model.getImgBitmap());
            holder.play.setVisibility(model.getFilePath().endsWith("mp4") ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return images.isEmpty() ? 0 : images.size() + 1;
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView play;
        final View add;

        AttachmentViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.attachment_image);
            play = itemView.findViewById(R.id.attachment_video_mark);
            add = itemView.findViewById(R.id.attachment_add);
        }
    }
}
