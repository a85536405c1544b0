/*
 * Captures or picks an image through another activity and turns the result into a new JPEG in a
 * folder on external storage. A caller builds the class with an Activity context, which goes into
 * a static field shared by every instance and by the static name helper. The caller then starts
 * openCamera, openGallery or galleryIntent and passes the request code, result code and intent it
 * gets back to retrieveBitmap. Each success writes a file named from the current UTC time in
 * milliseconds, with temp.jpg and temp.png in the same folder as staging files.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ImageUtils {
    /**
     * Request codes given to startActivityForResult; retrieveBitmap branches on the first two, so
     * the caller must forward the code it receives back unchanged.
     */
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_VIDEO = 3;

    /**
     * Set by each constructor call and read by the instance methods and the no-argument
     * getNewFileName, so the most recently built instance's context is the one all of them use.
     * The instance methods cast it to Activity, so it must be one.
     */
    private static Context activity;

    /**
     * Resolved once at class load from the external storage root, with a trailing separator so
     * names can be appended directly, as in BASE_PATH + "temp.jpg".
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/StartCon/";

    /**
     * Holds the camera staging path after a capture result.
     */
    private String fileName;

    public ImageUtils(Context activ) {
        activity = activ;

        // Creating the folder up front lets later writes into BASE_PATH open files without
        // checking for it first.
        File base = new File(BASE_PATH);
        if (!base.exists()) {
            base.mkdirs();
        }

    }

    /**
     * Copies in 1 KB chunks until read returns -1. Any exception ends the copy without reaching
     * the caller; copyOrThrow is the variant that propagates.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same loop as CopyStream, but it lets IOException escape so that getFile can turn a failed
     * copy into null.
     */
    private static void copyOrThrow(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
            os.write(buffer, 0, length);
        }
    }

    /**
     * Writes the stream to BASE_PATH/fileName, overwriting any existing file. Returns null if
     * opening, copying to or closing the output fails. The input stream is left open.
     */
    public static File getFile(Context con, String fileName, InputStream stream) {

        File base = new File(BASE_PATH);
        if (!base.exists()) {
            base.mkdirs();
        }

        File imgFile = new File(base, fileName);
        try {
            OutputStream outputStream = new FileOutputStream(imgFile);
            try {
                copyOrThrow(stream, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imgFile;
    }


    /**
     * Takes the arguments of an onActivityResult call. Returns a new JPEG in BASE_PATH, or null in
     * any of these cases: the result is not RESULT_OK, the request code is neither capture nor
     * gallery, the pick isn't a .png, .jpg or .jpeg path, or any step throws.
     */
    public File retrieveBitmap(int requestCode, int resultCode, Intent data) {

        Activity fa = (Activity) activity;

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CAPTURE) {


                // The file openCamera asked the camera app to write through EXTRA_OUTPUT.
                File root = new File(BASE_PATH + "temp" + ".jpg");
                try {
                    fileName = root.toString();
                    Bitmap myBitmap = ImageCompressionUtility.compressImage(activity, root.getAbsolutePath());


                    try {
                        // A fresh timestamped name keeps each saved image from overwriting earlier
                        // ones, while the staging file is reused on every capture.
                        File file = new File(BASE_PATH, getNewFileName());
                        file.createNewFile();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Re-encodes the bitmap from compressImage as JPEG at the highest quality
                        // setting, 100.
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(bitmapdata);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        return file;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                try {
                    Uri selectedImageUri = data.getData();
                    // Reads the file-system path from the MediaStore DATA column only to check its
                    // extension; the image bytes are read through the content URI further down.
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null, null);
                    String selectedImagePath;
                    try {
                        cursor.moveToFirst();
                        selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    } finally {
                        cursor.close();
                    }


                    // endsWith is case-sensitive, so a path ending in ".JPG" is rejected with a
                    // toast, and the method then returns null.
                    if (!selectedImagePath.endsWith(".png") && !selectedImagePath.endsWith(".jpg") && !selectedImagePath.endsWith(".jpeg")) {
                        Toast.makeText(activity, "Please select an image", Toast.LENGTH_SHORT).show();
                    } else {

                        InputStream ims = activity.getContentResolver().openInputStream(selectedImageUri);
                        File file;
                        try {
                            // Copies the picked content into BASE_PATH/temp.png so compressImage
                            // can work from a path. If getFile returns null, the getAbsolutePath
                            // call below throws, and the outer catch leads to null.
                            file = getFile(activity, "temp.png", ims);
                        } finally {
                            ims.close();
                        }
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inSampleSize = 4;
                        Bitmap bitmap = ImageCompressionUtility.compressImage(activity, file.getAbsolutePath());

                        File files = new File(BASE_PATH, getNewFileName());
                        files.createNewFile();

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        FileOutputStream fos = new FileOutputStream(files);
                        try {
                            fos.write(bitmapdata);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        return files;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return null;
    }


    /**
     * Example: with the current UTC time at 12345 milliseconds, both overloads return
     * "ST-12345.jpg". Two calls within the same millisecond therefore produce the same name.
     */
    public static String getNewFileName() {
        return getNewFileName(activity);
    }

    public static String getNewFileName(Context con) {
        String imgName = "ST-";


        DateTime dt = new DateTime(DateTimeZone.UTC);

        long milliseconds = dt.getMillis();

        imgName += Long.toString(milliseconds);
        imgName += ".jpg";

        return imgName;
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        String path = BASE_PATH + "/temp.jpg";
        File file = new File(path);
        // The authority must match a FileProvider declared in the manifest as this package name
        // plus ".provider", or getUriForFile throws IllegalArgumentException.
        Uri outputFileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        ((Activity) activity).startActivityForResult(cameraIntent, REQUEST_CAPTURE);
    }

    public void openGallery() {
        Intent Gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) activity).startActivityForResult(Gallery, REQUEST_GALLERY);
    }


    /**
     * Uses the same REQUEST_GALLERY code as openGallery, so its result passes through the same
     * extension check in retrieveBitmap, which turns away video picks with a toast.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) activity).startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_GALLERY);
    }

    public static void checkForSdCardFolder() {
        File base = new File(BASE_PATH);
        if (!base.exists()) {
            base.mkdirs();
        }
    }


}
