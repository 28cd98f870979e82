/*
 * Models the detail of one task: a top-level cmd and code wrap a single ValueBean rather than a
 * list. ValueBean holds the task's descriptive fields as Strings plus five lists: dispatch files,
 * files, receipt files, line items and read items. The three file-list classes share one field
 * shape (type, id, name and an int size) but are separate types. None of these classes implements
 * Serializable, so passing one to Java serialization fails with NotSerializableException.
 */
package com.belnolio.obj;

import java.util.List;

public class AnciDetailObj {

    /**
     * Command string; stored and returned as given.
     */
    private String cmd;
    /**
     * Status code as text; compare it with equals.
     */
    private String code;
    /**
     * Single detail object, null until setValue is called; getValue does not create one.
     */
    private ValueBean value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the given reference; no copy is made.
     */
    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Task detail. The sample above lists most fields, while title, userId and readitems appear
     * only in the code.
     */
    public static class ValueBean {
        /**
         * balanceMonth : unuse
         * businessTypeName : 韵达快递 电气维修
         * companyId : 800006370002
         * companyName : 设备保障
         * creatorName : 设备保障
         * deadline : 2016-11-11 21:01
         * dispatchfiles : [{"fileType":"application/pdf","id":"d99e9371e39f4232887033ca0a26033b","name":"开户资料.pdf","size":241330}]
         * emergencyLevel : 低
         * files : [{"fileType":"image/jpeg","id":"aa5abc0af7d8465080c4663877236d14","name":"Screenshot_2016-08-19-11-16-031801.jpg","size":149535},{"fileType":"image/jpeg","id":"0bc38b69c2514a82947cb46a26efbbbc","name":"Screenshot_2016-02-28-16-07-48.jpg","size":210602}]
         * id : 14e859e64ab544d1bce29a697983b048
         * items : [{"accounttime":"","benchmarking":"","estimatemoney":"1540C05","estimatetime":"","itemid":"1540C05","itemname":"北京朗讯天成共模电感","realmoney":"","realtime":"","taskstate":"等待","taskstatecode":"1"}]
         * processKey : appkxhydqbbunhmd
         * receiptfiles : [{"fileType":"image/jpeg","id":"b3269de0f1174b109363171adf04e361","name":"Screenshot_2016-08-19-11-16-418610.jpg","size":82877},{"fileType":"image/jpeg","id":"8e6ed89aecf3431db81399ca8df1f996","name":"Screenshot_2016-08-19-10-30-43367.jpg","size":209986},{"fileType":"image/jpeg","id":"66977a5125084611ac2a04a903b8cf59","name":"Screenshot_2016-08-19-10-30-565888.jpg","size":140929}]
         * regionId : 8001
         * remark :
         * sendTime : 2016-11-11 20:00:17
         * status : 1
         * step : 2,3
         * taskCode : JS201611AU69250
         * taskId : 912074353
         * taskrequrie : 请您确认后提交
         * totalMoney : 737.3
         * type : AU
         */

        private String balanceMonth;
        private String businessTypeName;
        private String companyId;
        private String companyName;
        private String creatorName;
        /**
         * deadline and sendTime are plain text. The sample shows deadline without seconds and
         * sendTime with seconds, so parsing both needs two patterns.
         */
        private String deadline;
        private String emergencyLevel;
        private String id;
        private String processKey;
        private String regionId;
        private String remark;
        private String sendTime;
        /**
         * status is a String, so checks against a numeric state need equals on text.
         */
        private String status;
        /**
         * step is a single String. The sample holds a comma-separated pair, so reading single
         * steps means splitting: "2,3" gives "2" and "3".
         */
        private String step;
        private String taskCode;
        private String taskId;
        private String taskrequrie;
        private String title;
        /**
         * totalMoney is text; the sample decimal must be parsed before any arithmetic.
         */
        private String totalMoney;
        private String type;
        private String userId;
        /**
         * Five nested lists, each null until set; the getters below return them unchanged.
         */
        private List<DispatchfilesBean> dispatchfiles;
        private List<FilesBean> files;
        private List<ItemsBean> items;
        private List<ReaditemsBean> readitems;
        private List<ReceiptfilesBean> receiptfiles;

        /**
         * Getters return the raw fields with no defaulting, trimming or parsing, so an absent
         * value stays null.
         */
        public String getBalanceMonth() {
            return balanceMonth;
        }

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        /**
         * id is its own identifier text, held apart from taskId and taskCode.
         */
        public String getId() {
            return id;
        }

        public String getProcessKey() {
            return processKey;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRemark() {
            return remark;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStep() {
            return step;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskrequrie() {
            return taskrequrie;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * List getters hand out the stored list or null, never a fresh empty list.
         */
        public List<DispatchfilesBean> getDispatchfiles() {
            return dispatchfiles;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public List<ReaditemsBean> getReaditems() {
            return readitems;
        }

        public List<ReceiptfilesBean> getReceiptfiles() {
            return receiptfiles;
        }

        /**
         * Setters assign the given value directly, without validation.
         */
        public void setBalanceMonth(String balanceMonth) {
            this.balanceMonth = balanceMonth;
        }

        public void setBusinessTypeName(String businessTypeName) {
            this.businessTypeName = businessTypeName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setEmergencyLevel(String emergencyLevel) {
            this.emergencyLevel = emergencyLevel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProcessKey(String processKey) {
            this.processKey = processKey;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskrequrie(String taskrequrie) {
            this.taskrequrie = taskrequrie;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * List setters share the caller's list rather than copying it.
         */
        public void setDispatchfiles(List<DispatchfilesBean> dispatchfiles) {
            this.dispatchfiles = dispatchfiles;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setReaditems(List<ReaditemsBean> readitems) {
            this.readitems = readitems;
        }

        public void setReceiptfiles(List<ReceiptfilesBean> receiptfiles) {
            this.receiptfiles = receiptfiles;
        }

        /**
         * Attachment entry for the dispatch files list; the same four fields appear in FilesBean
         * and ReceiptfilesBean.
         */
        public static class DispatchfilesBean {
            /**
             * fileType : application/pdf
             * id : d99e9371e39f4232887033ca0a26033b
             * name : 开户资料.pdf
             * size : 241330
             */

            private String fileType;
            private String id;
            private String name;
            /**
             * size is an int, so it holds at most 2147483647; a size that was never set reads as
             * 0, not null.
             */
            private int size;

            public String getFileType() {
                return fileType;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns 0 when size was never set, which cannot be told apart from an empty file.
             */
            public int getSize() {
                return size;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }

        /**
         * Attachment entry for the files list; same shape as DispatchfilesBean but a distinct
         * type.
         */
        public static class FilesBean {
            /**
             * fileType : image/jpeg
             * id : aa5abc0af7d8465080c4663877236d14
             * name : Screenshot_2016-08-19-11-16-031801.jpg
             * size : 149535
             */

            private String fileType;
            private String id;
            private String name;
            /**
             * Primitive int size, defaulting to 0 when unset.
             */
            private int size;

            public String getFileType() {
                return fileType;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSize() {
                return size;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }

        /**
         * Line item of the task; every field, money and time included, is text.
         */
        public static class ItemsBean {
            /**
             * accounttime :
             * benchmarking :
             * estimatemoney : 1540C05
             * estimatetime :
             * itemid : 1540C05
             * itemname : 北京朗讯天成共模电感
             * realmoney :
             * realtime :
             * taskstate : 等待
             * taskstatecode : 1
             */

            private String accounttime;
            private String benchmarking;
            /**
             * estimatemoney and realmoney are Strings that can be empty, as the sample shows for
             * realmoney, so parse only non-empty values.
             */
            private String estimatemoney;
            private String estimatetime;
            private String itemid;
            private String itemname;
            private String realmoney;
            private String realtime;
            /**
             * taskstate and taskstatecode are stored independently, so setting one does not update
             * the other.
             */
            private String taskstate;
            private String taskstatecode;

            public String getAccounttime() {
                return accounttime;
            }

            public String getBenchmarking() {
                return benchmarking;
            }

            public String getEstimatemoney() {
                return estimatemoney;
            }

            public String getEstimatetime() {
                return estimatetime;
            }

            public String getItemid() {
                return itemid;
            }

            public String getItemname() {
                return itemname;
            }

            public String getRealmoney() {
                return realmoney;
            }

            public String getRealtime() {
                return realtime;
            }

            public String getTaskstate() {
                return taskstate;
            }

            public String getTaskstatecode() {
                return taskstatecode;
            }

            public void setAccounttime(String accounttime) {
                this.accounttime = accounttime;
            }

            public void setBenchmarking(String benchmarking) {
                this.benchmarking = benchmarking;
            }

            public void setEstimatemoney(String estimatemoney) {
                this.estimatemoney = estimatemoney;
            }

            public void setEstimatetime(String estimatetime) {
                this.estimatetime = estimatetime;
            }

            public void setItemid(String itemid) {
                this.itemid = itemid;
            }

            public void setItemname(String itemname) {
                this.itemname = itemname;
            }

            public void setRealmoney(String realmoney) {
                this.realmoney = realmoney;
            }

            public void setRealtime(String realtime) {
                this.realtime = realtime;
            }

            public void setTaskstate(String taskstate) {
                this.taskstate = taskstate;
            }

            public void setTaskstatecode(String taskstatecode) {
                this.taskstatecode = taskstatecode;
            }
        }

        /**
         * Read-record entry. The sample above omits userid and username, which the class still
         * carries.
         */
        public static class ReaditemsBean {
            /**
             * createtime : 2016-11-11 20:26
             * id : 912077459
             * status : 待办
             * taskname : 待受理
             * updatetime : 2016-11-11 20:29
             * workordercode : JS201611AU69250
             */

            private String createtime;
            /**
             * id is this record's own id; in the sample, workordercode holds the same text as the
             * task's taskCode.
             */
            private String id;
            private String status;
            private String taskname;
            private String updatetime;
            private String userid;
            private String username;
            private String workordercode;

            /**
             * Create and update times are text; no parsing is done.
             */
            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getTaskname() {
                return taskname;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getWorkordercode() {
                return workordercode;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskname(String taskname) {
                this.taskname = taskname;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setWorkordercode(String workordercode) {
                this.workordercode = workordercode;
            }
        }

        /**
         * Attachment entry for the receipt files list, the third class with the fileType, id, name
         * and int size shape.
         */
        public static class ReceiptfilesBean {
            /**
             * fileType : image/jpeg
             * id : b3269de0f1174b109363171adf04e361
             * name : Screenshot_2016-08-19-11-16-418610.jpg
             * size : 82877
             */

            private String fileType;
            private String id;
            private String name;
            private int size;

            public String getFileType() {
                return fileType;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns the primitive int, so an unset size reads as 0.
             */
            public int getSize() {
                return size;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Takes an int, so a size beyond the int range cannot be passed in.
             */
            public void setSize(int size) {
                this.size = size;
            }
        }
    }
}
