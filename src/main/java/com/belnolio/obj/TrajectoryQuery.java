/*
 * Wraps a response with code, message and a Value that names an item and an order and lists timed
 * coordinate points, all as public-field Serializable holders.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class TrajectoryQuery implements Serializable {
    public String code;
    public String message;
    public Value value;

    public static class Value implements Serializable{
        public List<Coordinates> coordinates;
        public String itemId;
        public String itemName;
        public String orderId;
        public String orderTitle;
    }

    public static class Coordinates implements Serializable{
        public double lat;
        public double lon;
        /**
         * Kept as a string; no time parsing happens here.
         */
        public String recordTime;
    }
}
