package unnamed;

import android.util.Log;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import it.automated.android.kiosk.se.KioskBrowserSE;
import it.automated.android.kiosk.se.KioskBrowserSE.OnlyKiosk;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Properties;

public class SftpCopyTask implements Runnable {
	
	final KioskBrowserSE browser;
	
    public SftpCopyTask(KioskBrowserSE _browser) {
        browser = _browser;
    }
	
	public void run() {
        KioskBrowserSE.setSftpCopying(browser, true);
        if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Starting copy ");
        
        File dir = new File(KioskBrowserSE.getStoragePath(browser));
        
        FilenameFilter filter = new OnlyKiosk(browser);
        
        if (dir.isDirectory()) {
        	String[]files = dir.list(filter);
        	if (files.length >= 1) {
                JSch jsch = new JSch();
                Properties config = new Properties();
                config.put("StrictHostKeyChecking", "no");
                config.put("compression.s2c","zlib,none");
                config.put("compression.c2s","zlib,none");
                
                Session session = null;
                try {
					session = jsch.getSession(KioskBrowserSE.getSftpUser(browser), KioskBrowserSE.getSftpHost(browser));
	                session.setConfig(config);
	                session.setPort(22);
	                session.setPassword(KioskBrowserSE.getSftpPassword(browser));
	    			session.connect();
	    			ChannelSftp channelSftp = (ChannelSftp)session.openChannel("sftp");
	            	channelSftp.connect();
	            	
	            	try {
			        	channelSftp.mkdir(KioskBrowserSE.getSftpRemoteDir(browser));
					} catch (SftpException e1) {
						if(KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "mkdir " + e1.getLocalizedMessage());
					}
        			
        			if (dir.isDirectory()) {
	                    for (int fi=0; fi < files.length; fi++) {
	                    	String local = KioskBrowserSE.getStoragePath(browser) + "/";
	                    	String filename = files[fi].replace(local, "");
	                    	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "Trying to ftp " + files[fi]);
	                    	
	                    	try {
								channelSftp.put(KioskBrowserSE.getStoragePath(browser) + "/" + files[fi], KioskBrowserSE.getSftpRemoteDir(browser), ChannelSftp.OVERWRITE);
		                    	File toDelete = new File(KioskBrowserSE.getStoragePath(browser) + "/" + files[fi]);
		                    	boolean result = toDelete.delete();
		                    	if (KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "We sent " + filename + " delete result was " + result);
							} catch (SftpException e) {
								if(KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "put " + e.getLocalizedMessage());
							}
	                    }
        			}

        			channelSftp.disconnect();
	    			session.disconnect();
                } catch (JSchException e) {
                	if(KioskBrowserSE.isDebug(browser)) Log.d(KioskBrowserSE.getLogTag(browser), "connect " + e.getLocalizedMessage());
                	if (session != null) session.disconnect();
                }

        	}
        }     
        KioskBrowserSE.setSftpCopying(browser, false);
 	}
}
