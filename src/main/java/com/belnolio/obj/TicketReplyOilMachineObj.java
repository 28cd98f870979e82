/*
 * Holds one machine entry in a ticket reply: identifying codes, vehicle and power fields,
 * location, and two picture sets taken before and after, plus flags for display and upload state.
 * Both picture lists start as empty ArrayLists; beforePics can never become null, while afterPics
 * can if setAfterPics is given null. setBeforePics copies its argument, but setAfterPics keeps the
 * caller's list. The boolean flags start false except isExtended, which starts true.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketReplyOilMachineObj implements Serializable {
    /**
     * carid : 404d4d5e53f8bd1a85344080d4944426
     * Oilmachinecode : 00000000
     * OilmachineID : 4028a841603ca79401603f1d14f4001c
     * oiltotal : 65
     * oiltotalstatus : 1
     * oiladdtotal :20
     * oiltotaltime : 2018-01-01
     */

    private String oilMachineCode;//油机编码
    private String oilMachineId;//油机id
    private String carNumber;//车牌号
    private String oType;//是否电动
    private String carId;//车辆id
    private String power;//功率
    private String status;//故障状态
    private String oilNum;//加油总量
    private String totalTime;//总时间
    private String lon;//经度
    private String lat;//纬度
    private String address;//地址

    private boolean isExtended = true;//默认展开
    /**
     * Capitalised field name. Its accessors are getMyFlag and setMyFlag, and the setter can assign
     * without this. because the parameter is spelled myFlag.
     */
    private String MyFlag;//我的标识 用于区分是电动 还是油

    /**
     * These upload flags are set independently of the picture lists; nothing here updates them
     * when pictures are added or removed.
     */
    private boolean isBeforeUpload;//是否有图片
    private boolean isAfterUpload;//是否有图片

    /**
     * Starts empty rather than null, so callers can add pictures without setting a list first.
     */
    private List<PicInfo> beforePics = new ArrayList<>();
    private List<PicInfo> afterPics = new ArrayList<>();

    /**
     * Kept separately from oType and MyFlag; nothing here keeps the three consistent.
     */
    private boolean isElectricity;
    /**
     * Stored on its own; nothing here builds it from beforePics, or beforePics from it.
     */
    private String beforePhotoPathStr;
    private String afterPhotoPathStr;

    public String getAddress() {
        return address;
    }

    public String getAfterPhotoPathStr() {
        return afterPhotoPathStr;
    }

    /**
     * Returns the live list, which may be the very list passed to setAfterPics.
     */
    public List<PicInfo> getAfterPics() {
        return afterPics;
    }

    public String getBeforePhotoPathStr() {
        return beforePhotoPathStr;
    }

    /**
     * Returns the internal list itself, so additions through it change this object; the copy
     * happens only in setBeforePics.
     */
    public List<PicInfo> getBeforePics() {
        return beforePics;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMyFlag() {
        return MyFlag;
    }

    public String getOilMachineCode() {
        return oilMachineCode;
    }

    public String getOilMachineId() {
        return oilMachineId;
    }

    public String getOilNum() {
        return oilNum;
    }

    public String getPower() {
        return power;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getoType() {
        return oType;
    }

    public boolean isAfterUpload() {
        return isAfterUpload;
    }

    public boolean isBeforeUpload() {
        return isBeforeUpload;
    }

    public boolean isElectricity() {
        return isElectricity;
    }

    public boolean isExtended() {
        return isExtended;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAfterPhotoPathStr(String afterPhotoPathStr) {
        this.afterPhotoPathStr = afterPhotoPathStr;
    }

    /**
     * Stores the caller's list as is, unlike setBeforePics, so later edits to that list show here
     * and null is accepted.
     */
    public void setAfterPics(List<PicInfo> afterPics) {
        this.afterPics = afterPics;
    }

    public void setAfterUpload(boolean afterUpload) {
        isAfterUpload = afterUpload;
    }

    public void setBeforePhotoPathStr(String beforePhotoPathStr) {
        this.beforePhotoPathStr = beforePhotoPathStr;
    }

    /**
     * Replaces the contents with a copy of the given list, so the caller's list is not shared. A
     * null argument throws NullPointerException.
     */
    public void setBeforePics(List<PicInfo> beforePics) {
        this.beforePics = new ArrayList<>(beforePics);
    }

    public void setBeforeUpload(boolean beforeUpload) {
        isBeforeUpload = beforeUpload;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setElectricity(boolean electricity) {
        isElectricity = electricity;
    }

    public void setExtended(boolean extended) {
        isExtended = extended;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMyFlag(String myFlag) {
        MyFlag = myFlag;
    }

    public void setOilMachineCode(String oilMachineCode) {
        this.oilMachineCode = oilMachineCode;
    }

    public void setOilMachineId(String oilMachineId) {
        this.oilMachineId = oilMachineId;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setoType(String oType) {
        this.oType = oType;
    }
}
