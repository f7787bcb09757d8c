/*
 * Exercises the kiosk's FTP and SFTP transfers against the real servers from Peers. A fresh temp
 * folder serves as the kiosk's Storage and another as the server side. Uploads move the kiosk
 * image files, but not notes.txt, from Storage into the remote incoming folder and remove the
 * local copies. Content zips are fetched and unpacked into Storage on idle timeout, and a config
 * file is fetched over SFTP. Results arrive in real time, so the tests combine simulated looper
 * time with the real waiting in Peers.await.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.apache.sshd.server.SshServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

	private File storage;
	private File remote;

	@Before
	public void folders() throws Exception {
		// Each test gets an empty remote folder and a Storage folder holding two images and one
		// text file. Each file's content is its own name, so a remote copy can be compared
		// exactly. The credentials match the account in Peers.
		storage = Files.createTempDirectory("kiosk").toFile();
		remote = Files.createTempDirectory("server").toFile();
		for (String name : new String[] { "kiosk_a1.jpg", "kiosk2.jpg", "notes.txt" }) {
			Files.write(new File(storage, name).toPath(), name.getBytes("UTF-8"));
		}
		Kiosk.prefs().edit().putString("Storage", storage.getPath()).putString("FTPDir", "incoming")
				.putString("FTPUsername", "kiosk").putString("FTPPassword", "secret")
				.putString("SFTPUser", "kiosk").putString("SFTPPass", "secret").commit();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void imagesGoUpByFtpEachIntervalToHostAndPort() throws Exception {
		FtpServer server = Peers.ftp(2121, remote, true);
		try {
			// The host:port form of FTPServer makes the kiosk connect to 2121, and UploadTimer 2
			// means the first upload is due after two simulated minutes.
			Kiosk.prefs().edit().putString("FTPServer", "127.0.0.1:2121").putInt("UploadTimer", 2).commit();
			Kiosk.start();
			Kiosk.idle(2 * 60000);
			File incoming = new File(remote, "incoming");
			// Waiting until the file is both on the server and gone from Storage shows that the
			// upload moved the file instead of copying it.
			assertTrue(Peers.await(() -> new File(incoming, "kiosk2.jpg").exists() && !new File(storage, "kiosk2.jpg").exists()));
			assertEquals("kiosk_a1.jpg", read(new File(incoming, "kiosk_a1.jpg")));
			assertFalse(new File(storage, "kiosk_a1.jpg").exists());
			assertTrue(new File(storage, "notes.txt").exists());
			assertFalse(new File(incoming, "notes.txt").exists());
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedUploadKeepsItsFiles() throws Exception {
		// Without write permission the upload is refused. The files must stay in Storage, and
		// nothing may appear remotely, not even the incoming folder.
		FtpServer server = Peers.ftp(21, remote, false);
		try {
			Kiosk.prefs().edit().putString("FTPServer", "127.0.0.1").commit();
			KioskBrowserSE browser = Kiosk.start();
			Kiosk.js(browser).uploadImages();
			// The real sleep gives the transfer time to fail, and then one looper millisecond
			// delivers anything that was posted back.
			Thread.sleep(2000);
			Kiosk.idle(1);
			assertTrue(new File(storage, "kiosk_a1.jpg").exists());
			assertTrue(new File(storage, "kiosk2.jpg").exists());
			assertEquals(0, remote.list().length);
		} finally {
			server.stop();
		}
	}

	@Test
	public void imagesGoUpBySftpFromThePage() throws Exception {
		// The incoming folder is created beforehand for SFTP. In the FTP test the kiosk created it
		// itself.
		new File(remote, "incoming").mkdirs();
		SshServer server = Peers.sftp(remote);
		try {
			Kiosk.prefs().edit().putBoolean("UseSFTP", true).putString("SFTPServer", "127.0.0.1").commit();
			KioskBrowserSE browser = Kiosk.start();
			Kiosk.js(browser).uploadImages();
			File incoming = new File(remote, "incoming");
			assertTrue(Peers.await(() -> new File(incoming, "kiosk2.jpg").exists() && !new File(storage, "kiosk2.jpg").exists()));
			assertEquals("kiosk_a1.jpg", read(new File(incoming, "kiosk_a1.jpg")));
			assertTrue(new File(storage, "notes.txt").exists());
		} finally {
			server.stop();
		}
	}

	@Test
	public void contentZipByFtpOnIdleUnpacksInsideAndSkipsWhenLocalIsNewer() throws Exception {
		// The zip holds a file, a directory entry, a nested file and a ../evil.txt entry whose
		// path leaves the target folder. The contents unpack into Storage/site, and the escaping
		// entry must not reach Storage.
		Peers.zip(new File(remote, "content/site.zip"), "index.html", "first", "img/", "", "css/site.css", "body{}",
				"../evil.txt", "out");
		FtpServer server = Peers.ftp(2121, remote, true);
		try {
			Kiosk.prefs().edit().putString("FTPServer", "127.0.0.1:2121").putString("FTPZipDir", "/content/site.zip")
					.putInt("IdleTimeout", 1).putBoolean("ReloadOnTimeout", true).commit();
			Kiosk.start();
			// With IdleTimeout 1 and ReloadOnTimeout set, one idle minute triggers the zip
			// download.
			Kiosk.idle(60000);
			File index = new File(storage, "site/index.html");
			assertTrue(Peers.await(() -> index.exists()));
			assertEquals("first", read(index));
			assertTrue(new File(storage, "site/img").isDirectory());
			assertEquals("body{}", read(new File(storage, "site/css/site.css")));
			assertFalse(new File(storage, "evil.txt").exists());

			// Moving the local zip's time one day (86400000 ms) ahead makes it newer than the
			// server's copy. The next idle must then skip the download and keep the first
			// contents.
			new File(storage, "site.zip").setLastModified(System.currentTimeMillis() + 86400000L);
			Peers.zip(new File(remote, "content/site.zip"), "index.html", "second");
			Kiosk.idle(60000);
			Thread.sleep(2000);
			assertEquals("first", read(index));

			// A zip at the server's root, named without a slash.
			new File(storage, "site.zip").delete();
			Peers.zip(new File(remote, "site.zip"), "root.html", "third");
			Kiosk.prefs().edit().putString("FTPZipDir", "site.zip").commit();
			Kiosk.idle(60000);
			// root.html holds "third", which is five bytes, so the length check waits for the
			// complete file.
			assertTrue(Peers.await(() -> new File(storage, "site/root.html").length() == 5));
		} finally {
			server.stop();
		}
	}

	@Test
	public void contentZipAndConfigFileBySftp() throws Exception {
		Peers.zip(new File(remote, "content/site.zip"), "index.html", "over sftp");
		new File(remote, "config").mkdirs();
		Files.write(new File(remote, "config/page.html").toPath(), "<p>config</p>".getBytes("UTF-8"));
		SshServer server = Peers.sftp(remote);
		try {
			Kiosk.prefs().edit().putBoolean("UseSFTP", true).putString("SFTPServer", "127.0.0.1")
					.putString("SFTPFile", "/config/page.html").putString("FTPZipDir", "/content/site.zip")
					.putInt("IdleTimeout", 1).putBoolean("ReloadOnTimeout", true).commit();
			KioskBrowserSE browser = Kiosk.start();
			// The SFTPFile is saved under its own name in Storage and loaded as a file URL once it
			// arrives.
			String page = "file://" + storage.getPath() + "/page.html";
			assertTrue(Peers.await(() -> page.equals(Kiosk.loaded(browser))));
			assertEquals("<p>config</p>", read(new File(storage, "page.html")));
			assertTrue(KioskBrowserSE.hasDownloadedFile(browser));

			// A wrong password makes downloadFile return false instead of throwing.
			assertFalse(KioskBrowserSE.downloadFile(browser, "127.0.0.1", "kiosk", "wrong", "/config/page.html",
					storage.getPath() + "/other.html", false));

			// The idle minute then brings the content zip over SFTP into Storage/site, the same as
			// over FTP.
			Kiosk.idle(60000);
			File index = new File(storage, "site/index.html");
			assertTrue(Peers.await(() -> index.exists()));
			assertEquals("over sftp", read(index));
		} finally {
			server.stop();
		}
	}
}
