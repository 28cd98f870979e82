/*
 * Pairs a group name with a list of MultiGroupHistogramChildData. The list is kept by reference,
 * so caller edits show through, and it is null until set.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 注释：单个柱子包含的内容
 */
public class MultiGroupHistogramGroupData {
    private String groupName;
    private List<MultiGroupHistogramChildData> childDataList;


    public List<MultiGroupHistogramChildData> getChildDataList() {
        return childDataList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setChildDataList(List<MultiGroupHistogramChildData> childDataList) {
        this.childDataList = childDataList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
