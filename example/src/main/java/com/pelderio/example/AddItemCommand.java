/*
 * Inserts one row into the item table with the given label, through the connection that SqlCommand
 * provides. The command is ready only when the label is non-null, and both reset and
 * unsetInputProperties clear it. It produces nothing to hand back.
 */
package com.pelderio.example;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.command.SqlCommand;
import com.pelderio.xaf.command.TargetableCommand;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Adds an item. */
public class AddItemCommand extends SqlCommand {
	private String label;

	public AddItemCommand(String label) {
		this.label = label;
	}

	public boolean isReadyToCallExecute() {
		return label != null;
	}

	public void reset() {
		label = null;
	}

	public void unsetInputProperties() {
		label = null;
	}

	public void setOutputProperties(TargetableCommand command) {
	}

	/**
	 * False because the insert yields no result, which is also why setOutputProperties is empty.
	 */
	public boolean hasOutputProperties() {
		return false;
	}

	public void performExecute() throws CommandException {
		try (PreparedStatement ps = connection.prepareStatement("INSERT INTO item (label) VALUES (?)")) {
			ps.setString(1, label);
			ps.executeUpdate();
		} catch (SQLException e) {
			// A failing insert surfaces as a CommandException that keeps the SQLException as its
			// cause.
			throw new CommandException("Unable to add the item", e);
		}
	}
}
