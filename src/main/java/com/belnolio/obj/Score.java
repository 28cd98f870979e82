package com.belnolio.obj;

import java.io.Serializable;

/**

 cmd:获取专家用户列表
 请求如下：
 {"cmd": "selectZhuanList"}
 响应如下：
 {"cmd": "selectZhuanList",
 "code": "0",
 "value": [
 {"username": "专家1", "expertid": "1", "expertpersonid": "100000"},
 {"username": "专家2", "expertid": "2", "expertpersonid": "100001"}
 ]
 }

 cmd::提交专家评议及打分
 请求如下：
 {"cmd": "submitExpert",
 "pljson": {
 "toatlscore": "50",
 "expertid": "1",
 "expertpersonid": "100000",
 "apprise": "[{\"evaluation\": \"20\",\"total\": \"1\"},{\"total\": \"2\",\"evaluation\": \"30\"}]",
 "workid": "ERP工单批量处理20180102-20180131000007",
 "totalapprise": "总结"
 }
 }
 响应如下：
 {"cmd": "submitExpert",
 "code": "0",
 "msg": "审核完成"
 }
 */

public class Score implements Serializable {
    public String username;

    public String expertid;
    public String expertpersonid;
    /**
     * Keep the spelling of the request key toatlscore. In the sample it equals the evaluation sum
     * 20 + 30 = 50.
     */
    public String toatlscore;

    public String totalapprise;
}
