/*
 * Holds one page of records: a header with cmd, code and int paging counts, and a value list of
 * ValueBean records. Each ValueBean carries name, description, contact and location strings,
 * counters and flags stored as ints, a double score, and a list of AnnexlistBean attachments. The
 * outer class and both nested classes implement Serializable, so a whole page can be serialized
 * together, and AnnexlistBean is also reused by TinyMoreCommentBean for comment attachments. All
 * access goes through plain getters and setters except the public isCollect field.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class TinyShareModel implements Serializable {

    private String cmd;
    private String code;
    /**
     * Int paging counts default to 0 until set.
     */
    private int total;
    private int totalpage;
    /**
     * Declared as List, which is not Serializable itself, so serializing this object works only if
     * the list passed to setValue is, as ArrayList is; it stays null until set.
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
     * Static nested and Serializable, so records can be created and serialized without an outer
     * TinyShareModel.
     */
    public static class ValueBean implements Serializable {
        private String adressname;
        private String author;
        private String businesstype;
        private String companyname;
        private String contactnanme;
        private String contactphone;
        private String creator;
        private String innovationavatar;
        private String innovationdescribe;
        private String innovationid;
        private String innovationname;
        private String innovationphoto;
        private String innovationresult;
        /**
         * Kept as a string; no parsing or format check happens here.
         */
        private String innovationtime;
        private String innovationtype;
        /**
         * islow, isup and isstore are ints, not booleans, with no range checked here; they read
         * back as 0 when never set.
         */
        private int islow;
        private int isup;
        private String keywords;
        private String orgid;
        private int recomnum;
        private String regionid;
        private int rownumid;
        /**
         * The only floating-point field; it defaults to 0.0 and is stored exactly as given.
         */
        private double score;
        private String status;
        /**
         * steponnumber, thumbsupnumber, browsenumber, collection and commentnumber are plain int
         * counters with no bounds checks, so the setters accept any value, negative included.
         */
        private int steponnumber;
        private int thumbsupnumber;
        private int browsenumber;
        private int collection;
        private int commentnumber;
        private int isstore;
        /**
         * Null until setAnnexlist runs, unlike TinyMoreCommentBean.ValueBean.annexlist which
         * starts empty; serializing the record needs the assigned list and every element in it to
         * be serializable.
         */
        private List<AnnexlistBean> annexlist;
        /**
         * Public with no accessor and starting at 0, kept alongside the private isstore int.
         */
        public int isCollect = 0;
        /**
         * One attachment record with six upper-case string fields; it must stay Serializable
         * because the enclosing ValueBean holds a list of it, and accessor names such as
         * getSAVEPATH must match exactly wherever properties are matched by name.
         */
        public static class AnnexlistBean implements Serializable{
            private String ANNEXID;
            private String ANNEXNAME;
            private String ENTITY_ID;
            private String ENTITY_TYPE;
            private String ID;
            private String SAVEPATH;

            public String getANNEXID() {
                return ANNEXID;
            }

            public String getANNEXNAME() {
                return ANNEXNAME;
            }

            public String getENTITY_ID() {
                return ENTITY_ID;
            }

            public String getENTITY_TYPE() {
                return ENTITY_TYPE;
            }

            public String getID() {
                return ID;
            }

            public String getSAVEPATH() {
                return SAVEPATH;
            }

            public void setANNEXID(String ANNEXID) {
                this.ANNEXID = ANNEXID;
            }

            public void setANNEXNAME(String ANNEXNAME) {
                this.ANNEXNAME = ANNEXNAME;
            }

            public void setENTITY_ID(String ENTITY_ID) {
                this.ENTITY_ID = ENTITY_ID;
            }

            public void setENTITY_TYPE(String ENTITY_TYPE) {
                this.ENTITY_TYPE = ENTITY_TYPE;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setSAVEPATH(String SAVEPATH) {
                this.SAVEPATH = SAVEPATH;
            }
        }

        public String getAdressname() {
            return adressname;
        }

        /**
         * Getters return fields as stored; getAnnexlist returns the same list object, so changes
         * made through it show up in this record.
         */
        public List<AnnexlistBean> getAnnexlist() {
            return annexlist;
        }

        public String getAuthor() {
            return author;
        }

        public int getBrowsenumber() {
            return browsenumber;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public int getCollection() {
            return collection;
        }

        public int getCommentnumber() {
            return commentnumber;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getContactnanme() {
            return contactnanme;
        }

        public String getContactphone() {
            return contactphone;
        }

        public String getCreator() {
            return creator;
        }

        public String getInnovationavatar() {
            return innovationavatar;
        }

        public String getInnovationdescribe() {
            return innovationdescribe;
        }

        public String getInnovationid() {
            return innovationid;
        }

        public String getInnovationname() {
            return innovationname;
        }

        public String getInnovationphoto() {
            return innovationphoto;
        }

        public String getInnovationresult() {
            return innovationresult;
        }

        public String getInnovationtime() {
            return innovationtime;
        }

        public String getInnovationtype() {
            return innovationtype;
        }

        public int getIslow() {
            return islow;
        }

        public int getIsstore() {
            return isstore;
        }

        public int getIsup() {
            return isup;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getOrgid() {
            return orgid;
        }

        public int getRecomnum() {
            return recomnum;
        }

        public String getRegionid() {
            return regionid;
        }

        public int getRownumid() {
            return rownumid;
        }

        public double getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public int getSteponnumber() {
            return steponnumber;
        }

        public int getThumbsupnumber() {
            return thumbsupnumber;
        }

        public void setAdressname(String adressname) {
            this.adressname = adressname;
        }

        /**
         * Setters store values as given with no checks or copying; setAnnexlist keeps the caller's
         * list, so later changes by the caller show up here.
         */
        public void setAnnexlist(List<AnnexlistBean> annexlist) {
            this.annexlist = annexlist;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBrowsenumber(int browsenumber) {
            this.browsenumber = browsenumber;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public void setCommentnumber(int commentnumber) {
            this.commentnumber = commentnumber;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setContactnanme(String contactnanme) {
            this.contactnanme = contactnanme;
        }

        public void setContactphone(String contactphone) {
            this.contactphone = contactphone;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setInnovationavatar(String innovationavatar) {
            this.innovationavatar = innovationavatar;
        }

        public void setInnovationdescribe(String innovationdescribe) {
            this.innovationdescribe = innovationdescribe;
        }

        public void setInnovationid(String innovationid) {
            this.innovationid = innovationid;
        }

        public void setInnovationname(String innovationname) {
            this.innovationname = innovationname;
        }

        public void setInnovationphoto(String innovationphoto) {
            this.innovationphoto = innovationphoto;
        }

        public void setInnovationresult(String innovationresult) {
            this.innovationresult = innovationresult;
        }

        public void setInnovationtime(String innovationtime) {
            this.innovationtime = innovationtime;
        }

        public void setInnovationtype(String innovationtype) {
            this.innovationtype = innovationtype;
        }

        public void setIslow(int islow) {
            this.islow = islow;
        }

        public void setIsstore(int isstore) {
            this.isstore = isstore;
        }

        public void setIsup(int isup) {
            this.isup = isup;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setRecomnum(int recomnum) {
            this.recomnum = recomnum;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRownumid(int rownumid) {
            this.rownumid = rownumid;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSteponnumber(int steponnumber) {
            this.steponnumber = steponnumber;
        }

        public void setThumbsupnumber(int thumbsupnumber) {
            this.thumbsupnumber = thumbsupnumber;
        }
    }
}
