/*
 * Holds an event's details and settings together with details of one user for that event, all as
 * plain strings in a single mutable object. The only constructor copies its thirty string
 * arguments into fields, the getters return them unchanged and the setters replace them
 * individually. Nothing is parsed, validated or derived, so flags, dates and identifiers keep the
 * caller's text form. This model takes no social-login value and instead adds the user fields
 * after allowmultiplelogin.
 */
package io.quaretro.csiro.model;

public class SwitchingEventModel {


    /**
     * The seven empty-string initialisers are always replaced, because the constructor assigns
     * each of these fields; null arguments are kept as null.
     */
    String chatinvites = "";
    String autologin = "";
    String header = "";
    String group_number = "";
    String isloginmandatory = "";
    String pollblocker = "";
    String showattendeescount = "";
    String eventid, eventtype, eventname, eventicon, eventcover,
            eventdescription, eventcode, eventstartdate, eventenddate, eventlocation, menulogo, themecolor, country;
    String showadditionalvideoalways;
    String showconvertedtimezone;
    String isbottommenuactive;
    String eventtimezone;
    String allowmultiplelogin;
    /**
     * appuserid, username, usercategory, isadmin and isnetworking come last in the constructor's
     * parameter list and are stored there; package access lets code in the same package overwrite
     * them without setters.
     */
    String appuserid;
    String username;
    String email;
    String usercategory;
    String isadmin ;
    String isnetworking;

    /**
     * Thirty String parameters are bound by position, so swapping any two, for example username
     * and usercategory, compiles and stores each value in the other's field. The first twenty-five
     * follow the same order as MainSearchModel's constructor, but the twenty-sixth is sociallogin
     * there and appuserid here, so a reused argument list needs its tail rechecked.
     */
    public SwitchingEventModel(String eventid, String eventtype, String eventname, String eventicon,
                                String eventcover, String eventdescription, String eventcode, String eventstartdate,
                                String eventenddate, String eventlocation, String menulogo, String themecolor, String country,
                                String chatinvites,String autologin,String isloginmandatory,String group_number
            ,String header,String pollblocker,String showattendeescount,
                               String showadditionalvideoalways,String showconvertedtimezone,String isbottommenuactive ,
                               String eventtimezone ,
                               String allowmultiplelogin ,String appuserid ,String username ,String usercategory,
                               String isadmin,
                               String isnetworking) {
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
        this.chatinvites=chatinvites;
        this.header=header;
        this.autologin=autologin;
        this.isloginmandatory=isloginmandatory;
        this.group_number=group_number;
        this.pollblocker=pollblocker;
        this.showattendeescount=showattendeescount;
        this.showadditionalvideoalways=showadditionalvideoalways;
        this.showconvertedtimezone=showconvertedtimezone;
        this.isbottommenuactive=isbottommenuactive;
        this.eventtimezone=eventtimezone;
        this.allowmultiplelogin=allowmultiplelogin;
        this.appuserid=appuserid;
        this.username=username;
        this.usercategory=usercategory;
        // isadmin and isnetworking are stored as the text given, not as booleans; nothing here
        // derives them from usercategory or any other field.
        this.isadmin=isadmin;
        this.isnetworking=isnetworking;
    }

    /**
     * Returns the stored text unchanged; no boolean conversion happens, so a caller reading it as
     * a setting must compare strings itself.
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
     * The start date is text with no parsing; nothing checks it against the end date or applies
     * eventtimezone to it.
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

    /**
     * group_number is the seventeenth constructor argument, as in MainSearchModel, and is returned
     * as text, so numeric use needs parsing by the caller.
     */
    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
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

    /**
     * Returns the user id passed to the constructor or to the last setter call, as text; this
     * class does not link it to eventid in any way.
     */
    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsercategory() {
        return usercategory;
    }

    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    /**
     * Gives back only the stored text; whether a value counts as admin is decided by whichever
     * caller compares it, not here.
     */
    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getIsnetworking() {
        return isnetworking;
    }

    /**
     * Replaces the value with no check, so null or an empty string is stored and returned by the
     * next getIsnetworking call.
     */
    public void setIsnetworking(String isnetworking) {
        this.isnetworking = isnetworking;
    }
}
