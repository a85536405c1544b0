package io.quaretro.csiro.chat;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.quaretro.csiro.R;

/**
 * A bottom sheet offering Take Photo, Choose from Gallery, Record Video and Cancel for an
 * attachment; a choice closes the sheet and is passed to the listener.
 */
public class ImagePickerDialog {

    private final Context context;
    private final ImagePickerListener listener;

    public ImagePickerDialog(Context context, ImagePickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_image_picker);
        dialog.findViewById(R.id.picker_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSelectCamera();
            }
        });
        dialog.findViewById(R.id.picker_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSelectGallery();
            }
        });
        dialog.findViewById(R.id.picker_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSelectVideo();
            }
        });
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
