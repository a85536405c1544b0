/*
 * Saves and loads strings as files in the app's private files directory, using names such as those
 * from JsonFileName; create replaces a file's contents, read returns them with line breaks
 * removed, and logout deletes a fixed set of the event files.
 */
package com.taltetra.quaretro.jsonmodel;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileWritterJson {

    /**
     * Returns the file's lines joined with no separators, or null when the file is missing or
     * cannot be read. Text is decoded with the platform default charset, the same one create
     * encodes with.
     */
    public static String read(Context context, String tableName) {
        String response = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(tableName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return response;
    }

    /**
     * MODE_PRIVATE replaces any existing contents. A null response still creates an empty file and
     * returns true; false means an IOException, after which the stream is closed.
     */
    public static boolean create(Context context, String tableName, String response) {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(tableName,
                        Context.MODE_PRIVATE);
                if(response!=null){
                fos.write(response.getBytes());
                }
                fos.close();
                System.out.println("file path -->"+context.getFilesDir().getAbsolutePath().toString());
            } catch (IOException e) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            }
            return true;
    }


    /**
     * Checks the path under the files directory directly, without opening the file.
     */
    public static boolean isFilePresent(Context context, String filename) {
        String path = context.getFilesDir().getAbsolutePath() + "/" + filename;
        File file = new File(path);
        return file.exists();
    }

    /**
     * The result of Context.deleteFile is only printed, so a missing file is not an error.
     */
    public static void deleteFile(Context cxt, String fileName) {
        File root = cxt.getFilesDir();


        String path = root.getAbsolutePath() + "/";
        File f = new File(path, fileName);
        boolean d = cxt.deleteFile(fileName);

        if (d)
            System.out.println(" File deleted ");
        else System.out.println(" File deleted no ");
    }
    /**
     * Only these fifteen names are deleted, FIRST_TIME among them; files written elsewhere, such
     * as News.json or SponsorList.json, are left in place.
     */
    public static void logout(Context mycxt){
        deleteFile(mycxt, JsonFileName.EVENT_TAB.tableName());
        deleteFile(mycxt, JsonFileName.EVENT_CONFIG.tableName());
        deleteFile(mycxt, JsonFileName.SPEAKER.tableName());
        deleteFile(mycxt, JsonFileName.SCHEDULE.tableName());
        deleteFile(mycxt, JsonFileName.TRACK.tableName());
        deleteFile(mycxt, JsonFileName.SESSION.tableName());
        deleteFile(mycxt, JsonFileName.SESSION_USERS.tableName());
        deleteFile(mycxt, JsonFileName.SESSION_COLOR.tableName());
        deleteFile(mycxt, JsonFileName.SESSION_SPEAKERS.tableName());
        deleteFile(mycxt, JsonFileName.FULL_RESPONSE.tableName());
        deleteFile(mycxt, JsonFileName.FIRST_TIME.tableName());
        deleteFile(mycxt, JsonFileName.EXHIBITOR.tableName());
        deleteFile(mycxt, JsonFileName.SOCIAL_RESPONSE.tableName());
        deleteFile(mycxt, JsonFileName.EVENT_LIST.tableName());
        deleteFile(mycxt,JsonFileName.COMMUNITYFORUM.tableName());
    }

}
