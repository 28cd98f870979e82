package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:宽带测速
 */
public class Kdcs implements Serializable{

    /**
     * Speeds are kept as strings exactly as entered. Nothing here parses them or adds units.
     */
    public String etctcs;//测试下载速度
    public String etyxcs;//预设下载速度
    public String etzwcs;//网络测试地址
    public String ettsdn;//上传速度带宽
}
