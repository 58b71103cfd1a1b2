/*
 * Helpers over the in-memory H2 database that the tests share. DB_CLOSE_DELAY=-1 keeps the
 * database alive after its last connection closes. Every connection creates the item table if it
 * is missing, so the helpers work in any order. insert and count close their connection after each
 * call.
 */
package com.pelderio.xaf.command;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The H2 database that the test DataSources open. */
public class TestDb {
	public static final String URL = "jdbc:h2:mem:xaf;DB_CLOSE_DELAY=-1";

	public static Connection connect() throws SQLException {
		// Opens the H2 connection as user "sa" with password "sa".
		Connection con = DriverManager.getConnection(URL, "sa", "sa");
		con.createStatement().execute("CREATE TABLE IF NOT EXISTS item (id BIGINT AUTO_INCREMENT PRIMARY KEY, tag VARCHAR(20), label VARCHAR(100))");
		return con;
	}

	public static void insert(String tag, String label) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement("INSERT INTO item (tag, label) VALUES (?, ?)")) {
			ps.setString(1, tag);
			ps.setString(2, label);
			ps.executeUpdate();
		}
	}

	public static int count(String tag) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM item WHERE tag = ?")) {
			ps.setString(1, tag);
			ResultSet rs = ps.executeQuery();
			// COUNT(*) always returns exactly one row, so next() is called once without checking
			// its result.
			rs.next();
			return rs.getInt(1);
		}
	}
}
