/*
 * Groups photo paths by work order and antenna: a ProParaPhotoObj holds workOrder entries, each
 * with an id and a list of antenna entries, and each antenna keeps its before and after photo path
 * lists. The antenna setters copy into new lists rather than keeping the caller's list object. The
 * outer list is created on first access, so getWorkOrderList never returns null.
 */
package com.belnolio.obj;

import com.belnolio.common.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProParaPhotoObj implements Serializable {

    private List<workOrder> workOrderList;

    /**
     * Lazy creation: the first call stores a new empty list, so items added to the result persist.
     * After setWorkOrderList(null), the next call creates a fresh empty list.
     */
    public List<workOrder> getWorkOrderList() {
        if (workOrderList == null) {
            workOrderList = new ArrayList<>();
        }
        return workOrderList;
    }

    public void setWorkOrderList(List<workOrder> workOrderList) {
        this.workOrderList = workOrderList;
    }

    public static class workOrder implements Serializable {
        private String workOrderId;
        private List<antenna> antennaList;

        /**
         * Has no lazy creation, so this returns null until setAntennaList runs.
         */
        public List<antenna> getAntennaList() {
            return antennaList;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public void setAntennaList(List<antenna> antennaList) {
            this.antennaList = antennaList;
        }

        public void setWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
        }
    }

    public static class antenna implements Serializable {
        private String antennaId;
        private List<String> afterPhoto;
        private List<String> beforePhoto;

        public List<String> getAfterPhoto() {
            return afterPhoto;
        }

        public String getAntennaId() {
            return antennaId;
        }

        public List<String> getBeforePhoto() {
            return beforePhoto;
        }

        // keeps only photo paths that contain the image servlet URL
        public void setAfterPhoto(List<String> afterPhoto) {
            // A null argument makes size() throw NullPointerException, a null element makes
            // contains throw, and an empty list stores an empty list. Example: two paths, one
            // containing CommonUtils.imageServletUrl and one plain local path, store a one-element
            // list.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < afterPhoto.size(); i++) {
                if (afterPhoto.get(i).contains(CommonUtils.imageServletUrl)){
                    list.add(afterPhoto.get(i));
                }
            }
            // Stores the new filtered list, so later edits to the caller's list are not seen here.
            this.afterPhoto = list;
        }

        public void setAntennaId(String antennaId) {
            this.antennaId = antennaId;
        }

        // keeps only photo paths that contain the image servlet URL
        public void setBeforePhoto(List<String> beforePhoto) {
            // Same filtering as setAfterPhoto, with the same null-input and null-element failures.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < beforePhoto.size(); i++) {
                if (beforePhoto.get(i).contains(CommonUtils.imageServletUrl)){
                    list.add(beforePhoto.get(i));
                }
            }
            this.beforePhoto = list;
        }
    }
}
