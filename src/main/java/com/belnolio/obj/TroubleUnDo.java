/*
 * Holds a code and cmd string with a list of TroubleUnDoObj rows, and renders the whole set as one
 * string through toString. Each row is a flat set of string fields. Some are public and can be
 * read directly or through accessors; others are private and reachable only through their getter
 * and setter. The two toString methods chain together: the outer one prints code and cmd, then the
 * list, and the list's own string form calls each row's toString. No field is parsed, checked or
 * derived from another, and every value is stored exactly as given.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Its fields are public and have no accessors, so callers set and read code, cmd and value
 * directly.
 */
public class TroubleUnDo {
    /**
     * toString prints code before cmd, the reverse of the order in which they are declared.
     */
    public String cmd;
    public String code;

    /**
     * Null fields print as the word null, because string concatenation turns a null reference into
     * "null". For example, code "0" with cmd and value unset gives TroubleUnDo{code='0',
     * cmd='null', value=null}. A non-null list prints in square brackets, with each element's
     * toString separated by a comma and a space.
     */
    @Override
    public String toString() {
        return "TroubleUnDo{" +
                "code='" + code + '\'' +
                ", cmd='" + cmd + '\'' +
                ", value=" + value +
                '}';
    }


    /**
     * Because this is a non-static inner class, an instance can only be created through an
     * enclosing TroubleUnDo, as outer.new TroubleUnDoObj(), and it keeps a reference to that outer
     * object. Fifteen of its forty fields are private and the rest are public, which decides
     * whether callers may read them directly.
     */
    public class TroubleUnDoObj implements Serializable{

        /**
         * This field is private, like the other private fields here, so it is reachable only
         * through getAccountnumber and setAccountnumber, and toString leaves it out.
         */
        private String accountnumber;
        public String businesstype;
        public String businesstypename;
        private String checkStatus;
        private String city;
        private String communityName;
        private String communitytext;
        private String country;
        public String createdatedis;
        public String creater;
        public String emergencylevel;
        public String id;
        /**
         * This field is public with no getter or setter, so it is read and written only as a
         * field; toString leaves it out.
         */
        public String installaddress;
        private String isNeedFee;
        private String orderCode;
        private String orderState;
        private String orderTitle;
        private String orgName;
        /**
         * Like installaddress, this field has no accessor pair and is not printed by toString.
         */
        public String phone;
        public String pid;
        /**
         * This field has no accessor pair and is not printed by toString, so set and read it only
         * as a field.
         */
        public String processname;
        public String proinsttaskstate;
        private String replyTime;
        public String rownumid;
        private String satisficing;
        private String sendTime;
        public String step;
        /**
         * This field has accessors but is not included in the toString output.
         */
        public String tagname;
        /**
         * This private field is distinct from the public taskname below. The two names differ only
         * in letter case, each has its own getter and setter, and only taskname appears in
         * toString.
         */
        private String taskName;
        public String taskcode;
        public String taskdate;
        public String taskdetail;
        public String taskid;
        /**
         * getTaskname and setTaskname touch this field, while getTaskName and setTaskName touch
         * the private taskName.
         */
        public String taskname;
        public String taskstate;
        public String tasktypedis;
        public String url;
        public String username;
        public String workordertype;
        public String workordertypename;

        public String getAccountnumber() {
            return accountnumber;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCity() {
            return city;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunitytext() {
            return communitytext;
        }

        public String getCountry() {
            return country;
        }

        public String getCreatedatedis() {
            return createdatedis;
        }

        public String getCreater() {
            return creater;
        }

        public String getEmergencylevel() {
            return emergencylevel;
        }

        public String getId() {
            return id;
        }

        public String getIsNeedFee() {
            return isNeedFee;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPid() {
            return pid;
        }

        public String getProinsttaskstate() {
            return proinsttaskstate;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getStep() {
            return step;
        }

        public String getTagname() {
            return tagname;
        }

        /**
         * Returns the private taskName, not the public taskname that getTaskname reads.
         */
        public String getTaskName() {
            return taskName;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public String getTaskdate() {
            return taskdate;
        }

        public String getTaskdetail() {
            return taskdetail;
        }

        public String getTaskid() {
            return taskid;
        }

        /**
         * Returns the public taskname field, which can also be read directly.
         */
        public String getTaskname() {
            return taskname;
        }

        public String getTaskstate() {
            return taskstate;
        }

        public String getTasktypedis() {
            return tasktypedis;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getWorkordertype() {
            return workordertype;
        }

        public String getWorkordertypename() {
            return workordertypename;
        }

        public void setAccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunitytext(String communitytext) {
            this.communitytext = communitytext;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCreatedatedis(String createdatedis) {
            this.createdatedis = createdatedis;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setEmergencylevel(String emergencylevel) {
            this.emergencylevel = emergencylevel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsNeedFee(String isNeedFee) {
            this.isNeedFee = isNeedFee;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProinsttaskstate(String proinsttaskstate) {
            this.proinsttaskstate = proinsttaskstate;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        /**
         * Writes taskName only, so taskname and the toString output stay unchanged.
         */
        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }

        public void setTaskdate(String taskdate) {
            this.taskdate = taskdate;
        }

        public void setTaskdetail(String taskdetail) {
            this.taskdetail = taskdetail;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        /**
         * Writes the field that toString prints under the taskname label.
         */
        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public void setTaskstate(String taskstate) {
            this.taskstate = taskstate;
        }

        public void setTasktypedis(String tasktypedis) {
            this.tasktypedis = tasktypedis;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWorkordertype(String workordertype) {
            this.workordertype = workordertype;
        }

        public void setWorkordertypename(String workordertypename) {
            this.workordertypename = workordertypename;
        }

        /**
         * Prints 21 of the public fields in a fixed order that differs from the declaration order,
         * starting with id, creater and pid. Private fields, along with installaddress, phone,
         * processname and tagname, are left out. Each value is wrapped in single quotes and null
         * prints as 'null', so id "7" with everything else unset starts TroubleUnDoObj{id='7',
         * creater='null', pid='null', and so on.
         */
        @Override
        public String toString() {
            return "TroubleUnDoObj{" +
                    "id='" + id + '\'' +
                    ", creater='" + creater + '\'' +
                    ", pid='" + pid + '\'' +
                    ", taskid='" + taskid + '\'' +
                    ", proinsttaskstate='" + proinsttaskstate + '\'' +
                    ", taskcode='" + taskcode + '\'' +
                    ", taskname='" + taskname + '\'' +
                    ", tasktypedis='" + tasktypedis + '\'' +
                    ", taskdetail='" + taskdetail + '\'' +
                    ", emergencylevel='" + emergencylevel + '\'' +
                    ", taskstate='" + taskstate + '\'' +
                    ", createdatedis='" + createdatedis + '\'' +
                    ", taskdate='" + taskdate + '\'' +
                    ", businesstype='" + businesstype + '\'' +
                    ", workordertype='" + workordertype + '\'' +
                    ", url='" + url + '\'' +
                    ", username='" + username + '\'' +
                    ", businesstypename='" + businesstypename + '\'' +
                    ", workordertypename='" + workordertypename + '\'' +
                    ", rownumid='" + rownumid + '\'' +
                    ", step='" + step + '\'' +
                    '}';
        }
    }

    /**
     * This is the list the outer toString prints. It is null until assigned, in which case
     * toString shows value=null.
     */
    public ArrayList<TroubleUnDoObj> value;
}
