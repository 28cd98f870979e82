package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TroubleUnDoObj is a non-static inner class, so each row can only be created through an enclosing
 * TroubleNewUnDo instance.
 */
public class TroubleNewUnDo {

    public String code;
    public ArrayList<TroubleUnDoObj> value;
    /**
     * Kept as strings, so parse before using them in arithmetic.
     */
    public String total;
    public String totalpage;
    public class TroubleUnDoObj implements Serializable{
        public String BUSINESSTYPE;//业务表单ID，例如：uploadworkflow(日常分析), "uploadalermworkflow(故障分析)
        public String CREATEDATEDIS;//创建日期
        public String CREATER;//创建人
        public String ID;//主键
        public String PID;//父节点
        public String PROCESSNAME;//流程名称
        /**
         * The codes are strings, so compare with "1" and not with the int 1. The same applies to
         * TASKTYPEDIS.
         */
        public String PROINSTTASKSTATE;//流程类型 1: 未处理，2：待提交，3：已完成
        public String STEP;//节点ID
        public String TASKID;
        public String TASKNAME;//节点名称（流程节点唯一标识）
        public String TASKTYPEDIS;//任务类型(值列表)  1:未申领; 2:已申领(待处理)
        public String TASK_CODE;//流程任务编号代码
        public String WORKORDERTYPE;  //流程名称类型
        public String TASKDATE;  //创建时间
        public String TASKDETAIL;  //告警地点
    }
}
