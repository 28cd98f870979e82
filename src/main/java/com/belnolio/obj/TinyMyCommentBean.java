/*
 * Holds one page of rows in the same header shape as the other list beans here: cmd, code, int
 * total and totalpage, and a value list of ValueBean rows. Each row stores strings about an
 * article, the users on both sides of a reply, the reply texts and a time, plus an int rownumid,
 * all set and read through plain getters and setters with no checks.
 */
package com.belnolio.obj;

import java.util.List;

public class TinyMyCommentBean {

    private String cmd;
    private String code;
    private int total;
    private int totalpage;
    /**
     * Null until setValue runs; the getter returns this same list, not a copy.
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
     * One row; every String field starts null and rownumid starts 0, so absent values read back as
     * null or 0.
     */
    public static class ValueBean {

        private String articlename;
        private String articleusername;
        /**
         * The name commcotent is spelled this way in the field, getter and setter alike, so
         * anything matching by name must use it as written.
         */
        private String commcotent;
        private String commid;
        /**
         * The fields come in from and to pairs: fromuserid, fromusername and fromreplymsg on one
         * side, touserid, tousername and toreplymsg on the other.
         */
        private String fromreplymsg;
        private String fromuserid;
        private String fromusername;
        private String id;
        private String parentid;
        private String replytime;
        private String repyuserphoto;
        /**
         * The only non-String field in the row, so a missing value reads as 0, which callers
         * cannot tell apart from a real 0.
         */
        private int rownumid;
        private String toreplymsg;
        private String touserid;
        private String tousername;

        public String getArticlename() {
            return articlename;
        }

        public String getArticleusername() {
            return articleusername;
        }

        public String getCommcotent() {
            return commcotent;
        }

        public String getCommid() {
            return commid;
        }

        public String getFromreplymsg() {
            return fromreplymsg;
        }

        public String getFromuserid() {
            return fromuserid;
        }

        public String getFromusername() {
            return fromusername;
        }

        public String getId() {
            return id;
        }

        public String getParentid() {
            return parentid;
        }

        public String getReplytime() {
            return replytime;
        }

        public String getRepyuserphoto() {
            return repyuserphoto;
        }

        public int getRownumid() {
            return rownumid;
        }

        public String getToreplymsg() {
            return toreplymsg;
        }

        public String getTouserid() {
            return touserid;
        }

        public String getTousername() {
            return tousername;
        }

        public void setArticlename(String articlename) {
            this.articlename = articlename;
        }

        public void setArticleusername(String articleusername) {
            this.articleusername = articleusername;
        }

        public void setCommcotent(String commcotent) {
            this.commcotent = commcotent;
        }

        public void setCommid(String commid) {
            this.commid = commid;
        }

        public void setFromreplymsg(String fromreplymsg) {
            this.fromreplymsg = fromreplymsg;
        }

        public void setFromuserid(String fromuserid) {
            this.fromuserid = fromuserid;
        }

        public void setFromusername(String fromusername) {
            this.fromusername = fromusername;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }

        public void setRepyuserphoto(String repyuserphoto) {
            this.repyuserphoto = repyuserphoto;
        }

        public void setRownumid(int rownumid) {
            this.rownumid = rownumid;
        }

        public void setToreplymsg(String toreplymsg) {
            this.toreplymsg = toreplymsg;
        }

        public void setTouserid(String touserid) {
            this.touserid = touserid;
        }

        public void setTousername(String tousername) {
            this.tousername = tousername;
        }
    }
}
