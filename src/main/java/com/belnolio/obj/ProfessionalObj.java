/*
 * A public holder pairing a String code with a list of Professional entries.
 */
package com.belnolio.obj;

import java.util.List;

// 职能列表
public class ProfessionalObj {

    public String code;
    public List<Professional> value;

}
