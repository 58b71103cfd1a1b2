/*
 * Holds the page a handler returns: a path, plus a flag that makes the controller redirect if
 * static, otherwise forward.
 */
package com.pelderio.xaf.web;

public class WebResource {
	private boolean staticUrl = true; 
	private String urlPath = null; 
	
	public WebResource(String aUrlPath, boolean isStatic) {
		urlPath = aUrlPath;
		staticUrl = isStatic;
	}
	
	public String getUrlPath() {
		return urlPath;
	}
	
	public boolean isStaticUrl() {
		return staticUrl;
	}
	
}
