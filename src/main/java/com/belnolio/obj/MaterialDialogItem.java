/*
 * Models a material dialog response: a status, a message and a list of Data entries built through
 * createData.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 物料选择对话框条目
 */
public class MaterialDialogItem implements Serializable {

    public String status;
    public String msg;
    public List<Data> data;



    public class Data implements Serializable {
        public String id;
        public String codeValue;
        public String lable;
        public String parentId;

    }


    /**
     * This must be an instance method because Data is an inner class and needs an enclosing
     * object. The new entry is returned, not added to data.
     */
    public Data createData(String id, String codeValue, String lable, String parentId){

        Data data = new Data();
        data.id = id;
        data.codeValue = codeValue;
        data.lable = lable;
        data.parentId = parentId;

        return data;
    }

}
