package io.quaretro.csiro.files;

/**
 * One downloadable file of a speaker (or session) as the file list shows it: the last three
 * letters of its extension (type), a short file name and the owner's name that make its local
 * name, the full download URL, the raw file path on the files service (shown shortened) and the
 * section it belongs to ("speaker").
 */
public class FilesDataClass {

    private String file_Type;
    private String file_name;
    private String name;
    private String url;
    private String rawurl;
    private String section;

    public String getFile_Type() {
        return file_Type;
    }

    public void setFile_Type(String file_Type) {
        this.file_Type = file_Type;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRawurl() {
        return rawurl;
    }

    public void setRawurl(String rawurl) {
        this.rawurl = rawurl;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
