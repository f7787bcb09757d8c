/*
 * Wraps one Apache Commons Net FTPClient, held in a public field, behind methods that each run one
 * FTP command. ftpConnect has to run first: until it does the field is null, so every other method
 * ends in its catch block. Each method turns exceptions into a logged line and a false, null or -1
 * result, so callers only see success or failure. After ftpDisconnect the field still points at
 * the closed client until the next ftpConnect replaces it.
 */
package it.automated.android.kiosk.se;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class imageFtp {

	
	/**
	 * Public and shared by every method; each ftpConnect call replaces it with a fresh client,
	 * even if an earlier one is still connected.
	 */
	public FTPClient mFTPClient = null;
	private String logTag = "KioskSEFTP";

	public boolean ftpChangeDirectory(String directory_path) {
		try {
			return mFTPClient.changeWorkingDirectory(directory_path);
		} catch (Exception e) {
			Log.d(logTag,"Error: could not change directory to " + directory_path);
		}
        return false;
    }

	/**
	 * Returns the login result. It returns false when the server's first reply is not a positive
	 * completion, or when connecting throws.
	 */
	public boolean ftpConnect(String host, String username, String password,
            int port) {
		try {
			mFTPClient = new FTPClient();
			// connecting to the host
			mFTPClient.connect(host, port);

			// now check the reply code, if positive mean connection success
			if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
	      	 // login using username & password
	            boolean status = mFTPClient.login(username, password);
	    		// Binary type and passive mode are set whether or not login succeeded, so they
	    		// apply to every later transfer made over this connection.
	    		mFTPClient.setFileType( FTP.BINARY_FILE_TYPE );
			    mFTPClient.enterLocalPassiveMode();
			    return status;
	      	 }
	      	 // A non-positive reply after connect closes the socket and falls through to false;
	      	 // login is never tried.
	      	 mFTPClient.disconnect();
           }
		 catch (Exception e) {
        	 Log.d(logTag,"Error: could not connect to host " + host );
		 }
        return false;
    }

	/**
	 * Logs out and then disconnects. If either step throws, one more disconnect is tried quietly
	 * and false is returned.
	 */
	public boolean ftpDisconnect() {
        try {
               mFTPClient.logout();
               mFTPClient.disconnect();
            	System.gc();
               return true;
        } catch (Exception e) {
               Log.d(logTag,"Error occurred while disconnecting from ftp server.");
               try {
                      mFTPClient.disconnect();
               } catch (Exception e2) {
               }
        }
       
        return false;
    }

	/**
	 * Opening the local stream creates or truncates the destination file before any transfer, so a
	 * failed retrieve can leave it empty or partial. The result is retrieveFile's status, which
	 * was already set if only the later close throws.
	 */
	public boolean ftpDownload(String srcFilePath, String desFilePath) {
		boolean status = false;
		FileOutputStream desFileStream = null;
		
			try
			{
	            desFileStream = new FileOutputStream(desFilePath);
	            status = mFTPClient.retrieveFile(srcFilePath, desFileStream);
	        	
	            desFileStream.close();
	        	
			}catch (Exception e) {
				Log.d(logTag,"download failed");
				try { if (desFileStream != null) desFileStream.close(); } catch (Exception e2) {}
			}
      
	        return status;
    }

    public String ftpGetCurrentWorkingDirectory() {
           String workingDir = null;
           try {
                workingDir = mFTPClient.printWorkingDirectory();
           } catch (Exception e) {
            Log.d(logTag,"Error: could not get current working directory.");
           }
           return workingDir;
    }

	/**
	 * Gives the modification time of the first listing entry in whole seconds. For example,
	 * 1,700,000,000,123 ms becomes 1,700,000,000. It returns -1 when listing throws, when the
	 * listing is empty, or when the entry has no timestamp.
	 */
	public int ftpGetFileTime(String remoteFile) {
		int ts = -1;
		try {
			FTPFile[] files = mFTPClient.listFiles(remoteFile);

			long modts = files[0].getTimestamp().getTimeInMillis();
			ts = (int) (modts/1000);
		} catch (Exception e) {}
		  return ts;
	}
	
	public boolean ftpMakeDirectory(String new_dir_path) {
		boolean status = false;
		try {
	            status = mFTPClient.makeDirectory(new_dir_path);
		} catch (Exception e) {
			Log.d(logTag,"Error: could not create new directory named " + new_dir_path);
		}
		return status;
    }

	/**
	 * Logs every entry at info level. Anything that is not a plain file, links included, is
	 * reported as a Directory.
	 */
	public void ftpPrintFilesList(String dir_path) {
		try {
			FTPFile[] ftpFiles = mFTPClient.listFiles(dir_path);
            int length = ftpFiles.length;
            for (int i = 0; i < length; i++) {
                String name = ftpFiles[i].getName();

                if (ftpFiles[i].isFile()) {
                    Log.i(logTag,"File : " + name);
                } else {
                	Log.i(logTag,"Directory : " + name);
                }
	        }
	    }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }

	public boolean ftpRemoveDirectory(String dirPath) {
		boolean status = false;
		try {
             status = mFTPClient.removeDirectory(dirPath);
        } catch (Exception e) {
        	Log.d(logTag,"Error: could not remove directory named " + dirPath);
        }
        return status;
    }
	
	public boolean ftpRemoveFile(String filePath) {
		boolean status = false;
		try {
        	status = mFTPClient.deleteFile(filePath);
		} catch (Exception e) {
        	e.printStackTrace();
        }
        return status;
	}

    public boolean ftpRenameFile(String from, String to) {
        boolean status = false;
        try {
              status = mFTPClient.rename(from, to);
        } catch (Exception e) {
              Log.d(logTag,"Could not rename file: " + from + " to: " + to);
        }
        return status;
    }

    /**
     * storeFile writes desFileName relative to the server's current working directory, so
     * ftpChangeDirectory decides where the upload lands.
     */
    public boolean ftpUpload(String srcFilePath, String desFileName,
            String desDirectory) {
		boolean status = false;
		FileInputStream srcFileStream = null;
		try {
			srcFileStream = new FileInputStream(srcFilePath);
			status = mFTPClient.storeFile(desFileName, srcFileStream);
			srcFileStream.close();
		} catch (Exception e) {
			Log.d(logTag,"upload failed " + e.getLocalizedMessage());
			try { if (srcFileStream != null) srcFileStream.close(); } catch (Exception e2) {}
		}

		return status;
	}
}
