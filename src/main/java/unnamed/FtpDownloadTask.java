/*
 * Fetches a zip from an FTP server into the kiosk's storage and unpacks it, but only when the
 * server's copy is newer than the local one or has no timestamp. All settings come from static
 * accessors on KioskBrowserSE. The shared downloading flag is set true before the work and false
 * after it. The remote path is split into a directory to change into and a file name to fetch, and
 * the host string may carry a port. The unzip runs only after a successful download.
 */
package unnamed;

import android.util.Log;

import it.automated.android.kiosk.se.Decompress;
import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.imageFtp;

import java.io.File;

public class FtpDownloadTask implements Runnable {
	final KioskBrowserSE kioskBrowser;
	public FtpDownloadTask(KioskBrowserSE kb){
		this.kioskBrowser = kb;
	}
	@Override
	public void run() {
		KioskBrowserSE.setDownloading(this.kioskBrowser, true);
		File downloadDir = new File(KioskBrowserSE.getStoragePath(this.kioskBrowser) + KioskBrowserSE.getZipDirectory(this.kioskBrowser));
		// Everything before the last slash is the directory and the rest is the file name:
		// "/pub/site.zip" gives "/pub" and "site.zip". With no slash, the directory is empty and
		// the whole path is the name.
		String filePath = KioskBrowserSE.getRemotePath(this.kioskBrowser).substring(0, Math.max(0, KioskBrowserSE.getRemotePath(this.kioskBrowser).lastIndexOf("/")));
		String fileName = KioskBrowserSE.getRemotePath(this.kioskBrowser).substring(KioskBrowserSE.getRemotePath(this.kioskBrowser).lastIndexOf("/") + 1);
		if(KioskBrowserSE.isDebug(this.kioskBrowser)){
			Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Path is " + filePath);
			Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "File is " + fileName);
		}
		if(!downloadDir.exists()){
			if(KioskBrowserSE.isDebug(this.kioskBrowser)){
				Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Had to make dir");
			}
			// Creates the zip directory and any missing parents; if that fails, the isDirectory
			// check below skips the whole transfer.
			downloadDir.mkdirs();
		}
		if (downloadDir.isDirectory()) {
			imageFtp fu = new imageFtp();
			if(KioskBrowserSE.isDebug(this.kioskBrowser)){
				Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Readinging FTP...");
			}
			String server = KioskBrowserSE.getFtpHost(this.kioskBrowser);
			// Port 21 is the FTP default. A host written as "host:2121" is split into server
			// "host" and port 2121, and a non-numeric port leaves 21 in place.
			int ftpPort = 21; 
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
			    Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "About to connect..." + server + " " + KioskBrowserSE.getFtpUser(this.kioskBrowser) + " **** " + ftpPort);
			}
			if (fu.ftpConnect(server, KioskBrowserSE.getFtpUser(this.kioskBrowser),
					KioskBrowserSE.getFtpPassword(this.kioskBrowser), ftpPort)) {
				if(KioskBrowserSE.isDebug(this.kioskBrowser)){
					Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Connected via ftp, trying to get " + KioskBrowserSE.getRemotePath(this.kioskBrowser));
				}
				// get file time from server and my local file
				int fileTime = -9999999;
				// The local zip's modification time is compared with the server's. The starting
				// value stays below any non-negative remote time, so a missing local file leads to
				// a download.
				File localFile = new File(KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/" + KioskBrowserSE.getZipFileName(this.kioskBrowser));
				int remoteFileTime = fu.ftpGetFileTime(KioskBrowserSE.getRemotePath(this.kioskBrowser));
				// If remote isn't time stamped, force download
				boolean force = false;
				// A negative remote time means no timestamp was obtained, and that forces the
				// download.
				if (remoteFileTime < 0) {
					force = true;
				}
				if (localFile.exists()) { // we have a filetime
					long ft = localFile.lastModified();
					ft = ft / 1000; // scale down to unix time
					fileTime = (int) ft;
				}
				if(KioskBrowserSE.isDebug(this.kioskBrowser)){
					Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "RemoteFileTime = " + remoteFileTime + " localFileTime = "
							+ fileTime);
				}
				if (remoteFileTime > fileTime || force) {
					if(KioskBrowserSE.isDebug(this.kioskBrowser)){
						Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Changing directory");
					}
					// If the directory change fails nothing is downloaded, but the connection is
					// still closed below.
					if (fu.ftpChangeDirectory(filePath)) {
						if(KioskBrowserSE.isDebug(this.kioskBrowser)){
							Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Changed directory ");
						}
						if(KioskBrowserSE.isDebug(this.kioskBrowser)){
							Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Trying to ftp " + fileName);
						}
						// The download target is the same local zip path whose time was read
						// above, so the next run compares against this copy.
						if(fu.ftpDownload(fileName, KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/"+ KioskBrowserSE.getZipFileName(this.kioskBrowser))){
							if(KioskBrowserSE.isDebug(this.kioskBrowser)){
								Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Unzipping " + KioskBrowserSE.getZipFileName(this.kioskBrowser) + " to " + KioskBrowserSE.getZipDirectory(this.kioskBrowser));
							}
							// Unpacks into the same storage-plus-zip-directory path that was
							// created at the start of run.
							Decompress d = new Decompress(KioskBrowserSE.getStoragePath(this.kioskBrowser) + "/" + KioskBrowserSE.getZipFileName(this.kioskBrowser),
									KioskBrowserSE.getStoragePath(this.kioskBrowser) + KioskBrowserSE.getZipDirectory(this.kioskBrowser));
							d.unzip();
						}	
					}
				}
				fu.ftpDisconnect();
				if(KioskBrowserSE.isDebug(this.kioskBrowser)){
					Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "All done");
				}
			}
		}
		// Reached whether or not the directory existed or the connection succeeded, so the flag
		// set at the start is cleared.
		KioskBrowserSE.setDownloading(this.kioskBrowser, false);
	}	
}
