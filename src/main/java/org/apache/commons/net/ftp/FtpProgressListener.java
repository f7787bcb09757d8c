/*
 * Keeps an FTP control connection busy during a long data transfer: each progress callback calls
 * the client's __noop once more than noopIntervalMs have passed since the last attempt. The
 * constructor swaps in a temporary socket timeout and drainReplies restores the saved one, so
 * drainReplies must be called after the transfer ends.
 */
package org.apache.commons.net.ftp;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

public class FtpProgressListener implements CopyStreamListener
{
  private final long noopIntervalMs;
  private final FTPClient client;
  private long lastNoopTime = System.currentTimeMillis();
  /**
   * Counts __noop calls that timed out; drainReplies calls __getReplyNoReport once for each.
   */
  private int pendingKeepalives;
  private final int originalTimeout;
  

  public FtpProgressListener(FTPClient ftpClient, long noopIntervalMs, int maxTimeMillis) throws SocketException
  {
    this.noopIntervalMs = noopIntervalMs;     
    client = ftpClient;    
    this.originalTimeout = ftpClient.getSoTimeout();
    ftpClient.setSoTimeout(maxTimeMillis);    
  }


  public void drainReplies() throws IOException
  {
    while(pendingKeepalives-- > 0) {
      client.__getReplyNoReport();
    }
    
    client.setSoTimeout(originalTimeout);            
  }



  @Override
  public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize)
  {
    long currentTime = System.currentTimeMillis();                   
      
    if (currentTime - lastNoopTime > noopIntervalMs) {        
      try {
        client.__noop();
      }            
      catch (SocketTimeoutException e) {
        ++pendingKeepalives;              
      }            
      catch (IOException e) {
      }
      
      // Updated even when the call failed, so with a 5000 ms interval the next attempt waits
      // another full 5000 ms.
      lastNoopTime = currentTime;
    }

  }


  @Override
  public void bytesTransferred(CopyStreamEvent event)
  {
    bytesTransferred(event.getTotalBytesTransferred(), event.getBytesTransferred(), event.getStreamSize());
  }

}
