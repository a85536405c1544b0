package io.quaretro.csiro.chat;

/**
 * The choices of ImagePickerDialog.
 */
public interface ImagePickerListener {
    void onSelectCamera();

    void onSelectGallery();

    void onSelectVideo();
}
