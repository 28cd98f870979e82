/*
 * Holds one chat message for the robot assistant, with its side type, avatars, text, suggested
 * answers and a creation timestamp.
 */
package com.belnolio.obj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 智能机器人
 */
public class RobotChat {
    public static final int DEFAULT_TYPE = 0;
    public static final int LEFT_TYPE = 1;
    public static final int RIGHT_TYPE = 2;
    public String msg;
    public String leftHead;
    public String rightHead;
    public int type;
    public List<Robot> robots;
    public String time;

    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Sets time at construction from the shared formatter, as yyyy-MM-dd HH:mm:ss in the default
     * time zone.
     */
    public RobotChat(){
        time = formatter.format(new Date());
    }

    public class Robot{
        public String id;
        public String replytitle;
        public String resolvent;
        public String netclassid;
        public  String netclassname;
    }
}
