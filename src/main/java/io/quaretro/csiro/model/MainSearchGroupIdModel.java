/*
 * Holds one event's details and settings as plain strings, along with a group number, so a caller
 * can pass them around as a single object. The only constructor takes twenty-six strings and
 * stores each in the field of the same name. After that the getters return the values unchanged
 * and the setters replace them one at a time. No value is parsed, checked or converted, so dates,
 * colours, time zones and flag-like fields keep whatever text the caller supplied, and instances
 * are mutable with no synchronisation.
 */
package io.quaretro.csiro.model;

public class MainSearchGroupIdModel {

    /**
     * These five fields start as empty strings, but the constructor assigns every one of them from
     * its arguments, so the initial value never survives construction; passing null stores null,
     * and the getter then returns null rather than an empty string.
     */
    String chatinvites = "";
    String header = "";
    String autologin = "";
    String isloginmandatory = "";
    String pollblocker = "";
    /**
     * Every field in this list is also set by the constructor, so a null argument is the only way
     * one of them ends up null.
     */
    String eventid, eventtype, eventname, eventicon, eventcover,
            eventdescription, eventcode, eventstartdate, eventenddate, eventlocation, menulogo, themecolor, country, group_number;
    /**
     * Like every field in this class, these have no access modifier, so other code in the same
     * package can read or change them directly, bypassing the setters.
     */
    String showattendeescount;
    String showadditionalvideoalways;
    String showconvertedtimezone;
    String isbottommenuactive;
    String eventtimezone;
    String allowmultiplelogin;
    String sociallogin;

    /**
     * Arguments are matched only by position and all are String, so swapping two, for example
     * group_number and chatinvites, still compiles and stores each value in the wrong field. The
     * order differs from MainSearchModel's constructor, where group_number comes after
     * isloginmandatory and header after group_number, so a call copied between the two needs every
     * argument rechecked.
     */
    public MainSearchGroupIdModel(String eventid, String eventtype, String eventname, String eventicon,
                         String eventcover, String eventdescription, String eventcode, String eventstartdate,
                         String eventenddate, String eventlocation, String menulogo, String themecolor, String country,String group_number
            ,String chatinvites ,String header,String autologin,String isloginmandatory,String pollblocker,String showattendeescount
            ,String showadditionalvideoalways,String showconvertedtimezone,String isbottommenuactive ,String eventtimezone ,String allowmultiplelogin,
                                  String sociallogin) {
        this.eventid = eventid;
        this.eventtype = eventtype;
        this.eventname = eventname;
        this.eventicon = eventicon;
        this.eventcover = eventcover;
        this.eventdescription = eventdescription;
        this.eventcode = eventcode;
        this.eventstartdate = eventstartdate;
        this.eventenddate = eventenddate;
        this.eventlocation = eventlocation;
        this.menulogo = menulogo;
        this.themecolor = themecolor;
        this.country = country;
        this.group_number=group_number;
        // Nothing checks that a flag-like value holds any expected text, so anything the caller
        // passes, including null, is kept as given.
        this.chatinvites=chatinvites;
        this.header=header;
        this.autologin=autologin;
        this.isloginmandatory=isloginmandatory;
        this.pollblocker=pollblocker;
        this.showattendeescount=showattendeescount;
        this.showadditionalvideoalways=showadditionalvideoalways;
        this.showconvertedtimezone=showconvertedtimezone;
        this.isbottommenuactive=isbottommenuactive;
        this.eventtimezone=eventtimezone;
        this.allowmultiplelogin=allowmultiplelogin;
        this.sociallogin=sociallogin;
    }

    /**
     * Returns the stored text as is; a caller treating it as an on/off setting must compare
     * strings itself, since no boolean conversion happens here.
     */
    public String getShowattendeescount() {
        return showattendeescount;
    }

    public void setShowattendeescount(String showattendeescount) {
        this.showattendeescount = showattendeescount;
    }

    public String getPollblocker() {
        return pollblocker;
    }

    public void setPollblocker(String pollblocker) {
        this.pollblocker = pollblocker;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventicon() {
        return eventicon;
    }

    public void setEventicon(String eventicon) {
        this.eventicon = eventicon;
    }

    public String getEventcover() {
        return eventcover;
    }

    public void setEventcover(String eventcover) {
        this.eventcover = eventcover;
    }

    public String getEventdescription() {
        return eventdescription;
    }

    public void setEventdescription(String eventdescription) {
        this.eventdescription = eventdescription;
    }

    public String getEventcode() {
        return eventcode;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    /**
     * The date comes back exactly as stored, with no parsing, and nothing ensures the end date is
     * not earlier than the start date.
     */
    public String getEventstartdate() {
        return eventstartdate;
    }

    public void setEventstartdate(String eventstartdate) {
        this.eventstartdate = eventstartdate;
    }

    public String getEventenddate() {
        return eventenddate;
    }

    public void setEventenddate(String eventenddate) {
        this.eventenddate = eventenddate;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getMenulogo() {
        return menulogo;
    }

    public void setMenulogo(String menulogo) {
        this.menulogo = menulogo;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the group number as text, so any numeric comparison or sorting needs the caller to
     * parse it first.
     */
    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getChatinvites() {
        return chatinvites;
    }

    public void setChatinvites(String chatinvites) {
        this.chatinvites = chatinvites;
    }

    public String getAutologin() {
        return autologin;
    }

    public void setAutologin(String autologin) {
        this.autologin = autologin;
    }

    public String getShowadditionalvideoalways() {
        return showadditionalvideoalways;
    }

    public void setShowadditionalvideoalways(String showadditionalvideoalways) {
        this.showadditionalvideoalways = showadditionalvideoalways;
    }

    public String getShowconvertedtimezone() {
        return showconvertedtimezone;
    }

    public void setShowconvertedtimezone(String showconvertedtimezone) {
        this.showconvertedtimezone = showconvertedtimezone;
    }

    public String getIsbottommenuactive() {
        return isbottommenuactive;
    }

    public void setIsbottommenuactive(String isbottommenuactive) {
        this.isbottommenuactive = isbottommenuactive;
    }

    /**
     * The time zone is plain text and is not applied to the start or end dates anywhere in this
     * class.
     */
    public String getEventtimezone() {
        return eventtimezone;
    }

    public void setEventtimezone(String eventtimezone) {
        this.eventtimezone = eventtimezone;
    }

    public String getAllowmultiplelogin() {
        return allowmultiplelogin;
    }

    public void setAllowmultiplelogin(String allowmultiplelogin) {
        this.allowmultiplelogin = allowmultiplelogin;
    }

    public String getIsloginmandatory() {
        return isloginmandatory;
    }

    public void setIsloginmandatory(String isloginmandatory) {
        this.isloginmandatory = isloginmandatory;
    }

    public String getSociallogin() {
        return sociallogin;
    }

    /**
     * Like every setter here, this replaces the value with no check, so null or an empty string is
     * accepted and later returned by getSociallogin.
     */
    public void setSociallogin(String sociallogin) {
        this.sociallogin = sociallogin;
    }
}
