package app.presenter;

import android.content.Context;

import app.callback.SaveResultView;
import app.callback.SignPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataSubmitService extends SignPresenter {

	public DataSubmitService(Context context) {
		this.context = context;
	}

	public void submitData(String username, String key, String fileCode, String meter, String photo1, String photo2,
			String latitude, String longitude) {
		view.showMessage("数据提交中.....");
		api.saveFlow(username, key, fileCode, meter, photo1, photo2, latitude, longitude, new StringCallback() {

			@Override
			public void onSuccess(String t) throws JSONException {
				try {
					view.showResult(t);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t) {
				view.showError(t);
			}
		});
	}
}
