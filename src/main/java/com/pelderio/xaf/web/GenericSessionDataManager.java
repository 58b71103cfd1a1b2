package com.pelderio.xaf.web;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * Cette classe d?finit l'objet de session utilis? au cours d'une session utilisateur.
 * 
 */
public abstract class GenericSessionDataManager implements Serializable {
	
	/**
	 * La session utilisateur est sauvegard?e dans cette variable d'objet priv? avec le mot-cl? transient qui indique
	 * de ne pas sauver la variable lors de la s?rialisation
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
	 * M?thode qui permet d'associer les diff?rents param?tre au d?marrage de classe.
	 * @param httpSession Cet objet repr?sente la session utilisateur en cours.
	 * @param servletContext 
	 */
	public final void init(HttpSession httpSession, ServletContext servletContext) {
		// Both fields are transient, so after deserialization the getters return null and
		// invalidate fails until init is called again.
		this.httpSession = httpSession;
		this.servletContext = servletContext;
	}
	
	/**
	 * M?thode qui invalide la session
	 */
	public void invalidate() {
		// This invalidates the whole HTTP session, not only this object.
		this.httpSession.invalidate();
	}
	
}
