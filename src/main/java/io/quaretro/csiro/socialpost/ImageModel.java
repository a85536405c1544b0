package io.quaretro.csiro.socialpost;

import android.graphics.Bitmap;

/**
 * One attachment of the post being written: its preview, the file it came from and the file's
 * content as Base64, which is what the upload sends.
 */
public class ImageModel {
    private Bitmap imgBitmap;
    private String base64Image = "";
    private String filePath = "";

    public ImageModel() {
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
