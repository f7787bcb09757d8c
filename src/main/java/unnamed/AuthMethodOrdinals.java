/*
 * Builds a table indexed by each IMAP AUTH_METHOD constant's ordinal that holds a case number:
 * PLAIN 1, CRAM_MD5 2, LOGIN 3, any other constant 0.
 */
package unnamed;

import org.apache.commons.net.imap.AuthenticatingIMAPClient;

public class AuthMethodOrdinals
{
	// Case number for each AUTH_METHOD, indexed by the constant's ordinal.
	public static final int[] authMethodCases = new int[AuthenticatingIMAPClient.AUTH_METHOD.values().length];

	static
	{
		// Each assignment has its own try, so a NoSuchFieldError for one constant leaves just that
		// slot at 0.
		try
		{
			authMethodCases[AuthenticatingIMAPClient.AUTH_METHOD.PLAIN
					.ordinal()] = 1;
		}
		catch (NoSuchFieldError localNoSuchFieldError1)
		{
		}
		try
		{
			authMethodCases[AuthenticatingIMAPClient.AUTH_METHOD.CRAM_MD5
					.ordinal()] = 2;
		}
		catch (NoSuchFieldError localNoSuchFieldError2)
		{
		}
		try
		{
			authMethodCases[AuthenticatingIMAPClient.AUTH_METHOD.LOGIN
					.ordinal()] = 3;
		}
		catch (NoSuchFieldError localNoSuchFieldError3)
		{
		}
	}
}
