package com.taltarex.unity.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltarex.unity.R;
import com.taltarex.unity.util.Logger;

import java.util.List;

/**
 * QR code scanner started by AndroidPlugin.ScanQRCode. Shows the back camera's preview and
 * decodes its frames until one holds a QR code, then returns RESULT_OK with the text as the
 * extra "result". Back, or a camera that can't be opened, returns RESULT_CANCELED.
 */
public class ActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	// Package-private so that tests can hand the stand-in camera its frames.
	Camera camera;
	private int cameraOrientation;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_capture);
		((TextView) findViewById(R.id.textview_title)).setText("Scan QR code");
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras() && this.camera == null; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				this.cameraOrientation = info.orientation;
				try {
					this.camera = Camera.open(i);
				} catch (RuntimeException e) {
					Logger.Error("ActivityCapture open camera " + e.toString());
					break;
				}
			}
		}
		// No back camera, or it is in use or not permitted.
		if (this.camera == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (this.surfaceHolder != null) {
			StartPreview();
		}
	}

	@Override
	protected void onPause() {
		if (this.camera != null) {
			this.camera.setPreviewCallback(null);
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		if (this.camera != null) {
			StartPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceHolder = null;
		if (this.camera != null) {
			this.camera.stopPreview();
		}
	}

	private void StartPreview() {
		try {
			Camera.Parameters parameters = this.camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				this.camera.setParameters(parameters);
			}
			this.previewSize = parameters.getPreviewSize();
			this.camera.setDisplayOrientation(DisplayOrientation());
			this.camera.setPreviewDisplay(this.surfaceHolder);
			this.camera.setPreviewCallback(this);
			this.camera.startPreview();
		} catch (Exception e) {
			Logger.Error("ActivityCapture start preview " + e.toString());
		}
	}

	// Turns the back camera's sensor image upright on the screen, as Camera.setDisplayOrientation
	// describes.
	private int DisplayOrientation() {
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}
		return (this.cameraOrientation - degrees + 360) % 360;
	}

	/**
	 * Runs on the UI thread for every preview frame (NV21: its first width x height bytes are the
	 * luminance). A frame without a readable QR code is dropped and scanning goes on.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || isFinishing()) {
			return;
		}
		int width = this.previewSize.width;
		int height = this.previewSize.height;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = this.reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// no QR code in this frame
		} finally {
			this.reader.reset();
		}
	}
}
