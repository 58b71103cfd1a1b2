/*
 * Reads a tag's items in ascending id order, after the reference item's id, returning at most the
 * fetch size rows. Each row is added as an Item.
 */
package com.pelderio.xaf.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A user's paged query: the items of a tag after getRefItem(), at most getFetchSize() of them. */
public class ItemPageCommand extends SqlPagedCommand {
	public String tag;

	public ItemPageCommand(String tag, int fetchSize) {
		super(fetchSize);
		this.tag = tag;
	}

	public boolean isReadyToCallExecute() {
		return tag != null;
	}

	public void reset() {
		refItem = null;
	}

	public void unsetInputProperties() {
	}

	public void performExecute() throws CommandException {
		initElementData();
		try (PreparedStatement ps = connection.prepareStatement("SELECT id, label FROM item WHERE tag = ? AND id > ? ORDER BY id LIMIT ?")) {
			ps.setString(1, tag);
			// With no reference item the bound is 0, so the page starts at the lowest id. With
			// three rows and a fetch size of 2, the first page holds the first two rows and the
			// next page, after the second row, holds only the third.
			ps.setLong(2, refItem == null ? 0 : ((Item) refItem).id);
			ps.setInt(3, getFetchSize());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) addElement(new Item(rs.getLong(1), rs.getString(2)));
		} catch (SQLException e) {
			throw new CommandException("select failed", e);
		}
	}
}
