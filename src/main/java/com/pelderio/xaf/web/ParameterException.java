package com.pelderio.xaf.web;

/**
 * Exception dédiée aux données manquantes
 * 
 */
public class ParameterException extends Exception {

	/**
	 * Ce constructeur utilise le message par défaut "ParameterException".
	 */
	public ParameterException() {
		// The default message keeps getMessage non-null.
		super("ParameterException");
	}
	
	/**
	 * Ce constructeur prend pour unique argument le message associé à l'exception.
	 * @param s Le message associé à l'exception
	 */
	public ParameterException(String s) {
		super(s);
	}
	
}
