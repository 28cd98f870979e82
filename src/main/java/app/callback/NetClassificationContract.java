package app.callback;

import com.belnolio.common.http.StringCallback;

public interface NetClassificationContract {
    void submitNetClassification(String cmd, String type, String oneNetClassId, String oneNetClassName, String twoNetClassId, String twoNetClassName, String thirdNetClassId, String thirdNetClassName, String remark, String usercode, StringCallback callback);

    void queryNetClassByType(String cmd, String usercode, String businessType, StringCallback callback);
}
