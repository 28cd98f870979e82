/*
 * Models a batch result grouped by region: a top-level cmd and code wrap a list of ValueBean
 * entries. Each ValueBean carries, for the five prefixes cs, jik, jk, jz and zhfg, a money string,
 * a number string and a list of detail records. The five detail classes have identical fields but
 * share no common type beyond Serializable, so code cannot treat the five lists as one list type.
 * Every amount and count is a String, so callers parse before summing or comparing. The outer
 * class and every nested class implement Serializable, so a whole result with its lists can go
 * through Java serialization.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 送审受理 返回结果
 */

public class AnciBatchObj implements Serializable {

    /**
     * Command string. Like every accessor in this file, its getter and setter store and return the
     * value as given, with no checks or copies.
     */
    private String cmd;
    /**
     * Status code held as a String, so checks against a code value need equals on text, not ==.
     */
    private String code;
    /**
     * Per-region entries; null until set, and getValue has no lazy creation, so callers check for
     * null before iterating.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object's state.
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

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getValue.
     */
    public void setValue(List<ValueBean> value) {
        this.value = value;
    }


    /**
     * Summary for one region: money and number strings for each prefix, alongside a detail list
     * per prefix.
     */
    public static class ValueBean implements Serializable {
        /**
         * REGIONID : 100001
         * regionName : 公网部
         * csmoney : 488.30
         * csnumber : 5
         * jikmoney : 238.00
         * jiknumber : 2
         * jkmoney : 99.00
         * jknumber : 1
         * jzmoney : 468.30
         * jznumber : 4
         * zhfgmoney : 49.00
         * zhfgnumber : 1
         */

        private String REGIONID;
        private String regionName;
        /**
         * Money and number pairs per prefix are all Strings, like the decimal sample text above.
         * Parse them (for instance with BigDecimal) before adding, because adding two Strings
         * concatenates them.
         */
        private String csmoney;
        private String csnumber;
        private String jikmoney;
        private String jiknumber;
        private String jkmoney;
        private String jknumber;
        private String jzmoney;
        private String jznumber;
        private String zhfgmoney;
        private String zhfgnumber;
        /**
         * Detail lists, one per prefix. Each may be null when never set, and nothing here ties a
         * list's size to the matching number string.
         */
        private List<CsvalueBean> csvalue;
        private List<JikvalueBean> jikvalue;
        private List<JkvalueBean> jkvalue;
        private List<JzvalueBean> jzvalue;
        private List<ZhfgvalueBean> zhfgvalue;

        /**
         * The accessor keeps the upper-case field name, so the property reads through getREGIONID,
         * not getRegionId.
         */
        public String getREGIONID() {
            return REGIONID;
        }

        public String getRegionName() {
            return regionName;
        }

        /**
         * Money and number getters return raw text; none of them parses, trims or defaults, so an
         * unset field comes back as null.
         */
        public String getCsmoney() {
            return csmoney;
        }

        public String getCsnumber() {
            return csnumber;
        }

        public String getJikmoney() {
            return jikmoney;
        }

        public String getJiknumber() {
            return jiknumber;
        }

        public String getJkmoney() {
            return jkmoney;
        }

        public String getJknumber() {
            return jknumber;
        }

        public String getJzmoney() {
            return jzmoney;
        }

        public String getJznumber() {
            return jznumber;
        }

        public String getZhfgmoney() {
            return zhfgmoney;
        }

        public String getZhfgnumber() {
            return zhfgnumber;
        }

        /**
         * List getters return the stored reference or null; an empty list is never created here.
         */
        public List<CsvalueBean> getCsvalue() {
            return csvalue;
        }

        public List<JikvalueBean> getJikvalue() {
            return jikvalue;
        }

        public List<JkvalueBean> getJkvalue() {
            return jkvalue;
        }

        public List<JzvalueBean> getJzvalue() {
            return jzvalue;
        }

        public List<ZhfgvalueBean> getZhfgvalue() {
            return zhfgvalue;
        }

        /**
         * Setter for REGIONID keeps the upper-case name to pair with its getter.
         */
        public void setREGIONID(String REGIONID) {
            this.REGIONID = REGIONID;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        /**
         * Setters store values unchanged; a money string is not checked to be numeric.
         */
        public void setCsmoney(String csmoney) {
            this.csmoney = csmoney;
        }

        public void setCsnumber(String csnumber) {
            this.csnumber = csnumber;
        }

        public void setJikmoney(String jikmoney) {
            this.jikmoney = jikmoney;
        }

        public void setJiknumber(String jiknumber) {
            this.jiknumber = jiknumber;
        }

        public void setJkmoney(String jkmoney) {
            this.jkmoney = jkmoney;
        }

        public void setJknumber(String jknumber) {
            this.jknumber = jknumber;
        }

        public void setJzmoney(String jzmoney) {
            this.jzmoney = jzmoney;
        }

        public void setJznumber(String jznumber) {
            this.jznumber = jznumber;
        }

        public void setZhfgmoney(String zhfgmoney) {
            this.zhfgmoney = zhfgmoney;
        }

        public void setZhfgnumber(String zhfgnumber) {
            this.zhfgnumber = zhfgnumber;
        }

        /**
         * List setters keep the given reference, so the caller and this bean share one list.
         */
        public void setCsvalue(List<CsvalueBean> csvalue) {
            this.csvalue = csvalue;
        }

        public void setJikvalue(List<JikvalueBean> jikvalue) {
            this.jikvalue = jikvalue;
        }

        public void setJkvalue(List<JkvalueBean> jkvalue) {
            this.jkvalue = jkvalue;
        }

        public void setJzvalue(List<JzvalueBean> jzvalue) {
            this.jzvalue = jzvalue;
        }

        public void setZhfgvalue(List<ZhfgvalueBean> zhfgvalue) {
            this.zhfgvalue = zhfgvalue;
        }



        /**
         * Detail record for the cs list. The other four detail classes repeat this exact field set
         * as separate classes, so changing the shape here leaves them unchanged.
         */
        public static class CsvalueBean implements Serializable {

            /**
             * Fields mix naming styles (createrName, MONEY, id). The accessor names follow the
             * fields, except that id is reached through getID and setID.
             */
            private String createrName;
            /**
             * MONEY is a per-record amount as text; summing the records of a list means parsing
             * each value first.
             */
            private String MONEY;
            private String id;
            private String taskCode;
            private String regionName;
            private String title;
            /**
             * sendTime is plain text with no date parsing here; sorting by it as a String orders
             * by characters, not by time.
             */
            private String sendTime;

            public String getCreaterName() {
                return createrName;
            }

            public String getMONEY() {
                return MONEY;
            }

            /**
             * Reads the lower-case id field through the upper-case accessor name ID.
             */
            public String getID() {
                return id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setMONEY(String MONEY) {
                this.MONEY = MONEY;
            }

            /**
             * Writes the lower-case id field through the upper-case accessor name ID.
             */
            public void setID(String id) {
                this.id = id;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }

        /**
         * Detail record for the jik list, with the same seven String fields as CsvalueBean.
         */
        public static class JikvalueBean implements Serializable {

            private String createrName;
            private String MONEY;
            private String id;
            private String taskCode;
            private String regionName;
            private String title;
            private String sendTime;

            public String getCreaterName() {
                return createrName;
            }

            public String getMONEY() {
                return MONEY;
            }

            /**
             * Same getID-to-id mapping as in CsvalueBean.
             */
            public String getID() {
                return id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setMONEY(String MONEY) {
                this.MONEY = MONEY;
            }

            public void setID(String id) {
                this.id = id;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }

        /**
         * Detail record for the jk list; same fields and accessors as the other detail classes.
         */
        public static class JkvalueBean implements Serializable {

            private String createrName;
            private String MONEY;
            private String id;
            private String taskCode;
            private String regionName;
            private String title;
            private String sendTime;

            public String getCreaterName() {
                return createrName;
            }

            public String getMONEY() {
                return MONEY;
            }

            public String getID() {
                return id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setMONEY(String MONEY) {
                this.MONEY = MONEY;
            }

            public void setID(String id) {
                this.id = id;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }

        /**
         * Detail record for the jz list; its field set is identical to CsvalueBean.
         */
        public static class JzvalueBean implements Serializable {

            private String createrName;
            private String MONEY;
            private String id;
            private String taskCode;
            private String regionName;
            private String title;
            private String sendTime;

            public String getCreaterName() {
                return createrName;
            }

            public String getMONEY() {
                return MONEY;
            }

            public String getID() {
                return id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setMONEY(String MONEY) {
                this.MONEY = MONEY;
            }

            public void setID(String id) {
                this.id = id;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }

        /**
         * Detail record for the zhfg list, the last of the five parallel detail shapes.
         */
        public static class ZhfgvalueBean implements Serializable {

            private String createrName;
            private String MONEY;
            private String id;
            private String taskCode;
            private String regionName;
            private String title;
            private String sendTime;

            public String getCreaterName() {
                return createrName;
            }

            public String getMONEY() {
                return MONEY;
            }

            public String getID() {
                return id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setMONEY(String MONEY) {
                this.MONEY = MONEY;
            }

            public void setID(String id) {
                this.id = id;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Stores the text as given; nothing here checks its format.
             */
            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }
    }
}
