/*
 * Chat entry with text, sender and media lists; its time field, and each Media's time, is stamped
 * with the current moment in yyyy-MM-dd HH:mm:ss form when the object is created.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpertChat implements Serializable {

    public static final int LEFT_TYPE = 1;
    public static final int RIGHT_TYPE = 2;
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public String time = formatter.format(new Date()), sendmessage, sendpersonname, sendtime;
    public List<Media> voices, pictures, video;
    public int type;

    public class Media {
        public String annexUrl;
        public String time = formatter.format(new Date());
    }

}
