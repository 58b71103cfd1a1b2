/*
 * A test command that upper-cases its input. It is ready only when the input is non-null, and it
 * copies the output from a returned command.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.command.TargetableCommand;
import com.pelderio.xaf.command.TargetableCommandImpl;

/** A user's command: upper-cases its input. */
public class EchoCommand extends TargetableCommandImpl {
	public String input;
	public String output;

	public EchoCommand(String input) {
		this.input = input;
	}

	public boolean isReadyToCallExecute() {
		return input != null;
	}

	public void reset() {
		input = null;
		output = null;
	}

	public void performExecute() {
		output = input.toUpperCase();
	}

	/**
	 * Called by execute only when the target returns an object other than this one, so the output
	 * is taken from that object.
	 */
	public void setOutputProperties(TargetableCommand command) {
		output = ((EchoCommand) command).output;
	}

	public void unsetInputProperties() {
		input = null;
	}
}
