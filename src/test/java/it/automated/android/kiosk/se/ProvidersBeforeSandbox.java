package it.automated.android.kiosk.se;

import java.nio.file.spi.FileSystemProvider;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Loads the JVM's file-system providers once, before the first Robolectric sandbox. Robolectric's
 * first copy of its native runtime's fonts opens a jar file system, and the JVM then instantiates
 * every installed provider, sshd-sftp's among them. Inside the sandbox, sshd would resolve its
 * security registrars through the sandbox's class loader and fail to cast them; here it uses the
 * class loader that loaded it.
 */
public class ProvidersBeforeSandbox extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		FileSystemProvider.installedProviders();
	}
}
