package com.pelderio.xaf.taglibs;

import com.pelderio.xaf.web.PagedQuery;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag de naviguation dans les datas d'un objet pagedQuery.<br>
 * Requiert la présence d'un tag pagedQuery en amont.<br>
 * Selon l'attribut move (prev, next ou current), construit les parametres
 * de naviguation pqId=...&pqPos=... et n'évalue le corps que si la page
 * correspondante existe.
 * 
 */
public class PQueryNavTag extends BodyTagSupport {
	/**
	 * These two names form the navigation query, e.g. id 7 and cursor 20 give "pqId=7&pqPos=20".
	 */
	public static final String HTML_ID_NAME = "pqId"; 
	public static final String HTML_POS_NAME = "pqPos"; 

	private String move = null;
	private String pqueryId = null;
	private String navParms = null;
/**
 * Ecrit le corps évalué sur la page.
 * @return int
 */
public int doAfterBody() throws JspException {

	try {
		BodyContent body = getBodyContent();
		// Sortie du contenu sur la page
		body.writeOut(getPreviousOut());
		// Nettoie pour passage au suivant
		body.clearBody();
		// The body is shown at most once per tag.
		return SKIP_BODY;
		}
	catch (IOException e) {
		String msg = "PagedQueryTag error [msg="+e.getMessage()+"]";
		throw new JspTagException(msg);
		}
}
/**
 * Methode déclenchant le traitement en une fois
 * @return int
 */
public int doStartTag() throws JspException {

	// Récupération de l'objet pqueryData dans le contexte  
	PagedQuery pquery = (PagedQuery)pageContext.getAttribute(getPqueryId());
	if (pquery != null) {
		// move must be set and must be exactly "prev", "next" or "current". Any other value
		// throws.
		if (this.move.equals("prev")) {
			if (pquery.hasPreviousPage()) {
				StringBuffer sb = new StringBuffer();
					sb.append(HTML_ID_NAME);
					sb.append("=");
					sb.append(pquery.getId());
					sb.append("&");
					sb.append(HTML_POS_NAME);
					sb.append("=");
					sb.append(Integer.toString(pquery.getCursorForPreviousPage()));
					setNavParms(sb.toString());
					// The tag is exposed under its id only when the body will run, so the body can
					// read getNavParms.
					pageContext.setAttribute(getId(), this);
					return EVAL_BODY_BUFFERED;
				}
			}
		else if (this.move.equals("next")) {
			if (pquery.hasNextPage()) {
				StringBuffer sb = new StringBuffer();
				sb.append(HTML_ID_NAME);
				sb.append("=");
				sb.append(pquery.getId());
				sb.append("&");
				sb.append(HTML_POS_NAME);
				sb.append("=");
				sb.append(Integer.toString(pquery.getCursorForNextPage()));
				setNavParms(sb.toString());
				pageContext.setAttribute(getId(), this);
				return EVAL_BODY_BUFFERED;
			}
		}
		else if (this.move.equals("current")) {
			if (pquery.hasPage()) {
				StringBuffer sb = new StringBuffer();
				sb.append(HTML_ID_NAME);
				sb.append("=");
				sb.append(pquery.getId());
				sb.append("&");
				sb.append(HTML_POS_NAME);
				sb.append("=");
				sb.append(Integer.toString(pquery.getCursorForCurrentPage()));
				setNavParms(sb.toString());
				pageContext.setAttribute(getId(), this);
				return EVAL_BODY_BUFFERED;
				}
		}
		else 
			throw new JspException("bad parameter move [value="+move+"]"); 
	}
	else
		throw new JspException("objet pagedQuery [name="+getPqueryId()+"] "+
			"not found within pageContext");
	// Reached when the requested page does not exist. The body is skipped and navParms keeps its
	// earlier value.
	return SKIP_BODY;
}
public String getMove() {
	return move;
}
public String getNavParms() {
	return navParms;
}
public String getPqueryId() {
	return pqueryId;
}
public void setMove(String newMove) {
	move = newMove;
}
public void setNavParms(String newNavParms) {
	navParms = newNavParms;
}
public void setPqueryId(String newPqueryId) {
	pqueryId = newPqueryId;
}
}
