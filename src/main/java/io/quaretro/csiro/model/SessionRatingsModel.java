package io.quaretro.csiro.model;

/**
 * One row of a session feedback form (SessionRatingsAdapter): key "rating" is a star rating, any
 * other key a free-text answer of at most maxlen characters (100 when maxlen is empty). The row
 * keeps what the user entered: the text or the stars as value, the stars also as totalrating.
 */
public class SessionRatingsModel {

    private String key;

    private String label;

    private String maxlen;

    private String value;

    private float totalrating;

    public SessionRatingsModel(String key, String label, String maxlen) {
        this.key = key;
        this.label = label;
        this.maxlen = maxlen;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getMaxlen() {
        return maxlen;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTotalrating(float totalrating) {
        this.totalrating = totalrating;
    }
}
