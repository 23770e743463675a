/*
 * Records a portrait MP4 clip of up to 30 seconds with the front or back camera, then asks whether
 * to send it. The camera is opened when the preview surface is created, or again in onResume.
 * chooseResolution then fixes frameRate and the video size, which prepareRecorder later passes to
 * a MediaRecorder that borrows the unlocked camera. stopRecording, onPause, switchCamera and
 * onDestroy share the camera and recorder fields and null them after release, so later calls
 * reopen what they need. Sending runs a media scanner connection behind a non-cancelable progress
 * dialog. A screen-bright wake lock is held from onCreate/onResume until onPause/onDestroy.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.StorageUtils;
import com.yf.bangchuang.utils.video.CameraResolutions;
import com.yf.bangchuang.utils.video.ResolutionComparator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 录制视频 界面
 */
public class RecorderVideoActivity extends BaseActivity implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener, SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Null means the lock has been released in onPause and must be acquired again in onResume.
	 */
	private PowerManager.WakeLock wakeLock;

	private android.hardware.Camera camera;

	private Chronometer chronometer;

	private MediaRecorder recorder;

	private ImageView stopButton,startButton;

	private SurfaceHolder surfaceHolder;
	/**
	 * Empty until prepareRecorder builds a file path; sendVideo refuses to send while it is empty.
	 */
	String videoPath="";

	private VideoView videoView;

	/**
	 * 480×480 remains the size used if the camera reports no resolutions.
	 */
	private int videoWidth = 480;
	private int videoHeight = 480;
	
	private Button switchButton;
	/**
	 * Decides which camera openCamera opens and which orientation hint prepareRecorder sets;
	 * switchCamera flips it.
	 */
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

	Camera.Parameters cameraParameters = null;
	/**
	 * -1 means no frame rate was chosen, and then prepareRecorder leaves the recorder's default
	 * frame rate.
	 */
	int frameRate = -1;

	MediaScannerConnection mediaScanner = null;
	ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		getWindow().setFormat(PixelFormat.TRANSLUCENT); // 让屏幕支持透明

		setContentView(R.layout.recorder_activity);

		// 获取电源锁，防止锁屏后录像中断
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
		wakeLock.acquire();
		bindViews();
	}
	@Override
	public void back(View v) {
		releaseRecorder();
		releaseCamera();
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// After onPause the wake lock and, when not recording, the camera are gone. The surface
		// may still be valid, so surfaceCreated will not fire again and is called directly here to
		// reopen the camera.
		if (wakeLock == null) {
			// 获取wakelock,防止录像时锁屏
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
			wakeLock.acquire();
		}
		if (camera == null && surfaceHolder != null && surfaceHolder.getSurface() != null
				&& surfaceHolder.getSurface().isValid()) {
			surfaceCreated(surfaceHolder);
		}
	}

	@SuppressLint("NewApi")
	private boolean openCamera() {
		// Returns false when Camera.open or a setup call throws a RuntimeException; camera may
		// then still be null. The display is rotated 90 degrees for portrait preview.
		boolean result = true;
		try {
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 后置摄像头
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} else { // 前置摄像头
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
			camera.getParameters();
			camera.lock();
			surfaceHolder = videoView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			camera.setDisplayOrientation(90);
		} catch (RuntimeException e) {
			com.easemob.util.EMLog.e("video", "init Camera fail " + e.getMessage());
			try {
				result = false;
			} catch (RuntimeException ignored) {
			}
		}
		return result;
	}

	/**
	 * Without a camera the activity finishes. For the frame rate, 15 is used when listed,
	 * otherwise the smallest after sorting: for example, [30, 24, 10] sorts to [10, 24, 30] and
	 * gives 10. For the size, 640×480 is used when present; otherwise the middle entry of the
	 * comparator-sorted list is taken, for example index 2 of 5 entries.
	 */
	private void chooseResolution() {
		if (camera == null) {
			finish();
			return;
		}

		List<Integer> supportedPreviewFrameRates = camera.getParameters().getSupportedPreviewFrameRates();
		if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
			Collections.sort(supportedPreviewFrameRates);
			boolean contains15 = false;
			for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
				if (supportedPreviewFrameRates.get(i) == 15) {
					contains15 = true;
				}
			}
			if (contains15) {
				frameRate = 15;
			} else {
				frameRate = supportedPreviewFrameRates.get(0);// if 15 not exist, get the smallest framerate
			}
		}


		List<Camera.Size> resolutionList = CameraResolutions.getResolutionList(camera);
		if (resolutionList != null && resolutionList.size() > 0) {
			Collections.sort(resolutionList, new ResolutionComparator());
			Camera.Size size = null;
			boolean defaultSelected=false;
			for (int i = 0; i < resolutionList.size(); i++) {
				size = resolutionList.get(i);
				if (size != null && size.width == 640 && size.height == 480) {
					defaultSelected=true;
					videoWidth = size.width;
					videoHeight = size.height;
					break;
				}
			}
		
			if(!defaultSelected){
				int index = resolutionList.size() / 2;
                if(index >= resolutionList.size()){
                	index = resolutionList.size() - 1;
                }
                size = resolutionList.get(index);
                videoWidth = size.width;
				videoHeight = size.height;
			}


		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While a recorder exists it holds the unlocked camera, so the camera is only released
		// here when nothing is recording.
		if (recorder == null) {
			releaseCamera();
		}
		
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.switch_btn:
			switchCamera();
			break;
		case R.id.recorder_start:
			// The controls and chronometer change only after the recorder has really started; the
			// chronometer base is reset so it counts from zero.
			if(startRecording()){
				showToast(R.string.The_video_to_start); 
				switchButton.setVisibility(View.INVISIBLE);
				startButton.setVisibility(View.INVISIBLE);
				startButton.setEnabled(false);
				stopButton.setVisibility(View.VISIBLE);
				chronometer.setBase(SystemClock.elapsedRealtime());
				chronometer.start();
			}
			break;
		case R.id.recorder_stop:   
			// Disabled first so a second tap cannot stop the recording again while it is being
			// stopped. The follow-up dialog cannot be cancelled, so the user must choose between
			// send and discard.
			stopButton.setEnabled(false);
			stopRecording();
			switchButton.setVisibility(View.VISIBLE);
			chronometer.stop();
			startButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.Whether_to_send).setPositiveButton(R.string.ok,
					new RecorderSendVideoListener(this)).setNegativeButton(R.string.cancel,
					new RecorderDiscardListener(this)).setCancelable(false).show();

			break;

		default:
			break;
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Keeps the latest holder, because surfaceCreated and prepareRecorder use this field
		// rather than their parameter.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reuses an open camera or opens one. The preview must be running before chooseResolution
		// reads the camera parameters. Any failure shows the open-camera error dialog.
		if (camera != null || openCamera()) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				chooseResolution();
			} catch (Exception e) {
				com.easemob.util.EMLog.e("video", "start preview fail " + e.getMessage());
				showOpenCameraError();
			}

		} else {
			showOpenCameraError();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		com.easemob.util.EMLog.v("video", "surfaceDestroyed");
	}

	/**
	 * start recording
	 */
	public boolean startRecording() {
		// An already prepared recorder is reused; otherwise preparation may fail and nothing
		// starts. The listeners are attached before start so the 30-second limit reaches onInfo.
		if (recorder == null) {
			if (!prepareRecorder())
				return false;
		}
		recorder.setOnInfoListener(this);
		recorder.setOnErrorListener(this);
		recorder.start();
		return true;
	}

	@SuppressLint("NewApi")
	private boolean prepareRecorder(){

		// Requires external storage and a camera, and opens the camera if needed. The preview is
		// stopped and the camera unlocked so the MediaRecorder can take it over. Sources are set
		// before the output format, and encoders and size after it, because MediaRecorder rejects
		// other orders. The bitrate is 3·1024·128 = 393216 bps. If prepare throws, the recorder is
		// released and the camera locked back, and false is returned.
		if(!StorageUtils.isExitsSdcard()){
			showNoSdCardError();
			return false;
		}
		if(camera==null){
			if(!openCamera()){
				showOpenCameraError();
				return false;
			}
		}
		videoView.setVisibility(View.VISIBLE);
		camera.stopPreview();

		recorder = new MediaRecorder();

		camera.unlock();
		recorder.setCamera(camera);
		// 设置录制视频源为Camera(相机)
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// 手机预览倒立的处理
			recorder.setOrientationHint(270);
		} else {
			// 竖向录制
			recorder.setOrientationHint(90);
		}
		// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 设置录制的音频编码AAC
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
		// 设置录制的视频编码H264
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setVideoSize(videoWidth, videoHeight);
		// 设置比特率，这里设置成为了384kbps
		recorder.setVideoEncodingBitRate(3 * 1024 * 128);
		if (frameRate != -1)
			recorder.setVideoFrameRate(frameRate);
		videoPath = com.easemob.util.PathUtil.getInstance().getVideoPath() + "/"
				+ System.currentTimeMillis() + ".mp4";
		recorder.setOutputFile(videoPath);
		// 30000 ms; reaching it raises MEDIA_RECORDER_INFO_MAX_DURATION_REACHED in onInfo.
		recorder.setMaxDuration(30000);
		
		recorder.setPreviewDisplay(surfaceHolder.getSurface());

		try {
			recorder.prepare();
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		releaseRecorder();
		camera.lock();
		return false;
	}

	
	/**
	 * Listeners are cleared first so no info or error callback runs during stop. An
	 * RuntimeException from stop is only logged. The recorder is then released before the
	 * camera it uses.
	 */
	public void stopRecording() {
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setOnInfoListener(null);
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				com.easemob.util.EMLog.e("video", "stopRecording error:" + e.getMessage());
			}
			
		}
		releaseRecorder();
		// The camera is released too, so the next startRecording reopens it through
		// prepareRecorder.
		if (camera != null) {
			camera.stopPreview();
			releaseCamera();
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
	/**
	 * Any exception from stopping or releasing is swallowed; camera is set to null only when
	 * release succeeds.
	 */
	protected void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	
	@SuppressLint("NewApi")
	public void switchCamera() {
		if (camera == null)
			return;
		if (Camera.getNumberOfCameras() >= 2) {
			switchButton.setEnabled(false);
		} else {
			return;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}

		switch (cameraFacing) {
		case Camera.CameraInfo.CAMERA_FACING_BACK:
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			break;
		case Camera.CameraInfo.CAMERA_FACING_FRONT:
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
			break;
		default:
			break;
		}
		try {
			camera.lock();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(videoView.getHolder());
			camera.startPreview();
		} catch (IOException exception) {
			camera.release();
			camera = null;
		}
		switchButton.setEnabled(true);
	}
	
	
	
	/**
	 * The scanner and progress dialog are created once and reused. The dialog is shown before
	 * connecting, so it covers the scan handled by the scanner client.
	 */
	public void sendVideo(View view) {
		if (TextUtils.isEmpty(videoPath)) {
			com.easemob.util.EMLog.e("Recorder", "recorder fail please try again!");
			return;
		}
		if(mediaScanner == null){
			mediaScanner = new MediaScannerConnection(this, new RecorderMediaScannerClient(this));
			
		}
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("processing...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		mediaScanner.connect();
		
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		com.easemob.util.EMLog.v("video", "onInfo");
		// Same UI reset as the stop button, and the start button is enabled again. Cancel in the
		// send dialog only dismisses it.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			com.easemob.util.EMLog.v("video", "max duration reached");
			stopRecording();
			switchButton.setVisibility(View.VISIBLE);
			chronometer.stop();
			startButton.setVisibility(View.VISIBLE);
			startButton.setEnabled(true);
			stopButton.setVisibility(View.INVISIBLE);
			chronometer.stop();
			if (videoPath != null) {
				String sendPrompt = getResources().getString(R.string.Whether_to_send);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(sendPrompt).setPositiveButton(R.string.ok,
						new RecorderSendVideoListener(this)).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
			}
		}
	}
	
	

	@Override
	public void onError(MediaRecorder recorder, int what, int extra) {
		com.easemob.util.EMLog.e("video", "recording onError:");
		stopRecording();
		Toast.makeText(RecorderVideoActivity.this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to a fixed file in the external storage root,
	 * replacing any earlier file. An I/O failure is only printed.
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory(), "a.jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopRecording already releases the camera when one is open, so the following
		// releaseCamera matters only if the camera was left open otherwise.
		stopRecording();
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through back, so the recorder and camera are released before
		// finishing.
		back(null);
	}

	private void showOpenCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled; its only button runs the close listener.
		builder.setTitle(R.string.prompt).setMessage(R.string.Open_the_equipment_failure).setPositiveButton(R.string.ok, new RecorderCloseListener(this)).setCancelable(false).show();
	}

	private void showNoSdCardError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt).setMessage("No sd card!").setPositiveButton(R.string.ok, new RecorderCloseListener(this)).setCancelable(false).show();
	}

	protected void bindViews() {
		switchButton = (Button) findViewById(R.id.switch_btn);
		switchButton.setOnClickListener(this);
		switchButton.setVisibility(View.VISIBLE);
		videoView = (VideoView) findViewById(R.id.mVideoView);
		startButton = (ImageView) findViewById(R.id.recorder_start);
		stopButton = (ImageView) findViewById(R.id.recorder_stop);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);

		// Registering the callback here is what makes surfaceCreated open the camera once the
		// video view's surface exists.
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
	}

}
