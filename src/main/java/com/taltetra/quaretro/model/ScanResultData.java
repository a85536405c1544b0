/*
 * Collects one saved contact's values into a single object, set once by the constructor and never
 * changed, since the class has no setters or getters. All ten values are Strings taken by
 * position, so callers must keep the order: event, user, the vcf JSON, then the separate contact
 * fields.
 */
package com.taltetra.quaretro.model;

/**
 * A usercontactsvcf row: a contact saved by user userid, with the whole card as JSON in vcf.
 */
public class ScanResultData {

    private String eventid;

    private String userid;

    private String vcf;

    private String emailid;

    private String contactnumber;

    private String company;

    private String notes;

    private String name;

    private String position;

    private String fullname;

    /**
     * Nothing is checked or trimmed; name and fullname are stored as two independent values, and
     * any of the ten may be null.
     */
    public ScanResultData(String eventid, String userid, String vcf, String emailid, String contactnumber,
                          String company, String notes, String name, String position, String fullname) {
        this.eventid = eventid;
        this.userid = userid;
        this.vcf = vcf;
        this.emailid = emailid;
        this.contactnumber = contactnumber;
        this.company = company;
        this.notes = notes;
        this.name = name;
        this.position = position;
        this.fullname = fullname;
    }
}
