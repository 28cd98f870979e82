/*
 * Keeps a list of Value entries, each a task record with region, station, business type, accident
 * level and type, a resource with coordinates, and PicInfo files. Entries are built by
 * createValue, appended by addValue and removed by id with removeValueById. Value is an inner
 * class, so each entry holds its LocalHightPressure and is serialized together with it.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalHightPressure implements Serializable {

    /**
     * Null until the first addValue; removeValueById treats null as empty.
     */
    public List<Value> values;

    public void addValue(Value value) {
        if (values == null) {
            values = new ArrayList<Value>();
        }
        values.add(value);
    }

    /**
     * Each argument lands in the field of the same name; createTime was set by the constructor, so
     * it records when the entry was built, not when it was added.
     */
    public Value createValue(String id, String name, String regionId, String regionName,
                             String orgId, String orgName, String businesstypeId, String businesstypeName,
                             String accidentLevelId, String accidentLevelName,
                             String accidentType,
                             String accidentContent, String resourceId, String resourceName, Double resourceLon, Double resourceLat,
                             String resourceDesc, List<PicInfo> filePaths) {
        Value value = new Value();
        value.id = id;
        value.name = name;
        value.regionId = regionId;
        value.regionName = regionName;
        value.orgId = orgId;
        value.orgName = orgName;
        value.businesstypeId = businesstypeId;
        value.businesstypeName = businesstypeName;
        value.accidentLevelId = accidentLevelId;
        value.accidentLevelName = accidentLevelName;
        value.accidentType = accidentType;
        value.accidentContent = accidentContent;
        value.resourceId = resourceId;
        value.resourceName = resourceName;
        value.resourceLon = resourceLon;
        value.resourceLat = resourceLat;
        value.resourceDesc = resourceDesc;
        value.filePaths = filePaths;
        return value;
    }

    // 删除第一条 id 匹配的记录
    public void removeValueById(String id) {
        if (this.values != null) {
            // Leaving with return right after remove stops the for-each iterator from advancing
            // over the changed list, which can throw ConcurrentModificationException; a null id
            // throws NullPointerException.
            for (Value value : this.values) {
                if (id.equals(value.id)) {
                    this.values.remove(value);
                    return;
                }
            }
        }
    }

    public class Value implements Serializable {
        public String id;//任务id
        public String name;//任务名称

        public String regionId;//铁路局id
        public String regionName;//铁路局名

        public String orgId;//站段id
        public String orgName;//站段名称

        public String businesstypeId;//业务类别
        public String businesstypeName;//业务类别

        public String accidentLevelId;//事故类别等级
        public String accidentLevelName;//事故类别等级

        public String accidentType;//类型

        public String accidentContent;//事发概要

        public String resourceId;//抢险力量

        public String resourceName;//抢险力量名

        /**
         * Both coordinates are boxed Double values, so either may be null, and auto-unboxing a
         * null one throws NullPointerException.
         */
        public Double resourceLon;//经度

        public Double resourceLat;//纬度

        public String resourceDesc;//排查情况

        public List<PicInfo> filePaths;//文件地址

        public String createTime;// 创建时间

        public Value() {
            resetTime();
        }

        /**
         * Uses a new formatter on each call and the default time zone, with a 24-hour clock.
         */
        public void resetTime() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            createTime = format.format(now);
        }
    }
}
