package com.pelderio.xaf.taglibs;

import com.pelderio.logging.LogService;
import com.pelderio.xaf.ErrorReport;
import com.pelderio.xaf.WebsphereMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.ErrorData;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag qui reconstitue et traite l'objet error.<br>
 * Les informations sont collectées dans un objet passée dans
 * une variable de pageContext. Si $debug vaut true alors
 * les piles d'appel sont également envoyées
 * dans la log (ou sur la console si aucune log n'est disponible).
 * 
 */
public class ErrorReporterTag extends TagSupport {

	private String category = null;
	private String debug = "false";
	private String refName = null;
/**
 * Utilitaire de conversion d'un stackTrace en String.<br>
 * @return le stack trace de l'exception reçu en String
 * @param t l'exception dont il faut récupérer la trace
 */
private String convertStackTrace(Throwable t) {

	// The flush makes sure everything printed has reached the StringWriter before it is read back.
	StringWriter stringWriter = new StringWriter();
	PrintWriter printWriter = new PrintWriter(stringWriter);
	t.printStackTrace(printWriter);
	printWriter.flush();	
	return stringWriter.toString();	
}
/** 
 * traite l'objet l'erreur.<br>
 * 
 */
public int doStartTag() throws JspException {

	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();	 
	String targetedURL = request.getRequestURL().toString();
	// Récupération et interprétation de l'objet erreur
	ErrorData errorData = pageContext.getErrorData();
	// A report is always built, even with no error, so the page attribute below is never missing
	// when refName is set.
	ErrorReport xafreport = new ErrorReport();
	if (errorData != null) {		 	
		// The HTTP status is stored as text, e.g. 404 becomes "404".
		xafreport.setErrorCode(Integer.toString(errorData.getStatusCode()));
		xafreport.setTargetServletName(errorData.getServletName());
		Throwable th = errorData.getThrowable();
		String throwableMessage = null;
		String throwableTrace = null;
		if (th != null) {
			throwableMessage = th.getMessage();
			throwableTrace = convertStackTrace(th);
			xafreport.setMessage(th.getMessage());
			xafreport.setStackTrace(throwableTrace);
			}
		// Tests si excepton en cause
		Throwable origine = null;
		if (th != null) {
			origine = th.getCause();
		}	
		// A cause is looked at only when a throwable exists. With no throwable, or one without a
		// cause, the short log path is taken.
		if (origine != null) {
			xafreport.setOrigin(origine.getClass().getName());
			xafreport.setOriginMessage(origine.getMessage());
			String originTrace = convertStackTrace(origine);
			// This replaces the trace set above, so the report keeps the cause's trace while the
			// full log writes both.
			xafreport.setStackTrace(originTrace);
			logFullMessage(
				errorData.getStatusCode(), 
				throwableMessage, 
				errorData.getServletName(), 
				targetedURL,
				throwableTrace,
				origine);
		} else {
			logMessage(
				errorData.getStatusCode(), 
				throwableMessage, 
				errorData.getServletName(), 
				targetedURL,
				throwableTrace);
		}
	} else { 	
		// Without ErrorData, a page exception is reported as a 500 with servlet "??". With
		// neither, the report says code "0".
		if (pageContext.getException() != null) {	
			String rootException = pageContext.getException().getMessage();
			String stack = convertStackTrace(pageContext.getException()); 
			xafreport.setErrorCode("500");
			xafreport.setMessage(rootException);
			xafreport.setStackTrace(stack);
			logMessage(500, rootException, "??", targetedURL, stack );
		} else {
			xafreport.setErrorCode("0");
			xafreport.setMessage("aucune erreur");
			}
		}
	// With no refName the report is built and logged but not exposed to the page.
	if (this.refName != null) {
		pageContext.setAttribute(this.refName,xafreport);
	}
	return SKIP_BODY;
}
public String getCategory() {
	return category;
}
public String getDebug() {
	return debug;
}
public String getRefName() {
	return refName;
}
/**
 * Récupère le message Websphere correspondant à une erreur HTTP.<br>
 * Les erreurs 500 sont utilisées par défaut.
 * @return le message d'erreur correspondant à la valeur d'erreur HTTP
 * @param errorCode le code erreur HTTP recu d'Websphere
 */
public WebsphereMessage getWebsphereMessage(int errorCode) {
	// Récupération du message Websphere correspondant à l'erreur
	WebsphereMessage msg = null;
	// Codes not listed, e.g. 405 or 503, fall back to the 500 message.
	switch (errorCode) {
		case 400 : msg = WebsphereMessage.MSG400; break;
		case 401 : msg = WebsphereMessage.MSG401; break;
		case 402 : msg = WebsphereMessage.MSG402; break;
		case 403 : msg = WebsphereMessage.MSG403; break;
		case 404 : msg = WebsphereMessage.MSG404; break;
		case 500 : msg = WebsphereMessage.MSG500; break;	
		default:msg = WebsphereMessage.MSG500; break;
	}
	return msg;
}
/** 
 * reconstitue le message d'erreur dans la log.<br>
 * Traite egalement la prise en compte de l'erreur
 * initiatrice et procède à son affichage 
 *
 */
private void logFullMessage(int errorCode, String message, String servlet, String targetedURL,
	String stackTrace, Throwable t) {
	
	// If no logger exists for the category, the message goes to standard output instead.
	LogService log = (LogService)LogService.getInstance(getCategory());
	if (log != null) {
		// 401 and 404 are logged as warnings; every other code is logged as an alert.
		WebsphereMessage error = getWebsphereMessage(errorCode);		
		// Affichage détaillé de l'exception en cause
		if ((errorCode == 401) || (errorCode == 404)) {	
			log.warning(error, message, servlet, targetedURL);
			// The caller passes t only when a cause was found, so it is not null here.
			log.warning("Erreur origine [Type="+ t.getClass().getName()+"] ["+
				"Message="+ t.getMessage()+"]"); 	 
			// Stacks are written only when debug is exactly "true" (case-sensitive) and a trace
			// exists.
			if ((this.debug.equals("true")) && (stackTrace != null)) {
				log.warning("*************** Pile d'appel de l'erreur ***************");
				log.warning(stackTrace);
				log.warning("*************** Pile d'appel de l'erreur d'origine ******");
				log.warning(convertStackTrace(t));
				log.warning("********************************************************");				
				}
		}
		else {
			log.alert(error, message, servlet, targetedURL);
			log.alert("Erreur origine [Type="+ t.getClass().getName()+"] ["+
				"Message="+ t.getMessage()+"]");
			if ((this.debug.equals("true")) && (stackTrace != null)) {
				// The banner lines stay at warning level while the traces go out as alerts.
				log.warning("*************** Pile d'appel de l'erreur ***************");
				log.alert(stackTrace);
				log.warning("*************** Pile d'appel de l'erreur d'origine *****");
				log.alert(convertStackTrace(t));
				log.warning("********************************************************");				
				}
		}
	}
	else {
		System.out.println("Erreur application: [Erreur="+errorCode+"] [Message="+message+"] "+
			"[Servlet="+servlet+"] [URL="+targetedURL+"]");
		if ((debug.equals("true")) && (stackTrace != null)) {
			System.out.println(stackTrace);				
			}		 
	}
}
/** 
 * reconstitue le message d'erreur dans la log.
 *
 */
private void logMessage(int errorCode, String message, String servlet, String targetedURL,
	String stackTrace) {
	
	LogService log = (LogService)LogService.getInstance(getCategory());
	if (log != null) {
		WebsphereMessage error = getWebsphereMessage(errorCode);		
		if ((errorCode == 401) || (errorCode == 404)) {	
			log.warning(error, message, servlet, targetedURL);
			if ((this.debug.equals("true")) && (stackTrace != null)) {
				log.warning(stackTrace);
				}
		}
		else {
			log.alert(error, message, servlet, targetedURL);
			if ((this.debug.equals("true")) && (stackTrace != null)) {
				log.alert(stackTrace);				
				}
		}
	}
	else {
		System.out.println("Erreur application: [Erreur="+errorCode+"] [Message="+message+"] "+
			"[Servlet="+servlet+"] [URL="+targetedURL+"]");
		if ((debug.equals("true")) && (stackTrace != null)) {
			System.out.println(stackTrace);				
			}		 
	}
}
public void setCategory(String newCategory) {
	category = newCategory;
}
public void setDebug(String newDebug) {
	debug = newDebug;
}
public void setRefName(String newRefName) {
	refName = newRefName;
}
}
