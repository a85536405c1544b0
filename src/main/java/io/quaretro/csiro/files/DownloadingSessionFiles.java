package io.quaretro.csiro.files;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;

import io.quaretro.csiro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadingSessionFiles extends AsyncTask<String, String, String> {
    Context context;
    String url, name, fileName, fileType, url_, color, file_name;
    downloadedCallback callback;
    public static final String PATH = Environment.getExternalStorageDirectory() + "/QuaretroSessionFiles/";
    private ProgressDialog progressDialog;
    private malwaredException malwaredException;
    private iOException iOException;
    /**
     * These status strings are returned by doInBackground and matched in onPostExecute to choose
     * which failure callback runs.
     */
    private static final String FAILED_URL = "bad url";
    private static final String FAILED_IO = "download failed";

    public DownloadingSessionFiles(Context context, String url, String file, String name, String fileName, String fileType,
                                   String url_, String color,malwaredException malwaredException,
                                   iOException iOException, downloadedCallback callback) {
        this.context = context;
        this.url = url;
        // The file argument becomes both the saved file's name inside the per-name folder and the
        // suffix of the dialog title.
        this.file_name = file;
        this.name = name;
        this.fileName = fileName;
        this.fileType = fileType;
        this.url_ = url_;
        this.color = color;
        this.iOException = iOException;
        this.malwaredException = malwaredException;
        this.callback = callback;
    }

    public interface malwaredException {
        void malwaredFailed();
    }

    public interface iOException {
        void IOFailed();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        ((Activity) context).runOnUiThread(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {

                ProgressBar progressBar = new ProgressBar(context);
                // mutate() gives this bar its own drawable state, so the colour filter does not
                // tint other progress bars that share it. Color.parseColor throws on a string it
                // cannot parse.
                Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
                // Without a stored theme colour the bar keeps its own colour.
                if (color != null && !color.isEmpty()) {
                    drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }

                progressDialog = new ProgressDialog(context);
                // Cancelling the dialog only closes it; nothing here cancels the task.
                progressDialog.setCancelable(true);

                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminateDrawable(drawable);
                progressDialog.setTitle(context.getResources().getString(R.string.downloading) + file_name);
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));

                progressDialog.show();
            }
        });

    }

    @Override
    protected String doInBackground(String... url) {
        InputStream input = null;
        OutputStream output = null;
        try {
            int count;
            // url[0] is the execute argument; the parameter hides the url field.
            URL url1 = new URL(url[0]);
            URLConnection connection = url1.openConnection();
            connection.connect();

            // download the file
            int lenghtOfFile = connection.getContentLength();
            // Reads through a 10 KB buffer, while each write below moves at most 1024 bytes.
            input = new BufferedInputStream(url1.openStream(), 10 * 1024);
            File file1, outputFile = null;
            // Both branches leave outputFile pointing at the per-name folder; the mkdirs result is
            // only logged.
            File file = new File(context.getFilesDir(), "/QuaretroSessionFiles/" + name);
            if (!file.exists()) {
                file1 = new File(context.getFilesDir(), "/QuaretroSessionFiles/" + name);
                boolean completed = file1.mkdirs();
                if (true) {
                    Log.e("FolderCreated : ", "" + completed);
                    Log.e("GetFolderPath", "" + file.getAbsolutePath());
                    outputFile = file1;
                }
            } else if (file.exists()) {
                file.delete();
                file1 = new File(context.getFilesDir(), "/QuaretroSessionFiles/" + name);
                boolean completed = file1.mkdirs();
                if (true) {
                    Log.e("FolderCreated : ", "" + completed);
                    Log.e("GetFolderPath", "" + file.getAbsolutePath());
                    outputFile = file1;
                }
            }

            // FileOutputStream without append truncates an existing file of the same name, so a
            // repeat download replaces it.
            output = new FileOutputStream(outputFile.getAbsolutePath() + "/" + file_name);

            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                //now we publish progress for main thread.
                //This should be a String, as we are going to pass this as parameter to onProgressUpdate method.
                if (lenghtOfFile > 0) {
                    // total is a long, so total * 100 does not overflow on large files. With a
                    // length of 4096, three reads of 1024 give total 3072, which publishes "75".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                }
                output.write(data, 0, count);
                if (lenghtOfFile > 0) {
                    Log.v("Downloading...", "" + ((total * 100) / lenghtOfFile));
                }

            }

            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();
            return "file downloaded";
        } catch (MalformedURLException m) {
            m.printStackTrace();
            return FAILED_URL;
        } catch (IOException e) {
            e.printStackTrace();
            return FAILED_IO;
        } finally {
            // On the failure paths this closes whatever stream was opened. On success both streams
            // are already closed, and a second close has no effect.
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // setting progress percentage active
        if (!((Activity) context).isFinishing()) {
            // The published string is parsed back to an int. No update is made once the activity
            // is finishing.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A failure closes the dialog and is reported on the UI thread, where the callbacks may
        // show a toast.
        if (FAILED_URL.equals(s) || FAILED_IO.equals(s)) {
            progressDialog.dismiss();
            if (FAILED_URL.equals(s)) {
                malwaredException.malwaredFailed();
            } else {
                iOException.IOFailed();
            }
            return;
        }
        // If the activity is finishing, the dialog is not dismissed and onDownloaded is not
        // called.
        if (s != null && s.equals("file downloaded")) {
            Log.v("Download status...", "" + s);
            if (!((Activity) context).isFinishing()) {
                progressDialog.dismiss();
                callback.onDownloaded();
            }
        }
    }

    public interface downloadedCallback {
        void onDownloaded();
    }
}
