/*
 * Feeds hand-made protocol text and objects to helper classes around Apache Commons Net and checks
 * their output: NNTP overview and group lines turned into articles and group records, relinking of
 * thread trees, FTP file filters and auth-method lookup tables. The last test starts a local FTP
 * server through Peers and checks that a progress listener changes the client's socket timeout and
 * restores it once replies are drained.
 */
package it.automated.android.kiosk.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FtpProgressListener;
import org.apache.commons.net.imap.AuthenticatingIMAPClient;
import org.apache.commons.net.nntp.Article;
import org.apache.commons.net.nntp.ArticleIterator;
import org.apache.commons.net.nntp.NewsgroupInfo;
import org.apache.commons.net.nntp.NewsgroupInfoIterator;
import org.apache.commons.net.pop3.ExtendedPOP3Client;
import org.apache.ftpserver.FtpServer;
import org.junit.Test;

import unnamed.AcceptAllFilter;
import unnamed.AuthMethodOrdinalMap;
import unnamed.AuthMethodOrdinals;
import unnamed.DirectoryFilter;
import unnamed.NonNullFilter;
import unnamed.ReaderLineIterator;
import unnamed.SystemTypeProperties;
import unnamed.ThreadNode;

/** The commons-net helpers of the first commit, fed made input. */
public class NetHelpersTest {

	/**
	 * The reader stops at the lone dot line, so the text after it is never read, and it unstuffs a
	 * leading double dot to a single dot. That gives two articles, the second with the subject
	 * .dotted, while the first line's tab-separated fields supply the number, the subject and the
	 * references.
	 */
	@Test
	public void overviewLinesBecomeArticlesAndGroupLinesGroups() throws Exception {
		String overview = "101\tOpening hours\tdesk@museum.example\t16 Dec 2026\t<a1@museum>\t<a0@museum>\t120\t4\r\n"
				+ "..dotted\r\n.\r\nafter the end\r\n";
		List<Article> articles = new ArrayList<Article>();
		for (Article a : new ArticleIterator(new ReaderLineIterator(new BufferedReader(new StringReader(overview))))) {
			articles.add(a);
		}
		assertEquals(2, articles.size());
		assertEquals(101, articles.get(0).getArticleNumberLong());
		assertEquals("Opening hours", articles.get(0).getSubject());
		assertEquals("<a0@museum>", articles.get(0).getReferences()[0]);
		assertEquals(".dotted", articles.get(1).getSubject());

		// Built with false, the reader does not treat the dot as the end, so the dot is still
		// returned as an ordinary line after the group line is parsed. The group line gives last
		// 30, first 10 and the flag y, which maps to permitted posting.
		ReaderLineIterator plain = new ReaderLineIterator(new BufferedReader(new StringReader("museum.news 30 10 y\n.\n")), false);
		NewsgroupInfo group = new NewsgroupInfoIterator(plain).next();
		assertEquals("museum.news", group.getNewsgroup());
		assertEquals(10, group.getFirstArticleLong());
		assertEquals(30, group.getLastArticleLong());
		assertEquals(NewsgroupInfo.PERMITTED_POSTING_PERMISSION, group.getPostingPermission());
		assertEquals(".", plain.next());
		assertFalse(plain.hasNext());
	}

	@Test
	public void threadNodesReverseAndWriteBackTheirLinks() {
		// Root's children are first and then second, and containsDescendant is checked in both
		// directions. reverseChildren swaps the sibling order, and clear writes the links back
		// into the articles as kid and next and then drops root's child.
		ThreadNode root = new ThreadNode();
		ThreadNode first = new ThreadNode();
		ThreadNode second = new ThreadNode();
		Article parent = new Article();
		Article a = new Article();
		Article b = new Article();
		root.threadable = parent;
		first.threadable = a;
		second.threadable = b;
		root.child = first;
		first.next = second;
		first.parent = root;
		second.parent = root;
		assertTrue(root.containsDescendant(first));
		assertFalse(first.containsDescendant(root));

		root.reverseChildren();
		assertSame(second, root.child);
		assertSame(first, second.next);
		root.clear();
		assertSame(b, parent.kid);
		assertSame(a, b.next);
		assertNull(root.child);
	}

	@Test
	public void filtersPropertiesAndOrdinalMaps() {
		FTPFile dir = new FTPFile();
		dir.setType(FTPFile.DIRECTORY_TYPE);
		FTPFile file = new FTPFile();
		file.setType(FTPFile.FILE_TYPE);
		// AcceptAllFilter accepts even null, NonNullFilter rejects null and accepts a file, and
		// DirectoryFilter accepts the directory entry and rejects the plain file. The system
		// properties start out null.
		assertTrue(new AcceptAllFilter().accept(null));
		assertFalse(new NonNullFilter().accept(null));
		assertTrue(new NonNullFilter().accept(file));
		assertTrue(new DirectoryFilter().accept(dir));
		assertFalse(new DirectoryFilter().accept(file));
		assertNull(SystemTypeProperties.systemProperties);

		// Each lookup table is indexed by an enum constant's ordinal and holds that constant's
		// case number.
		assertEquals(1, AuthMethodOrdinalMap.ordinalMap[ExtendedPOP3Client.AUTH_METHOD.PLAIN.ordinal()]);
		assertEquals(2, AuthMethodOrdinalMap.ordinalMap[ExtendedPOP3Client.AUTH_METHOD.CRAM_MD5.ordinal()]);
		assertEquals(3, AuthMethodOrdinals.authMethodCases[AuthenticatingIMAPClient.AUTH_METHOD.LOGIN.ordinal()]);
	}

	@Test
	public void progressListenerKeepsTheControlConnectionAlive() throws Exception {
		File home = Files.createTempDirectory("server").toFile();
		FtpServer server = Peers.ftp(2122, home, true);
		try {
			FTPClient client = new FTPClient();
			client.connect("127.0.0.1", 2122);
			assertTrue(client.login("kiosk", "secret"));
			client.setSoTimeout(5000);
			// Building the listener with 2000 sets the client's socket timeout to 2000 ms. After a
			// reported transfer and drainReplies the earlier 5000 ms is back, and the
			// working-directory query shows that the control connection still answers.
			FtpProgressListener listener = new FtpProgressListener(client, 0, 2000);
			assertEquals(2000, client.getSoTimeout());
			Thread.sleep(5);
			listener.bytesTransferred(10, 10, 100);
			listener.drainReplies();
			assertEquals(5000, client.getSoTimeout());
			assertEquals("/", client.printWorkingDirectory());
			client.disconnect();
		} finally {
			server.stop();
		}
	}
}
