package com.pelderio.xaf;

import com.pelderio.logging.NumerotedMessage;

/**
 * @see NumerotedMessage
 */
public class WebsphereMessage extends NumerotedMessage {
	/** name of the resource.*/
	private static final String resource = "com.pelderio.xaf.WebsphereMessageResource";
	/** domain of the message*/
	private static final String domain = "WAS";
	
	public static final WebsphereMessage MSG400 =  new WebsphereMessage(400);	
	public static final WebsphereMessage MSG401 =  new WebsphereMessage(401);	
	public static final WebsphereMessage MSG402 =  new WebsphereMessage(402);	
	public static final WebsphereMessage MSG403	=  new WebsphereMessage(403);	
	public static final WebsphereMessage MSG404 =  new WebsphereMessage(404);	
	public static final WebsphereMessage MSG500 =  new WebsphereMessage(500);	
		

	/**
	 * constructor, build a message
	 * @param num the message number
	 */
	WebsphereMessage(int num){
		// Package-private, so new numbers are added here as constants. Each number needs a
		// matching key in WebsphereMessageResource, or the log shows "Unknown message".
		super(num,domain,resource); 
	}
	
}
