/*
 * Models one detailed record as a nested tree. The outer object holds a String code and a single
 * ValueBean. The ValueBean holds the record's String fields, two photo lists and a list of
 * ChildList entries, and each ChildList repeats many of the parent's field names and carries its
 * own two photo lists. ChildList declares its own PrePhotosList and AfterPhotosList, which shadow
 * the same-named classes of ValueBean inside it. So parent and child photo lists use different
 * element types, and only the child ones carry a PicInfo. Every level is a mutable holder reached
 * through getters and setters or public fields, with no validation and no copying.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object walks down from value through every nested list. It succeeds
 * only if each list implementation and each non-null PicInfo it reaches is serializable.
 */
public class QualityDifDetailObj implements Serializable {

    private String code;
    /**
     * A single object, not a list, and null until setValue runs, so getValue().getCity() throws
     * NullPointerException on an unfilled instance.
     */
    private ValueBean value;

    public String getCode() {
        return code;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }


    /**
     * All fields are Strings, including flag-like fields such as isNeedFee, so any test against a
     * code is a text match. For example, " 3" or null never equals "3".
     */
    public static class ValueBean implements Serializable {

        private String accountnumber;
        private String orderCode;
        private String checkStatus;
        private String isNeedFee;
        private String isNeedPhotos;
        private String city;
        private String communityName;
        private String country;
        /**
         * dealDate, replyTime and sendTime are plain Strings. Ordering them needs parsing first,
         * and nothing here checks their format.
         */
        private String dealDate;
        private String dealRemark;
        private String dealResult;
        private String dealUser;
        private String id;
        private String orderState;
        private String orderTitle;
        private String orgName;
        private String qualityRemark;
        private String replyTime;
        private String satisficing;
        private String sendTime;
        /**
         * Holds ValueBean.AfterPhotosList elements, the variant without picInfo. These cannot go
         * into a ChildList's list, which uses ChildList.AfterPhotosList.
         */
        private List<AfterPhotosList> afterPhotosList;
        private List<PrePhotosList> prePhotosList;
        /**
         * Each child is a separate object. Fields it shares by name with this parent, such as
         * checkStatus or dealResult, are stored twice, and nothing here keeps the two copies in
         * step.
         */
        private List<ChildList> childList;
        /**
         * Public, with no getter or setter unlike the fields above, so it is read and written
         * directly and stays null until assigned.
         */
        public String isShowBackButton;// 是否显示 返回键 0是显示 非0不显示

//         <p>填写现场和联系电话</p>
//         <p>installaddress  安装地点</p>
//         <p>phone 联系方式</p>
        public String installaddress;
        /**
         * Like installaddress, public with no accessor and null until assigned. Copying a
         * ValueBean through its accessors alone leaves both behind.
         */
        public String phone;

        public String getAccountnumber() {
            return accountnumber;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getIsNeedFee() {
            return isNeedFee;
        }

        public String getIsNeedPhotos() {
            return isNeedPhotos;
        }

        public String getCity() {
            return city;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCountry() {
            return country;
        }

        public String getDealDate() {
            return dealDate;
        }

        public String getDealRemark() {
            return dealRemark;
        }

        public String getDealResult() {
            return dealResult;
        }

        public String getDealUser() {
            return dealUser;
        }

        public String getId() {
            return id;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getQualityRemark() {
            return qualityRemark;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public String getSendTime() {
            return sendTime;
        }

        /**
         * Returns the stored list itself, so changes to it change this object. Returns null when
         * the list was never set.
         */
        public List<AfterPhotosList> getAfterPhotosList() {
            return afterPhotosList;
        }

        public List<PrePhotosList> getPrePhotosList() {
            return prePhotosList;
        }

        public List<ChildList> getChildList() {
            return childList;
        }

        public void setAccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setIsNeedFee(String isNeedFee) {
            this.isNeedFee = isNeedFee;
        }

        public void setIsNeedPhotos(String isNeedPhotos) {
            this.isNeedPhotos = isNeedPhotos;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDealDate(String dealDate) {
            this.dealDate = dealDate;
        }

        public void setDealRemark(String dealRemark) {
            this.dealRemark = dealRemark;
        }

        public void setDealResult(String dealResult) {
            this.dealResult = dealResult;
        }

        public void setDealUser(String dealUser) {
            this.dealUser = dealUser;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setQualityRemark(String qualityRemark) {
            this.qualityRemark = qualityRemark;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setSatisficing(String satisficing) {
            this.satisficing = satisficing;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        /**
         * Stores the caller's list reference, not a copy, so later edits by the caller show up
         * here.
         */
        public void setAfterPhotosList(List<AfterPhotosList> afterPhotosList) {
            this.afterPhotosList = afterPhotosList;
        }

        public void setPrePhotosList(List<PrePhotosList> prePhotosList) {
            this.prePhotosList = prePhotosList;
        }

        public void setChildList(List<ChildList> childList) {
            this.childList = childList;
        }

        /**
         * Three String fields describing one file. It has the same shape as PrePhotosList but is a
         * separate type, so a list of one cannot be assigned to the other without copying fields
         * across.
         */
        public static class AfterPhotosList implements Serializable {

            private String fileId;
            private String fileName;
            private String url;

            public String getFileId() {
                return fileId;
            }

            public String getFileName() {
                return fileName;
            }

            public String getUrl() {
                return url;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The same three fields as AfterPhotosList at this level. Unlike the ChildList variant of
         * the same name, it has no picInfo.
         */
        public static class PrePhotosList implements Serializable {

            private String fileId;
            private String fileName;
            private String url;

            public String getFileId() {
                return fileId;
            }

            public String getFileName() {
                return fileName;
            }

            public String getUrl() {
                return url;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Inside this class, the names PrePhotosList and AfterPhotosList resolve to its own nested
         * classes first. So its photo fields, getters and setters all use the variants that carry
         * picInfo.
         */
        public static class ChildList implements Serializable {

            private String accountWd;
            private String accountnumber;
            private String checkStatus;
            /**
             * Counts and durations such as congestionTimes and durationTime are Strings. They must
             * be parsed before arithmetic, and a non-numeric value fails at that parse, not when
             * it is stored.
             */
            private String congestionTimes;
            private String cupLv;
            private String dealDate;
            private String dealRemark;
            private String dealResult;
            private String dealUser;
            private String durationTime;
            private String gatewayNewQuality;
            private String gatewaySn;
            /**
             * Separate from gatewaySn, with its own getter and setter. Setting one leaves the
             * other unchanged, so code reading a serial number has to choose which field it uses.
             */
            private String gateway_sn;
            /**
             * Independent of the parent's id. A ChildList holds no link back to its ValueBean, so
             * whoever holds a child must keep the parent separately if it is needed.
             */
            private String id;
            private String isNeedPhotos;
            private String lanState;
            private String orderCode;
            private String qualityRemark;
            private String ramLv;
            private String routeMacAddress;
            private String routeProduct;
            private String routeType;
            private String stbSn;
            private String stbWay;
            private String type;
            private String userUpdateTerminalRecently;
            private String visiting;
            private String weakLightPower;
            private String weakSignalLv;
            /**
             * The element type is ChildList.AfterPhotosList through shadowing, not the ValueBean
             * class of the same simple name; the same holds for prePhotosList below.
             */
            private List<AfterPhotosList> afterPhotosList;
            private List<PrePhotosList> prePhotosList;

            public String getAccountWd() {
                return accountWd;
            }

            public String getAccountnumber() {
                return accountnumber;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public String getCongestionTimes() {
                return congestionTimes;
            }

            public String getCupLv() {
                return cupLv;
            }

            public String getDealDate() {
                return dealDate;
            }

            public String getDealRemark() {
                return dealRemark;
            }

            public String getDealResult() {
                return dealResult;
            }

            public String getDealUser() {
                return dealUser;
            }

            public String getDurationTime() {
                return durationTime;
            }

            public String getGatewayNewQuality() {
                return gatewayNewQuality;
            }

            public String getGatewaySn() {
                return gatewaySn;
            }

            public String getGateway_sn() {
                return gateway_sn;
            }

            public String getId() {
                return id;
            }

            public String getIsNeedPhotos() {
                return isNeedPhotos;
            }

            public String getLanState() {
                return lanState;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getQualityRemark() {
                return qualityRemark;
            }

            public String getRamLv() {
                return ramLv;
            }

            public String getRouteMacAddress() {
                return routeMacAddress;
            }

            public String getRouteProduct() {
                return routeProduct;
            }

            public String getRouteType() {
                return routeType;
            }

            public String getStbSn() {
                return stbSn;
            }

            public String getStbWay() {
                return stbWay;
            }

            public String getType() {
                return type;
            }

            public String getUserUpdateTerminalRecently() {
                return userUpdateTerminalRecently;
            }

            public String getVisiting() {
                return visiting;
            }

            public String getWeakLightPower() {
                return weakLightPower;
            }

            public String getWeakSignalLv() {
                return weakSignalLv;
            }

            /**
             * Returns the stored list reference, or null if it was never set.
             */
            public List<AfterPhotosList> getAfterPhotosList() {
                return afterPhotosList;
            }

            public List<PrePhotosList> getPrePhotosList() {
                return prePhotosList;
            }

            public void setAccountWd(String accountWd) {
                this.accountWd = accountWd;
            }

            public void setAccountnumber(String accountnumber) {
                this.accountnumber = accountnumber;
            }

            public void setCheckStatus(String checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setCongestionTimes(String congestionTimes) {
                this.congestionTimes = congestionTimes;
            }

            public void setCupLv(String cupLv) {
                this.cupLv = cupLv;
            }

            public void setDealDate(String dealDate) {
                this.dealDate = dealDate;
            }

            public void setDealRemark(String dealRemark) {
                this.dealRemark = dealRemark;
            }

            public void setDealResult(String dealResult) {
                this.dealResult = dealResult;
            }

            public void setDealUser(String dealUser) {
                this.dealUser = dealUser;
            }

            public void setDurationTime(String durationTime) {
                this.durationTime = durationTime;
            }

            public void setGatewayNewQuality(String gatewayNewQuality) {
                this.gatewayNewQuality = gatewayNewQuality;
            }

            public void setGatewaySn(String gatewaySn) {
                this.gatewaySn = gatewaySn;
            }

            public void setGateway_sn(String gateway_sn) {
                this.gateway_sn = gateway_sn;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsNeedPhotos(String isNeedPhotos) {
                this.isNeedPhotos = isNeedPhotos;
            }

            public void setLanState(String lanState) {
                this.lanState = lanState;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public void setQualityRemark(String qualityRemark) {
                this.qualityRemark = qualityRemark;
            }

            public void setRamLv(String ramLv) {
                this.ramLv = ramLv;
            }

            public void setRouteMacAddress(String routeMacAddress) {
                this.routeMacAddress = routeMacAddress;
            }

            public void setRouteProduct(String routeProduct) {
                this.routeProduct = routeProduct;
            }

            public void setRouteType(String routeType) {
                this.routeType = routeType;
            }

            public void setStbSn(String stbSn) {
                this.stbSn = stbSn;
            }

            public void setStbWay(String stbWay) {
                this.stbWay = stbWay;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserUpdateTerminalRecently(String userUpdateTerminalRecently) {
                this.userUpdateTerminalRecently = userUpdateTerminalRecently;
            }

            public void setVisiting(String visiting) {
                this.visiting = visiting;
            }

            public void setWeakLightPower(String weakLightPower) {
                this.weakLightPower = weakLightPower;
            }

            public void setWeakSignalLv(String weakSignalLv) {
                this.weakSignalLv = weakSignalLv;
            }

            /**
             * Accepts only a list of ChildList.AfterPhotosList. A list taken from the parent
             * ValueBean has a different element type and does not compile here.
             */
            public void setAfterPhotosList(List<AfterPhotosList> afterPhotosList) {
                this.afterPhotosList = afterPhotosList;
            }

            public void setPrePhotosList(List<PrePhotosList> prePhotosList) {
                this.prePhotosList = prePhotosList;
            }


            /**
             * Adds a public picInfo beside the three private file fields.
             */
            public static class PrePhotosList implements Serializable {

                private String fileId;
                private String fileName;
                private String url;
                /**
                 * Has no accessor and no link to url or fileId, so changing one does not update
                 * the other. It is included in Java serialization, so a non-null PicInfo must be
                 * serializable for writing to succeed.
                 */
                public PicInfo picInfo;// 图片相关信息 （进行本地临时装载）

                public String getFileId() {
                    return fileId;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getUrl() {
                    return url;
                }

                public void setFileId(String fileId) {
                    this.fileId = fileId;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * 闪断用户和卡顿用户 整改后图片 装载对象
             */
            public static class AfterPhotosList implements Serializable {

                private String fileId;
                private String fileName;
                private String url;
                /**
                 * Same rules as picInfo in PrePhotosList: public, no accessor, and independent of
                 * url and fileId.
                 */
                public PicInfo picInfo;// 图片相关信息 （进行本地临时装载）

                public String getFileId() {
                    return fileId;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getUrl() {
                    return url;
                }

                public void setFileId(String fileId) {
                    this.fileId = fileId;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
//            checkStatus 整改状态 0 未抽查 (未知)
//                    1 抽查通过
//                    2 重新派单整改
//            isNeedFee 是否收费 0未签收   2.未确认 3.收费  4.免费
//            isNeedPhotos 是否需要上传整改图片 1 是（闪断 卡顿） 2.否
//             userUpdateTerminalRecently 整改期间是否更换用户终端
//             qualityRemark 质检提交的方案
//             visiting 是否组织用户回访
//             lanState 软终端 占用情况  1为静止状态，0为被占用状态，4为无访问


            // ---------------　稽核对象属性　---------------
            public String orderRemark;
            /**
             * The audit fields are public with no accessors, like picInfo. Code that copies a
             * ChildList only through its getters and setters drops all of them.
             */
            public String isRepair;
            public String acceptPower;
            public String auditDate;
            public String auditRemark;
            public String auditResult;
            public String auditUser;
            public String deviceSn;
            public String isReference;
            public String isTrillion;
            public String product;
            public String ptype;
            public String purchaseDate;
            public String typeName;
            public String userBandwidth;
            /**
             * Like every audit field here, stays null until assigned directly.
             */
            public String userScene;
        }

    }
}
