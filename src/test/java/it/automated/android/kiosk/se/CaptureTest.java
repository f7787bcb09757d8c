/*
 * Robolectric tests for taking pictures on touch. Before each test, setup registers a front camera
 * and a temporary storage directory and sets the Storage and ImageTag preferences. Each test then
 * adds its own capture preferences, starts the app through Kiosk.start, brings up the preview
 * surface, sends touches and checks the files in storage by name and count.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	private File storage;

	/**
	 * Runs before each test, so the camera, the storage directory and the "hall" tag are in place
	 * before any test commits its own flags and starts the app.
	 */
	@Before
	public void frontCameraAndStorage() throws Exception {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		storage = Files.createTempDirectory("kiosk").toFile();
		Kiosk.prefs().edit().putString("Storage", storage.getPath()).putString("ImageTag", "hall").commit();
	}

	/** Starts the app and lets its preview surface come up, as the device does. */
	private KioskBrowserSE startWithCamera() {
		KioskBrowserSE browser = Kiosk.start();
		// Calls surfaceCreated directly with the preview's own holder, so the preview code runs as
		// it does once a device surface exists.
		browser.cameraPreview.surfaceCreated(browser.cameraPreview.getHolder());
		return browser;
	}

	/** One touch: a down event, as a finger lands. */
	private static void touch(KioskBrowserSE browser) {
		Kiosk.send(browser.webView, android.view.MotionEvent.ACTION_DOWN, 300);
	}

	/**
	 * File.list gives no fixed order, so the names are sorted. "kiosk1.jpg" then sorts before
	 * "kiosk_hall1.jpg" because digits come before '_'.
	 */
	private String[] images() {
		String[] names = storage.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void touchTakesAPhotoWhenCaptureIsOn() {
		Kiosk.prefs().edit().putBoolean("CaptureImage", true).commit();
		KioskBrowserSE browser = startWithCamera();
		// The preview is not yet running before the first touch.
		assertFalse(shadowOf(browser.cameraPreview.camera).isPreviewing());
		touch(browser);
		// A camera takes a picture only from a running preview.
		assertTrue(shadowOf(browser.cameraPreview.camera).isPreviewing());
		String[] names = images();
		assertEquals(1, names.length);
		// The photo name is "kiosk_", then the ImageTag "hall", then digits and ".jpg", and
		// lastImagePath holds its full path.
		assertTrue(names[0], names[0].matches("kiosk_hall\\d+\\.jpg"));
		assertEquals(new File(storage, names[0]).getPath(), browser.lastImagePath);
	}

	@Test
	public void captureOffTakesNothingButThePageCanAskForOne() {
		KioskBrowserSE browser = startWithCamera();
		touch(browser);
		assertEquals(0, images().length);
		Kiosk.js(browser).takePicture();
		assertEquals(1, images().length);
		touch(browser);
		assertEquals(1, images().length);
	}

	@Test
	public void noSecondPictureDuringACapture() {
		Kiosk.prefs().edit().putBoolean("CaptureImage", true).commit();
		KioskBrowserSE browser = startWithCamera();
		// Setting photo-saved to false stands for a capture in progress, so the touch must not
		// start another one.
		KioskBrowserSE.setPhotoSaved(browser, false);
		touch(browser);
		assertEquals(0, images().length);
	}

	@Test
	public void screenshotBesideEachPhoto() {
		Kiosk.prefs().edit().putBoolean("CaptureImage", true).putBoolean("CaptureScreen", true).commit();
		KioskBrowserSE browser = startWithCamera();
		touch(browser);
		String[] names = images();
		assertEquals(2, names.length);
		assertTrue(names[0].matches("kiosk\\d+\\.jpg"));
		assertTrue(names[1].matches("kiosk_hall\\d+\\.jpg"));
		// Dropping "kiosk" (5 characters) and "kiosk_hall" (10 characters) leaves the same suffix,
		// for example "123.jpg" from both "kiosk123.jpg" and "kiosk_hall123.jpg".
		assertEquals(names[0].substring(5), names[1].substring(10));
	}

	@Test
	public void onlyFacesSavesNoPhotoWithoutAFace() {
		Kiosk.prefs().edit().putBoolean("CaptureImage", true).putBoolean("OnlyFaces", true).commit();
		KioskBrowserSE browser = startWithCamera();
		touch(browser);
		assertEquals(0, images().length);
		// OnlyFaces is changed after the app has started, and the next touch follows the new
		// value.
		Kiosk.prefs().edit().putBoolean("OnlyFaces", false).commit();
		touch(browser);
		assertEquals(1, images().length);
	}

	@Test
	public void previewFrameIsSavedLikeAPhoto() throws Exception {
		Kiosk.prefs().edit().putBoolean("CaptureVideoImage", true).commit();
		KioskBrowserSE browser = startWithCamera();
		touch(browser);
		// Waits at most 20 × 50 ms = 1 s for the preview to report that it is capturing.
		for (int i = 0; i < 20 && !browser.cameraPreview.capturing; i++) {
			Thread.sleep(50);
		}
		Camera.Size size = browser.cameraPreview.camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame needs width × height × 3/2 bytes, for example 640 × 480 gives 460800.
		shadowOf(browser.cameraPreview.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		touch(browser);
		// Polls for at most 100 × 100 ms = 10 s until a file appears in storage.
		for (int i = 0; i < 100 && images().length == 0; i++) {
			Thread.sleep(100);
		}
		String[] names = images();
		assertEquals(1, names.length);
		assertTrue(names[0].matches("kiosk_hall\\d+\\.jpg"));
		// Robolectric's YuvImage compresses to no bytes; the file holds the frame that was kept.
		assertEquals(browser.cameraPreview.lastJpegFrame.length, new File(storage, names[0]).length());
	}
}
