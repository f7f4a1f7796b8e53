/*
 * A mutable holder with no logic: each setter stores its value unchanged and each getter returns
 * it as stored. Times, prices and ids are all kept as strings, with no parsing, trimming or
 * checks, so a caller that compares times or adds prices must convert them itself. Unset fields
 * stay null, or 0 and false for the int and boolean ones.
 */
package com.fenvarix.amazinglash.bookonline;

/**
 * One opening of a search: a service at a time with an employee. The form search fills the
 * cday/i.../n... fields, the JSON search the slot and display fields.
 */
public class AvailableApptsObj {
    /**
     * Stays 0 until setSlotId is called, so a slot numbered 0 cannot be told apart from an unset
     * one.
     */
    private int slotId;
    /**
     * An int like slotId, so an unset duration reads as 0; its unit is whatever the caller stored.
     */
    private int duration;
    /**
     * Stored as given; nothing here relates these two times to duration or to the display times.
     */
    private String cmfinishtime;
    private String cmstarttime;
    /**
     * Stays null until set, which is the value a caller sees when no add-on was recorded for this
     * opening.
     */
    private String addOnServiceId;
    /**
     * Text to show for the start; it is independent of cmstarttime, so the two must be set
     * separately.
     */
    private String displayStartTime;
    private String ddate;
    private String displayEndTime;
    /**
     * The employee's name for display; nothing here looks it up from, or checks it against,
     * iempid.
     */
    private String employee;
    private String iempid;
    private String iservid;
    private String nprice;
    private String service;
    /**
     * The member, non-member and intro prices are separate strings; nothing here chooses which one
     * applies to a client.
     */
    private String memberPrice;
    private String nonmemberPrice;
    private String introPrice;
    /**
     * The fields from cday down to nstartlen are set one by one; none is derived from another.
     */
    private String cday;
    private String iappttype;
    private String igenderid;
    private String iresourceid;
    private String nchoiceno;
    private String nfinishlen;
    private String ngaplen;
    private String nstartlen;
    /**
     * Stays false until setStaffRequested(true), so an opening counts as not staff-requested by
     * default.
     */
    private boolean staffRequested;

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCmfinishtime() {
        return cmfinishtime;
    }

    public void setCmfinishtime(String cmfinishtime) {
        this.cmfinishtime = cmfinishtime;
    }

    public String getCmstarttime() {
        return cmstarttime;
    }

    public void setCmstarttime(String cmstarttime) {
        this.cmstarttime = cmstarttime;
    }

    public String getAddOnServiceId() {
        return addOnServiceId;
    }

    public void setAddOnServiceId(String addOnServiceId) {
        this.addOnServiceId = addOnServiceId;
    }

    public String getDisplayStartTime() {
        return displayStartTime;
    }

    public void setDisplayStartTime(String displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public void setDisplayEndTime(String displayEndTime) {
        this.displayEndTime = displayEndTime;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getIempid() {
        return iempid;
    }

    public void setIempid(String iempid) {
        this.iempid = iempid;
    }

    public String getIservid() {
        return iservid;
    }

    public void setIservid(String iservid) {
        this.iservid = iservid;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getNonmemberPrice() {
        return nonmemberPrice;
    }

    public void setNonmemberPrice(String nonmemberPrice) {
        this.nonmemberPrice = nonmemberPrice;
    }

    public String getIntroPrice() {
        return introPrice;
    }

    public void setIntroPrice(String introPrice) {
        this.introPrice = introPrice;
    }

    public void setCday(String cday) {
        this.cday = cday;
    }

    public String getIappttype() {
        return iappttype;
    }

    public void setIappttype(String iappttype) {
        this.iappttype = iappttype;
    }

    public String getIgenderid() {
        return igenderid;
    }

    public void setIgenderid(String igenderid) {
        this.igenderid = igenderid;
    }

    public String getIresourceid() {
        return iresourceid;
    }

    public void setIresourceid(String iresourceid) {
        this.iresourceid = iresourceid;
    }

    public void setNchoiceno(String nchoiceno) {
        this.nchoiceno = nchoiceno;
    }

    public String getNfinishlen() {
        return nfinishlen;
    }

    public void setNfinishlen(String nfinishlen) {
        this.nfinishlen = nfinishlen;
    }

    public String getNgaplen() {
        return ngaplen;
    }

    public void setNgaplen(String ngaplen) {
        this.ngaplen = ngaplen;
    }

    public String getNstartlen() {
        return nstartlen;
    }

    public void setNstartlen(String nstartlen) {
        this.nstartlen = nstartlen;
    }

    public boolean isStaffRequested() {
        return staffRequested;
    }

    public void setStaffRequested(boolean staffRequested) {
        this.staffRequested = staffRequested;
    }
}
