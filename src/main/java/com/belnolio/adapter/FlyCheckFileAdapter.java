/*
 * Shows FlyCheckFileObj entries as rows that hold a bracketed file name and an action label, and
 * reports taps back to a FlyCheckFileView by position. Tapping the name asks
 * BaseActivity.checkAndLoad for the camera permission, and inside that grant asks for write
 * storage. downloadFile runs only when both are granted. Tapping the action calls openFile. Each
 * row's look, and which of its two views reacts to taps, is chosen from the entry's downloading
 * flag, its down flag and its state.
 */
package com.belnolio.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.activity.BaseActivity;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.FlyCheckFileView;
import com.belnolio.obj.FlyCheckFileObj;

import java.util.List;

public class FlyCheckFileAdapter extends BaseAdapter {
	private Context context;

	private List<FlyCheckFileObj> files;

	private ListView listView;

	private FlyCheckFileView callback;

	public FlyCheckFileAdapter(Context context, List<FlyCheckFileObj> files, ListView listView,
							   FlyCheckFileView callback) {
		this.context = context;
		this.files = files;
		this.listView = listView;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so both click listeners can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			View layout = LayoutInflater.from(context).inflate(2131427532, null);
			holder.nameView = (TextView) ViewFinder.find(layout, 2131233023);
			holder.actionView = (TextView) ViewFinder.find(layout, 2131232870);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText("《" + files.get(position).getName() + "》");
		// The context must be a BaseActivity, or the cast throws ClassCastException on tap. If
		// either permission is denied, the chain ends with no download and no message from this
		// code.
		holder.nameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
					@Override
					public void onGranted() {
						((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new RequestCallback() {
							@Override
							public void onGranted() {
								callback.downloadFile(position);
							}

							@Override
							public void onDenied(List<String> deniedPermission) {

							}
						});
					}

					@Override
					public void onDenied(List<String> deniedPermission) {

					}
				});
			}
		});
		// The listener is always attached; the setClickable calls below decide whether a tap
		// reaches it.
		holder.actionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.openFile(position);
			}
		});
		// Attaching a click listener makes a view clickable, so the setClickable calls in these
		// branches run after both listeners and decide which view responds. Every branch sets
		// color, paint flags and clickability on both views, so a recycled row carries no state
		// over.
		if (files.get(position).isDownLoading()) {
			// When the entry is downloading and down, both views are inert and the action shows a
			// fixed label followed by getProgress().
			if (files.get(position).isDown()) {
				holder.nameView.setTextColor(0xff999999);
				// setFlags replaces every paint flag at once, so 0 clears the underline together
				// with any other flag on the paint, such as anti-aliasing.
				holder.nameView.getPaint().setFlags(0);
				holder.nameView.setClickable(false);

				holder.actionView.setText("已下载" + files.get(position).getProgress());
				holder.actionView.setTextColor(0xff0B8EEC);
				holder.actionView.getPaint().setFlags(0);
				holder.actionView.setClickable(false);
			} else {
				// state 1: the file is offered for download
				if(files.get(position).getState() == 1){
					// While a download runs, the name stays underlined but grey and is not
					// clickable, so taps on it do nothing.
					holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holder.nameView.setTextColor(0xff999999);
					holder.nameView.setClickable(false);
					
					holder.actionView.setText("点击下载查看");
					holder.actionView.getPaint().setFlags(0);
					holder.actionView.setTextColor(0xff999999);
					holder.actionView.setClickable(false);
				}else{
					// In any other state during a download, the name is inert and only the
					// underlined action, which opens the file, responds.
					holder.nameView.setTextColor(0xff999999);
					holder.nameView.getPaint().setFlags(0);
					holder.nameView.setClickable(false);

					holder.actionView.setText("打开文件");
					holder.actionView.setTextColor(0xff0B8EEC);
					holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holder.actionView.setClickable(true);
				}
			}
		} else {
			// When not downloading and in state 1, the blue underlined name is the only tappable
			// view, and tapping it starts the permission chain above.
			if(files.get(position).getState() == 1){
				holder.nameView.setTextColor(0xff0B8EEC);
				holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holder.nameView.setClickable(true);
				
				holder.actionView.setText("点击下载查看");
				holder.actionView.getPaint().setFlags(0);
				holder.actionView.setTextColor(0xff999999);
				holder.actionView.setClickable(false);
			}else{
				// In any other state, this is the same inert-name, open-file layout as the
				// matching branch during a download.
				holder.nameView.setTextColor(0xff999999);
				holder.nameView.getPaint().setFlags(0);
				holder.nameView.setClickable(false);

				holder.actionView.setText("打开文件");
				holder.actionView.setTextColor(0xff0B8EEC);
				holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holder.actionView.setClickable(true);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView actionView;
	}
}
