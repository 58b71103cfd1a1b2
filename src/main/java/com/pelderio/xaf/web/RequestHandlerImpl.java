package com.pelderio.xaf.web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Gives no-op destroy and init. Subclasses supply execute.
 */
public abstract class RequestHandlerImpl implements RequestHandler {

	private ServletContext servletContext = null;
	
	protected RequestHandlerImpl(){
		super();
	}
	
	public void destroy() {
		
	}
	
	/**
	 * The method allows you to recover the value of the variable described in parameters in the body of an http request that is,
	 * the GET URL and the parameters of the form "?name=Image" the method getParameter(HttpServletRequest request,
	 * 	"name",true,"defaultvalue") returns "Image" if the parameter name is either not informed either by the URL or the form
	 * will return the value defined by defaultvalueIf the parameter is true, and is not specified in the URL 
	 * or the form, the operation will be unseated by a ParameterException
	 * @param request HttpServletRequest
	 * @param parameterName String
	 * @param isParameterRequired boolean
	 * @param defaultValue String
	 * @throws ParameterException if the parameter is required and not given
	 * @return String
	 */
	public String getParameter(HttpServletRequest request, String parameterName, boolean isParameterRequired, String defaultValue)
	throws ParameterException {
		String paramValue = null;
		String[] parameterValues = request.getParameterValues(parameterName);
		if (parameterValues != null) {
			// Only the first value of a repeated parameter is used. For example, "?name=a&name=b"
			// gives "a". An empty value counts as given, so the default is not applied.
			paramValue = parameterValues[0];
		}
		if (isParameterRequired && (paramValue == null)) {
			throw new ParameterException("Required parameter " + parameterName + " not defined");
		}
		if (paramValue == null) {
			// The default can itself be null when the parameter is optional.
			paramValue= defaultValue;
		}
		return paramValue;
	}
		
	
	/**
	 * Returns the servletContext.
	 * return ServletContext
	 */
	public ServletContext getServletContext() {
		// Null until the controler calls setServletContext, which it does before init.
		return servletContext;
	}
	
	/**
	 * Init data here
	 * @param applicationName
	 * @throws Exception
	 */
	public void init(String applicationName) throws Exception{
		
	}
	
	/**
	 * Sets the servletContext.
	 * @param newServletContext
	 */
	public void setServletContext(ServletContext newServletContext) {
		servletContext = newServletContext;
	}
}
