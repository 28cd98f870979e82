/*
 * Holds five strings about one person, a role code and name plus an audit id and name and a user
 * id, set and read through getters and setters, with a toString that prints all five.
 */
package com.belnolio.obj;

public class TinyPublishLevelPerson {

    private String rolecode;
    private String auditname;
    private String userid;
    private String rolename;
    private String auditid;

    public String getAuditid() {
        return auditid;
    }

    public String getAuditname() {
        return auditname;
    }

    public String getRolecode() {
        return rolecode;
    }

    public String getRolename() {
        return rolename;
    }

    public String getUserid() {
        return userid;
    }

    public void setAuditid(String auditid) {
        this.auditid = auditid;
    }

    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Builds the text by plain concatenation in field declaration order; a null field prints as
     * the word null inside the quotes, so rolecode null and userid "7" give rolecode='null' and
     * userid='7'.
     */
    @Override
    public String toString() {
        return "TinyPublishLevelPerson{" +
                "rolecode='" + rolecode + '\'' +
                ", auditname='" + auditname + '\'' +
                ", userid='" + userid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", auditid='" + auditid + '\'' +
                '}';
    }
}
