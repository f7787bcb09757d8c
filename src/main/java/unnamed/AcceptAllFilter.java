/*
 * FTP file filter whose accept returns true for every entry, null included.
 */
package unnamed;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

/**
 * Accepts all {@link FTPFile} instances.
 *
 */
public class AcceptAllFilter implements FTPFileFilter
{

    @Override
    public boolean accept(FTPFile file)
    {
        return true;
    }

}
