/*
 * Holds a login response as private fields with getters and setters: cmd and code strings, user
 * details such as department, role and task count, a numeric total, and a list of ValueBean
 * records. ValueBean is a static nested bean with one field per user attribute, covering identity,
 * contact, organisation, region, role and password data. Neither class checks or copies anything:
 * getters return the stored value and setters overwrite it, so a list given to setValue is shared
 * with its caller. The two int fields default to 0 instead of null when never set.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class LoginViewbean implements Serializable {
    private String cmd;
    private String code;
    private String deptName;
    private String mobilerole;
    private String pbpassword;
    private String pbusername;
    private String taskNum;
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from a real zero;
     * taskNum, by contrast, is a string and can be null.
     */
    private int total;
    private String userName;
    /**
     * Null until setValue is called; getValue returns the same list object, not a copy.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getMobilerole() {
        return mobilerole;
    }

    public String getPbpassword() {
        return pbpassword;
    }

    public String getPbusername() {
        return pbusername;
    }

    /**
     * Comes back as the stored string; turning it into a number is left to the caller, which must
     * handle null and non-numeric text.
     */
    public String getTaskNum() {
        return taskNum;
    }

    public int getTotal() {
        return total;
    }

    public String getUserName() {
        return userName;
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

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setMobilerole(String mobilerole) {
        this.mobilerole = mobilerole;
    }

    public void setPbpassword(String pbpassword) {
        this.pbpassword = pbpassword;
    }

    public void setPbusername(String pbusername) {
        this.pbusername = pbusername;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    /**
     * Takes an int, so a caller holding a string count must parse it first, and a non-numeric
     * string fails at that parse rather than here.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested and Serializable, so a ValueBean can be created, stored and serialized on its
     * own without a LoginViewbean. Its accessors follow standard JavaBean naming, so getOrgname
     * maps to the property orgname.
     */
    public static class ValueBean implements Serializable{
        private String deptid;
        private String email;
        private String employeenum;
        private String id;
        private String identitycard;
        private String jobinfo;
        private String mobile;
        private String orgid;
        private String orgname;
        private String orgtype;
        private String password;
        private String passwordencr;
        private String persontype;
        private String phone;
        private String regionid;
        private String regionname;
        private String regionstatus;
        private String rolecode;
        private String roleid;
        private String rolename;
        /**
         * The only int in ValueBean; like total it reads 0 when never set, while the role id,
         * code, name and type beside it are strings that read null.
         */
        private int roleno;
        private String roletype;
        private String sex;
        private String shortname;
        private String shortorgname;
        /**
         * ValueBean holds three separate identifier strings, id, sid and userid, each set on its
         * own; none is derived from another.
         */
        private String sid;
        private String state;
        private String station;
        private String userid;
        private String username;

        public String getDeptid() {
            return deptid;
        }

        public String getEmail() {
            return email;
        }

        public String getEmployeenum() {
            return employeenum;
        }

        public String getId() {
            return id;
        }

        public String getIdentitycard() {
            return identitycard;
        }

        public String getJobinfo() {
            return jobinfo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getOrgtype() {
            return orgtype;
        }

        public String getPassword() {
            return password;
        }

        public String getPasswordencr() {
            return passwordencr;
        }

        public String getPersontype() {
            return persontype;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getRegionstatus() {
            return regionstatus;
        }

        public String getRolecode() {
            return rolecode;
        }

        public String getRoleid() {
            return roleid;
        }

        public String getRolename() {
            return rolename;
        }

        public int getRoleno() {
            return roleno;
        }

        public String getRoletype() {
            return roletype;
        }

        public String getSex() {
            return sex;
        }

        public String getShortname() {
            return shortname;
        }

        public String getShortorgname() {
            return shortorgname;
        }

        public String getSid() {
            return sid;
        }

        public String getState() {
            return state;
        }

        public String getStation() {
            return station;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setDeptid(String deptid) {
            this.deptid = deptid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmployeenum(String employeenum) {
            this.employeenum = employeenum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentitycard(String identitycard) {
            this.identitycard = identitycard;
        }

        public void setJobinfo(String jobinfo) {
            this.jobinfo = jobinfo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setOrgtype(String orgtype) {
            this.orgtype = orgtype;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Stores whatever string it is given; no encoding or hashing happens here, and password is
         * left as it was.
         */
        public void setPasswordencr(String passwordencr) {
            this.passwordencr = passwordencr;
        }

        public void setPersontype(String persontype) {
            this.persontype = persontype;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setRegionstatus(String regionstatus) {
            this.regionstatus = regionstatus;
        }

        public void setRolecode(String rolecode) {
            this.rolecode = rolecode;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }

        /**
         * Primitive parameter, so a caller cannot pass null to clear roleno; the nearest reset is
         * 0.
         */
        public void setRoleno(int roleno) {
            this.roleno = roleno;
        }

        public void setRoletype(String roletype) {
            this.roletype = roletype;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public void setShortorgname(String shortorgname) {
            this.shortorgname = shortorgname;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Writes the lower-case username of this record, which is a separate field from the outer
         * class's userName; setting one never changes the other.
         */
        public void setUsername(String username) {
            this.username = username;
        }
    }
}
