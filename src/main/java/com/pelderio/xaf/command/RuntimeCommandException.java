/*
 * Subtype of CommandException whose constructors all pass a message and cause to the parent
 * constructor.
 */
package com.pelderio.xaf.command;

public class RuntimeCommandException extends CommandException {

	public RuntimeCommandException() {
		// An omitted argument becomes the fixed default message or a null cause.
		super("Runtime command exception", null);
	}
	
	public RuntimeCommandException(String message) {
		super(message, null);
	}
	
	public RuntimeCommandException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	public RuntimeCommandException(Throwable throwable) {
		super("Runtime command exception", throwable);
	}
}
