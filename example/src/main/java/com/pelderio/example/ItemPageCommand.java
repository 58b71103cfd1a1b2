/*
 * Reads one page of items in descending id order. The page starts below the id of the reference
 * item, or at the top when there is none. It returns at most the fetch size rows and adds each one
 * as an Item through addElement.
 */
package com.pelderio.example;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.command.SqlPagedCommand;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The items after getRefItem(), newest first, at most getFetchSize() of them. */
public class ItemPageCommand extends SqlPagedCommand {

	public ItemPageCommand(int fetchSize) {
		super(fetchSize);
	}

	public boolean isReadyToCallExecute() {
		return true;
	}

	public void reset() {
		refItem = null;
	}

	public void unsetInputProperties() {
	}

	public void performExecute() throws CommandException {
		initElementData();
		try (PreparedStatement ps = connection.prepareStatement("SELECT id, label FROM item WHERE id < ? ORDER BY id DESC LIMIT ?")) {
			// With no reference item the bound is Long.MAX_VALUE, so the first page begins at the
			// highest id. If the reference item has id 7 and the fetch size is 5, the query
			// returns ids 6, 5, 4, 3 and 2 when they exist.
			ps.setLong(1, refItem == null ? Long.MAX_VALUE : ((Item) refItem).getId());
			ps.setInt(2, getFetchSize());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				addElement(new Item(rs.getLong(1), rs.getString(2)));
			}
		} catch (SQLException e) {
			throw new CommandException("Unable to read the items", e);
		}
	}
}
