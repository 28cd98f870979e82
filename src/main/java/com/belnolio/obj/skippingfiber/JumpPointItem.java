/*
 * One node of an order's path, with resource, address, remark, before and after photo lists, jump
 * count and owning side.
 */
package com.belnolio.obj.skippingfiber;

import java.util.List;

public class JumpPointItem {

    public String id;

    public String orderId;

    public String orderNum;

    public String resId;

    public String resName;

    /**
     * Defaults to true, so a newly built item starts draggable.
     */
    public boolean canDrag = true;

    public String address;

    public String remark;

    public List<Pic> afterPhotosList;

    public List<Pic> prePhotosList;

    public String jumpNum;

    public String status;

    public String creator;

    public String createTime;

    public boolean isadd;//是否为新增

    public String detailsId;


    /**
     * 0 起始端 1 中间 2 终止端
     */
    public String mtype;

    /**
     * 节点所属局侧id
     */
    public String sideId;


    public String sideName;
}
