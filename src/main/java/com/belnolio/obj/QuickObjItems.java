/*
 * Plain holder for one quick-entry item in a menu configuration: its id, position, type, display
 * name, icon file, page id, link, authentication flag, use type, path, trace title and login flag.
 * Every field is a String, including ids and flags, so comparisons need string equality rather
 * than numeric checks. Any field that is never set stays null. The class does not implement
 * Serializable.
 */
package com.belnolio.obj;

/**
 * 快速入口
 */
public class QuickObjItems {
    
    /**
     * quicklyInId : 3000
     * quicklyPosition : FIRSTTODAYMIDST
     * quicklyType : 1
     * quicklyName : 告警监视
     * quicklyPic : icon_quick_alert.png
     * pageId : 3040
     * url	string		任务功能链接地址(GET-URL)
     * urlUseSSOFlag	string		认证类型
     * quicklyUseType : 1
     * quicklypath : 1/2/3
     * webtraceTitle : WG5000AA
     * loginFlag : TRUE(true)
     */

    private String quicklyInId;
    /**
     * A position code string, such as FIRSTTODAYMIDST in the sample; nothing here checks it
     * against a fixed set.
     */
    private String quicklyPosition;
    private String quicklyType;
    private String quicklyName;
    private String quicklyPic;
    private String pageId;
    /**
     * Exposed as getfUrl and setfUrl, with a lowercase f after get and set, so code looking for
     * getFUrl will not find it.
     */
    private String fUrl;
    //认证类型
    private String urlUseSSOFlag;
    /**
     * quicklyUseType is text like quicklyType; the sample value 1 is a string, not a number.
     */
    private String quicklyUseType;
    /**
     * Stored as one slash-separated string like 1/2/3; this class never splits it into parts.
     */
    private String quicklypath;
    private String webtraceTitle;
    /**
     * Read and written only through getUrlLoginFlag and setUrlLoginFlag; no accessor uses the
     * field's own name, which matters to any code that pairs fields with accessors by name.
     */
    private String loginFlag;



    public void setQuicklyInId(String quicklyInId) {
        this.quicklyInId = quicklyInId;
    }

    public void setQuicklyPosition(String quicklyPosition) {
        this.quicklyPosition = quicklyPosition;
    }

    public void setQuicklyType(String quicklyType) {
        this.quicklyType = quicklyType;
    }

    public void setQuicklyName(String quicklyName) {
        this.quicklyName = quicklyName;
    }

    public void setQuicklyPic(String quicklyPic) {
        this.quicklyPic = quicklyPic;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public void setUrlUseSSOFlag(String urlUseSSOFlag) {
        this.urlUseSSOFlag = urlUseSSOFlag;
    }

    public void setQuicklyUseType(String quicklyUseType) {
        this.quicklyUseType = quicklyUseType;
    }

    public void setQuicklypath(String quicklypath) {
        this.quicklypath = quicklypath;
    }

    public void setWebtraceTitle(String webtraceTitle) {
        this.webtraceTitle = webtraceTitle;
    }

    public void setUrlLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getQuicklyInId() {
        return quicklyInId;
    }

    public String getQuicklyPosition() {
        return quicklyPosition;
    }

    public String getQuicklyType() {
        return quicklyType;
    }

    public String getQuicklyName() {
        return quicklyName;
    }

    public String getQuicklyPic() {
        return quicklyPic;
    }

    public String getPageId() {
        return pageId;
    }

    public String getfUrl() {
        return fUrl;
    }

    public String getUrlUseSSOFlag() {
        return urlUseSSOFlag;
    }

    public String getQuicklyUseType() {
        return quicklyUseType;
    }

    public String getQuicklypath() {
        return quicklypath;
    }

    public String getWebtraceTitle() {
        return webtraceTitle;
    }

    public String getUrlLoginFlag() {
        return loginFlag;
    }

    @Override
    public String toString() {
        // Quotes every field, so an unset field appears as 'null' in the output.
        return "QuickObjItems{" +
                "quicklyInId='" + quicklyInId + '\'' +
                ", quicklyPosition='" + quicklyPosition + '\'' +
                ", quicklyType='" + quicklyType + '\'' +
                ", quicklyName='" + quicklyName + '\'' +
                ", quicklyPic='" + quicklyPic + '\'' +
                ", pageId='" + pageId + '\'' +
                ", fUrl='" + fUrl + '\'' +
                ", urlUseSSOFlag='" + urlUseSSOFlag + '\'' +
                ", quicklyUseType='" + quicklyUseType + '\'' +
                ", quicklypath='" + quicklypath + '\'' +
                ", webtraceTitle='" + webtraceTitle + '\'' +
                ", loginFlag='" + loginFlag + '\'' +
                '}';
    }
}
