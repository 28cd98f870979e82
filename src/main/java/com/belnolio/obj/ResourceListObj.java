/*
 * Holds the resource list for hazard rectification, as one current resource and a list of
 * resources, plus a separate upload entry type used for local submission. Both entry types keep a
 * resource id and three lists of file references: before, after and report files. Index setters
 * insert a single id, prefixing before and after ids with CommonUtils.imageServletUrl while report
 * ids go in bare. List setters replace a whole list, and only uploadObj's before and after list
 * setters cut each item down to the text after its first equals sign.
 */
package com.belnolio.obj;

import com.belnolio.common.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 隐患整改 -资源-->获取资源列表
 */
public class ResourceListObj implements Serializable {

    /**
     * resourceObjList : [{"resourceid":"RS00000091","beforefileid":[""],"afterfileid":[],"reportfileid":[]}]
     * resourceObj : {"resourceid":"RS00000091","beforefileid":[""],"afterfileid":[],"reportfileid":[]}
     */
    public ResourceObj resourceObj;
    /**
     * Public and also behind accessors; no initializer, so it is null until set.
     */
    public List<ResourceObj> resourceObjList;

    public ResourceObj getResourceObj() {
        return resourceObj;
    }

    public void setResourceObj(ResourceObj resourceObj) {
        this.resourceObj = resourceObj;
    }

    public List<ResourceObj> getResourceObjList() {
        return resourceObjList;
    }

    public void setResourceObjList(List<ResourceObj> resourceObjList) {
        this.resourceObjList = resourceObjList;
    }

    @Override
    public String toString() {
        return "{" +
                "resourceObjList=" + resourceObjList +
                ", resourceObj=" + resourceObj +
                '}';
    }

    /**
     * 用于提交本地
     */
    public static class uploadObj implements Serializable {
        /**
         * uploadObj is static nested, so it can be created without a ResourceListObj, unlike
         * ResourceObj below.
         */
        private String resourceid; //资源ID
        private List<String> beforefileid; //整改前文件id
        private List<String> afterfileid; //整改后文件id
        private List<String> reportfileid; //隐患报告文件id
        /**
         * Starting with empty lists lets the index setters add at index 0 straight away;
         * setReportfileid given null would leave that list null and make the next index insert
         * throw NullPointerException.
         */
        public uploadObj() {
            beforefileid = new ArrayList<>();
            afterfileid = new ArrayList<>();
            reportfileid = new ArrayList<>();
        }

        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public List<String> getBeforefileid() {
            return beforefileid;
        }

        /**
         * Inserts at index with CommonUtils.imageServletUrl prepended; index must lie between 0 and
         * the current size, or add throws IndexOutOfBoundsException.
         */
        public void setBeforefileid(int index, String fileId) {
            this.beforefileid.add(index, CommonUtils.imageServletUrl + fileId);
        }
        // 只保留每项中第一个"="之后的部分
        public void setBeforefileid(List<String> fileUrls) {
            // If an item has no equals sign, indexOf gives -1 and the cut starts at 0, so the
            // whole item is kept; for example a=b=c becomes b=c and abc stays abc. A null list or
            // a null item throws NullPointerException.
            List<String> fileIds = new ArrayList<>();
            for(int i=0;i<fileUrls.size();i++){
                fileIds.add(fileUrls.get(i).substring(fileUrls.get(i).indexOf("=") + 1, fileUrls.get(i).length()));
            }
            this.beforefileid = fileIds;
        }

        public List<String> getAfterfileid() {
            return afterfileid;
        }
        // 只保留每项中第一个"="之后的部分
        public void setAfterfileid(List<String> fileUrls) {
            List<String> fileIds = new ArrayList<>();
            for(int i=0;i<fileUrls.size();i++){
                fileIds.add(fileUrls.get(i).substring(fileUrls.get(i).indexOf("=") + 1, fileUrls.get(i).length()));
            }
            this.afterfileid = fileIds;
        }

        /**
         * Same prefixing insert as the before-file index setter; the index must lie between 0 and
         * the list size.
         */
        public void setAfterfileid(int index, String fileId) {
            this.afterfileid.add(index, CommonUtils.imageServletUrl + fileId);
        }

        public List<String> getReportfileid() {
            return reportfileid;
        }

        /**
         * Report ids are inserted as given, with no image service prefix.
         */
        public void setReportfileid(int index, String fileId) {
            this.reportfileid.add(index, fileId);
        }

        /**
         * Keeps the caller's list object itself, with no copy or trimming, so later changes to
         * that list show here too.
         */
        public void setReportfileid(List<String> reportfileid) {
            this.reportfileid = reportfileid;
        }

        @Override
        public String toString() {
            return "{" +
                    "resourceid='" + resourceid + '\'' +
                    ", beforefileid=" + beforefileid +
                    ", afterfileid=" + afterfileid +
                    ", reportfileid=" + reportfileid +
                    '}';
        }
    }
    /**
     * value字段中的resourceObjList对象
     */
    public class ResourceObj implements Serializable {
        /**
         * ResourceObj is a non-static inner class, so each one holds a reference to an enclosing
         * ResourceListObj and must be created through one.
         */
        @Override
        public String toString() {
            return "{" +
                    "resourceid='" + resourceid + '\'' +
                    ", beforefileid=" + beforefileid +
                    ", afterfileid=" + afterfileid +
                    ", reportfileid=" + reportfileid +
                    '}';
        }

        /**
         * resourceid : RS00000091
         * beforefileid : [""]
         * afterfileid : []
         * reportfileid : []
         */

        private String resourceid; //资源ID
        private List<String> beforefileid; //整改前文件id
        private List<String> afterfileid; //整改后文件id
        private List<String> reportfileid; //隐患报告文件id
        public ResourceObj() {
            beforefileid = new ArrayList<>();
            afterfileid = new ArrayList<>();
            reportfileid = new ArrayList<>();
        }

        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public List<String> getBeforefileid() {
            return beforefileid;
        }

        public void setBeforefileid(int index, String fileId) {
            //在文件id前拼接图片服务地址前缀
            this.beforefileid.add(index, CommonUtils.imageServletUrl + fileId);
        }

        /**
         * Unlike uploadObj, ResourceObj's list setters store the given list unchanged, without
         * trimming anything before an equals sign.
         */
        public void setBeforefileid(List<String> beforefileid) {
            this.beforefileid = beforefileid;
        }

        public List<String> getAfterfileid() {
            return afterfileid;
        }

        public void setAfterfileid(List<String> afterfileid) {
            this.afterfileid = afterfileid;
        }

        /**
         * Prefixes the id with CommonUtils.imageServletUrl like the before-file index setter; an
         * index outside 0 to size throws IndexOutOfBoundsException.
         */
        public void setAfterfileid(int index, String fileId) {
            this.afterfileid.add(index, CommonUtils.imageServletUrl + fileId);
        }

        public List<String> getReportfileid() {
            return reportfileid;
        }

        public void setReportfileid(int index, String fileId) {
            this.reportfileid.add(index, fileId);
        }

        public void setReportfileid(List<String> reportfileid) {
            this.reportfileid = reportfileid;
        }
    }
}
