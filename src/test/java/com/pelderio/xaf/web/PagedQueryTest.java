/*
 * Tests PagedQuery paging through ItemPageCommand over the sql application's test database. It
 * covers moving forward and back, a cursor past the end, invalidation picking up rows added later,
 * and serialization keeping the current page. Tables page (12 rows) and inv (7 rows) are filled
 * once for the whole class. The invalidation test inserts into its own table so the other tests
 * keep fixed counts.
 */
package com.pelderio.xaf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.command.Item;
import com.pelderio.xaf.command.ItemPageCommand;
import com.pelderio.xaf.command.TestDb;
import com.pelderio.xaf.config.XafApplicationFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;

public class PagedQueryTest {

	@BeforeClass
	public static void load() throws Exception {
		// Loads the sql application first so that TestDb has a database to insert into.
		XafApplicationFactory.getApplication("sql");
		for (int i = 1; i <= 12; i++) TestDb.insert("page", "row" + i);
		for (int i = 1; i <= 7; i++) TestDb.insert("inv", "row" + i);
	}

	static String page(PagedQuery query) {
		StringBuilder labels = new StringBuilder();
		for (Enumeration<?> e = query.elements(); e.hasMoreElements();) labels.append(((Item) e.nextElement()).label).append(' ');
		return labels.toString().trim();
	}

	/**
	 * moveCursorTo only sets the position, and execute must follow to fetch the rows.
	 */
	static String move(PagedQuery query, int position) throws CommandException {
		query.moveCursorTo(position);
		query.execute();
		return page(query);
	}

	@Test
	public void pagesThroughTwelveRows() throws Exception {
		// The page size of 5 is given both to the query and to the command.
		PagedQuery query = new PagedQuery(5, new ItemPageCommand("page", 5));
		query.execute();
		assertEquals("row1 row2 row3 row4 row5", page(query));
		assertTrue(query.hasNextPage());
		assertFalse(query.hasPreviousPage());
		assertEquals("row6 row7 row8 row9 row10", move(query, query.getCursorForNextPage()));
		assertTrue(query.hasPreviousPage());
		// The third page starts at 10 and only rows 11 and 12 remain, so hasNextPage turns false.
		assertEquals("row11 row12", move(query, query.getCursorForNextPage()));
		assertFalse(query.hasNextPage());
		assertEquals("row6 row7 row8 row9 row10", move(query, query.getCursorForPreviousPage()));
		try {
			// Position 15 lies past the 12 rows, so execute throws CommandException.
			move(query, 15);
			fail();
		} catch (CommandException expected) {
		}
	}

	@Test
	public void invalidatedQueryShowsRowsAddedMeanwhile() throws Exception {
		PagedQuery query = new PagedQuery(5, new ItemPageCommand("inv", 5));
		query.execute();
		TestDb.insert("inv", "row8");
		// After invalidate the query sees row8, inserted after the first execute, so the page at 5
		// holds three rows.
		query.invalidate();
		assertEquals("row1 row2 row3 row4 row5", move(query, 0));
		assertEquals("row6 row7 row8", move(query, 5));
		TestDb.insert("inv", "row9");
		// Invalidating only the current page is enough for the page at 5 to show row9.
		query.invalidateCurrentPage();
		assertEquals("row6 row7 row8 row9", move(query, 5));
	}

	@Test
	public void restoredQueryKeepsItsPage() throws Exception {
		PagedQuery query = new PagedQuery(5, new ItemPageCommand("page", 5));
		query.execute();
		move(query, 5);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(query);
		}
		// Round-trips the query through Java serialization. The restored query returns its page at
		// 5 without a new execute and can still move on.
		PagedQuery restored = (PagedQuery) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("row6 row7 row8 row9 row10", page(restored));
		assertEquals("row11 row12", move(restored, restored.getCursorForNextPage()));
	}
}
