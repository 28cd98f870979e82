package com.belnolio.obj;

/**
 * 描述: 公告、会议、政策法规、规程规范、文件
 * title 标题
 * typename 对应类型名称
 * issueperson 发布人
 * issuedate 发布时间
 * iscollect 是否收藏, 0-否, 1-是
 * contentString 内容
 */
public class NoticeInfo extends Base {
    public String title;
    public String typename;
    public String issueperson;
    public String issuedate;
    /**
     * iscollect is text, 0 or 1; compare it as a string.
     */
    public String iscollect;
    public String contentString;
    public String newflag;
}
