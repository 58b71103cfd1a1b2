package com.pelderio.xaf.taglibs;

import com.pelderio.xaf.web.PagedQuery;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag de recuperation d'un objet pagedQuery.<br>
 * recupere dans un scope un objet <i>pagedQuery</i> 
 * et le propage dans le contexte <i>pageContext</i>.
 * 
 */
public class PQueryTag extends TagSupport{

	private String pqueryId = null;
	private String contextId = null;
	private String scope = null;
public PQueryTag() {
	super();
}
/** 
 * @throws JspException scope incorrect ou objet pagedQuery introuvable
 */
public int doStartTag() throws JspException {

	PagedQuery pquery = null;
	// scope must be set and must be exactly "session" or "request". Any other value throws.
	if (this.scope.equals("session")) {
		// Récupération du context session
		HttpSession session= pageContext.getSession();
		// Récupèration de l'objet pqueryData
		pquery = (PagedQuery)session.getAttribute(getContextId());
	} 
	else if (this.scope.equals("request")) {
		// Récupération du context requête
		HttpServletRequest request= (HttpServletRequest)pageContext.getRequest();
		// Récupèration de l'objet pqueryData
		pquery = (PagedQuery)request.getAttribute(getContextId());
	}
	else throw new JspException("attribut scope incorrect [value="+this.scope+"], "+
		"valeurs possibles = session, request");  
	// pagedQueryCheck
	if (pquery != null)
		pageContext.setAttribute(getPqueryId(), pquery);
	else
		throw new JspException("objet pagedQuery [name="+getContextId()+"] "+
			"not found within scope value [value="+this.scope+"]");		
	// The tag has no body; it only publishes the object.
	return SKIP_BODY;
}
public java.lang.String getContextId() {
	return contextId;
}
/**
 * Reads and writes the id field inherited from TagSupport.
 */
public String getId() {
	return id;
}
public String getPqueryId() {
	return pqueryId;
}
public String getScope() {
	return scope;
}
public void setContextId(String newContextId) {
	contextId = newContextId;
}
public void setId(String newId) {
	id = newId;
}
public void setPqueryId(String newPqueryId) {
	pqueryId = newPqueryId;
}
public void setScope(String newScope) {
	scope = newScope;
}
}
