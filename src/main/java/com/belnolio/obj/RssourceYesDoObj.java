/*
 * Holds one page of the response for tasks already handled, mirroring the JSON sample above it.
 * The envelope has the command, the result code, a total row count, a page count and a list of
 * rows, and it matches RssourceUnDoObj's envelope field for field. Its row type carries a
 * different set of keys. There is no logic: setters store references and getters hand them back
 * unchanged.
 */
package com.belnolio.obj;

import java.util.List;

/*

已经处理过的
{"cmd": "getalldonetask",
"code": "0",
"total": "2548",
"totalpage": "51",
"value": [
{
"id": "GDBSsource20180227000003",
"taskid": "2",
"taskname": "巡检",
"type": "1",
"title": "电力抢修工单",
"changenum": "2758335114",
"month": "12",
"regionid": "01",
"regionname": "鼓楼区",
"businesstype": "电力",
"createtime": "2018-02-26 14:00:00",
"currentlink": "监控"
}
]
}

* */
public class RssourceYesDoObj {


    /**
     * cmd : getalldonetask
     * code : 0
     * total : 2548
     * totalpage : 51
     * value : [{"id":"GDBSsource20180227000003","taskid":"2","taskname":"巡检","type":"1","title":"电力抢修工单","changenum":"2758335114","month":"12","regionid":"01","regionname":"鼓楼区","businesstype":"电力","createtime":"2018-02-26 14:00:00","currentlink":"监控"}]
     */

    private String cmd;
    private String code;
    /**
     * The sample pairs total 2548 with totalpage 51. Both are stored as given, and nothing here
     * derives one from the other or checks that they agree.
     */
    private int total;
    private int totalpage;
    /**
     * Null until setValue is called; int fields above default to 0 in the same situation.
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
     * Returns the live list, not a copy, so edits through it change this object.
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
        // Keeps the caller's reference; the list is shared, and null is accepted.
        this.value = value;
    }

    /**
     * One handled-task row. rownumid and reproterorg sit apart from the rest and, like reproter
     * and reproternum, have no key in the sample row, so they stay null unless supplied. Keys such
     * as regionid and taskname in the sample have no field here, so binding by name has nowhere to
     * put them.
     */
    public static class ValueBean {
        /**
         * id : GDBSsource20180227000003
         * type : 1
         * title : 电力抢修工单
         * changenum : 2758335114
         * month : 12
         */
        private String rownumid;
        private String reproterorg;

        private String id;
        private String taskid;
        private String type;
        private String title;
        private String reproter;
        private String reproternum;
        private String changenum;
        private String month;
        private String regionname;
        /**
         * businesstype and currentlink exist only in this row type. RssourceUnDoObj.ValueBean
         * instead has taskname, lable and step, so code that reads both row types cannot treat
         * them alike.
         */
        private String businesstype;
        private String createtime;
        private String currentlink;

        public String getRownumid() {
            return rownumid;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public String getReproterorg() {
            return reproterorg;
        }

        public void setReproterorg(String reproterorg) {
            this.reproterorg = reproterorg;
        }

        public String getId() {
            return id;
        }

        public String getTaskid() {
            return taskid;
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

        public String getRegionname() {
            return regionname;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCurrentlink() {
            return currentlink;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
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

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCurrentlink(String currentlink) {
            this.currentlink = currentlink;
        }
    }
}
