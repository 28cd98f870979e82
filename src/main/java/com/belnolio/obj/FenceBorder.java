/*
 * Nested holder: code and message wrap a Value carrying an ability id and name, Geometry shapes, a
 * Parm settings group and WorkHours start and end pairs, all as public fields.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class FenceBorder implements Serializable {

    public String code, message;
    public Value value;

    public class Value implements Serializable {
        public String abilityId, abilityName;
        public List<Geometry> geometry;
        public Parm parm;
        public List<WorkHours> workHours;

    }

    /**
     * Inside FenceBorder, this nested Geometry is the type Value.geometry refers to. Its
     * coordinates are boxed Integers in a two-dimensional array, so individual entries may be
     * null.
     */
    public class Geometry implements Serializable {
        public Integer coordinates[][];
        public String type;
    }

    public class WorkHours implements Serializable {
        public String startTime, endTime;

    }

    public class Parm implements Serializable {
        public String msgInterval, reportType, overRangeOffline, reportInterval,
                matchRange, makeUpTimeRange, overtimeOffline, overReportRemid,
                overRangeRemind;
    }

}
