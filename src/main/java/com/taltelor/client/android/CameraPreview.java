package com.taltelor.client.android;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.settings.FileLogger;

/**
 * The camera preview of ZBarScannerActivity: shows the camera's picture and hands each preview
 * frame to the activity's PreviewCallback. The activity opens and releases the camera and passes
 * it in with setCamera (null before it releases it).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private Camera camera;
	private boolean surfaceReady = false;
	private PreviewCallback previewCallback;
	private AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, PreviewCallback previewCallback, AutoFocusCallback autoFocusCallback)
	{
		super(context);
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;
		getHolder().addCallback(this);
	}

	/**
	 * Pass the opened camera to start its preview at once. Pass null before release so
	 * surfaceChanged no longer touches the camera.
	 */
	public void setCamera(Camera camera)
	{
		this.camera = camera;
		if (camera != null)
		{
			startPreview();
		}
	}

	// The preview may start before the surface exists; the display is then set once the surface
	// is created.
	private void startPreview()
	{
		try
		{
			if (surfaceReady)
			{
				camera.setPreviewDisplay(getHolder());
			}
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		}
		catch (Exception e)
		{
			// A failure is only logged, so the view stays without a running preview until the next
			// restart.
			FileLogger.getInstance().write("[e] CameraPreview.startPreview() Exception: " + e);
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		surfaceReady = true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (camera != null)
		{
			// Restarting after the stop lets setPreviewDisplay pick up the new surface.
			// surfaceChanged follows surfaceCreated, so surfaceReady is true here.
			camera.stopPreview();
			startPreview();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Later restarts skip setPreviewDisplay until a new surface is created.
		surfaceReady = false;
	}
}
