/*
 * Holds photo templates per resource: a list of Resources, each with a resId and Template entries
 * carrying photo and path lists and a template id. Both list getters create an empty list on first
 * access, so callers can add to them without a null check.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获得照片模板
 */

public class AnciPhotoObj {

    private List<Resources> workOrderList;

    /**
     * Stores the new list in the field, so later calls return the same list and additions persist;
     * after setWorkOrderList(null), the next call makes a fresh empty list.
     */
    public List<Resources> getWorkOrderList(){
        if(workOrderList == null){
            workOrderList = new ArrayList<>();
        }
        return workOrderList;
    }

    public void setWorkOrderList(List<Resources> workOrderList) {
        this.workOrderList = workOrderList;
    }


    public static class Template implements Serializable{

        /**
         * PhotoList and pathList have no lazy creation and return null until set.
         */
        private List<String> PhotoList;
        private List<String> pathList;
        private String templateId;

        public List<String> getPathList() {
            return pathList;
        }

        public List<String> getPhotoList() {
            return PhotoList;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }

        public void setPhotoList(List<String> PhotoList) {
            this.PhotoList = PhotoList;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }
    }

    public static class Resources implements Serializable{

        private String resId;
        private List<Template> templateList;

        public String getResId() {
            return resId;
        }

        /**
         * Same lazy creation as getWorkOrderList: the new list is kept in the field.
         */
        public List<Template> getTemplateList() {

            if(templateList == null){
                templateList = new ArrayList<>();
            }

            return templateList;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setTemplateList(List<Template> templateList) {
            this.templateList = templateList;
        }

    }

}
