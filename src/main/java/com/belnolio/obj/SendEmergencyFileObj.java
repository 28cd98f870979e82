/*
 * Holds a two-field reply: a state string and a file path, which the sample gives as an HTTP URL
 * to a zip file. Both are kept as text with no checking, and toString quotes each value for
 * logging.
 */
package com.belnolio.obj;

public class SendEmergencyFileObj {

    /**
     * state : 0
     * filePath : http://203.0.113.10/billfile/fzbj/压缩包.zip
     */

    private String state;
    private String filePath;

    public String getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "SendEmergencyFileObj{" +
                "state='" + state + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
