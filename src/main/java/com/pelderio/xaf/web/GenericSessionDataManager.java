package com.pelderio.xaf.web;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * Cette classe définit l'objet de session utilisé au cours d'une session utilisateur.
 * 
 */
public abstract class GenericSessionDataManager implements Serializable {
	
	/**
	 * La session utilisateur est sauvegardée dans cette variable d'objet privé avec le mot-clé transient qui indique
	 * de ne pas sauver la variable lors de la sérialisation
	 */
	private transient HttpSession httpSession;
	/**
	 * Contexte du servlet
	 */
	private transient ServletContext servletContext;
	
	/**
	 * Le getter
	 * @return HttpSession httpSession
	 */
	protected final HttpSession getHttpSession() {
		return this.httpSession;
	}
	
	/**
	 * Le getter
	 * @return ServletContext servletContext
	 */
	protected final ServletContext getServletContext() {
		return this.servletContext;
	}
	
	/**
	 * Méthode qui permet d'associer les différents paramètre au démarrage de classe.
	 * @param httpSession Cet objet représente la session utilisateur en cours.
	 * @param servletContext 
	 */
	public final void init(HttpSession httpSession, ServletContext servletContext) {
		// Both fields are transient, so after deserialization the getters return null and
		// invalidate fails until init is called again.
		this.httpSession = httpSession;
		this.servletContext = servletContext;
	}
	
	/**
	 * Méthode qui invalide la session
	 */
	public void invalidate() {
		// This invalidates the whole HTTP session, not only this object.
		this.httpSession.invalidate();
	}
	
}
