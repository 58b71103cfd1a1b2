package com.pelderio.xaf.web;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.config.XmlConfigException;
import com.pelderio.xaf.config.XmlControlerConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet controler.
 * Handle all the business request of the application.
 */
public class ControlerServlet extends HttpServlet {
	
	/**
	 * Liste des gestionnaires de requêtes cédés au sein du Controleur
	 */
	protected HashMap<String, RequestHandler> handlers;
	/**
	 * Application the controler belongs to
	 */
	private XafApplication application = null;
	/**
	 * Name of the controler inside the application
	 */
	private String ctrlName = "";
	
	/**
	 * Default constructeur
	 */
	public ControlerServlet() {
		super();
		handlers = new HashMap<String, RequestHandler>();
	}

	/**
	 * Dispatch the user request to the right page.
	 * @param resource
	 * @param request
	 * @param response
	 * @throws java.io.IOException
	 * @throws javax.servlet.ServletException
	 */
	protected void callPage(WebResource resource,
			HttpServletRequest request,
			HttpServletResponse response)
	throws IOException, ServletException {
		String url = resource.getUrlPath();
		if (resource.isStaticUrl()) {
			// Static resources get a client redirect with the context path prepended, so request
			// attributes do not reach the target page. Other resources are forwarded inside the
			// same request, so their URL must be context-relative.
			response.sendRedirect(response.encodeRedirectURL(request.getContextPath().concat(url)));
		} else {
			getServletConfig().getServletContext().getRequestDispatcher(url).forward(request, response);
		}
	}

	/**
	 * Destroys all the registered request handlers.
	 */
	public void destroy() {
		application.getLogService().debug(XafMessage.MSG17, this.ctrlName);


		if (this.handlers.isEmpty()) {
			return;
		}
		Iterator<RequestHandler> it = this.handlers.values().iterator();
		while (it.hasNext()) {
			RequestHandler rh = it.next();
			application.getLogService().debug(XafMessage.MSG18, rh.getClass().getName());
			try {
				// An exception from one handler is swallowed so that the remaining handlers are
				// still destroyed.
				rh.destroy();
			} catch (Exception e) {} // ignore the exception in this case
		}
	}

	/**
	 * Loads the application and registers the request handlers of the controler configuration.
	 * @throws ServletException
	 */
	public void init() throws ServletException {

		ServletConfig config = getServletConfig();
		String fullName = null;
		String appName = null;
		String code = "";
		String path = "";

		try {
			fullName = config.getInitParameter("name");
			// The "name" parameter is "application/controler". For example, "shop/main" gives
			// appName "shop" and ctrlName "main". A missing parameter or one without "/" throws
			// here, and the exception is rethrown as a ServletException.
			int idx = fullName.indexOf("/");
			appName = fullName.substring(0, idx);
			ctrlName = fullName.substring(idx + 1, fullName.length());
			application = XafApplicationFactory.getApplication(appName);

		} catch (Exception e) {
			throw new ServletException("Echec d'initialisation du servlet ControlerServlet [name="
					+ fullName + "] [erreur=" + e.getMessage() + "]",
					e);
		}

		try {
			// The controler configuration is looked up under the key "controler:" followed by the
			// controler name.
			XmlControlerConfig controler = (XmlControlerConfig) application.getRegisteredConfig("controler:" + ctrlName);
			Hashtable<String, String> ht = controler.getHandlersDef();
			Enumeration<String> pathList = ht.keys();
			while(pathList.hasMoreElements()){
				path = pathList.nextElement();
				code = ht.get(path);
				// Each handler class needs a public no-arg constructor. The context is set before
				// init so that init can use it. A handler is registered only after its init
				// succeeds. The first failure aborts startup, and path and code still name the
				// failing entry for the log.
				RequestHandler handler = (RequestHandler) Class.forName(code).newInstance();
				handler.setServletContext(getServletContext());
				handler.init(appName);
				registerHandler(path, handler);
			}
		} catch (XmlConfigException e) {
			//cause of the configuration Exception
			application.getLogService().alert(XafMessage.MSG11, ctrlName);
			throw new ServletException(e.getMessage(), e);

		} catch (Exception e) {
			application.getLogService().alert(XafMessage.MSG12,
					ctrlName, path, code,
					e.getMessage());
			throw new ServletException(e.getMessage(), e);
		}

	}

	/**
	 * La méthode locateHandler permet de récupérer dans la table de hashage du servlet Controleur, le RequestHandle
	 * en fonction de l'URL.
	 * @param selectedUrl
	 * @return RequestHandler
	 */
	protected RequestHandler locateHandler(String selectedUrl) {
		return handlers.get(selectedUrl);
	}

	/**
	 * La méthode registerHandler permet de charger dans la hashtable du servlet Controleur un nouveau RequestHandle
	 * @param url
	 * @param handler
	 */
	protected void registerHandler(String url, RequestHandler handler) {
		this.handlers.put(url, handler);
	}

	/**
	 * Process an user request
	 * @param request
	 * @param response
	 * @throws java.io.IOException
	 * @throws ServletException
	 */
	protected final void service(HttpServletRequest request,
			HttpServletResponse response)
	throws ServletException, IOException {
		// The handler key is the path info exactly as registered. No prefix matching is done, so
		// an unmatched path returns 404.
		String url = request.getPathInfo();

		RequestHandler handler = locateHandler(url);
			
		if (handler == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND,
					"URL " + request.getRequestURI() + " not found");

			return;
		}

		WebResource resource = handler.execute(request, response);
		// A null resource means no page is called, and the response is left to the handler.
		if (resource != null) {
			callPage(resource, request, response);
		}
	}

}
