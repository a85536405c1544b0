package io.quaretro.csiro.files;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Starts one DownloadManager download. When the matching completion broadcast arrives, it calls
 * the callback and opens DocumentShowingNew with the stored extras.
 */
public class DownloadFilesNew extends BroadcastReceiver {

    private long downloadID;
    Context context;
    FileDownLoadSuccessCallback callback;
    ProgressBar progressBar;
    private ProgressDialog progress;
    String name, url_, fileName, fileType;


    public DownloadFilesNew(Context context) {
        this.context = context;
    }

    public void setFileDownloadCallback(FileDownLoadSuccessCallback callback) {
        this.callback = callback;
    }

    /**
     * url is the source, and fileName is the destination under the app-specific external files
     * directory. The other arguments are only stored for the viewer. Only the latest download id
     * is kept, so another call replaces it.
     */
    public void beginDownload(String url, String fileName , String name, String file_name, String file_type, String url1) {

        this.name = name;
        this.fileName = file_name;
        this.fileType = file_type;
        this.url_ = url1;

        File file = new File(context.getExternalFilesDir(null), fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle("Dummy File")// Title of the Download Notification
                .setDescription("Downloading")// Description of the Download Notification
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)// Visibility of the download Notification
                .setDestinationUri(Uri.fromFile(file))// Uri of the destination file
                .setAllowedOverMetered(true)// Set if download is allowed on Mobile network
                .setAllowedOverRoaming(true);// Set if download is allowed on roaming network
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadID = downloadManager.enqueue(request);// enqueue puts the download request in the queue.
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts for any other download id, or with no id at all (-1), are ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadID == id) {
            // setFileDownloadCallback must have been called before completion, or this throws.
            callback.onSuccess();
            System.out.println("downloaded bro");

            Intent intent1 = new Intent(context, DocumentShowingNew.class);
            intent1.putExtra("fileName", fileName);
            intent1.putExtra("fileType", fileType);
            intent1.putExtra("name", name);
            intent1.putExtra("url", url_);
            context.startActivity(intent1);

        }
    }

    public interface FileDownLoadSuccessCallback {
        void onSuccess();
    }
}
