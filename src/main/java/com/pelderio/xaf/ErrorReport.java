package com.pelderio.xaf;

/**
 * Holds error details as strings. Every field starts as an empty string and every setter ignores
 * null, so no getter ever returns null.
 */
public class ErrorReport {
	
	private String errorCode  = "";
	private String message = "";
	private String targetServletName = "";
	private String stackTrace = "";
	private String origin = "";
	private String originMessage = "";
	
	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}
	/**
	 * @return the originMessage
	 */
	public String getOriginMessage() {
		return originMessage;
	}
	/**
	 * @return the stackTrace
	 */
	public String getStackTrace() {
		return stackTrace;
	}
	/**
	 * @return the targetServletName
	 */
	public String getTargetServletName() {
		return targetServletName;
	}
	/**
	 * @param newErrorCode the errorCode to set, ignored if null
	 */
	public void setErrorCode(String newErrorCode) {
		// Null keeps the previous value rather than clearing it. To clear a field, set it to an
		// empty string.
		if(newErrorCode!=null) this.errorCode = newErrorCode;
	}
	/**
	 * @param newMessage the message to set, ignored if null
	 */
	public void setMessage(String newMessage) {
		if(newMessage!=null) this.message = newMessage;
	}
	/**
	 * @param newOrigin the origin to set, ignored if null
	 */
	public void setOrigin(String newOrigin) {
		if(newOrigin!=null)this.origin = newOrigin;
	}
	/**
	 * @param newOriginMessage the originMessage to set, ignored if null
	 */
	public void setOriginMessage(String newOriginMessage) {
		if(newOriginMessage!=null) this.originMessage = newOriginMessage;
	}
	/**
	 * @param newStackTrace the stackTrace to set, ignored if null
	 */
	public void setStackTrace(String newStackTrace) {
		if(newStackTrace!=null) this.stackTrace = newStackTrace;
	}
	/**
	 * @param newTargetServletName the targetServletName to set, ignored if null
	 */
	public void setTargetServletName(String newTargetServletName) {
		if(newTargetServletName!=null) this.targetServletName = newTargetServletName;
	}


	
	
}
