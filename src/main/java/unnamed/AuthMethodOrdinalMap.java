package unnamed;

import org.apache.commons.net.pop3.ExtendedPOP3Client;

/**
 * Maps the enum ordinals of AUTH_METHOD to switch case constants.
 */
public class AuthMethodOrdinalMap
{
	public static final int[]	ordinalMap	= new int[ExtendedPOP3Client.AUTH_METHOD
											.values().length];
	static
	{
		try
		{
			ordinalMap[ExtendedPOP3Client.AUTH_METHOD.PLAIN.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinalMap[ExtendedPOP3Client.AUTH_METHOD.CRAM_MD5.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
