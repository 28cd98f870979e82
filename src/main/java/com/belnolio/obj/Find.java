/*
 * Groups Data entries under a main title, building each entry in addData.
 */
package com.belnolio.obj;

import java.util.ArrayList;
import java.util.List;

public class Find {

    public String mainTitle;
    public List<Data> dataList;

    public Find() {

    }

    /**
     * Creates the list on the first call, or else appends to the existing one, including a list
     * passed to the constructor. The third argument lands in both MENUKEY, via the Data
     * constructor, and MENUID.
     */
    public void addData(String title, String imgUrl, String MENUID) {
        if (dataList == null) {
            dataList = new ArrayList<Data>();
        }
        Data datas = new Data(title, imgUrl, MENUID);
        datas.title = title;
        datas.imgUrl = imgUrl;
        datas.MENUID = MENUID;
        dataList.add(datas);
    }

    public Find(String mainTitle, List<Data> dataList) {
        this.mainTitle = mainTitle;
        this.dataList = dataList;
    }

    public class Data {
        public String title, imgUrl, MENUID, MENUKEY;

        public Data() {

        }

        public Data(String title, String imgUrl, String MENUKEY) {
            this.title = title;
            this.imgUrl = imgUrl;
            this.MENUKEY = MENUKEY;
        }

    }

}
