/*
 * Read-only pair of a key code and its label, used by RandomKeyboard to keep a shuffled code with
 * its matching character.
 */
package com.belnolio.common;

public class KeyCodeLabel {
    private Integer code;
    private String label;

    public KeyCodeLabel(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
