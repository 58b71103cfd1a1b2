package com.pelderio.xaf.config;

/**
 * Raised when an application file cannot be read or one of its elements is wrong.
 */
public class XmlConfigException extends Exception {

	public XmlConfigException(String message) {
		super(message);
	}

	public XmlConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
