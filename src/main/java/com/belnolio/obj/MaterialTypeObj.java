/*
 * Models a list response of material types: an integer status, a message and a list of DataBean
 * rows, each with id, codeValue, lable, colunmType and parentId as strings. The list is stored and
 * returned by reference without copying, and getData returns null until setData is called.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 描述: 物料类型的类
 *
 */
public class MaterialTypeObj {

    /**
     * status defaults to 0 when never set.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * DataBean is a static nested class, so rows can be created without a MaterialTypeObj. It
     * carries the same five fields as MaterielTypeObj.
     */
    public static class DataBean {

        private String id;
        private String codeValue;
        private String lable;
        private String colunmType;
        private String parentId;

        public String getCodeValue() {
            return codeValue;
        }

        public String getColunmType() {
            return colunmType;
        }

        public String getId() {
            return id;
        }

        public String getLable() {
            return lable;
        }

        public String getParentId() {
            return parentId;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public void setColunmType(String colunmType) {
            this.colunmType = colunmType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
