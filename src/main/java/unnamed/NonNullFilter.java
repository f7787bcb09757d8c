package unnamed;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

/**
 * Accepts all FTPFile that are not null.
 *
 */
public class NonNullFilter implements FTPFileFilter
{

    @Override
    public boolean accept(FTPFile file) {
        return file != null;
    }

}
