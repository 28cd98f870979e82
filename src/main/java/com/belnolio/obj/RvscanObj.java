/*
 * Carries headcount and pending-task figures for an area. The top level holds staff totals and
 * five per-category counts, and a list of DataBean rows holds the same kinds of figures per
 * region. Nothing here sums the region rows into the top-level totals; each level holds whatever
 * was set on it. Both levels override toString for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class RvscanObj implements Serializable {

    private int allstaff;//本区域总巡检员
    private int allonlinestaff;//总在线巡检员

    /**
     * The five category counts below are ints defaulting to 0, so an unset count reads the same as
     * a real zero.
     */
    private int xunjian;//当前待回访巡检任务数
    private int yinhuan;//当前待回访隐患任务数
    private int gongdan;//当前待回访工单任务数
    private int hecha;//当前待回访核查任务数
    private int other;//当前待回访其他任务数

    /**
     * Per-region rows; null until setData is called, and toString then prints "data=null".
     */
    private List<DataBean> data;

    public int getAllstaff() {
        return allstaff;
    }

    public void setAllstaff(int allstaff) {
        this.allstaff = allstaff;
    }

    public int getAllonlinestaff() {
        return allonlinestaff;
    }

    public void setAllonlinestaff(int allonlinestaff) {
        this.allonlinestaff = allonlinestaff;
    }

    public int getXunjian() {
        return xunjian;
    }

    public void setXunjian(int xunjian) {
        this.xunjian = xunjian;
    }

    public int getYinhuan() {
        return yinhuan;
    }

    public void setYinhuan(int yinhuan) {
        this.yinhuan = yinhuan;
    }

    public int getGongdan() {
        return gongdan;
    }

    public void setGongdan(int gongdan) {
        this.gongdan = gongdan;
    }

    public int getHecha() {
        return hecha;
    }

    public void setHecha(int hecha) {
        this.hecha = hecha;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Prints every top-level field and appends the list through its own toString, which for
     * standard lists calls DataBean.toString on each row.
     */
    @Override
    public String toString() {
        return "RvscanObj{" +
                "allstaff=" + allstaff +
                ", allonlinestaff=" + allonlinestaff +
                ", xunjian=" + xunjian +
                ", yinhuan=" + yinhuan +
                ", gongdan=" + gongdan +
                ", hecha=" + hecha +
                ", other=" + other +
                ", data=" + data +
                '}';
    }

    /**
     * One region's figures. regionid and dimension are kept as text and the counts as ints. It
     * adds staff and staffonline per region to the same five category counts as the top level.
     */
    public static class DataBean {
        private String regionid;
        private String dimension;
        private int staff;
        private int staffonline;

        private int xunjian;//当前待回访巡检任务数
        private int yinhuan;//当前待回访隐患任务数
        private int gongdan;//当前待回访工单任务数
        private int hecha;//当前待回访核查任务数
        private int other;//当前待回访其他任务数

        public String getRegionid() {
            return regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public String getDimension() {
            return dimension;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

        public int getStaff() {
            return staff;
        }

        public void setStaff(int staff) {
            this.staff = staff;
        }

        public int getStaffonline() {
            return staffonline;
        }

        public void setStaffonline(int staffonline) {
            this.staffonline = staffonline;
        }

        public int getXunjian() {
            return xunjian;
        }

        public void setXunjian(int xunjian) {
            this.xunjian = xunjian;
        }

        public int getYinhuan() {
            return yinhuan;
        }

        public void setYinhuan(int yinhuan) {
            this.yinhuan = yinhuan;
        }

        public int getGongdan() {
            return gongdan;
        }

        public void setGongdan(int gongdan) {
            this.gongdan = gongdan;
        }

        public int getHecha() {
            return hecha;
        }

        public void setHecha(int hecha) {
            this.hecha = hecha;
        }

        public int getOther() {
            return other;
        }

        public void setOther(int other) {
            this.other = other;
        }

        /**
         * Lists the counts in a different order from their declarations (hecha before gongdan and
         * yinhuan). String fields are wrapped in single quotes, so a null regionid prints as
         * regionid='null', which looks the same as the text "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "regionid='" + regionid + '\'' +
                    ", dimension='" + dimension + '\'' +
                    ", staff=" + staff +
                    ", staffonline=" + staffonline +
                    ", xunjian=" + xunjian +
                    ", hecha=" + hecha +
                    ", gongdan=" + gongdan +
                    ", yinhuan=" + yinhuan +
                    ", other=" + other +
                    '}';
        }
    }
}
