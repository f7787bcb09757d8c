/*
 * FTP file filter that accepts only non-null entries reporting themselves as directories; a null
 * entry is rejected before it is dereferenced.
 */
package unnamed;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

/**
 * Accepts all FTPFile which are directories
 *
 */
public class DirectoryFilter implements FTPFileFilter
{

    @Override
    public boolean accept(FTPFile file) {
        return file != null && file.isDirectory();
    }

}
