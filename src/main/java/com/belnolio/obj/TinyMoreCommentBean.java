/*
 * Holds one page of comments and their nested replies: the outer object keeps the response header
 * and paging counts, each ValueBean is one comment, and each RepylistBean is one reply under it.
 * Everything is plain storage read and written through getters and setters, apart from a few
 * public fields with defaults that other code reads and writes directly. Comments can also carry
 * attachments typed as TinyShareModel.ValueBean.AnnexlistBean, so this class depends on that
 * nested type's shape.
 */
package com.belnolio.obj;

import java.util.ArrayList;
import java.util.List;

public class TinyMoreCommentBean {

    private String cmd;
    private String code;
    /**
     * total and totalpage are ints, so missing values stay 0 rather than null;
     * TinyShareCommentBean keeps the same pair as strings instead.
     */
    private int total;
    private int totalpage;
    /**
     * Null until setValue is called; getValue hands back this same list object, so changes made
     * through it change this bean.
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
     * One comment entry; its String fields start null and rownumid starts 0 until set.
     */
    public static class ValueBean {
        private String commentid;
        private String commentavatar;
        private String commentdetail;
        private String commenttime;
        private String commentuser;
        private String commentuserid;
        private String commor;
        private String createnewid;
        private int rownumid;
        /**
         * Replies stay null until setRepylist is called, so code that iterates them must check for
         * null first.
         */
        private List<RepylistBean> repylist;
        /**
         * Public with no accessor and starting at 0; other code reads and writes it directly.
         */
        public int type = 0;
        /**
         * Unlike repylist, this starts as an empty ArrayList, so it can be iterated or appended to
         * without a null check unless something assigns null to it.
         */
        public List<TinyShareModel.ValueBean.AnnexlistBean> annexlist = new ArrayList<>();

        public String getCommentavatar() {
            return commentavatar;
        }

        public String getCommentdetail() {
            return commentdetail;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getCommenttime() {
            return commenttime;
        }

        public String getCommentuser() {
            return commentuser;
        }

        public String getCommentuserid() {
            return commentuserid;
        }

        public String getCommor() {
            return commor;
        }

        public String getCreatenewid() {
            return createnewid;
        }

        public List<RepylistBean> getRepylist() {
            return repylist;
        }

        public int getRownumid() {
            return rownumid;
        }

        public void setCommentavatar(String commentavatar) {
            this.commentavatar = commentavatar;
        }

        public void setCommentdetail(String commentdetail) {
            this.commentdetail = commentdetail;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public void setCommenttime(String commenttime) {
            this.commenttime = commenttime;
        }

        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public void setCommentuserid(String commentuserid) {
            this.commentuserid = commentuserid;
        }

        public void setCommor(String commor) {
            this.commor = commor;
        }

        public void setCreatenewid(String createnewid) {
            this.createnewid = createnewid;
        }

        public void setRepylist(List<RepylistBean> repylist) {
            this.repylist = repylist;
        }

        public void setRownumid(int rownumid) {
            this.rownumid = rownumid;
        }

        /**
         * One reply under a comment; its private fields use upper-case names with matching
         * accessors such as getCOMM_ID, so anything matching properties by name must use that
         * exact casing.
         */
        public static class RepylistBean {
            /**
             * Public and starting as an empty string rather than null, so comparisons on it need
             * no null check until something assigns null.
             */
            public String commentid = "";
            private String COMM_ID;
            private String FROM_USER_ID;
            private String FROM_USER_NAME;
            private String ID;
            private String PARENT_ID;
            private String REPLY_MSG;
            private String REPLY_TIME;
            private String TO_USER_ID;
            private String TO_USER_NAME;

            public String getCOMM_ID() {
                return COMM_ID;
            }

            public String getFROM_USER_ID() {
                return FROM_USER_ID;
            }

            public String getFROM_USER_NAME() {
                return FROM_USER_NAME;
            }

            public String getID() {
                return ID;
            }

            public String getPARENT_ID() {
                return PARENT_ID;
            }

            public String getREPLY_MSG() {
                return REPLY_MSG;
            }

            public String getREPLY_TIME() {
                return REPLY_TIME;
            }

            public String getTO_USER_ID() {
                return TO_USER_ID;
            }

            public String getTO_USER_NAME() {
                return TO_USER_NAME;
            }

            public void setCOMM_ID(String COMM_ID) {
                this.COMM_ID = COMM_ID;
            }

            public void setFROM_USER_ID(String FROM_USER_ID) {
                this.FROM_USER_ID = FROM_USER_ID;
            }

            public void setFROM_USER_NAME(String FROM_USER_NAME) {
                this.FROM_USER_NAME = FROM_USER_NAME;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setPARENT_ID(String PARENT_ID) {
                this.PARENT_ID = PARENT_ID;
            }

            public void setREPLY_MSG(String REPLY_MSG) {
                this.REPLY_MSG = REPLY_MSG;
            }

            public void setREPLY_TIME(String REPLY_TIME) {
                this.REPLY_TIME = REPLY_TIME;
            }

            public void setTO_USER_ID(String TO_USER_ID) {
                this.TO_USER_ID = TO_USER_ID;
            }

            public void setTO_USER_NAME(String TO_USER_NAME) {
                this.TO_USER_NAME = TO_USER_NAME;
            }
        }

        /**
         * Declared after the nested class but still a field of ValueBean, not RepylistBean;
         * public, starting at 0, with no accessor.
         */
        public int onCLick = 0;
    }
}
