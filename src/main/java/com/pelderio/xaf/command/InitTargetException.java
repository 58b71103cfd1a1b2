/*
 * Signals target initialization failure; all constructors reach the two-argument one, and with a
 * null origin getOrigin returns the exception itself.
 */
package com.pelderio.xaf.command;

public class InitTargetException extends CommandException {

	public InitTargetException() {
		this("Init target exception", null);
	}

	public InitTargetException(String message) {
		this(message, null);
	}

	public InitTargetException(String message, Throwable origin) {
		super(message, origin);
	}

	public InitTargetException(Throwable origin) {
		this("Init target exception", origin);
	}
}
