/*
 * Extracts a zip archive into a destination directory. The constructor stores both paths and
 * creates the destination. unzip then streams the entries in order, skipping any whose canonical
 * path falls outside the destination and any whose copy on disk is at least as new as the entry.
 * Files and directories it writes take the entry's timestamp, so a repeat run skips them.
 */
package it.automated.android.kiosk.se;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress
{
	private String _zipPath;
	private String _destLocation;

	// This is the path to the zip file and the location to unzip the contents to
	public Decompress(String zipPath, String location)
	{
		_zipPath = zipPath;
		_destLocation = location;
		createDirectory("", 0); 
	}

	private void createDirectory(String dir, long time)
	{
		// The name is appended directly, so nested entries land inside only if _destLocation ends
		// with a separator.
		File f = new File(_destLocation+dir);
		if(!f.isDirectory())
		f.mkdirs();
		try
		{
			f.setLastModified(time);
		}
		catch(Exception ignored)
		{      	  
		}
	}

	private boolean isInsideDestination(String name) throws IOException
	{
		String base = new File(_destLocation).getCanonicalPath();
		String target = new File(_destLocation+name).getCanonicalPath();
		// The added separator stops a sibling such as /data/kiosk2 from passing as inside
		// /data/kiosk; a name like ../x resolves above the base and yields false.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	public void unzip()
	{
		ZipInputStream zin = null;
		FileOutputStream fout = null;
		try
		{
			FileInputStream fin = new FileInputStream(_zipPath);
			zin = new ZipInputStream(fin);
			byte[] chunk = new byte[1024];
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null)
			{
				if(!isInsideDestination(ze.getName()))
				{
					zin.closeEntry();
					continue;
				}
				File f = new File(_destLocation+ze.getName());
				final boolean exists = f.exists();
				if(ze.isDirectory()) 
				{      	
			          // An existing directory whose entry time is not newer than its modification
			          // time is left alone.
			          if(exists&&(ze.getTime()<=f.lastModified()))
			          {

			          }
			          else
			          {
			        	  createDirectory(ze.getName(), ze.getTime());
			          }     	  
				} 
				else 
				{	
		              // Same rule for files: a copy on disk that is not older than the entry is
		              // kept and the entry's bytes are not read.
		              if(exists&&(ze.getTime()<=f.lastModified()))
		              {

		              }
		              else
		              {
		            	  f.getParentFile().mkdirs();
		            	  fout = new FileOutputStream(_destLocation+ze.getName());
		            	  int count = 0;
		            	  // Copies the entry in 1024-byte chunks until read returns -1 at the end
		            	  // of the entry.
		            	  for ( count= zin.read(chunk); count > 0; count = zin.read(chunk))
		            	  {
		        	         fout.write(chunk,0,count);
		            	  }
		            	  zin.closeEntry();
		            	  fout.close();
		            	  try
		            	  {
		            		  f.setLastModified(ze.getTime());
		            	  }
		            	  catch(Exception ignored)
		            	  {
		            	  }
		              } 
				}
			}
			zin.close();
			System.gc();
		}
		catch(Exception e)
		{
	  		  Log.e("Decompress", "unzip", e);	
		}
		finally
		{
			try
			{
				if (fout != null) fout.close();
				if (zin != null) zin.close();
			}
			catch(IOException e)
			{
			}
		}
	}

}
