/*
 * Opens the first front-facing camera when this view's surface is created, shows the preview on it
 * rotated 180 degrees, and, while capturing is true, turns each NV21 preview frame into a JPEG
 * stored in lastJpegFrame. The surface callbacks drive the camera's lifetime: surfaceCreated opens
 * and attaches it, surfaceDestroyed releases it. The camera and cameraReady fields are shared by
 * these callbacks and openCamera.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

public class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public Camera camera;

    private int[] previewBuffer;
    private Camera.Parameters cameraParameters;
    private Camera.Size previewSize;

    public boolean cameraReady = false;
    public boolean capturing = false;
    
    public byte[] lastJpegFrame;

    /**
     * Field initializers run before the constructor body, so holder is already set when
     * addCallback is called.
     */
    SurfaceHolder holder = getHolder();

    public CameraPreview(Context c) {
        super(c);

        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // Returns the id of the first front-facing camera, or -1 if there is none.
    public int findFrontCameraId() {
        final String CameraInfoClassName = "android.hardware.Camera$CameraInfo";

        Class CameraInfoClass = null;
        int result = -1;

        // If the CameraInfo class cannot be loaded, the search is skipped and -1 is returned.
        try {
          CameraInfoClass = Class.forName(CameraInfoClassName);
        }
        catch (ClassNotFoundException e) { }

        if(CameraInfoClass != null) {
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                // Returns the first front index found; with camera 0 facing back and camera 1
                // facing front, the result is 1.
                for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++ ) {
                    Camera.getCameraInfo(camIdx, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return camIdx;
                }

            } catch (Exception ex) {
                Log.d("Preview", ex.getLocalizedMessage());
            }
        }

        return result;
    }


    public Camera openCamera() {
        // Any camera already held is released before reopening, so this view holds at most one
        // camera.
        if (null != camera) {
            camera.release();
            camera = null;
        }

        cameraReady = false;

        if (null == camera) {
            int frontCameraId = findFrontCameraId();

            if (0 <= frontCameraId) {
                // Set before the open and reset if opening or reading the parameters throws, so
                // afterwards it is true only when the camera opened and its preview size was read.
                cameraReady = true;
                try {
                    camera = Camera.open(frontCameraId);
                    cameraParameters = camera.getParameters();
                    previewSize = cameraParameters.getPreviewSize();
                    // One int per preview pixel; a 640x480 preview gives 307200 entries.
                    previewBuffer = new int[previewSize.width * previewSize.height];

                } catch (Exception e) {
                    cameraReady = false;
                    Log.d("Preview", "Camera not opened " + e.getLocalizedMessage());
                }

                if (cameraReady && null != camera) {
                    camera.setDisplayOrientation(180);
                }
            } else {
                // Reached when no front camera exists; camera stays null and cameraReady false.
                Log.d("Preview", "Camera not null");
            }
        }

        return camera;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null != camera) {
            if (capturing) {
                // The format comes from the parameters saved when the camera was opened.
                int format = cameraParameters.getPreviewFormat();
                
                // A frame in any other format clears lastJpegFrame, so an older JPEG is not left
                // behind.
                if (format == ImageFormat.NV21) {
                	int w = cameraParameters.getPreviewSize().width;
                	int h = cameraParameters.getPreviewSize().height;
                    YuvImage yuvImage = new YuvImage(data, format, w, h, null);
                    Rect rect = new Rect(0, 0, w, h);
                    ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                    
                    // Compresses the full frame at quality 100.
                    yuvImage.compressToJpeg(rect, 100, outstr);
					lastJpegFrame = outstr.toByteArray();
                } else {
                	lastJpegFrame = null;
                }
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = openCamera();

        if (cameraReady && null != camera) {
            camera.setDisplayOrientation(180);

            try {
            	// If attaching the display or the callback throws, the camera is released and set
            	// to null, so the later checks of camera skip it.
            	camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(this);
            }
            catch (Exception exception) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only a camera that opened is released; cameraReady is cleared first.
        if (cameraReady && null != camera) {
                cameraReady = false;

            camera.release();
            camera = null;
        }
    }

}
