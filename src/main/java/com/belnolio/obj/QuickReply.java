/*
 * Holds a quick-reply lookup response: a command name, a result code and a list of reply entries.
 * Each entry has ticket type and subtype ids and names, a reply id, a detailed reason, a fault
 * reason, a handling note and a creation type. All fields are public and also have getters and
 * setters, so writes through either route reach the same storage. The outer holder is plain, while
 * the entry type is Serializable.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快速回复
 */
public class QuickReply {

    /**
     * cmd : ZHHGWEB_ZHHG_GetQuickReplyDds
     * code : 1
     * value : [{"TROUBLETYPE":"设备异常","TROUBLEDETAILID":"21","ID":"760","TROUBLETYPEID":"20","NAME":"详细原因4","PROCESSMEASURE":"设备复位需现场操作"},{"TROUBLETYPE":"设备异常","TROUBLEDETAILID":"21","ID":"756","TROUBLETYPEID":"20","NAME":"详细原因5","PROCESSMEASURE":"设备复位需现场操作"},{"TROUBLETYPE":"用户问题","TROUBLEDETAILID":"21","ID":"765","TROUBLETYPEID":"20","NAME":"详细原因6","PROCESSMEASURE":"设备复位需现场操作"}]
     */

    public String cmd; //接口返回值命令（终端接口需要）
    /**
     * A String, so the success check is a text comparison with 1, not an integer test.
     */
    public String code; //接口返回码 返回码为1表示请求成功; 返回码为0表示请求失败; 返回码为其他值时，value字段返回空
    /**
     * No initializer, so it stays null until assigned.
     */
    public ArrayList<QuickReplyObj> value;

    /**
     * A non-static inner class, so every instance keeps a reference to an enclosing QuickReply and
     * must be created through one, as in reply.new QuickReplyObj().
     */
    public class QuickReplyObj implements Serializable {

        public String CREATE_TYPE;
        /**
         * TROUBLETYPE : 设备异常
         * TROUBLEDETAILID : 21
         * ID : 760
         * TROUBLETYPEID : 20
         * NAME : 详细原因4
         * PROCESSMEASURE : 设备复位需现场操作
         */
        public String TROUBLETYPE; //工单类型
        /**
         * TROUBLEDETAIL and TROUBLEREASON are absent from the sample entries, so they stay null
         * unless something sets them.
         */
        public String TROUBLEDETAIL; //工单子类型
        public String ID; //快速回复ID
        public String TROUBLEDETAILID; //工单子类型ID
        public String TROUBLETYPEID; //工单类型ID
        public String NAME; //快速回复详细原因
        public String TROUBLEREASON; //故障原因
        public String PROCESSMEASURE; //处理说明
        public String getCREATE_TYPE() {
            return CREATE_TYPE;
        }

        public void setCREATE_TYPE(String CREATE_TYPE) {
            this.CREATE_TYPE = CREATE_TYPE;
        }

        public String getTROUBLETYPE() {
            return TROUBLETYPE;
        }

        public String getTROUBLEDETAIL() {
            return TROUBLEDETAIL;
        }

        public String getTROUBLEDETAILID() {
            return TROUBLEDETAILID;
        }

        public String getID() {
            return ID;
        }

        public String getTROUBLETYPEID() {
            return TROUBLETYPEID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getTROUBLEREASON() {
            return TROUBLEREASON;
        }

        public String getPROCESSMEASURE() {
            return PROCESSMEASURE;
        }

        public void setTROUBLETYPE(String TROUBLETYPE) {
            this.TROUBLETYPE = TROUBLETYPE;
        }

        public void setTROUBLEDETAIL(String TROUBLEDETAIL) {
            this.TROUBLEDETAIL = TROUBLEDETAIL;
        }

        public void setTROUBLEDETAILID(String TROUBLEDETAILID) {
            this.TROUBLEDETAILID = TROUBLEDETAILID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setTROUBLETYPEID(String TROUBLETYPEID) {
            this.TROUBLETYPEID = TROUBLETYPEID;
        }

        public void setTROUBLEREASON(String TROUBLEREASON) {
            this.TROUBLEREASON = TROUBLEREASON;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setPROCESSMEASURE(String PROCESSMEASURE) {
            this.PROCESSMEASURE = PROCESSMEASURE;
        }
    }
}
