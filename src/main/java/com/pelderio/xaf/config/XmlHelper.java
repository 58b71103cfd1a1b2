package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Some static methods to simplify the access to the DOM elements
 */
public class XmlHelper
{

    /**
     * Lecture de la valeur d'un attribut de type String d'une balise DOM
     * @param elt Element DOM
     * @param name nom de l'attribut
     * @param mandatory Attribut obligatoire ou non
     * @param logService logService
     * @return String Valeur de l'attribut (null si l'attribut est vide et non obligatoire)
     * @exception XmlConfigException Si l'attribut obligatoire est vide ou introuvable
     */
    public static String getAttribute(Element elt, String name, boolean mandatory, LogService logService) throws XmlConfigException {
    	// DOM getAttribute returns an empty string for a missing attribute, so a missing attribute
    	// and attr="" are treated the same way.
    	String tmp = elt.getAttribute(name);
    	if(tmp.equals("")) {
    		if(mandatory)
    			throw new XmlConfigException(new StringBuilder("Attribute [").append(name).append("] mandatory in element <").append(elt.getNodeName()).append(">").toString());
    		else
    			return null;
    	}
        logService.debug(new StringBuilder("<").append(elt.getNodeName()).append(" ").append(name).append("=\"").append(tmp).append("\">").toString(), "XAF");
        return tmp;
    }



    /**
     * Lecture d'une serie de balises DOM dans la balise DOM donnee.<br>
     * Lecture des filles seulement et genere une exception si une balise n'a pas le bon pere
     * @param elt Element DOM pere
     * @param name nom des balises recherchees
     * @param mandatory Balise(s) obligatoire(s) ou non
     * @param logService logService
     * @return NodeList (null si aucune balise et non obligatoire)
     * @exception XmlConfigException Si une exception est declenchee
     */
    public static NodeList getChilds(Element elt, String name, boolean mandatory, LogService logService) throws XmlConfigException
    {
    	// getElementsByTagName searches every descendant, not only direct children. A same-named
    	// tag nested deeper therefore raises an exception instead of being ignored.
    	NodeList nl = elt.getElementsByTagName(name);
    	if(nl.getLength() == 0)
    	{
    		if(mandatory)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> mandatory in element <").append(elt.getNodeName()).append(">").toString());
    		else
    			return null;
    	}
  
    	Element tmp;
    	for(int i = 0 ; i < nl.getLength() ; i++)
    	{
    		tmp = (Element)nl.item(i);
    		logService.debug(new StringBuilder("<").append(name).append(">...</").append(name).append(">").toString(), "XAF");
    		// Every match must be a direct child. One nested match rejects the whole list, even
    		// when direct children also exist.
    		if(tmp.getParentNode() != elt)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> number ").append(i).append(" found but not directly child of element <").append(name).append(">").toString());
    	}
    	return nl;
    }

    /**
     * Lecture de la valeur (texte) d'une serie de balises DOM dans la balise DOM donnee.<br>
     * Lecture des filles seulement et genere une exception si une balise n'a pas le bon pere
     * @param elt Element DOM pere
     * @param name nom des balises recherchees
     * @param mandatory Balise(s) obligatoire(s) ou non
     * @param logService Instance du logging service
     * @return Enumeration
     * @exception XmlConfigException Si une exception est declenchee
     */
    public static Enumeration<String> getTextValueOfChilds(Element elt, String name, boolean mandatory, LogService logService) throws XmlConfigException
    {
    	// An optional tag that is absent yields an empty enumeration, never null, so callers can
    	// loop without a null check.
    	Vector<String> v = new Vector<String>();
    	NodeList nl = elt.getElementsByTagName(name);
    	int n = nl.getLength();
    	if(n == 0){
    		if(mandatory)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> mandatory in element <").append(elt.getNodeName()).append(">").toString());
    		else
    			return v.elements();
    	}
  
    	Element tmp;
    	Text txt;
    	String content;
    	// Values come back in document order.
    	for(int i = 0 ; i < nl.getLength() ; i++){
    		tmp = (Element)nl.item(i);
    		if(tmp.getParentNode() != elt)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> number ").append(i).append(" found but not directly child of element <").append(name).append(">").toString());
    		try{
    			// Only the first child node is read. A CDATA section is a Text node and is
    			// accepted. A comment or an element as first child is reported as "not a text",
    			// and an empty tag gives an empty value.
    			txt = (Text)tmp.getFirstChild();
    			content = (txt == null) ? "" : txt.getData();
    			logService.debug(new StringBuilder("<").append(name).append(">").append(content).append("</").append(name).append(">").toString(), "XAF");
    			v.addElement(content);
    		}catch(ClassCastException e){
    			throw new XmlConfigException(new StringBuilder("Value of <").append(name).append("> number ").append(i).append(" in the element <").append(name).append("> is not a text").toString());
    		}
    	}
    	return v.elements();
    }

    /**
     * Lecture de la valeur (texte) d'une balise DOM donnee<br>
     * @param elt Element DOM pere
     * @param name nom des balises recherchees
     * @param mandatory Balise(s) obligatoire(s) ou non
     * @param logService logService
     * @return String
     * @exception XmlConfigException si une exception est declenchee
     */
    public static String getTextValueOfUniqueChild(Element elt, String name, boolean mandatory, LogService logService) throws XmlConfigException
    {
    	NodeList nl = elt.getElementsByTagName(name);
    	int n = nl.getLength();
    	if(n == 0)
    	{
    		if(mandatory)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> mandatory in element <").append(elt.getNodeName()).append(">").toString());
    		else
    			return null;
    	}
  
    	// Nested same-named descendants also count here. Because this check runs before the parent
    	// check, such a case is reported as "Multiple tag".
    	if(n >1)
    		throw new XmlConfigException(new StringBuilder("Multiple tag <").append(name).append("> in element <").append(elt.getNodeName()).append(">").toString());
  
    	Element tmp = (Element)nl.item(0);
    	if(tmp.getParentNode() != elt)
    		throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> found but not directly child of element <").append(name).append(">").toString());
  
    	try
    	{
    		Text txt = (Text)tmp.getFirstChild();
    		// An empty tag gives an empty value
    		String content = (txt == null) ? "" : txt.getData();
    		// Passwords are masked in the debug trace
    		String logged = name.indexOf("password") >= 0 ? "****" : content;
    		logService.debug(new StringBuilder("<").append(name).append(">").append(logged).append("</").append(name).append(">").toString(), "XAF");
    		return content;
    	}
    	catch(ClassCastException e)
    	{
    		throw new XmlConfigException(new StringBuilder("Value of <").append(name).append("> in the element <").append(name).append("> is not a text").toString());
    	}
    }

    /**
     * Lecture d'une balise DOM dans la balise DOM donnee.<br>
     * Lecture des filles seulement et genere une exception si une balise n'a pas le bon pere
     * @param elt Element DOM
     * @param name nom de la balise recherchee
     * @param mandatory Balise obligatoire ou non
     * @param logService logService
     * @return Element Element DOM lu
     * @exception XmlConfigException si une exception est declenchee
     */
    public static Element getUniqueChild(Element elt, String name, boolean mandatory, LogService logService) throws XmlConfigException
    {
    	NodeList nl = elt.getElementsByTagName(name);
    	int n = nl.getLength();
    	if(n == 0)
    	{
    		if(mandatory)
    			throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> mandatory in element <").append(elt.getNodeName()).append(">").toString());
    		else
    			return null;
    	}
  
    	// As in getTextValueOfUniqueChild, the count includes descendants at any depth, so exactly
    	// one matching tag may exist anywhere under elt.
    	if(n >1)
    		throw new XmlConfigException(new StringBuilder("Multiple tag <").append(name).append("> in element <").append(elt.getNodeName()).append(">").toString());
  
    	Element tmp = (Element)nl.item(0);
    	if(tmp.getParentNode() != elt)
    		throw new XmlConfigException(new StringBuilder("Tag <").append(name).append("> found but not directly child of element <").append(name).append(">").toString());
    	logService.debug(new StringBuilder("<").append(name).append(">...</").append(name).append(">").toString(), "XAF");
    	return tmp;
    }
  }
