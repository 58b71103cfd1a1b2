package com.pelderio.xaf;

import java.util.ListResourceBundle;

/** 
 * 
 *  Content localization of the message.
 *  messages are stored in this resource.
 */

public class WebsphereMessageResource extends ListResourceBundle {
  /* 
   * list of the messages store in the resource. Standard Java way to use resources.
   * The key of the message on the left of the couple, the content (message) on the right
   */
  static final Object[][] contents = {
			{"400","Requête syntaxiquement incorrecte [Message={0}][Servlet={1}][URL={2}]."},
			{"401","Refus pour cause de non-authentification [Message={0}][Servlet={1}][URL={2}]."},
			{"402","Erreur 402 [Message={0}][Servlet={1}][URL={2}]."},
			{"403","Requête comprise mais refusée par le serveur [Message={0}][Servlet={1}][URL={2}]."},
			{"404","Source non disponible [Message={0}][Servlet={1}][URL={2}]."},
			{"500","Erreur interne [Message={0}][Servlet={1}][URL={2}]."}
	  };
    /**
	 * This inherited method to provide the list of the messages store in the resource
     * @return contents
     */
	public Object[][] getContents() { 
		// Keys must be the message number as a decimal string. Each pattern takes three arguments:
		// {0} message, {1} servlet, {2} URL; missing ones print as their placeholder. A single
		// quote in a pattern must be doubled for MessageFormat.
		return contents; 
  	}
}
