/*
 * Holds a paged list of plan rows: the header values cmd, code, total and totalpage, plus a list
 * of nested ValueBean rows. Each row is a flat record of mostly string fields, with ints for
 * finished, maintainResourcesNum, rowId and total. Both the outer class and ValueBean implement
 * Serializable, so an instance and its rows can be written with Java serialization; this works
 * only if the list held in value is itself serializable. Accessors store and return values as
 * given, without checks or copies, so unset strings and the list are null and unset ints are 0.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检计划列表模板
 */

public class InspectPlanBean implements Serializable {

    private String cmd;
    private String code;
    /**
     * total and totalpage are separate ints. Nothing here computes totalpage from total and a page
     * size, or checks either against value's size.
     */
    private int total;
    private int totalpage;
    /**
     * This field is private, so the list can change only through setValue or by mutating the
     * reference that getValue returns.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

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
     * Returns the stored reference, so edits to the returned list change this bean. It is null
     * until setValue runs.
     */
    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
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

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Neither this class nor the outer one declares a serialVersionUID, so Java computes one from
     * the class's shape. Adding, removing or retyping a field changes that value, and streams
     * written before the change no longer deserialize.
     */
    public static class ValueBean implements Serializable {
        private String businessType;
        private String businessTypename;
        private String contractorId;
        private String contractorName;
        private String creater;
        private String createtime;
        private String draftType;
        private String endTime;
        /**
         * finished is an int that defaults to 0, while isClose, isAutoNext and planState are
         * strings that default to null. An unset row therefore reads 0 for the first and null for
         * the others.
         */
        private int finished;
        private String id;
        private String isAutoNext;
        private String isClose;
        /**
         * lasePatrolTime and lastPatrolTime are two separate fields with their own accessors.
         * Setting one leaves the other untouched, so code reading one will not see a value stored
         * in the other.
         */
        private String lasePatrolTime;
        private String lastPatrolTime;
        /**
         * maintainResourcesNum is an int but maintainResourcesTimes is a string, so any arithmetic
         * on the latter needs explicit parsing. An unset row gives 0 and null respectively.
         */
        private int maintainResourcesNum;
        private String maintainResourcesTimes;
        /**
         * parentId and id are plain strings, and nothing here links a row to its parent. Any tree
         * must be built by the code that reads these values.
         */
        private String parentId;
        private String patrolGroupId;
        private String patrolGroupname;
        private String planCode;
        private String planCycleId;
        private String planDrafttype;
        private String planName;
        private String planState;
        private String planTemplateId;
        private String planType;
        private String regionId;
        /**
         * rowId is camel-cased here, while some sibling row classes use rowid, so the getter is
         * getRowId rather than getRowid.
         */
        private int rowId;
        private String ruleId;
        private String startTime;
        private String taskCode;
        private String templateId;
        private String templateVer;
        /**
         * This per-row total is separate from the outer bean's total; setting one never changes
         * the other.
         */
        private int total;
        /**
         * year is a string, so ordering or arithmetic on it needs explicit parsing.
         */
        private String year;

        public String getBusinessType() {
            return businessType;
        }

        public String getBusinessTypename() {
            return businessTypename;
        }

        public String getContractorId() {
            return contractorId;
        }

        public String getContractorName() {
            return contractorName;
        }

        public String getCreater() {
            return creater;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDraftType() {
            return draftType;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFinished() {
            return finished;
        }

        public String getId() {
            return id;
        }

        public String getIsAutoNext() {
            return isAutoNext;
        }

        public String getIsClose() {
            return isClose;
        }

        public String getLasePatrolTime() {
            return lasePatrolTime;
        }

        public String getLastPatrolTime() {
            return lastPatrolTime;
        }

        public int getMaintainResourcesNum() {
            return maintainResourcesNum;
        }

        public String getMaintainResourcesTimes() {
            return maintainResourcesTimes;
        }

        public String getParentId() {
            return parentId;
        }

        public String getPatrolGroupId() {
            return patrolGroupId;
        }

        public String getPatrolGroupname() {
            return patrolGroupname;
        }

        public String getPlanCode() {
            return planCode;
        }

        public String getPlanCycleId() {
            return planCycleId;
        }

        public String getPlanDrafttype() {
            return planDrafttype;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanState() {
            return planState;
        }

        public String getPlanTemplateId() {
            return planTemplateId;
        }

        public String getPlanType() {
            return planType;
        }

        public String getRegionId() {
            return regionId;
        }

        public int getRowId() {
            return rowId;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateVer() {
            return templateVer;
        }

        public int getTotal() {
            return total;
        }

        public String getYear() {
            return year;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setBusinessTypename(String businessTypename) {
            this.businessTypename = businessTypename;
        }

        public void setContractorId(String contractorId) {
            this.contractorId = contractorId;
        }

        public void setContractorName(String contractorName) {
            this.contractorName = contractorName;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDraftType(String draftType) {
            this.draftType = draftType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAutoNext(String isAutoNext) {
            this.isAutoNext = isAutoNext;
        }

        public void setIsClose(String isClose) {
            this.isClose = isClose;
        }

        public void setLasePatrolTime(String lasePatrolTime) {
            this.lasePatrolTime = lasePatrolTime;
        }

        public void setLastPatrolTime(String lastPatrolTime) {
            this.lastPatrolTime = lastPatrolTime;
        }

        public void setMaintainResourcesNum(int maintainResourcesNum) {
            this.maintainResourcesNum = maintainResourcesNum;
        }

        public void setMaintainResourcesTimes(String maintainResourcesTimes) {
            this.maintainResourcesTimes = maintainResourcesTimes;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPatrolGroupId(String patrolGroupId) {
            this.patrolGroupId = patrolGroupId;
        }

        public void setPatrolGroupname(String patrolGroupname) {
            this.patrolGroupname = patrolGroupname;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public void setPlanCycleId(String planCycleId) {
            this.planCycleId = planCycleId;
        }

        public void setPlanDrafttype(String planDrafttype) {
            this.planDrafttype = planDrafttype;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setPlanState(String planState) {
            this.planState = planState;
        }

        public void setPlanTemplateId(String planTemplateId) {
            this.planTemplateId = planTemplateId;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateVer(String templateVer) {
            this.templateVer = templateVer;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
