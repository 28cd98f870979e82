/*
 * Holds one record of 27 fields: 26 Strings and the int rowid. Each field has a plain getter and
 * setter, and there is no logic, checking or derived value. It implements Serializable, so every
 * field, including password, passwordencr and identitycard, is part of its serialized form and
 * goes with the object wherever it is written.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class Zhuanshen implements Serializable{

    private String employeenum;
    private String station;
    /**
     * rowid is the only primitive field, so it reads 0 when unset while the others read null.
     */
    private int rowid;
    private String orgid;
    private String deptid;
    private String regionid;
    /**
     * Several id-like fields (id, userid, sid, orgid, deptid, regionid) sit side by side. The
     * class never ties one to another, so setting one leaves the others untouched.
     */
    private String id;
    /**
     * password and passwordencr are independent fields; neither setter fills in or clears the
     * other.
     */
    private String password;
    private String persontype;
    private String email;
    private String passwordencr;
    private String sid;
    private String jobinfo;
    private String sex;
    private String identitycard;
    /**
     * phone and mobile are likewise separate Strings with no format check, and either may be null.
     */
    private String phone;
    private String userid;
    /**
     * The pairs shortname/username and shortorgname/orgname are also stored separately, so
     * updating a long name does not refresh its short form.
     */
    private String shortname;
    private String orgtype;
    private String username;
    /**
     * state and regionstatus are free text, and no set of allowed values is enforced here.
     */
    private String state;
    /**
     * avatar is held as text only; nothing here loads or checks what it refers to.
     */
    private String avatar;
    private String shortorgname;
    private String orgname;
    private String mobile;
    private String regionstatus;
    private String regionname;

    public String getEmployeenum() {
        return employeenum;
    }

    public String getStation() {
        return station;
    }

    public int getRowid() {
        return rowid;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getDeptid() {
        return deptid;
    }

    public String getRegionid() {
        return regionid;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getPersontype() {
        return persontype;
    }

    public String getEmail() {
        return email;
    }

    public String getPasswordencr() {
        return passwordencr;
    }

    public String getSid() {
        return sid;
    }

    public String getJobinfo() {
        return jobinfo;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentitycard() {
        return identitycard;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserid() {
        return userid;
    }

    public String getShortname() {
        return shortname;
    }

    public String getOrgtype() {
        return orgtype;
    }

    public String getUsername() {
        return username;
    }

    public String getState() {
        return state;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShortorgname() {
        return shortorgname;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegionstatus() {
        return regionstatus;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setEmployeenum(String employeenum) {
        this.employeenum = employeenum;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersontype(String persontype) {
        this.persontype = persontype;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPasswordencr(String passwordencr) {
        this.passwordencr = passwordencr;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setJobinfo(String jobinfo) {
        this.jobinfo = jobinfo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdentitycard(String identitycard) {
        this.identitycard = identitycard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setShortorgname(String shortorgname) {
        this.shortorgname = shortorgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegionstatus(String regionstatus) {
        this.regionstatus = regionstatus;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }
}
