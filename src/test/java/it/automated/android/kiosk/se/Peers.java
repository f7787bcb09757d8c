package it.automated.android.kiosk.se;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/** Real FTP and SFTP servers on this machine's loopback address, user "kiosk", password "secret". */
final class Peers {

	/**
	 * Client paths are rooted at the given home folder. Without writable the user gets no
	 * WritePermission, so the server refuses uploads and directory creation; one test relies on
	 * that to make an upload fail.
	 */
	static FtpServer ftp(int port, File home, boolean writable) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("kiosk");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		if (writable) {
			user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		}
		// The account only exists for logins once it is saved into the factory's user manager,
		// which has to happen before createServer.
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	/** On port 22, which the app's SFTP code dials. */
	static SshServer sftp(File root) throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(22);
		// The provider generates a host key itself, so no key file has to be prepared for the
		// server.
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((user, password, session) -> "kiosk".equals(user) && "secret".equals(password));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		server.start();
		return server;
	}

	/** A zip of name/text pairs. */
	static void zip(File file, String... entries) throws Exception {
		// Creating the parent folders lets a caller write nested remote paths such as
		// content/site.zip. Entries come in pairs: an even index holds the entry name and the next
		// index holds its UTF-8 text, so the argument count must be even. A name ending in a slash
		// with empty text, such as img/, becomes a directory entry.
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes("UTF-8"));
				out.closeEntry();
			}
		}
	}

	/** Waits up to ten seconds, idling the main looper, for the check to hold. */
	static boolean await(java.util.function.BooleanSupplier check) throws InterruptedException {
		// The check runs before each sleep, so a condition that already holds returns at once. The
		// last call after the loop decides the result, including when all 100 rounds ran out.
		for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
			Thread.sleep(100);
			Kiosk.idle(1);
		}
		return check.getAsBoolean();
	}
}
