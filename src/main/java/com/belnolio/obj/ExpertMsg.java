/*
 * Serializable message holder with text, sender, time and three lists of Media, each carrying only
 * an attachment URL.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class ExpertMsg implements Serializable {

    public String sendmessage, sendpersonname, sendtime;
    public List<Media> voices, pictures, video;

    public class Media {
        public String annexUrl;
    }

}
