package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaveCallback implements Camera.PictureCallback {
	
	final KioskBrowserSE browser;
	
    public PhotoSaveCallback(KioskBrowserSE _browser) {
        browser = _browser;
    }
    
    public void onPictureTaken(byte[] data, Camera camera) {
    	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "HasCamera " + browser.cameraPreview.cameraReady);
  	  	if (browser.cameraPreview.cameraReady || browser.cameraPreview.camera == null) {
  	  		if (data != null) {
  	  			int numberofFaces = 0;
  	  			if(KioskBrowserSE.isFaceDetection(browser)) {
  	  				if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Testing data for faces");
  	  				// we will only allow 5 faces
  	  	  	  		FaceDetector.Face[] faces = new FaceDetector.Face[5];
  	  	  	  		int height = camera.getParameters().getPictureSize().height;
  	  	  	  		int width = camera.getParameters().getPictureSize().width;
  	  	  	  		Bitmap bMap = BitmapFactory.decodeByteArray(data, 0, data.length);
  	  		  		Bitmap bMap2= Bitmap.createScaledBitmap(bMap, width/8 , height/8, true);
  	  		  		height = bMap2.getHeight();
  	  		  		width = bMap2.getWidth();
  	  		  		
  	  		  		FaceDetector fdet = new FaceDetector(width, height, 5);
  	  	  		
  	  		  		numberofFaces = fdet.findFaces(bMap2, faces);
  	  		  		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Face count is " + numberofFaces);
  	  			}
          		if (!KioskBrowserSE.isFaceDetection(browser) || (KioskBrowserSE.isFaceDetection(browser) && numberofFaces > 0)) {
          			// photo taken, write data to file
        			FileOutputStream outStream = null;
	    	    	try { 
	    	    		Long tsLong = System.currentTimeMillis();
	    	    		String path = String.format(KioskBrowserSE.getStoragePath(browser) + "/kiosk_%s" + "%d" + ".jpg", KioskBrowserSE.getPhotoPrefix(browser), tsLong);
	    	    		outStream = new FileOutputStream(path); 
	    	    		outStream.write(data);
	    	    		outStream.close();
	    	    		browser.lastImagePath = path;
	    	    		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "onPictureTaken - wrote bytes: " + data.length);
	    	    		if(KioskBrowserSE.isScreenshotEnabled(browser)) {
		    	    		browser.screenshot(tsLong);
	    	    		}
	    	    	} 
	    	    	catch (FileNotFoundException e) { 
	    	    		e.printStackTrace(); 
	    	    	}
	    	    	catch (IOException e) { 
	    	    		e.printStackTrace(); 
	    	    	}
	    	    	finally {
	    	    		try { if (outStream != null) outStream.close(); } catch (IOException e) { }
	    	    		KioskBrowserSE.setPhotoSaved(browser, true);
	    	    	}
        		if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "onPictureTaken - jpeg");
          	}
          		System.gc();
          		// A photo that is not kept ends the capture as well, so the next touch may take one.
          		KioskBrowserSE.setPhotoSaved(browser, true);
			}
        }
    }
}
