package com.pelderio.xaf.web;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Traite une requete transmise par le controleur et renvoie la ressource a afficher.
 */
public interface RequestHandler {
	void destroy();
	/**
	 * Returns the page to redirect or forward to, or null when the handler produces the response
	 * itself.
	 */
	WebResource execute(HttpServletRequest request, HttpServletResponse response) throws ServletException;
	/**
	 * Called once at controler startup, after setServletContext. Throwing aborts the controler
	 * init.
	 */
	void init(String appName) throws Exception;
	void setServletContext(ServletContext sc);
}
