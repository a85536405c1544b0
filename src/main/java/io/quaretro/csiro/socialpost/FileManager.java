/*
 * Stateless helpers for camera and gallery media: building image and video file locations in the
 * app's external Pictures directory, wrapping a file in a FileProvider content Uri, encoding a
 * bitmap as Base64 PNG text, and resolving a content Uri to a file path through the MediaStore.
 * The methods share no state and can be called in any order. Failures inside them are printed
 * rather than thrown, so callers see null or an empty string instead.
 */
package io.quaretro.csiro.socialpost;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Responsible for operations like creating image-video files, getting uri, converting a bitmap
 * to Base64 and converting the uri to a path.
 */
public class FileManager {

    /**
     * Has no fields, so any instance behaves the same as any other.
     */
    public static class FileSystemManager {

        /**
         * The app's FileProvider is declared in the manifest as "<package>.provider".
         * FileProvider.getUriForFile throws IllegalArgumentException unless its paths cover the
         * file.
         */
        private static final String AUTHORITY_SUFFIX = ".provider";

        /** Creates a temporary image file */
        public File createImageFile(Context context) {
            // getExternalFilesDir returns null when external storage is unavailable, and
            // createTempFile then falls back to the default temporary directory.
            File directory =
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            File image = null;
            try {
                // createTempFile inserts random characters between prefix and suffix and creates
                // the empty file on disk; on IOException null is returned, so callers must check.
                image = File.createTempFile("IMG_", ".jpg",
                        directory);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }

        /**
         * Builds the path for a new video file; the file itself is not created
         */
        public File createVideoFile(Context context) {
            // The "videos" subdirectory is not created here, so it must exist before anything
            // writes to the returned path.
            File videoDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "videos");

            File newFile = null;

            // Create a media file name
            String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            newFile = new File(videoDir, "VID_" + timeStamp + ".mp4");

            return newFile;
        }

        public Uri getUri(Context context, File file) {
            // The authority is the package name plus the suffix, and it must match the provider
            // authority the app registers.
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        }

        public String convert(Bitmap bitmap) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT wraps its
            // output with line breaks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        }

        public String getPathFromURI(Context context, Uri contentUri) {
            // Stays empty whenever no row matches or a query throws, so callers get "" rather than
            // null.
            String result = "";
            // Chooses one of three lookup strategies by API level; only the last one understands
            // document Uris.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                    if(cursor!=null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        result = cursor.getString(column_index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // loadInBackground runs synchronously on the calling thread, so this branch
                    // blocks until the query finishes.
                    CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
                    Cursor cursor = loader.loadInBackground();
                    if (cursor != null) {
                        try {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            result = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Document ids take the form "type:id", e.g. "image:42" gives "42"; an id
                    // without a colon or a non-document Uri throws and is caught below.
                    String wholeID = DocumentsContract.getDocumentId(contentUri);
                    String id = wholeID.split(":")[1];
                    String[] column = {MediaStore.Images.Media.DATA};
                    String sel = MediaStore.Images.Media._ID + "=?";
                    Cursor cursor = context.getContentResolver().
                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{id}, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        // moveToFirst returns false when nothing matched, leaving the result
                        // empty.
                        if (cursor.moveToFirst()) {
                            result = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }
}
