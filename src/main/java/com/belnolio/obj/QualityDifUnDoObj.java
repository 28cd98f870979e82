/*
 * Holds one page of list rows: a String code, int total and totalpage counts, and a list of
 * ValueBean rows. Each row mixes thirteen private fields, reached through getters and setters,
 * with nine public fields that are read and written directly. Neither class implements
 * Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.belnolio.obj;

import java.util.List;

public class QualityDifUnDoObj {

    private String code;
    private int total;
    /**
     * Spelled totalpage, so its accessors are getTotalpage and setTotalpage. Like total, it
     * defaults to 0 and is not checked against value.size().
     */
    private int totalpage;
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalpage() {
        return totalpage;
    }

    /**
     * Returns the stored list itself, or null if setValue was never called.
     */
    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Stores the caller's list reference, so later edits by the caller change this object's rows.
     */
    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Copying a row through its getters and setters alone drops title, installaddress, taskId and
     * the other public fields, because they have no accessors.
     */
    public static class ValueBean {

        private String checkStatus;
        private String city;
        private String country;
        private String id;
        private String isNeedFee;
        private String orderCode;
        private String orderState;
        private String orderTitle;
        private String orgName;
        private String replyTime;
        private String satisficing;
        private String sendTime;
        /**
         * taskName has accessors, while taskId below is a public field. The two are independent
         * values and setting one never changes the other.
         */
        private String taskName;
        public String title;
        public String installaddress;// 安装地址
        public String taskId;// 用于区分待办还是已办
        public String timeLimit;// 该题的时限选项
        public String createTime;
        public String createName;
        public String cause;// 该题的 定责字段
        public String phone;// 联系电话
        /**
         * Belongs to the row and is independent of the outer object's code field with the same
         * name.
         */
        public String code;

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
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

        public String getReplyTime() {
            return replyTime;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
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

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
