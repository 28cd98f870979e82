/*
 * Models a response made of cmd and code strings and a single ValueBean with task details. That
 * ValueBean holds a list of AntennaBean entries, and each entry carries string settings, photo
 * path lists, PicInfo lists, upload flags and lists of FilesBean and other file objects. Every
 * type here implements Serializable, so the whole object graph can go through Java serialization,
 * as long as the PicInfo, AnciFileObj and SendEmergencyFileObj elements held in the lists are
 * serializable too. Getters return the stored references, so changes made through a returned list
 * or bean show up in this object. The toString methods chain downward through ValueBean, each
 * AntennaBean and each FilesBean.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProParaDetailObj implements Serializable {

    private String cmd;
    private String code;
    /**
     * A single ValueBean rather than a list, unlike the other response wrappers; it is null until
     * setValue runs.
     */
    private ValueBean value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored bean itself, so setters called on the result change this response.
     */
    public ValueBean getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Prints code before cmd, then appends value's own toString through string concatenation; a
     * null value prints as the text null, not an exception.
     */
    @Override
    public String toString() {
        return "ProParaDetailObj{" +
                "code='" + code + '\'' +
                ", cmd='" + cmd + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Task detail record: fifteen string fields plus the antenna list. It implements Serializable
     * so it can travel with its parent.
     */
    public static class ValueBean implements Serializable {

        private String dw_org_name;
        private String countryname;
        private String change_result;
        private String cityname;
        private String flowtitle;
        private String handleperson;
        /**
         * deadline, assigntime and handletime are kept as plain strings; no date parsing or
         * ordering checks happen here.
         */
        private String deadline;
        private String taskid;
        private String assigntime;
        private String relatedtowerid;
        private String relatedtower;
        private String resscene;
        private String handletime;
        private String assigner;
        private String relationresname;
        private String flowid;
        /**
         * Unlike the lists in AntennaBean, this one has no initializer, so it stays null until
         * setAntenna runs.
         */
        private List<AntennaBean> antenna;

        public String getDw_org_name() {
            return dw_org_name;
        }

        public String getCountryname() {
            return countryname;
        }

        public String getChange_result() {
            return change_result;
        }

        public String getCityname() {
            return cityname;
        }

        public String getFlowtitle() {
            return flowtitle;
        }

        public String getHandleperson() {
            return handleperson;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getAssigntime() {
            return assigntime;
        }

        public String getRelatedtowerid() {
            return relatedtowerid;
        }

        public String getRelatedtower() {
            return relatedtower;
        }

        public String getResscene() {
            return resscene;
        }

        public String getHandletime() {
            return handletime;
        }

        public String getAssigner() {
            return assigner;
        }

        public String getRelationresname() {
            return relationresname;
        }

        public String getFlowid() {
            return flowid;
        }

        /**
         * May return null when no antenna list was set; callers should check before iterating.
         */
        public List<AntennaBean> getAntenna() {
            return antenna;
        }

        public void setDw_org_name(String dw_org_name) {
            this.dw_org_name = dw_org_name;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }

        public void setChange_result(String change_result) {
            this.change_result = change_result;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setFlowtitle(String flowtitle) {
            this.flowtitle = flowtitle;
        }

        public void setHandleperson(String handleperson) {
            this.handleperson = handleperson;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setAssigntime(String assigntime) {
            this.assigntime = assigntime;
        }

        public void setRelatedtowerid(String relatedtowerid) {
            this.relatedtowerid = relatedtowerid;
        }

        public void setRelatedtower(String relatedtower) {
            this.relatedtower = relatedtower;
        }

        public void setResscene(String resscene) {
            this.resscene = resscene;
        }

        public void setHandletime(String handletime) {
            this.handletime = handletime;
        }

        public void setAssigner(String assigner) {
            this.assigner = assigner;
        }

        public void setRelationresname(String relationresname) {
            this.relationresname = relationresname;
        }

        public void setFlowid(String flowid) {
            this.flowid = flowid;
        }

        /**
         * Stores the given list reference as is, so later changes the caller makes to that list
         * are visible here.
         */
        public void setAntenna(List<AntennaBean> antenna) {
            this.antenna = antenna;
        }

        /**
         * Fields are printed in an order that differs from their declaration order; the antenna
         * list prints each AntennaBean through its own toString.
         */
        @Override
        public String toString() {
            return "ValueBean{" +
                    "taskid='" + taskid + '\'' +
                    ", handletime='" + handletime + '\'' +
                    ", relatedtower='" + relatedtower + '\'' +
                    ", flowtitle='" + flowtitle + '\'' +
                    ", dw_org_name='" + dw_org_name + '\'' +
                    ", relatedtowerid='" + relatedtowerid + '\'' +
                    ", countryname='" + countryname + '\'' +
                    ", cityname='" + cityname + '\'' +
                    ", handleperson='" + handleperson + '\'' +
                    ", assigner='" + assigner + '\'' +
                    ", assigntime='" + assigntime + '\'' +
                    ", deadline='" + deadline + '\'' +
                    ", relationresname='" + relationresname + '\'' +
                    ", resscene='" + resscene + '\'' +
                    ", change_result='" + change_result + '\'' +
                    ", antenna=" + antenna +
                    '}';
        }

        /**
         * Per-antenna record. Thirteen string fields hold the values, and several collections hold
         * photos and files. Every collection field starts as an empty list, so a freshly built
         * bean never returns null from those getters unless a setter was given null.
         */
        public static class AntennaBean implements Serializable {

            private String mhangheight;
            private String mlongtitude_above;
            private String demandsource;
            private String mazimuth;
            private String adjustmentreason;
            private String tfixedtilt;
            private String mfixedtilt;
            private String mlagtitude_above;
            private String madjustabletilt;
            private String antenna_id;
            private String tazimuth;
            private String antenna_name;
            private String tadjustabletilt;
            /**
             * Declared as a raw List; getBpics and setBpics expose it as List<String>, so nothing
             * checks the element type at runtime.
             */
            private List bpics = new ArrayList();
            /**
             * Raw list like bpics, exposed as List<String> by getApics and setApics.
             */
            private List apics = new ArrayList();
            /**
             * Public PicInfo lists with no getter or setter; code reads and writes them directly,
             * and toString does not print them.
             */
            public List<PicInfo> bPicInfos = new ArrayList<>();
            public List<PicInfo> aPicInfos = new ArrayList<>();
            /**
             * Both upload flags start false and change only through their setters.
             */
            private boolean bpicUpload = false;
            private boolean apicUpload = false;
            /**
             * beforefile, afterfile and reportfile are separate FilesBean lists that all start
             * empty; replacing one does not touch the others.
             */
            private List<FilesBean> beforefile = new ArrayList<>();
            private List<FilesBean> afterfile = new ArrayList<>();
            private List<FilesBean> reportfile = new ArrayList<>();

            /**
             * Starts empty; the AnciFileObj elements print through their own toString in this
             * bean's toString.
             */
            private List<AnciFileObj> fileObjs = new ArrayList<>();

            /**
             * Built as a raw ArrayList but typed as List<SendEmergencyFileObj>.
             */
            private List<SendEmergencyFileObj> files=new ArrayList();
            /**
             * Boxed Boolean that starts true; if setShow is given null, unboxing getShow() into a
             * boolean throws NullPointerException.
             */
            private Boolean isShow=true ;

            /**
             * Returns the live list, so adding to the result changes this bean.
             */
            public List<SendEmergencyFileObj> getFiles() {
                return files;
            }

            public void setFiles(List<SendEmergencyFileObj> files) {
                this.files = files;
            }

            /**
             * The accessor pair is named getShow and setShow, not isShow, and returns the boxed
             * value.
             */
            public Boolean getShow() {
                return isShow;
            }

            public void setShow(Boolean show) {
                isShow = show;
            }


            /**
             * The string getters below return exactly what was set, or null if never set.
             */
            public String getMhangheight() {
                return mhangheight;
            }

            public String getMlongtitude_above() {
                return mlongtitude_above;
            }

            public String getDemandsource() {
                return demandsource;
            }

            public String getMazimuth() {
                return mazimuth;
            }

            public String getAdjustmentreason() {
                return adjustmentreason;
            }

            public String getTfixedtilt() {
                return tfixedtilt;
            }

            public String getMfixedtilt() {
                return mfixedtilt;
            }

            public String getMlagtitude_above() {
                return mlagtitude_above;
            }

            public String getMadjustabletilt() {
                return madjustabletilt;
            }

            public String getAntenna_id() {
                return antenna_id;
            }

            public String getTazimuth() {
                return tazimuth;
            }

            public String getAntenna_name() {
                return antenna_name;
            }

            public String getTadjustabletilt() {
                return tadjustabletilt;
            }

            public void setMhangheight(String mhangheight) {
                this.mhangheight = mhangheight;
            }

            public void setMlongtitude_above(String mlongtitude_above) {
                this.mlongtitude_above = mlongtitude_above;
            }

            public void setDemandsource(String demandsource) {
                this.demandsource = demandsource;
            }

            public void setMazimuth(String mazimuth) {
                this.mazimuth = mazimuth;
            }

            public void setAdjustmentreason(String adjustmentreason) {
                this.adjustmentreason = adjustmentreason;
            }

            public void setTfixedtilt(String tfixedtilt) {
                this.tfixedtilt = tfixedtilt;
            }

            public void setMfixedtilt(String mfixedtilt) {
                this.mfixedtilt = mfixedtilt;
            }

            public void setMlagtitude_above(String mlagtitude_above) {
                this.mlagtitude_above = mlagtitude_above;
            }

            public void setMadjustabletilt(String madjustabletilt) {
                this.madjustabletilt = madjustabletilt;
            }

            public void setAntenna_id(String antenna_id) {
                this.antenna_id = antenna_id;
            }

            public void setTazimuth(String tazimuth) {
                this.tazimuth = tazimuth;
            }

            public void setAntenna_name(String antenna_name) {
                this.antenna_name = antenna_name;
            }

            public void setTadjustabletilt(String tadjustabletilt) {
                this.tadjustabletilt = tadjustabletilt;
            }

            /**
             * Returns the raw list as List<String>; elements added elsewhere as other types are
             * not filtered out.
             */
            public List<String> getBpics() {
                return bpics;
            }

            /**
             * Replaces the list reference; passing null makes later getBpics calls return null
             * instead of the initial empty list.
             */
            public void setBpics(List<String> bpics) {
                this.bpics = bpics;
            }

            public List<String> getApics() {
                return apics;
            }

            public void setApics(List<String> apics) {
                this.apics = apics;
            }

            /**
             * Defaults to false until setBpicUpload(true) is called.
             */
            public boolean isBpicUpload() {
                return bpicUpload;
            }

            public void setBpicUpload(boolean bpicUpload) {
                this.bpicUpload = bpicUpload;
            }

            public boolean isApicUpload() {
                return apicUpload;
            }

            public void setApicUpload(boolean apicUpload) {
                this.apicUpload = apicUpload;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<FilesBean> getBeforefile() {
                return beforefile;
            }

            /**
             * Passing null replaces the initial empty list, so later callers of getBeforefile must
             * handle null.
             */
            public void setBeforefile(List<FilesBean> beforefile) {
                this.beforefile = beforefile;
            }

            public List<FilesBean> getAfterfile() {
                return afterfile;
            }

            public void setAfterfile(List<FilesBean> afterfile) {
                this.afterfile = afterfile;
            }

            public List<FilesBean> getReportfile() {
                return reportfile;
            }

            public void setReportfile(List<FilesBean> reportfile) {
                this.reportfile = reportfile;
            }

            /**
             * Returns the stored list; callers may append AnciFileObj entries directly.
             */
            public List<AnciFileObj> getFileObjs() {
                return fileObjs;
            }

            public void setFileObjs(List<AnciFileObj> fileObjs) {
                this.fileObjs = fileObjs;
            }

            /**
             * Covers every private field, including the file lists whose elements print through
             * their own toString; the public bPicInfos and aPicInfos lists are left out.
             */
            @Override
            public String toString() {
                return "AntennaBean{" +
                        "mhangheight='" + mhangheight + '\'' +
                        ", mlongtitude_above='" + mlongtitude_above + '\'' +
                        ", demandsource='" + demandsource + '\'' +
                        ", mazimuth='" + mazimuth + '\'' +
                        ", adjustmentreason='" + adjustmentreason + '\'' +
                        ", tfixedtilt='" + tfixedtilt + '\'' +
                        ", mfixedtilt='" + mfixedtilt + '\'' +
                        ", mlagtitude_above='" + mlagtitude_above + '\'' +
                        ", madjustabletilt='" + madjustabletilt + '\'' +
                        ", antenna_id='" + antenna_id + '\'' +
                        ", tazimuth='" + tazimuth + '\'' +
                        ", antenna_name='" + antenna_name + '\'' +
                        ", tadjustabletilt='" + tadjustabletilt + '\'' +
                        ", bpics=" + bpics +
                        ", apics=" + apics +
                        ", bpicUpload=" + bpicUpload +
                        ", apicUpload=" + apicUpload +
                        ", beforefile=" + beforefile +
                        ", afterfile=" + afterfile +
                        ", reportfile=" + reportfile +
                        ", fileObjs=" + fileObjs +
                        ", files=" + files +
                        ", isShow=" + isShow +
                        '}';
            }

            /**
             * File descriptor with four strings; filesize and filetype are stored as given and not
             * parsed or checked.
             */
            public static class FilesBean implements Serializable {

                private String fileid;
                private String filename;
                private String filesize;
                private String filetype;

                public String getFileid() {
                    return fileid;
                }

                public String getFilename() {
                    return filename;
                }

                public String getFilesize() {
                    return filesize;
                }

                public String getFiletype() {
                    return filetype;
                }

                public void setFileid(String fileid) {
                    this.fileid = fileid;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public void setFilesize(String filesize) {
                    this.filesize = filesize;
                }

                public void setFiletype(String filetype) {
                    this.filetype = filetype;
                }

                /**
                 * Prints all four fields; a null field appears as the text null inside the quotes.
                 */
                @Override
                public String toString() {
                    return "FilesBean{" +
                            "fileid='" + fileid + '\'' +
                            ", filename='" + filename + '\'' +
                            ", filesize='" + filesize + '\'' +
                            ", filetype='" + filetype + '\'' +
                            '}';
                }
            }
        }
    }
}
