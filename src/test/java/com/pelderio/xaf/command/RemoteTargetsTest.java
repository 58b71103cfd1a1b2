/*
 * Loads the "remote" application once before the tests and checks commands that run in remote
 * target beans. It checks output coming back, transactions rolling back when a command fails,
 * paged queries through a bean, and proxies whose home cannot be found. Each nested subclass
 * exists so that its class name can be listed in a command-list separately from the other
 * commands.
 */
package com.pelderio.xaf.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.xaf.config.Apps;
import com.pelderio.xaf.config.EchoCommand;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.web.PagedQuery;

import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

public class RemoteTargetsTest {

	public static class RemoteEcho extends EchoCommand {
		public RemoteEcho(String input) {
			super(input);
		}
	}

	public static class RemoteInsert extends InsertCommand {
		public RemoteInsert(String label) {
			super("remote", label);
		}
	}

	public static class RemotePage extends ItemPageCommand {
		public RemotePage() {
			super("remotePage", 2);
		}
	}

	public static class LostEcho extends EchoCommand {
		public LostEcho() {
			super("x");
		}
	}

	public static class LostInsert extends InsertCommand {
		public LostInsert() {
			super("lost", "x");
		}
	}

	@BeforeClass
	public static void load() throws Exception {
		// The first call runs Apps' static initializer, which attaches the capturing appender to
		// the root logger before the beans log their initialisation.
		Apps.log(); // starts capturing the log before the beans are created
		// Opening a connection creates the item table if it is missing.
		TestDb.connect().close();
		XafApplicationFactory.getApplication("remote");
	}

	@Test
	public void commandRunsInTheBeanAndItsOutputComesBack() throws Exception {
		RemoteEcho command = new RemoteEcho("abc");
		command.execute();
		// The upper-cased output was copied back from the bean, and the caller's input stays as it
		// was.
		assertEquals("ABC", command.output);
		assertEquals("abc", command.input);
		assertTrue(Apps.log().contains("XAF 61      Objet com.pelderio.xaf.command.RemoteTargetBean [targetBean] initialise"));
	}

	@Test
	public void sqlCommandsRunInTheBeanInContainerTransactions() throws Exception {
		new RemoteInsert("one").execute();
		assertEquals(1, TestDb.count("remote"));
		RemoteInsert refused = new RemoteInsert("two");
		refused.failWith = "command";
		try {
			refused.execute();
			fail();
		} catch (CommandException e) {
			assertEquals("refused", e.getMessage());
		}
		// The count is still 1, so the refused insert was rolled back even though its row had been
		// written before the failure.
		assertEquals(1, TestDb.count("remote"));

		// Three rows with a page size of 2: the first page holds row1 and row2 and reports a next
		// page. The second page holds only row3 and reports none.
		for (int i = 1; i <= 3; i++) TestDb.insert("remotePage", "row" + i);
		PagedQuery query = new PagedQuery(2, new RemotePage());
		query.execute();
		assertTrue(query.hasNextPage());
		query.moveCursorTo(query.getCursorForNextPage());
		query.execute();
		Enumeration<?> page = query.elements();
		assertEquals("row3", ((Item) page.nextElement()).label);
		assertTrue(!page.hasMoreElements() && !query.hasNextPage());
	}

	@Test
	public void unboundHomeFailsThenRefusesForThirtySeconds() throws Exception {
		Apps.load("lost", "<remote-target-proxy ref=\"lostProxy\"><ejb-home-name>NoSuchHome</ejb-home-name>"
				+ "<command-list><code>" + LostEcho.class.getName() + "</code></command-list></remote-target-proxy>"
				+ "<remote-sql-target-proxy ref=\"lostSqlProxy\"><ejb-home-name>NoSuchSqlHome</ejb-home-name>"
				+ "<command-list><code>" + LostInsert.class.getName() + "</code></command-list></remote-sql-target-proxy>");
		// For each proxy, the first attempt expects the log to show that the home lookup failed.
		// The second attempt expects the log to show that the proxy is not yet initialised.
		String[][] cases = {{"XAF 57      Impossible de trouver la home de l'objet RemoteTarget [NoSuchHome]",
				"XAF 71      L'objet RemoteTargetProxy [lostProxy] n'est pas encore initialise"},
				{"XAF 55      Impossible de trouver la home de l'objet RemoteSqlTarget [NoSuchSqlHome]",
				"XAF 67      L'objet RemoteSqlTargetProxy [lostSqlProxy] n'est pas encore initialise"}};
		for (int i = 0; i < 2; i++) {
			for (int attempt = 0; attempt < 2; attempt++) {
				try {
					if (i == 0) new LostEcho().execute(); else new LostInsert().execute();
					fail();
				} catch (CommandException expected) {
					assertTrue(Apps.log().contains(cases[i][attempt]));
				}
			}
		}
	}
}
