/*
 * Holds one material use request as fourteen private strings, with a getter and setter each and a
 * toString. It has the same fields as MatterUseAddObj and MatterUse.Value in the same order, so
 * copying between them is a field-by-field assignment with no conversion. Values, including
 * createTime and the lon and lat coordinates, are kept exactly as set: there is no parsing,
 * trimming or null check, and every getter simply returns the stored reference.
 */
package com.belnolio.obj;

/**
 * 描述: 物料使用申请
 *
 */
public class MatterUseObj {

    private String id;
    private String workCode;
    private String title;
    private String creator;
    /**
     * createTime is text, so sorting or comparing by it works only as string comparison unless the
     * caller parses it.
     */
    private String createTime;
    private String outwhId;
    private String outwhCode;
    private String outwhName;
    /**
     * pkey and the task fields are stored independently, so setting one does not clear or change
     * another.
     */
    private String pkey;
    private String handlerId;
    private String taskname;
    private String taskid;
    /**
     * A missing coordinate stays null rather than 0, since both coordinates are strings.
     */
    private String lon;
    private String lat;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getOutwhCode() {
        return outwhCode;
    }

    public String getOutwhId() {
        return outwhId;
    }

    public String getOutwhName() {
        return outwhName;
    }

    public String getPkey() {
        return pkey;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setOutwhCode(String outwhCode) {
        this.outwhCode = outwhCode;
    }

    public void setOutwhId(String outwhId) {
        this.outwhId = outwhId;
    }

    public void setOutwhName(String outwhName) {
        this.outwhName = outwhName;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    @Override
    public String toString() {
        // Writes every field in declaration order in single quotes. For example, a request with
        // only title set to Repair prints title='Repair' and 'null' for the other thirteen fields.
        return "MatterUseObj{" +
                "id='" + id + '\'' +
                ", workCode='" + workCode + '\'' +
                ", title='" + title + '\'' +
                ", creator='" + creator + '\'' +
                ", createTime='" + createTime + '\'' +
                ", outwhId='" + outwhId + '\'' +
                ", outwhCode='" + outwhCode + '\'' +
                ", outwhName='" + outwhName + '\'' +
                ", pkey='" + pkey + '\'' +
                ", handlerId='" + handlerId + '\'' +
                ", taskname='" + taskname + '\'' +
                ", taskid='" + taskid + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
