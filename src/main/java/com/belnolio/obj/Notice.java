package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 公告、会议、政策法规、规程规范、文件
 * id 主键
 * type 类型codevalue
 * typename 对应类型名称
 * title 标题
 * issueperson 发布人
 * issuedate 发布时间
 * iscollect 是否收藏, 0-否, 1-是
 */
public class Notice extends PageBase {


    public List<Value> value;

    /**
     * Value is a non-static inner class, so each row keeps a reference to this Notice.
     */
    public class Value implements Serializable {
        public String id;
        public String type;
        public String typename;
        /**
         * iscollect is text, 0 or 1; compare it as a string, not a boolean.
         */
        public String iscollect;
        public String issuedate;
        public String issueperson;
        public String meettime;
        public String meetaddress;
        public String title;
        public String isopen;
        public String newflag;
        public String grade;
        public String openflg;
        public String rowid;
        public String isissue;
        public String iscanceled;
        public String meetendtime;
    }
}
