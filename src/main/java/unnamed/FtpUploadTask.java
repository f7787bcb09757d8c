/*
 * Sends the files in the kiosk's storage directory that KioskBrowserSE.OnlyKiosk accepts to the
 * FTP server. Each local file is deleted once its upload succeeds, so files that failed stay for a
 * later run. Connection settings come from KioskBrowserSE's static accessors, and the host may
 * carry a port after a colon. The shared uploading flag is set true first and false last.
 */
package unnamed;

import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.KioskBrowserSE.OnlyKiosk;
import it.automated.android.kiosk.se.imageFtp;

import java.io.File;

public class FtpUploadTask implements Runnable {
	final KioskBrowserSE kioskBrowser;

	public FtpUploadTask(KioskBrowserSE kb){
		this.kioskBrowser = kb;
	}
	@Override
	public void run() {
		KioskBrowserSE.setUploading(this.kioskBrowser, true);
		File imageDir = new File(KioskBrowserSE.getStoragePath(this.kioskBrowser));
		OnlyKiosk filter = new KioskBrowserSE.OnlyKiosk(this.kioskBrowser);
		if (imageDir.isDirectory()) {
			String[] fimage = imageDir.list(filter);
			String server = KioskBrowserSE.getFtpHost(this.kioskBrowser);
			int ftpPort = 21;
			// When no file matches, no connection is opened.
			if (fimage.length >= 1) {
				if(KioskBrowserSE.isDebug(this.kioskBrowser)){
					Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "fimage" + fimage.length);
				}
				// Same host parsing as the download: "host:2121" gives server "host" and port
				// 2121, and a non-numeric port keeps 21.
				if(KioskBrowserSE.getFtpHost(this.kioskBrowser) != null && KioskBrowserSE.getFtpHost(this.kioskBrowser).lastIndexOf(":") > -1){
					String[] sPort = KioskBrowserSE.getFtpHost(this.kioskBrowser).split(":");
					if(sPort.length > 0 && sPort[0] != null){
						server = sPort[0];
						if(sPort.length > 1 && sPort[1] != null){
							try{
								ftpPort = Integer.parseInt(sPort[1]);
							}catch(Exception e){
							}
						}
					}
				}
				if(KioskBrowserSE.isDebug(this.kioskBrowser)){
					Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "S:" + server + " P:" + ftpPort);
				}
				imageFtp fu = new imageFtp();
				if (fu.ftpConnect(server, KioskBrowserSE.getFtpUser(this.kioskBrowser),
						KioskBrowserSE.getFtpPassword(this.kioskBrowser), ftpPort)) {
					// An empty remote directory means files go into the directory the login lands
					// in. Otherwise a failed change is treated as a missing directory, so it is
					// created and entered again.
					if(!KioskBrowserSE.getRemoteDir(this.kioskBrowser).equals("")){
						if (!fu.ftpChangeDirectory(KioskBrowserSE.getRemoteDir(this.kioskBrowser))) {
							fu.ftpMakeDirectory(KioskBrowserSE.getRemoteDir(this.kioskBrowser));
							fu.ftpChangeDirectory(KioskBrowserSE.getRemoteDir(this.kioskBrowser));
						}
					}
					if(KioskBrowserSE.isDebug(this.kioskBrowser)){
						Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Changed directory ");
					}
					// setup for loop
					boolean status = false;
					if (imageDir.isDirectory()) {
						for (int i = 0; i < fimage.length; i++) {
							// Removes the storage path prefix if the listed name carries it, which
							// gives the remote file name.
							String noPath = fimage[i].replace(KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/", "");
							if(KioskBrowserSE.isDebug(this.kioskBrowser)){
								Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Trying to ftp " + fimage[i]);
							}
							status = fu.ftpUpload(KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/"
									+ fimage[i], noPath,
									KioskBrowserSE.getRemoteDir(this.kioskBrowser));
							// Only a successful upload deletes the local file; a failed one is
							// left in place for a later upload.
							if (status) {
								File f = new File(KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/"
										+ fimage[i]);
								boolean del = f.delete();
								if(KioskBrowserSE.isDebug(this.kioskBrowser)){
									Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "We sent " + noPath + " delete result was " + del);
								}
							}
						}
					}
					fu.ftpDisconnect();
					if(KioskBrowserSE.isDebug(this.kioskBrowser)){
						Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "All done");
					}
				}
			}
		}
		// Cleared whether or not any file was sent.
		KioskBrowserSE.setUploading(this.kioskBrowser, false);
	}
}
