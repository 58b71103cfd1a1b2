/*
 * Loads the "sql" application and checks its two local SQL targets: a commit on each, a rollback
 * on a checked or a runtime failure, and load failures for an unknown DataSource or driver. It
 * also checks a wrong password, which fails at execute time with the password masked in the log,
 * and empty tags, which give empty values.
 */
package com.pelderio.xaf.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.xaf.config.Apps;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.config.XmlConfigException;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlTargetsTest {

	/** Listed under local-sql-target-single. */
	public static class SingleInsert extends InsertCommand {
		public SingleInsert(String tag, String label) {
			super(tag, label);
		}
	}

	/**
	 * These two classes hold the same data but are separate classes, so each can be listed under a
	 * different target of the wrongPwd application.
	 */
	public static class WrongPasswordInsert extends InsertCommand {
		public WrongPasswordInsert() {
			super("wrongPwd", "x");
		}
	}

	public static class WrongPasswordSingleInsert extends InsertCommand {
		public WrongPasswordSingleInsert() {
			super("wrongPwd", "x");
		}
	}

	public static class EmptyPasswordInsert extends InsertCommand {
		public EmptyPasswordInsert() {
			super("emptyPwd", "x");
		}
	}

	@BeforeClass
	public static void load() throws Exception {
		// Opening a connection creates the item table before the application's targets use it.
		TestDb.connect().close();
		XafApplicationFactory.getApplication("sql");
	}

	@Test
	public void bothTargetsCommitAnInsert() throws Exception {
		// InsertCommand and SingleInsert are listed under different targets, so each target
		// commits one row of its own tag.
		new InsertCommand("jndi", "a").execute();
		assertEquals(1, TestDb.count("jndi"));
		new SingleInsert("single", "b").execute();
		assertEquals(1, TestDb.count("single"));
	}

	@Test
	public void failingCommandsAreRolledBack() throws Exception {
		InsertCommand refused = new InsertCommand("refused", "a");
		refused.failWith = "command";
		try {
			refused.execute();
			fail();
		} catch (CommandException e) {
			assertEquals("refused", e.getMessage());
		}
		// A count of 0 means the row written before the CommandException was rolled back.
		assertEquals(0, TestDb.count("refused"));
		SingleInsert broken = new SingleInsert("broken", "b");
		broken.failWith = "runtime";
		try {
			broken.execute();
			fail();
		} catch (RuntimeCommandException e) {
			// The runtime failure reaches the caller wrapped in a RuntimeCommandException whose
			// origin is the IllegalStateException thrown by the command.
			assertTrue(e.getOrigin() instanceof IllegalStateException);
		}
		assertEquals(0, TestDb.count("broken"));
	}

	@Test
	public void unknownDataSourceAndDriverFailTheLoad() throws Exception {
		try {
			// An unknown JNDI name makes the load fail with XmlConfigException and logs message 52
			// with the name and target.
			Apps.load("noDs", "<local-sql-target ref=\"t\"><ds-name>openejb:Resource/none</ds-name><command-list/></local-sql-target>");
			fail();
		} catch (XmlConfigException expected) {
			assertTrue(Apps.log().contains("XAF 52      Impossible de trouver l'objet DataSource [openejb:Resource/none][target=t]"));
		}
		try {
			// A driver class that cannot be loaded makes the load fail in the same way and logs
			// message 54.
			Apps.load("noDriver", "<local-sql-target-single ref=\"t\"><db-driver>com.example.NoDriver</db-driver>"
					+ "<db-url>jdbc:none</db-url><db-user>u</db-user><db-password>p</db-password><command-list/></local-sql-target-single>");
			fail();
		} catch (XmlConfigException expected) {
			assertTrue(Apps.log().contains("XAF 54      Impossible de charger le driver JDBC [com.example.NoDriver][target=t]"));
		}
	}

	@Test
	public void wrongPasswordFailsTheCommand() throws Exception {
		// The load itself succeeds, because a wrong password surfaces only when a command asks its
		// target for a connection.
		Apps.load("wrongPwd", "<local-sql-target ref=\"jndiPwd\"><ds-name>openejb:Resource/h2Ds</ds-name><db-user>sa</db-user><db-password>bad</db-password>"
				+ "<command-list><code>" + WrongPasswordInsert.class.getName() + "</code></command-list></local-sql-target>"
				+ "<local-sql-target-single ref=\"singlePwd\"><db-driver>org.h2.Driver</db-driver><db-url>" + TestDb.URL + "</db-url>"
				+ "<db-user>sa</db-user><db-password>bad</db-password>"
				+ "<command-list><code>" + WrongPasswordSingleInsert.class.getName() + "</code></command-list></local-sql-target-single>");
		try {
			new WrongPasswordInsert().execute();
			fail();
		} catch (CommandException expected) {
			// The logged message shows the data source and user, with the password masked as ****.
			assertTrue(Apps.log().contains("XAF 63      La target [jndiPwd] ne peut pas recuperer de connexion JDBC [dsName=openejb:Resource/h2Ds][user=sa][pwd=****]"));
		}
		try {
			new WrongPasswordSingleInsert().execute();
			fail();
		} catch (CommandException expected) {
			assertTrue(Apps.log().contains("XAF 64      La target [singlePwd] ne peut pas recuperer de connexion JDBC [url=" + TestDb.URL + "][user=sa][pwd=****]"));
		}
		// Neither failed command wrote a row.
		assertEquals(0, TestDb.count("wrongPwd"));
	}

	@Test
	public void emptyTagsGiveEmptyValues() throws Exception {
		try (Connection con = TestDb.connect()) {
			// Creates an H2 user whose password is empty, to be named by the empty <db-password>
			// tag.
			con.createStatement().execute("CREATE USER IF NOT EXISTS nopwd PASSWORD '' ADMIN");
		}
		// The empty <db-password> must yield an empty password, and the empty <code> in the
		// command-list must not stop the listed class from being routed.
		Apps.load("emptyPwd", "<local-sql-target-single ref=\"emptyPwd\"><db-driver>org.h2.Driver</db-driver><db-url>" + TestDb.URL + "</db-url>"
				+ "<db-user>nopwd</db-user><db-password></db-password>"
				+ "<command-list><code></code><code>" + EmptyPasswordInsert.class.getName() + "</code></command-list></local-sql-target-single>");
		new EmptyPasswordInsert().execute();
		assertEquals(1, TestDb.count("emptyPwd"));
	}
}
