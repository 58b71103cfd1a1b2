package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;
import com.pelderio.xaf.command.CommandTarget;
import com.pelderio.xaf.command.TargetPolicy;
import com.pelderio.xaf.command.TargetableCommandImpl;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * Classe de configuration passerelle entre les noeuds Xml sous la forme :<BR>
 *	<command-list>
 *	  <code><BR>
 *	  <code><BR>
 *	</command-list>
 * <BR><BR>
 * et un CommandTarget : chaque commande renseignée dans un <code> du noeud <command-list>
 * est enregistrée pour cette cible dans le target policy.
 */

public class XmlTargetWithCommandConfig {
/**
 * Constructeur XmlTargetWithCommandConfig 
 */
public XmlTargetWithCommandConfig() {
	super();
}
/**
 * initialise le commandTarget fourni avec la liste <command-list>
 * @param elt la description XML contenant <command-list>
 * @param target le cible liée
 * @param logService le logger de l'application
 * @throws XmlConfigException  Pb lors du chargement xml
 */
public void loadCommand(Element elt,  CommandTarget target, LogService logService) 
	throws XmlConfigException {
	Enumeration<String> myEnum = null;
	// <command-list> is required. Each <code> inside it is optional (flag false), so an empty list
	// registers no command for the target.
	Element commandList = XmlHelper.getUniqueChild(elt, "command-list", true, logService);
	myEnum = XmlHelper.getTextValueOfChilds(commandList, "code", false, logService);
	// The policy comes from TargetableCommandImpl through a static call, not per target. Every
	// code read is registered there against this one target.
	TargetPolicy tg = TargetableCommandImpl.getTargetPolicy();
	while (myEnum.hasMoreElements()) tg.registerCommand(myEnum.nextElement(), target);
	}

}
