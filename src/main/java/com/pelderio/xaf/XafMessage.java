/*
 * Declares the catalogue of numbered messages in the "XAF" domain, each constant a
 * NumerotedMessage bound to the XafMessageResource bundle. Passing a constant to a LogService
 * method makes NumerotedMessage build a header from the domain and number. It then loads the
 * bundle for the logger's locale, looks up the pattern under the number written in decimal and
 * fills it with the call's arguments. A number with no entry in the bundle produces the "Unknown
 * message" text instead of an exception.
 */
package com.pelderio.xaf;

import com.pelderio.logging.NumerotedMessage;

/**
 * @see NumerotedMessage
 */
public class XafMessage extends NumerotedMessage {
	/** name of the resource.*/
	private static final String resource = "com.pelderio.xaf.XafMessageResource";
	/** domain of the message*/
	private static final String domain = "XAF";
	
	/**
	 * Each constant is created once when the class loads and has no setters, so all log calls
	 * share it. The numbers skip values, for example 2, 19 to 21 and 24 to 50, and a lookup uses
	 * the number itself, so MSG12 reads key "12" and its header is "XAF", a space, "12" padded to
	 * seven characters and a space.
	 */
	public static final XafMessage MSG1		=  new XafMessage(1);	
	public static final XafMessage MSG3		=  new XafMessage(3);	
	public static final XafMessage MSG4		=  new XafMessage(4);	
	public static final XafMessage MSG5		=  new XafMessage(5);	
	public static final XafMessage MSG6		=  new XafMessage(6);	
	public static final XafMessage MSG7		=  new XafMessage(7);
	public static final XafMessage MSG8		=  new XafMessage(8);	
	public static final XafMessage MSG9		=  new XafMessage(9);
	public static final XafMessage MSG10	=  new XafMessage(10);
	public static final XafMessage MSG11 	=  new XafMessage(11);
	public static final XafMessage MSG12	=  new XafMessage(12);
	public static final XafMessage MSG13	=  new XafMessage(13);
	public static final XafMessage MSG14	=  new XafMessage(14);
	public static final XafMessage MSG15	=  new XafMessage(15);
	public static final XafMessage MSG16	=  new XafMessage(16);
	public static final XafMessage MSG17	=  new XafMessage(17);
	public static final XafMessage MSG18	=  new XafMessage(18);	
	public static final XafMessage MSG22	=  new XafMessage(22);
	public static final XafMessage MSG23	=  new XafMessage(23);
	public static final XafMessage MSG51	=  new XafMessage(51);
	public static final XafMessage MSG52	=  new XafMessage(52);
	public static final XafMessage MSG53	=  new XafMessage(53);
	public static final XafMessage MSG54	=  new XafMessage(54);
	public static final XafMessage MSG55	=  new XafMessage(55);
	public static final XafMessage MSG56	=  new XafMessage(56);
	public static final XafMessage MSG57	=  new XafMessage(57);	
	public static final XafMessage MSG58	=  new XafMessage(58);
	public static final XafMessage MSG59 	=  new XafMessage(59);	
	public static final XafMessage MSG61	=  new XafMessage(61);
	public static final XafMessage MSG62	=  new XafMessage(62);
	public static final XafMessage MSG63	=  new XafMessage(63);
	public static final XafMessage MSG64	=  new XafMessage(64);
	public static final XafMessage MSG65	=  new XafMessage(65);
	public static final XafMessage MSG66	=  new XafMessage(66);
	public static final XafMessage MSG67	=  new XafMessage(67);
	public static final XafMessage MSG68	=  new XafMessage(68);
	public static final XafMessage MSG69	=  new XafMessage(69);
	public static final XafMessage MSG70	=  new XafMessage(70);
	public static final XafMessage MSG71 	=  new XafMessage(71);
	public static final XafMessage MSG81	=  new XafMessage(81);
	public static final XafMessage MSG82	=  new XafMessage(82);
	public static final XafMessage MSG83	=  new XafMessage(83);
	public static final XafMessage MSG84	=  new XafMessage(84);
	public static final XafMessage MSG85	=  new XafMessage(85);
	public static final XafMessage MSG86	=  new XafMessage(86);
	public static final XafMessage MSG87	=  new XafMessage(87);
	public static final XafMessage MSG88	=  new XafMessage(88);
	public static final XafMessage MSG89	=  new XafMessage(89);
	public static final XafMessage MSG90	=  new XafMessage(90);
	public static final XafMessage MSG92	=  new XafMessage(92);
	public static final XafMessage MSG93	=  new XafMessage(93);	
	public static final XafMessage MSG94	=  new XafMessage(94);
	public static final XafMessage MSG96	=  new XafMessage(96);
	public static final XafMessage MSG97	=  new XafMessage(97);
	public static final XafMessage MSG98	=  new XafMessage(98);
	public static final XafMessage MSG99	=  new XafMessage(99);

	/**
	 * constructor, build a message
	 * @param num the message number
	 */
	protected XafMessage(int num){
		// resource and domain are compile-time constant strings, so their values are already in
		// place while the static constants above run this constructor; the constructor is
		// protected, so a subclass can add numbers in the same domain and bundle.
		super(num,domain,resource); 
	}
	
}
