/*
 * Shows one locally stored session file and picks a viewer from the fileType extra: PDFView for
 * pdf, Glide into an image view for png, jpg and jpeg, a WebView for office files and csv, and a
 * separate full-screen player for mp4. The extras name, fileName and fileType build the path
 * filesDir/QuaretroSessionFiles/<name>/<name>_<fileName>.<ext>. All three viewers start hidden,
 * and each branch makes only its own viewer visible, so a type that matches no branch shows
 * nothing. Office files are shown from the "url" extra through the Office online viewer, not read
 * from disk.
 */
package io.quaretro.csiro.files;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.barteksc.pdfviewer.PDFView;
import com.opencsv.CSVReader;

import io.quaretro.csiro.R;
import io.quaretro.csiro.schedules.FullScreenVideoSessionFiles;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

public class DocumentShowingNew extends AppCompatActivity {

    File  fileEvents;
    String file_name, file_type, name, file_path, url_name, file_url;
    boolean isInternetConnected;
    MontserratTextView tool_title;
    RelativeLayout menu_lay_admin_panel;
    AppCompatImageView sessionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_document_showing);

        PDFView documentshow = findViewById(R.id.pdfView);
        WebView documentsWebView =  findViewById(R.id.documentsWebView);

        tool_title = findViewById(R.id.tool_title);
        menu_lay_admin_panel = findViewById(R.id.menu_lay_admin_panel);
        sessionImage = findViewById(R.id.sessionImg);

        tool_title.setText("Document View");

        menu_lay_admin_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back area closes the screen with a fade animation.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();

            }
        });

        documentsWebView.getSettings().setJavaScriptEnabled(true);
        documentsWebView.getSettings().setAllowFileAccess(true);

        // Everything starts hidden, so an unknown file type or a missing file leaves the screen
        // blank.
        documentshow.setVisibility(View.GONE);
        documentsWebView.setVisibility(View.GONE);
        sessionImage.setVisibility(View.GONE);

        isInternetConnected = Internet_Conectivity.isConnected();
        // The fileType extra must be present, because file_type.equals is called on it below and
        // getStringExtra returns null for an absent extra.
        file_name = getIntent().getStringExtra("fileName");
        file_type = getIntent().getStringExtra("fileType");
        name = getIntent().getStringExtra("name");
        file_url = getIntent().getStringExtra("url");
        System.out.println("url--->"+file_url);

        // The file type holds only the last three letters of the extension
        if (file_type.equals("peg")){
            // The extension is rebuilt from its last three letters. With name "S1" and fileName
            // "deck", "peg" gives "/S1_deck.jpeg", "lsx" gives ".xlsx", "ptx" gives ".pptx" and
            // "ocx" gives ".docx"; "pdf" stays "/S1_deck.pdf".
            file_path = "/"+name + "_" + file_name + ".j" + file_type;
        }else if (file_type.equals("lsx")){
            file_path = "/"+name + "_" + file_name + ".x" + file_type;
        }else if (file_type.equals("ptx")){
            file_path = "/"+name + "_" + file_name + ".p" + file_type;
        }else if (file_type.equals("ocx")){
            file_path = "/"+name + "_" + file_name + ".d" + file_type;
        }else{
            file_path = "/"+name + "_" + file_name + "." + file_type;
        }

        // Uses the raw three-letter type, so "peg" gives "S1_deck.peg" here rather than ".jpeg".
        url_name = name + "_" + file_name + "." + file_type;


        System.out.println("file--->path--->"+file_path);


        if (file_type.equals("pdf")) {

            documentshow.setVisibility(View.VISIBLE);
            documentsWebView.setVisibility(View.GONE);
            sessionImage.setVisibility(View.GONE);

            // File(parent, child) treats the leading slash as relative. The result is
            // filesDir/QuaretroSessionFiles/<name>/<name>_<file_name>.<ext>, the per-name folder
            // that DownloadingSessionFiles writes into.
            fileEvents = new File (getFilesDir(), "/QuaretroSessionFiles/"+name+file_path );

            if (fileEvents.exists()){
                System.out.println("files exist");
                // Opens at the first page. A missing file is only logged, and the empty PDF view
                // stays visible.
                documentshow.fromFile(fileEvents).defaultPage(0).load();
            }else{
                System.out.println("files doesn't exist");
            }

        } else if (file_type.equals("png") || file_type.equals("jpg") || file_type.equals("peg")) {

            documentshow.setVisibility(View.GONE);
            documentsWebView.setVisibility(View.GONE);
            sessionImage.setVisibility(View.VISIBLE);

            fileEvents  = new File(getFilesDir(),"/QuaretroSessionFiles/"+name+file_path);
            System.out.println("fileEvent----->"+fileEvents.getAbsolutePath());

            if (fileEvents.exists()){
                String filepath = "file://" + fileEvents.getAbsolutePath();

                System.out.println("filepath--->png--->"+filepath);

                String html = "<html><head></head><body> <img src=\"" + filepath + "\" > </body></html>";

                // The same drawable serves as both placeholder and error image, so a decode
                // failure looks the same as an unfinished load.
                RequestOptions Options = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder);


                // Using the application context ties the Glide request to the app's lifecycle
                // instead of this activity's.
                Glide.with(getApplicationContext())
                        .load(filepath)
                        .apply(Options)
                        .into(sessionImage);

            }else{
                System.out.println("file doesn't exist---->"+file_type);
            }



        }else if (file_type.equals("lsx") || file_type.equals("ppt") || file_type.equals("doc") || file_type.equals("xls")
            || file_type.equals("ptx") || file_type.equals("ocx")){

            documentshow.setVisibility(View.GONE);
            documentsWebView.setVisibility(View.VISIBLE);
            sessionImage.setVisibility(View.GONE);

            fileEvents = new File (getFilesDir(), "/QuaretroSessionFiles/"+name+file_path );
            Uri uri = Uri.fromFile(fileEvents);

            String filepath = "file://" + fileEvents;

            System.out.println("filepath--->png--->"+filepath);

            // The remote URL is HTML-encoded so quotes or ampersands in it cannot end the src
            // attribute early. A null url extra becomes the text "null".
            String doc = "<iframe src='https://view.officeapps.live.com/op/embed.aspx?src="+TextUtils.htmlEncode(String.valueOf(file_url))+"' width='100%' height='100%' frameborder='0'></iframe>";

            System.out.println("doc--->"+doc);

            // The empty base URL means the iframe's absolute https source carries the page.
            documentsWebView.loadDataWithBaseURL("", doc, "text/html", "utf-8", "");
        }
        else if (file_type.equals("csv")){

            documentshow.setVisibility(View.GONE);
            documentsWebView.setVisibility(View.VISIBLE);
            sessionImage.setVisibility(View.GONE);

            fileEvents  = new File(getFilesDir(),"/QuaretroSessionFiles/"+name+file_path);

            String filepath = "file://" + fileEvents;
            fileEvents  = new File(getFilesDir(),"/QuaretroSessionFiles/"+name+file_path);

            System.out.println("filepath--->png--->"+filepath);

            String html = "<html><head></head><body> <img src=\"" + filepath + "\"> </body></html>";

            System.out.println("doc url--->"+fileEvents.getName());

            CSVReader csvReader = null;
            String nextLine [];
            String row = null,totalstring="";
            File file;
            try {
                file = new File(Environment.getExternalStorageDirectory()+"/csvfile.csv");
                // Arrays.toString turns a record into "[a, b]". Removing commas and brackets then
                // gives "a b", which also drops commas inside fields. Example: ["Name","Room 1"]
                // becomes "Name Room 1". Each whitespace then becomes four &nbsp;, with a blank
                // line between records.
                csvReader = new CSVReader(new FileReader(fileEvents.getAbsolutePath()));
                StringBuilder strBuild = new StringBuilder();
                StringBuilder strRows = new StringBuilder();

                // readNext returns null at the end of the file, which ends the loop.
                while ((nextLine = csvReader.readNext()) != null) {
                    String arrayString = Arrays.toString(nextLine);
                    row= arrayString.replace(",","").replace("[","").replace("]","");
                    // Encoding runs before the whitespace swap, so the inserted &nbsp; entities
                    // are not escaped.
                    strBuild.append(TextUtils.htmlEncode(row).replaceAll("\\s","&nbsp;&nbsp;&nbsp;&nbsp;")+"<br/>");
                    strBuild.append("<br/>");
                    System.out.println("total csv---->"+ row);

                }
                totalstring = strBuild.toString();
                // The WebView is loaded once, after every record has been converted.
                documentsWebView.loadDataWithBaseURL("", totalstring, "text/html", "utf-8", "");
                System.out.println("total string--->"+totalstring);
            }
            catch (Exception e)
            {
                e.printStackTrace ();
                // Any exception in reading or parsing gives the same "not found" toast.
                Toast.makeText (DocumentShowingNew.this, "The specified file was not found", Toast.LENGTH_SHORT).show ();
            }
            finally
            {
                // The reader is closed in finally, so the file handle is released on both the
                // success and the failure path.
                if (csvReader != null) {
                    try {
                        csvReader.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        }else if (file_type.equals("mp4")){


            documentshow.setVisibility(View.GONE);
            documentsWebView.setVisibility(View.VISIBLE);
            sessionImage.setVisibility(View.GONE);

            fileEvents  = new File(getFilesDir(),"/QuaretroSessionFiles/"+name+file_path);

            String filepath = "file://" + fileEvents;
            fileEvents  = new File(getFilesDir(),"/QuaretroSessionFiles/"+name+file_path);

            System.out.println("filepath--->mp4--->"+filepath);
            System.out.println("doc url--->"+fileEvents.getName());

            if (fileEvents.exists()){

            Intent video_intent = new Intent(this, FullScreenVideoSessionFiles.class);
            video_intent.putExtra("video_link",filepath);
            startActivity(video_intent);
            finish();

        }else {
                // A missing video is only logged, and the empty WebView stays visible.
                System.out.println("file doesn't exist---->" + file_type);
            }


        }

    }
}
