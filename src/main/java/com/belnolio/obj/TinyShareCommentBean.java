/*
 * Carries a page of comments in the same header shape as the other list beans, except that total
 * and totalpage are strings here. Each ValueBean holds an avatar, text, user and time through
 * accessors, plus public files and type fields that have no accessors.
 */
package com.belnolio.obj;

import java.util.List;

public class TinyShareCommentBean {

    private String cmd;
    private String code;
    /**
     * Kept as String, not int, so callers must convert it to use it as a number, and a missing
     * value arrives as null rather than 0.
     */
    private String total;
    private String totalpage;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalpage() {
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

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        private String commentavatar;
        private String commentdetail;
        private String commentuser;
        private String commenttime;

        /**
         * Public and not initialised, so it stays null until assigned; check before iterating.
         */
        public List<String> files;

        /**
         * Public, starts at 0, and has no getter or setter.
         */
        public int type = 0;

        public String getCommentavatar() {
            return commentavatar;
        }

        public String getCommentdetail() {
            return commentdetail;
        }

        public String getCommentuser() {
            return commentuser;
        }


        public void setCommentavatar(String commentavatar) {
            this.commentavatar = commentavatar;
        }

        public void setCommentdetail(String commentdetail) {
            this.commentdetail = commentdetail;
        }


        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public String getCommenttime() {
            return commenttime;
        }

        public void setCommenttime(String commenttime) {
            this.commenttime = commenttime;
        }
    }
}
