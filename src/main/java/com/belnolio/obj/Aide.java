package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 辅助信息
 */
public class Aide extends Base {

    public List<Value> value;//值

    /**
     * Non-static: each Value needs an enclosing Aide instance and keeps a reference to it, which
     * serialization writes too.
     */
    public class Value implements Serializable {
        public String MENUSIZE;//大小
        public String MENUAPPNUM;//程序包版本
        public String MENUICON;//图标
        public String MENUNAME;//名称
        public String MENUKEY;//中文名称
        public String MENUID;//唯一标识
        public String MENUURL;//程序包地址
        public String MENUAPPPACKAGE;//程序包名称
        public boolean exist;
        public String MENUAPPMAN;//清理机制
        public String MENUAPPPHONE;//安装机型
    }
}
