/*
 * A test insert of a (tag, label) row. failWith makes the command fail only after the row has been
 * written, so a test can tell that its target rolled the transaction back.
 */
package com.pelderio.xaf.command;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** A user's insert; failWith "command" or "runtime" makes it fail after the insert. */
public class InsertCommand extends SqlCommand {
	public String tag;
	public String label;
	public String failWith;

	public InsertCommand(String tag, String label) {
		this.tag = tag;
		this.label = label;
	}

	public boolean isReadyToCallExecute() {
		return label != null;
	}

	public void reset() {
		label = null;
	}

	public void unsetInputProperties() {
	}

	public void setOutputProperties(TargetableCommand command) {
	}

	/**
	 * False, so there is nothing for a target to return.
	 */
	public boolean hasOutputProperties() {
		return false;
	}

	public void performExecute() throws CommandException {
		try (PreparedStatement ps = connection.prepareStatement("INSERT INTO item (tag, label) VALUES (?, ?)")) {
			ps.setString(1, tag);
			ps.setString(2, label);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new CommandException("insert failed", e);
		}
		// These checks come after executeUpdate, so the row already exists when the failure is
		// raised.
		if ("command".equals(failWith)) throw new CommandException("refused");
		if ("runtime".equals(failWith)) throw new IllegalStateException("broken");
	}
}
