/*
 * Wraps a response with code, message and a Value holding an ability's id, name and type, its
 * reporting parameters, a list of work-hour windows and a list of shapes. Every class here is a
 * public-field Serializable holder with no logic.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class TrajectoryBorder implements Serializable {
    public String code;
    public String message;
    public Value value;

    public static class Value implements Serializable{
        public String abilityId;
        public String abilityName;
        public String abilityType;
        public Parm parm;
        public List<WorkHours> workHours;
        public List<Geometry> geometry;
    }

    /**
     * All parameters are strings, so any numeric use needs conversion by the caller.
     */
    public static class Parm implements Serializable{
        public String reportInterval;//上报周期
        public String reportType;//上报方式
        public String overtimeOffline;//离线超多少时间后数据点标识为无效
        public String overRangeOffline;//同matchRange
        public String matchRange;//轨迹点匹配距离
    }

    public static class WorkHours implements Serializable{
        public String endTime;//结束时间
        public String startTime;//开始时间
        public int state;//状态 0停用，1启用
    }

    public static class Geometry implements Serializable{
        /**
         * Each list element is a two-dimensional double array, so one geometry can hold several
         * coordinate arrays.
         */
        public List<double[][]> coordinates;
        public String type;//要绘制的类型[多边形、圆形、多线段、最短轨迹]对应[Polygon/circle/polyline/shortestlline]
    }
}
