/*
 * Carries one event's details and display settings as plain strings, one field per value, so
 * search results can be passed around as single objects. The constructor copies its twenty-six
 * string arguments into fields, the getters hand them back unchanged and the setters overwrite
 * them one by one. Nothing is parsed or validated, so every value keeps the text form the caller
 * gave, and instances are mutable with no synchronisation.
 */
package io.quaretro.csiro.model;

public class MainSearchModel {
    /**
     * These seven fields start as empty strings, but the constructor assigns all of them, so the
     * initial value never survives construction; a null argument is stored as null.
     */
    String chatinvites = "";
    String autologin = "";
    String header = "";
    String group_number = "";
    String isloginmandatory = "";
    String pollblocker = "";
    String showattendeescount = "";
    /**
     * These have no initialiser and are also assigned by the constructor; like every field here
     * they have package access, so code in the same package can change them without a setter.
     */
    String eventid, eventtype, eventname, eventicon, eventcover,
            eventdescription, eventcode, eventstartdate, eventenddate, eventlocation, menulogo, themecolor, country;
    String showadditionalvideoalways;
    String showconvertedtimezone;
    String isbottommenuactive;
    String eventtimezone;
    String allowmultiplelogin;
    String sociallogin;

    /**
     * All parameters are String and bound by position, so a swapped pair compiles and stores
     * values in the wrong fields. The order differs from MainSearchGroupIdModel: here chatinvites,
     * autologin, isloginmandatory and group_number follow country, then header and pollblocker,
     * while that class puts group_number right after country and header before autologin. A caller
     * that moves a call between them must reorder the arguments.
     */
    public MainSearchModel(String eventid, String eventtype, String eventname, String eventicon,
                         String eventcover, String eventdescription, String eventcode, String eventstartdate,
                         String eventenddate, String eventlocation, String menulogo, String themecolor, String country,
                           String chatinvites,String autologin,String isloginmandatory,String group_number
            ,String header,String pollblocker,String showattendeescount
            ,String showadditionalvideoalways,String showconvertedtimezone,String isbottommenuactive ,String eventtimezone ,
                           String allowmultiplelogin ,String sociallogin) {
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
        // header is the eighteenth argument yet is assigned here among the flags; the order of
        // these assignments has no effect, because each line copies one argument into its own
        // field.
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
        this.sociallogin=sociallogin;
    }

    /**
     * Returns the text exactly as stored; a caller using it as an on/off setting has to compare
     * the string itself, since no boolean conversion happens here.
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
     * The start date is stored and returned as text with no parsing, so comparing it with the end
     * date or the current time is left to the caller.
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
     * group_number is a String here too, so sorting or comparing it numerically needs the caller
     * to parse it first.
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

    /**
     * The time zone is plain text and is not applied to the start or end dates inside this class.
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
     * Overwrites the value without checks, so null or an empty string is accepted and returned by
     * the next getSociallogin call.
     */
    public void setSociallogin(String sociallogin) {
        this.sociallogin = sociallogin;
    }
}
