/*
 * Shows one row per downloadable file, with an icon picked from its type and a shortened name
 * taken from its raw URL. Binding a row also records the connectivity state and attaches a click
 * handler to the icon. On a tap while that recorded state is online, the handler deletes any local
 * copy at a computed path and hands the download to the FileDownloadCallback supplied at
 * construction. Otherwise it starts DocumentShowingNew with the item's name, type and URL. The
 * adapter and the caller share the same list.
 */
package io.quaretro.csiro.files;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Internet_Conectivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists downloadable files. Tapping an icon re-downloads the file through the callback when a
 * connection was seen, and otherwise opens DocumentShowingNew directly.
 */
public class FileRecyclerAdapterNew extends RecyclerView.Adapter<FileRecyclerAdapterNew.ViewHolder> {

    /**
     * Kept by reference, not copied, so item count and every bind read the caller's list directly.
     */
    private ArrayList<FilesDataClass> filesDataClasses;
    private Context context;
    private FileDownloadCallback callback;
    /**
     * Rewritten on every bind, so a click reads whatever the most recent bind of any row saw, not
     * the connectivity at click time.
     */
    boolean isInternetConnected;

    public FileRecyclerAdapterNew(Context context, ArrayList<FilesDataClass> filesDataClasses, FileDownloadCallback callback) {
        this.filesDataClasses = filesDataClasses;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The icon is chosen by an exact, case-sensitive match on the type string: "pdf",
        // "png"/"jpg"/"peg", "lsx", "ppt" and "mp4" have their own drawables, and anything else,
        // including "PDF", gets the document icon.
        if (filesDataClasses.get(position).getFile_Type().equals("pdf")) {
            holder.img_android.setImageResource(R.drawable.file_pdf);
        } else if (filesDataClasses.get(position).getFile_Type().equals("png") || filesDataClasses.get(position).getFile_Type().equals("jpg") || filesDataClasses.get(position).getFile_Type().equals("peg")) {
            holder.img_android.setImageResource(R.drawable.file_img);
            System.out.println("file type---->" + filesDataClasses.get(position).getFile_Type());
        } else if (filesDataClasses.get(position).getFile_Type().equals("lsx")) {
            holder.img_android.setImageResource(R.drawable.file_xl);
            System.out.println("file type---->" + filesDataClasses.get(position).getFile_Type());

        } else if (filesDataClasses.get(position).getFile_Type().equals("ppt")) {
            holder.img_android.setImageResource(R.drawable.file_ppt);
        } else if (filesDataClasses.get(position).getFile_Type().equals("mp4")) {
            holder.img_android.setImageResource(R.drawable.video_placeholder);
        } else {
            holder.img_android.setImageResource(R.drawable.file_doc);
            System.out.println("file type---->" + filesDataClasses.get(position).getFile_Type());
        }
        // Only the last path segment is shown; with no "/" lastIndexOf gives -1, so the whole
        // string is kept.
        String url = filesDataClasses.get(position).getRawurl();
        url = url.substring(url.lastIndexOf("/") + 1);

        // Names over 15 characters are cut to 14 plus an ellipsis, e.g. "annual_report_2.pdf" (19)
        // becomes "annual_report_...", while a 15-character name is shown whole.
        if (url.length() > 15) {
            url = url.substring(0, 14);
            url = url + "...";
        }

        System.out.println("url--->" + filesDataClasses.get(position).getRawurl());
        System.out.println("name--->" + url);
        holder.name.setText(url);
        new DownloadFilesNew(context);
        isInternetConnected = Internet_Conectivity.isConnected();


        // The listener captures the bind-time position and reads the list again at tap time, so it
        // expects the list not to be reordered between bind and tap.
        holder.img_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = filesDataClasses.get(position).getName();
                String file_name = filesDataClasses.get(position).getFile_name();
                String file_type = filesDataClasses.get(position).getFile_Type();
                String file_url = filesDataClasses.get(position).getUrl();
                System.out.println("nameee --->" + file_type);

                    if (file_type.equals("peg")) {

                    // the stored file gets a ".jpeg" extension, while the reported type stays "peg"
                    String newPath = name + "_" + file_name + ".j" + file_type;
                    if (isInternetConnected) {
                        deleteExistingFile(newPath);
                        callback.onLoading(file_url, newPath, name, file_name, file_type, file_url);
                    } else {
                        // Offline, only the name parts and URL are passed. DocumentShowingNew is left
                        // to find any saved copy itself.
                        Intent i = new Intent(context, DocumentShowingNew.class);
                        i.putExtra("fileName", file_name);
                        i.putExtra("fileType", file_type);
                        i.putExtra("name", name);
                        i.putExtra("url", file_url);
                        System.out.println("file url --->" + filesDataClasses.get(position).getUrl());

                        context.startActivity(i);

                    }
                        } else {

                    // Other types keep their own extension, e.g. name "a", file_name "b" and type
                    // "pdf" give "a_b.pdf", the same path that is deleted and then passed to the
                    // callback.
                    String newPath = name + "_" + file_name + "." + file_type;
                    if (isInternetConnected) {
                        // When online, any earlier copy at this path is removed before the
                        // callback is asked to load it again.
                        deleteExistingFile(newPath);
                        callback.onLoading(file_url, newPath, name, file_name, file_type, file_url);
                    } else {
                        Intent i = new Intent(context, DocumentShowingNew.class);
                        i.putExtra("fileName", file_name);
                        i.putExtra("fileType", file_type);
                        i.putExtra("name", name);
                        i.putExtra("url", file_url);
                        System.out.println("file url --->" + filesDataClasses.get(position).getUrl());

                        context.startActivity(i);

                    }


                }


            }
        });


    }

    /**
     * Resolves path against the app-specific external files directory; a missing file is only
     * logged.
     */
    public void deleteExistingFile(String path) {
        File file = new File(context.getExternalFilesDir("/"), path);
        if (file.exists()) {
            System.out.println("file there bro");
            file.delete();
        } else {
            System.out.println("File not there bro");
        }
    }

    @Override
    public int getItemCount() {
        return filesDataClasses.size();
    }

    /**
     * Looks up the icon and name views once per inflated row, so rebinding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_android;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            img_android = (ImageView) itemView.findViewById(R.id.recycler_file_image);
            name = itemView.findViewById(R.id.file_name_text);

        }
    }

    /**
     * In both calls in this adapter, fileUrl and urll get the same value, and path is the local
     * name built from name, file_name and type.
     */
    public interface FileDownloadCallback {
        void onLoading(String fileUrl, String path, String name, String fileName, String fileType, String urll);
    }

}
