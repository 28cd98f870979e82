/*
 * Groups a CheckInfo record, a coordinate, a resource row and an int type into one mutable holder
 * with public fields and no methods.
 */
package com.belnolio.obj;

public class WorkHours {

    public CheckInfo info;
    public TrajectoryQuery.Coordinates coordinates;
    public AnciResourceObj.ValueBean valueBean;
    public int type;


    /**
     * Callers set and read these public fields directly; unset booleans read false, matchRange
     * reads 0.0 and makeUpTimeRange reads 0.
     */
    public static class CheckInfo {
        public String checkouttime;
        public String checkintime;
        public double  matchRange;
        public String currlocation;
        public boolean checkoutstate;
        public String checkoutlocation;
        public boolean checkinstate;
        public String checkinlocation;
        public boolean isout;
        public String reportType;
        public boolean overtime;
        public boolean overtimeOffline;
        public int makeUpTimeRange;
    }



}
