/*
 * Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity), written for this
 * project. It lists the device's images of the requested MIME types (newest first, by name);
 * tapping one returns it with RESULT_OK in Matisse's result extras.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_MIME_TYPES = "com.zhihu.matisse.MimeTypes";

    private final ArrayList<Uri> uris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] mimeTypes = getIntent().getStringArrayExtra(EXTRA_MIME_TYPES);
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < mimeTypes.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        ArrayList<String> names = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME},
                selection.toString(), mimeTypes, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A single tap returns that one image at once, whereas Matisse lets images be checked in a
        // thumbnail grid and returns them only when Apply is pressed.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Uri> selected = new ArrayList<>();
                selected.add(uris.get(position));
                ArrayList<String> paths = new ArrayList<>();
                paths.add(PathUtils.getPath(MatisseActivity.this, uris.get(position)));
                setResult(RESULT_OK, new Intent()
                        .putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selected)
                        .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths)
                        .putExtra(Matisse.EXTRA_RESULT_TYPE, "gal"));
                finish();
            }
        });
        setContentView(list);
    }
}
