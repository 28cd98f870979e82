/*
 * Runs the camera scan screen: once the camera permission is granted in onResume, initCapture
 * builds the camera manager, reads optional ZXing scan extras and waits for the preview surface.
 * initCamera then opens the driver and starts a CaptureHandler, whose decoded results come back
 * through handleDecode. handleDecode beeps and vibrates, then passes the result to
 * QrResultHandler. The static mode flags and listBean are shared with QrResultHandler, which
 * chooses how to route the result from them. onPause stops the handler and the preview, so each
 * resume rebuilds the handler, and QrResultHandler calls onPause then onResume to restart
 * scanning.
 */
package com.belnolio.qr_codescan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.IoUtils;
import com.belnolio.obj.DeliverDetailListObj;
import com.belnolio.zxing.other.HintParser;
import com.belnolio.zxing.other.IntentSource;
import com.belnolio.zxing.view.ViewfinderView;

import c.e.c.a.CameraManager;
import c.e.c.b.CaptureHandler;
import c.e.c.b.FormatParser;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MipcaActivityCapture extends BaseActivity implements
		SurfaceHolder.Callback {
	/**
	 * These static flags outlive any one activity instance; QrResultHandler reads them and resets
	 * to false whichever of the material, return-result or device-scan flags it acts on.
	 */
	public static boolean oilMode = false;
	public static boolean deviceScanMode = false;
	public static boolean materialMode = false;
	public static boolean returnResultMode = false;
	/**
	 * Filled from the "listBean" extra in materialMode; QrResultHandler builds its request URL
	 * from getMtsId and getNum and forwards this object to the delivery screen.
	 */
	public static DeliverDetailListObj.DataBean.ListBean listBean;

	public ViewfinderView viewfinderView;
	private String title;

	/**
	 * True between surfaceCreated and surfaceDestroyed, so initCapture can open the camera at once
	 * when the surface already exists instead of waiting for the callback.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;
	/**
	 * Holds a result that reached sendDecodeMessage while no handler existed, until a later call
	 * can post it.
	 */
	private Result lastResult;
	/** 您是否要让声音mediaaudioplayer和手机振动 */
	private boolean playBeep;
	private boolean vibrate;
	private CaptureHandler captureHandler;
	/** 您通过mediaaudioplayer播放哔哔声 */
	private MediaPlayer mediaPlayer;
	private Context context;
	private CameraManager cameraManager = null;

	/**
	 * Runs on every resume once the permission is granted, so each step must tolerate repeats; the
	 * camera manager, for instance, is created only once and reused.
	 */
	void initCapture() {
		((ImageView) findViewById(R.id.panel_title_image_ctx)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (cameraManager == null) {
			cameraManager = new CameraManager(getApplication());
		}
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		Intent intent = this.getIntent();
		// Formats and character set are cleared on every call, so only the current intent's extras
		// apply.
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		if (intent != null) {
			String action = intent.getAction();
			intent.getDataString();
			try {
				characterSet = intent.getStringExtra("CHARACTER_SET");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the standard ZXing scan action reads formats, hints, frame size and camera id;
			// any other intent leaves formats null for CaptureHandler.
			if ("com.google.zxing.client.android.SCAN".equals(action)) {
				IntentSource source = IntentSource.NATIVE_APP_INTENT;
				decodeFormats = FormatParser.parse(intent);
				decodeHints = HintParser.parse(intent);

				if (intent.hasExtra("SCAN_WIDTH")
						&& intent.hasExtra("SCAN_HEIGHT")) {
					int width = intent.getIntExtra("SCAN_WIDTH", 0);
					int height = intent.getIntExtra("SCAN_HEIGHT", 0);
					// A size is applied only when both sides are positive; for example SCAN_WIDTH
					// 0 keeps the default framing rectangle.
					if (width > 0 && height > 0) {
						cameraManager.setManualFramingRect(width, height);
					}
				}

				if (intent.hasExtra("SCAN_CAMERA_ID")) {
					int cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1);
					// The default of -1 and any other negative id are ignored, which keeps the
					// default camera.
					if (cameraId >= 0) {
						cameraManager.setManualCameraId(cameraId);
					}
				}
			}
		}
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With no surface yet, registering the callback defers opening to surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode except normal turns the beep off before initBeep, so no MediaPlayer is
		// created then; vibration is set on regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrate = true;
	}

	public void showRightButton() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Rewinds after each play so the next start() plays the beep from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * 初始蜂鸣的信号。
	 */
	@SuppressLint("NewApi")
	private void initBeep() {
		// Builds the player once; later calls skip it while mediaPlayer is set. The volume-control
		// stream makes the hardware keys adjust the music stream the beep uses.
		if (this.playBeep && this.mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor assetFileDescriptor = this.getResources().openRawResourceFd(R.raw.qrcode_beep);
			try {
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException ioe) {
				// With a null player playBeepAndVibrate skips the sound, and the finally block
				// closes the descriptor either way.
				mediaPlayer = null;
			} finally {
				IoUtils.closeQuietly(assetFileDescriptor);
			}
		}
	}

	/**
	 * Vibrates for 200 ms.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Returns null while paused or before the camera has opened, because onPause clears
	 * captureHandler.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					DeliverDetailListObj.DataBean.ListBean listBean2 = (DeliverDetailListObj.DataBean.ListBean)data.getSerializableExtra("listBean2");
					Intent intent = new Intent();
					intent.putExtra("listBean", listBean2);
					intent.putExtra("stockId", data.getExtras().getString("stockId"));
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.camera);
		initViews();
		// materialMode needs the launching intent to carry extras, since getExtras() is used
		// directly for the title.
		if (materialMode) {
			Intent intent = getIntent();
			title = intent.getExtras().getString("title");
			listBean = (DeliverDetailListObj.DataBean.ListBean)this.getIntent().getSerializableExtra("listBean");
			setPageType(title, 0, null);
		} else {
			setPageType("扫一扫", 0, null);
		}
		context = MipcaActivityCapture.this;
		hasSurface = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		if (cameraManager != null) {
			cameraManager.stopPreview();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup happens only after the permission is granted; a denial does nothing, so no preview
		// starts.
		checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
			@Override
			public void onGranted() {
				initCapture();
			}

			@Override
			public void onDenied(List<String> deniedList) {
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard opens the camera only once for each surface lifetime.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void handleDecode(Result result, Bitmap barcode,
			float scaleFactor) {
		// Feedback comes first, then QrResultHandler decides what to do with the text.
		playBeepAndVibrate();
		QrResultHandler.handleResult(this, result);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Returning early on a missing holder, a missing manager or an already open camera lets
		// initCapture and surfaceCreated both call this without reopening.
		if (surfaceHolder == null) {
			return;
		}
		if (cameraManager == null) {
			return;
		}
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats,
						decodeHints, characterSet, cameraManager);
			}
			// Called with nulls, this posts any result parked in lastResult and otherwise sends
			// nothing.
			sendDecodeMessage(null, null);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// Each failure path shows the same permission dialog; only the RuntimeException and
			// generic paths also stop the preview.
			resetCamera();
			DialogUtils.showModeConfirmDialog(this, "摄像头打开失败，请打开摄像头权限：设置-应用(应用管理)-示例运维-权限，开启摄像头权限", 5, DialogUtils.MODE_CONFIRM, null);
		} catch (RuntimeException e) {
			// 以防万一。
			e.printStackTrace();
			resetCamera();
			if (cameraManager != null) {
				cameraManager.stopPreview();
			}
			DialogUtils.showModeConfirmDialog(this, "摄像头打开失败，请打开摄像头权限：设置-应用(应用管理)-示例运维-权限，开启摄像头权限", 5, DialogUtils.MODE_CONFIRM, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (cameraManager != null) {
				cameraManager.stopPreview();
			}
			DialogUtils.showModeConfirmDialog(this, "摄像头打开失败，请打开摄像头权限：设置-应用(应用管理)-示例运维-权限，开启摄像头权限", 5, DialogUtils.MODE_CONFIRM, null);
		}
	}

	private void resetCamera() {
	}

	/**
	 * Without a handler, the given result is stored, so a null clears it. With a handler, a
	 * non-null result replaces the stored one, the stored result is posted as decode_succeeded,
	 * and lastResult is cleared.
	 */
	private void sendDecodeMessage(Bitmap bitmap, Result result) {
		if (captureHandler == null) {
			lastResult = result;
			return;
		} else {
			if (result != null) {
				lastResult = result;
			}
			if (lastResult != null) {
				Message message = Message.obtain(captureHandler,
						R.id.decode_succeeded, lastResult);
				captureHandler.sendMessage(message);
			}
			lastResult = null;
		}
	}
}
