/*
 * Holds a code and cmd string with a list of TroubleYesDoObj rows, and turns the set into one
 * string through toString. Each row stores only strings: fifteen private fields reached through
 * getters and setters, plus public fields that also have accessors, except installaddress and
 * phone. The outer toString prints code, cmd and then the list, which calls each row's toString in
 * turn. No value is parsed, validated or computed from another.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Its fields are public and have no accessors, so callers read and assign value, code and cmd
 * directly.
 */
public class TroubleYesDo {
    /**
     * Null until assigned, in which case toString prints value=null; otherwise toString prints the
     * list's bracketed form, built from each row's toString.
     */
    public ArrayList<TroubleYesDoObj> value;
    public String code;
    public String cmd;

    /**
     * Prints code before cmd, although cmd is declared last. For code "1", cmd "x" and an empty
     * list, the result is TroubleYesDo{code='1', cmd='x', value=[]}.
     */
    @Override
    public String toString() {
        return "TroubleYesDo{" +
                "code='" + code + '\'' +
                ", cmd='" + cmd + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Because this is a non-static inner class implementing Serializable, each instance is bound
     * to an enclosing TroubleYesDo and is created as outer.new TroubleYesDoObj(). The private
     * fields sit at the top with their accessor pairs, and the public fields follow below them.
     */
    public class TroubleYesDoObj  implements Serializable{
        /**
         * This field is private, as are the other fields down to taskName, so only its getter and
         * setter reach it; toString prints none of these private fields.
         */
        private String accountnumber;
        private String checkStatus;
        private String city;
        private String communityName;
        private String communitytext;
        private String country;
        private String isNeedFee;
        private String orderCode;
        private String orderState;
        private String orderTitle;
        private String orgName;
        private String replyTime;

        private String satisficing;
        private String sendTime;

        /**
         * This field is distinct from the public taskname declared further down, and the two names
         * differ only in letter case. getTaskName and setTaskName touch this one, getTaskname and
         * setTaskname touch the other, and only taskname is printed.
         */
        private String taskName;

        public String getAccountnumber() {
            return accountnumber;
        }

        public void setAccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getCommunitytext() {
            return communitytext;
        }

        public void setCommunitytext(String communitytext) {
            this.communitytext = communitytext;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getIsNeedFee() {
            return isNeedFee;
        }

        public void setIsNeedFee(String isNeedFee) {
            this.isNeedFee = isNeedFee;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        /**
         * Returns the private field, never the public taskname.
         */
        public String getTaskName() {
            return taskName;
        }

        /**
         * Writes only the private field, so the value that toString prints is unchanged.
         */
        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        // 故障信息主键id
        public String id;
        // PID,关联ID
        public String pid;
        // TASKID,故障信息id
        public String taskid;
        // PROINSTTASKSTATE,故障状态
        public String proinsttaskstate;
        // TASKCODE,故障单号
        public String taskcode;
        // TASKNAME,故障单标题
        public String taskname;
        // TASKTYPEDIS,故障类型
        public String tasktypedis;
        // TASKDETAIL,故障描述
        public String taskdetail;
        // CREATERNAME ,创建者
        public String creatername;
        //CREATEDATEDIS 故障创建时间显示
        public String createdatedis;
        //EMERGENCYLEVEL,故障等级
        public String emergencylevel;
        //BUSINESSTYPE,业务类型
        public String businesstype;
        //BUSINESSTYPENAME,业务类型名称
        public String businesstypename;
        //WORKORDERTYPE ,故障类型
        public String workordertype;
        //WORKORDERTYPENAME ,故障类型名称
        public String workordertypename;
        // TASKDATE,故障创建时间原值
        public String taskdate;
        // TASKSTATE 状态
        public String taskstate;
        // DEALCONTENT,处理情况
        public String dealcontent;
        // DEALTIME,处理时间
        public String dealtime;
        // DEALMAN,处理人
        public String dealman;
        // ROWID 序号
        public String rowid;
        //流程步骤
        public String step;
        //业务标签
        public String tagname;
        // 故障设备所属区域
        public  String belongare;
        // 安装地址
        public String installaddress;
        // 联系电话
        public String phone;

        /**
         * belongare is the last field that toString prints.
         */
        public String getBelongare() {
            return belongare;
        }

        public void setBelongare(String belongare) {
            this.belongare = belongare;
        }

        public String getId() {
            return id;
        }

        /**
         * tagname has accessors, but toString leaves it out.
         */
        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public String getProinsttaskstate() {
            return proinsttaskstate;
        }

        public void setProinsttaskstate(String proinsttaskstate) {
            this.proinsttaskstate = proinsttaskstate;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }

        /**
         * Reads the public taskname field, not the private taskName that getTaskName returns.
         */
        public String getTaskname() {
            return taskname;
        }

        /**
         * Changes the value that toString prints under taskname and leaves taskName untouched.
         */
        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public String getTasktypedis() {
            return tasktypedis;
        }

        public void setTasktypedis(String tasktypedis) {
            this.tasktypedis = tasktypedis;
        }

        public String getTaskdetail() {
            return taskdetail;
        }

        public void setTaskdetail(String taskdetail) {
            this.taskdetail = taskdetail;
        }

        /**
         * This row type uses creatername, while TroubleUnDoObj uses creater, so the two row
         * classes do not share this field name.
         */
        public String getCreatername() {
            return creatername;
        }

        public void setCreatername(String creatername) {
            this.creatername = creatername;
        }

        public String getCreatedatedis() {
            return createdatedis;
        }

        public void setCreatedatedis(String createdatedis) {
            this.createdatedis = createdatedis;
        }

        public String getEmergencylevel() {
            return emergencylevel;
        }

        public void setEmergencylevel(String emergencylevel) {
            this.emergencylevel = emergencylevel;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public String getWorkordertype() {
            return workordertype;
        }

        public void setWorkordertype(String workordertype) {
            this.workordertype = workordertype;
        }

        public String getWorkordertypename() {
            return workordertypename;
        }

        public void setWorkordertypename(String workordertypename) {
            this.workordertypename = workordertypename;
        }

        public String getTaskdate() {
            return taskdate;
        }

        public void setTaskdate(String taskdate) {
            this.taskdate = taskdate;
        }

        public String getTaskstate() {
            return taskstate;
        }

        public void setTaskstate(String taskstate) {
            this.taskstate = taskstate;
        }

        /**
         * dealcontent, dealtime and dealman exist only on this row type, not on TroubleUnDoObj,
         * and toString prints all three.
         */
        public String getDealcontent() {
            return dealcontent;
        }

        public void setDealcontent(String dealcontent) {
            this.dealcontent = dealcontent;
        }

        public String getDealtime() {
            return dealtime;
        }

        public void setDealtime(String dealtime) {
            this.dealtime = dealtime;
        }

        public String getDealman() {
            return dealman;
        }

        public void setDealman(String dealman) {
            this.dealman = dealman;
        }

        /**
         * This row type has rowid, while TroubleUnDoObj has rownumid; both are plain strings and
         * neither is converted to a number.
         */
        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        /**
         * Prints 23 public fields in their declaration order, skipping tagname, installaddress,
         * phone and every private field. Values are quoted and nulls appear as 'null', so a row
         * with only taskcode set to "A1" prints taskcode='A1' and shows every other value as
         * 'null'.
         */
        @Override
        public String toString() {
            return "TroubleYesDoObj{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", taskid='" + taskid + '\'' +
                    ", proinsttaskstate='" + proinsttaskstate + '\'' +
                    ", taskcode='" + taskcode + '\'' +
                    ", taskname='" + taskname + '\'' +
                    ", tasktypedis='" + tasktypedis + '\'' +
                    ", taskdetail='" + taskdetail + '\'' +
                    ", creatername='" + creatername + '\'' +
                    ", createdatedis='" + createdatedis + '\'' +
                    ", emergencylevel='" + emergencylevel + '\'' +
                    ", businesstype='" + businesstype + '\'' +
                    ", businesstypename='" + businesstypename + '\'' +
                    ", workordertype='" + workordertype + '\'' +
                    ", workordertypename='" + workordertypename + '\'' +
                    ", taskdate='" + taskdate + '\'' +
                    ", taskstate='" + taskstate + '\'' +
                    ", dealcontent='" + dealcontent + '\'' +
                    ", dealtime='" + dealtime + '\'' +
                    ", dealman='" + dealman + '\'' +
                    ", rowid='" + rowid + '\'' +
                    ", step='" + step + '\'' +
                    ", belongare='" + belongare + '\'' +
                    '}';
        }
    }
}
