package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:综合布线
 */
public class Zhbx implements Serializable{

    /**
     * Checkbox results are stored as strings, and any of them may be null when unset.
     */
    public String cbXxyw;//线缆包扎
    public String cbsxjt;//线缆固定(塑料)
    public String cbWlwx;//540mm网络用线
    public String cbCwlwx;//400mm电源用线
    public String cbBxqt;//其他
    public String cbLlwx;//电话线

}
