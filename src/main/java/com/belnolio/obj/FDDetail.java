/*
 * Holds one record of string fields plus an oilinfo list, with a getter and setter for each string
 * field and a toString that prints them. Every value, including those named as times, is kept as
 * an unparsed String. Setters therefore accept any text, and formatting or ordering of times is
 * left to callers.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class FDDetail implements Serializable {
    private String description;
    private String eomsid;
    private String eventflag;
    private String faultdealtime;
    private String fdid;
    private String flag;
    private String limit;
    private String measure;
    private String modelname;
    /**
     * Unlike the other fields, this list is public and has no getter or setter; it starts null and
     * is read or assigned directly by callers.
     */
    public List<Oilinfo> oilinfo;
    private String oleid;
    private String processtime;
    private String reason;
    /**
     * starttime, processtime, faultdealtime, time and totaltime are plain Strings. Nothing here
     * parses them or checks that one follows another, so totaltime is stored as given and is not
     * derived from starttime.
     */
    private String starttime;
    private String stationid;
    private String stationname;
    private String status;
    private String time;
    private String title;
    private String totaltime;

    public String getDescription() {
        return this.description;
    }

    public String getEomsid() {
        return this.eomsid;
    }

    public String getEventflag() {
        return this.eventflag;
    }

    public String getFaultdealtime() {
        return this.faultdealtime;
    }

    public String getFdid() {
        return this.fdid;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getLimit() {
        return this.limit;
    }

    public String getMeasure() {
        return this.measure;
    }

    public String getModelname() {
        return this.modelname;
    }

    public String getOleid() {
        return this.oleid;
    }

    public String getProcesstime() {
        return this.processtime;
    }

    public String getReason() {
        return this.reason;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public String getStationid() {
        return this.stationid;
    }

    public String getStationname() {
        return this.stationname;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotaltime() {
        return this.totaltime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEomsid(String eomsid) {
        this.eomsid = eomsid;
    }

    public void setEventflag(String eventflag) {
        this.eventflag = eventflag;
    }

    public void setFaultdealtime(String faultdealtime) {
        this.faultdealtime = faultdealtime;
    }

    public void setFdid(String fdid) {
        this.fdid = fdid;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setOleid(String oleid) {
        this.oleid = oleid;
    }

    public void setProcesstime(String processtime) {
        this.processtime = processtime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    /**
     * Overrides Object.toString even without the annotation, printing nineteen string fields on
     * one line in a fixed order that differs from the declaration order. Each value is wrapped in
     * single quotes without escaping, and a null prints as 'null'; with only fdid set to F1, the
     * text starts FDDetail{fdid='F1', limit='null', eventflag='null'. oilinfo is not included in
     * the output.
     */
    public String toString() {
        return "FDDetail{fdid='" + this.fdid + "', limit='" + this.limit + "', eventflag='" + this.eventflag + "', modelname='" + this.modelname + "', starttime='" + this.starttime + "', measure='" + this.measure + "', processtime='" + this.processtime + "', status='" + this.status + "', reason='" + this.reason + "', faultdealtime='" + this.faultdealtime + "', stationname='" + this.stationname + "', time='" + this.time + "', stationid='" + this.stationid + "', title='" + this.title + "', flag='" + this.flag + "', description='" + this.description + "', eomsid='" + this.eomsid + "', totaltime='" + this.totaltime + "', oleid='" + this.oleid + "'}";
    }
}
