/*
 * Loads /systemType.properties from the classpath root through FTPClient's class once, when this
 * class initializes, and publishes the result as systemProperties.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;

public class SystemTypeProperties
{
    /** Properties loaded from /systemType.properties, or null if that resource is missing. */
    public static final Properties systemProperties;

    static {
        final InputStream resourceAsStream = FTPClient.class.getResourceAsStream("/systemType.properties");
        Properties properties = null;
        // A missing resource leaves systemProperties null; a failed load still publishes the
        // Properties object, and the stream is closed in finally.
        if (null != resourceAsStream) {
            properties = new Properties();
            try {
                properties.load(resourceAsStream);
            } catch (final IOException ignored) {
            } finally {
                try {
                    resourceAsStream.close();
                } catch (final IOException ignored) {
                }
            }
        }
        systemProperties = properties;
    }
}
