package com.pelderio.xaf.command;

public class CommandException extends Exception {

	/**
	 * The origin of the exception. May be null.
	 */
	protected Throwable origin = null;

	/**
	 * Creates a new <code>CommandException</code> with a default message text
	 * and no origin exception.
	 */
	public CommandException() {
		this("Command exception");
		this.origin = null;
	}

	/**
	 * Creates a new <code>CommandException</code> with the specified message
	 * text, and no origin exception.
	 * 
	 * @param aMessage
	 *            The message text of the exception.
	 */
	public CommandException(String aMessage) {
		super(aMessage);
	}

	/**
	 * Creates a new <code>CommandException</code> with the specified message
	 * text and origin exception.
	 * 
	 * @param aMessage
	 *            The message text of the exception.
	 * @param anOrigin
	 *            The origin Throwable of this exception.
	 */
	public CommandException(String aMessage, Throwable anOrigin) {
		this(aMessage);
		// The origin is kept only in this field and is not passed to the superclass, so getCause()
		// stays null.
		this.origin = anOrigin;
	}

	/**
	 * Create a new <code>CommandException</code> with a default message text
	 * and the specified origin exception.
	 * 
	 * @param anOrigin
	 *            The origin Throwable of this exception.
	 */

	public CommandException(Throwable anOrigin) {
		// this() supplies the default text "Command exception", so only the origin differs from
		// the no-argument form.
		this();
		this.origin = anOrigin;
	}

	/**
	 * @return Returns the origin, or this exception when there is none.
	 */
	public Throwable getOrigin() {
		// Never returns null, so callers can always call getOrigin().getMessage(). The origin's
		// own message may still be null.
		if (this.origin == null) {
			return this;
		} else {
			return this.origin;
		}
	}

}
