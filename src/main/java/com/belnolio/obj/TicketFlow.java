/*
 * Holds one step of a ticket's processing history as strings: id, orgname, linkname, person, time,
 * remark, step and istimeout. It is Serializable and has a toString that quotes every field. No
 * field is checked or converted, so ordering rows or testing the timeout flag is left to callers.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class TicketFlow implements Serializable {

    /**
     * id : 1
     * orgname : 中心部物业管理中心
     * linkname : 资源关联
     * time : 2018-01-13 15:36:54
     * remark : 办理中
     * step : 8
     * istimeout : 1
     */

    private String id;
    private String orgname;
    private String linkname;
    /**
     * Has no key in the sample above, so it stays null when a response omits it.
     */
    private String person;
    private String time;
    private String remark;
    /**
     * Text such as "8" in the sample. Compared as strings, "10" sorts before "8", so parse the
     * value before ordering steps.
     */
    private String step;
    /**
     * Text flag, "1" in the sample; no boolean conversion is done here.
     */
    private String istimeout;

    public String getId() {
        return id;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getLinkname() {
        return linkname;
    }

    public String getPerson() {
        return person;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }

    public String getStep() {
        return step;
    }

    public String getIstimeout() {
        return istimeout;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setIstimeout(String istimeout) {
        this.istimeout = istimeout;
    }

    @Override
    public String toString() {
        return "TicketFlow{" +
                "id='" + id + '\'' +
                ", orgname='" + orgname + '\'' +
                ", linkname='" + linkname + '\'' +
                ", person='" + person + '\'' +
                ", time='" + time + '\'' +
                ", remark='" + remark + '\'' +
                ", step='" + step + '\'' +
                ", istimeout='" + istimeout + '\'' +
                '}';
    }
}
