/*
 * Holds one page of a command response listing tasks, shaped like the JSON sample in the block
 * comment below. The page has an envelope with the command name, the result code, a total, a page
 * count and a list of rows, and each row is a flat set of string fields. Nothing here parses or
 * validates anything. The field names match the JSON keys, so something that binds by name can
 * fill the object through its setters, and readers then use the getters. Values are stored and
 * handed back as given, so the list and its rows are shared with whoever set them.
 */
package com.belnolio.obj;

import java.util.List;

/*
*
json:
{"cmd": "getalltaskhand",
"code": "0",
"total":"2",
"value": [{
"id": "ERP工单批量处理20180223-20180331000004",
"taskid": "2",
"taskname": "巡检",
"type": "1",
"title": "巡检任务",
"changenum": "2589123304",
"month": "12",
"lable": "巡检",
"regionname": "鼓楼区",
"rownumid": "2",
"step": "竣工验收",
"reproterorg": "中心部物业管理中心",
"createtime": "2018-04-01 00:04:00"
}]
}
* */

public class RssourceUnDoObj {


    /**
     * cmd : getalltaskhand
     * code : 0
     * total : 1
     * totalpage : 1
     * value : [{"id":"ERP工单批量处理20180223-20180331000004","taskid":"2","taskname":"巡检","type":"1","title":"巡检任务","changenum":"2589123304","month":"12","lable":"巡检","regionname":"鼓楼区","rownumid":"2","step":"竣工验收","reproterorg":"中心部物业管理中心","createtime":"2018-04-01 00:04:00"}]
     */

    private String cmd;
    /**
     * Result code kept as text; the sample uses "0", and nothing here compares or converts it.
     */
    private String code;
    /**
     * Stored as int although the sample sends "2" in quotes, so filling it from that text needs a
     * string-to-number conversion; left unset it stays 0.
     */
    private int total;
    /**
     * If never set it keeps the int default 0, which callers cannot tell apart from a real zero
     * page count.
     */
    private int totalpage;
    /**
     * Rows of the response; null until setValue is called, so readers should check before
     * iterating.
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
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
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

    /**
     * Keeps the caller's list reference, so later edits to that list show up here; null is
     * accepted.
     */
    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One task row. Every field is a String, including numeric-looking ones such as taskid, month
     * and rownumid, so callers parse them if they need numbers.
     */
    public static class ValueBean {
        /**
         * id : ERP工单批量处理20180223-20180331000004
         * taskid : 2
         * taskname : 巡检
         * type : 1
         * title : 巡检任务
         * changenum : 2589123304
         * month : 12
         * lable : 巡检
         * regionname : 鼓楼区
         * rownumid : 2
         * step : 竣工验收
         * reproterorg : 中心部物业管理中心
         * createtime : 2018-04-01 00:04:00
         */

        private String id;
        private String taskid;
        private String taskname;
        private String type;
        private String title;
        /**
         * reproter and reproternum have no key in the sample row, so they stay null unless a
         * response or caller supplies them.
         */
        private String reproter;
        private String reproternum;
        private String changenum;
        private String month;
        private String lable;
        private String regionname;
        private String rownumid;
        private String step;
        private String reproterorg;
        /**
         * Kept as raw timestamp text; no date parsing happens here.
         */
        private String createtime;

        public String getId() {
            return id;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getReproter() {
            return reproter;
        }

        public String getReproternum() {
            return reproternum;
        }

        public String getChangenum() {
            return changenum;
        }

        public String getMonth() {
            return month;
        }

        public String getLable() {
            return lable;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getStep() {
            return step;
        }

        public String getReproterorg() {
            return reproterorg;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setReproter(String reproter) {
            this.reproter = reproter;
        }

        public void setReproternum(String reproternum) {
            this.reproternum = reproternum;
        }

        public void setChangenum(String changenum) {
            this.changenum = changenum;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setReproterorg(String reproterorg) {
            this.reproterorg = reproterorg;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
