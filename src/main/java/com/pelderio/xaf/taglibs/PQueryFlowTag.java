package com.pelderio.xaf.taglibs;

import com.pelderio.xaf.web.PagedQuery;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag de parcours des datas d'un objet pagedQuery.<br>
 * Chaque élément est placé dans le pageContext sous le nom itemId
 * et le corps du tag est évalué une fois par élément; le style css
 * alterne entre cssStyle et cssOddStyle.<br>
 * remarque : doit etre associe au tag pagedQuery
 * 
 */
public class PQueryFlowTag extends BodyTagSupport {

	private String pqueryId = null;
	private String itemId = null;
	/**
	 * Starts false, so the first item gets cssStyle. With items A, B, C the styles are cssStyle,
	 * cssOddStyle, cssStyle.
	 */
	private boolean oddStyle = false;
	private String cssStyle = null;
	private String cssOddStyle = null;
	private Enumeration liste = null;
/**
 * Ecrit le corps évalué puis passe à l'élément suivant.
 * @return int
 */
public int doAfterBody() throws JspException {

	try {
		BodyContent body = getBodyContent();
		// Writing then clearing the buffer on each pass keeps one item's output from being
		// repeated on the next.
		body.writeOut(getPreviousOut());
		// Nettoie pour passage au suivant
		body.clearBody();
		}
	catch (IOException e) {
		String msg = "PagedQueryTag error [msg="+e.getMessage()+"]";
		throw new JspTagException(msg);
		}
	// Inversion du style
	if (this.oddStyle) this.oddStyle = false;
	else this.oddStyle = true;
	// The style flips before the next item is placed, so getFlipStyle matches the item being
	// rendered.
	return elementToEval();
}
/**
 * Initialise le parcours sur les éléments de l'objet pagedQuery.
 * @return int
 */
public int doStartTag() throws JspException {

	// Récupération de l'objet pqueryData
	PagedQuery pquery = (PagedQuery)pageContext.getAttribute(getPqueryId());
	if (pquery != null) {	
		// Registers this tag under its id so the body can call getFlipStyle.
		pageContext.setAttribute(getId(), this);	
		// A pooled handler starts each use on the first style again.
		this.oddStyle = false;
		this.liste = pquery.elements();
		// An empty enumeration gives SKIP_BODY and the body is never evaluated. EVAL_BODY_AGAIN
		// has the same value as EVAL_BODY_BUFFERED, so the first pass is buffered too.
		return elementToEval();
		} 
	else
		throw new JspException("objet pagedQuery [name="+getPqueryId()+"] "+
			"not found within pageContext");
}
/**
 * Place l'élément suivant dans le pageContext s'il en reste un.
 * @return int
 */
private int elementToEval() {

	// The item is put under itemId before each body evaluation, replacing the previous one.
	if (this.liste.hasMoreElements()) {
		Object item = this.liste.nextElement();
		pageContext.setAttribute(getItemId(), item);
		return EVAL_BODY_AGAIN;
		}
	else return SKIP_BODY;	
}
public String getCssOddStyle() {
	return cssOddStyle;
}
public String getCssStyle() {
	return cssStyle;
}
/**
 * Retourne le style css correspondant à l'élément courant.
 * @return java.lang.String
 */
public String getFlipStyle() {
	if (this.oddStyle) return cssOddStyle;
	else return cssStyle;
}
public String getItemId() {
	return itemId;
}
public String getPqueryId() {
	return pqueryId;
}
public void setCssOddStyle(String newCssOddStyle) {
	cssOddStyle = newCssOddStyle;
}
public void setCssStyle(String newCssStyle) {
	cssStyle = newCssStyle;
}
public void setItemId(String newItemId) {
	itemId = newItemId;
}
public void setPqueryId(String newPqueryId) {
	pqueryId = newPqueryId;
}
}
