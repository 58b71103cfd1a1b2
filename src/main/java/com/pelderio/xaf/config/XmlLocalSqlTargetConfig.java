/*
 * Builds a LocalSqlTarget from a DOM element. It reads the mandatory ref attribute and ds-name
 * child, plus optional JNDI and credential children, and copies them onto a new target. It then
 * loads the target's commands with the inherited loadCommand and calls init. An absent optional
 * child reaches its setter as null, while an empty tag gives an empty string. An init failure is
 * logged as an alert and rethrown as XmlConfigException.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.command.InitTargetException;
import com.pelderio.xaf.command.LocalSqlTarget;

import org.w3c.dom.Element;

/**
 * Load a {@link com.pelderio.xaf.command.LocalSqlTarget local SQL target}
 */
public class XmlLocalSqlTargetConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {

    /**
     * Load a {@link com.pelderio.xaf.command.LocalSqlTarget local SQL target}
     * @param elt Element DOM associé au target
     * @param xafApplicationObject instance d'XafApplication maitre d'oeuvre
     * @exception XmlConfigException si une exception est declenchee
     */
    @Override
    public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
        // getAttribute throws for a missing or empty ref, so name is never null below and can be
        // used in the alert message.
        String name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
        // Noms JNDI - Optionnels
        String initialContextFactory = XmlHelper.getTextValueOfUniqueChild(elt, "initial-context-factory", false, xafApplicationObject.getLogService());
        String providerURL = XmlHelper.getTextValueOfUniqueChild(elt, "provider-url", false, xafApplicationObject.getLogService());
        String dsName = XmlHelper.getTextValueOfUniqueChild(elt, "ds-name", true, xafApplicationObject.getLogService());
        String dbUser = XmlHelper.getTextValueOfUniqueChild(elt, "db-user", false, xafApplicationObject.getLogService());
        // The debug trace shows **** instead of this value, because the tag name contains
        // "password"; db-user is traced as read.
        String dbPassword = XmlHelper.getTextValueOfUniqueChild(elt, "db-password", false, xafApplicationObject.getLogService());
        LocalSqlTarget targetObject = new LocalSqlTarget();
        targetObject.setName(name);
        targetObject.setInitialContextFactory(initialContextFactory);
        targetObject.setProviderURL(providerURL);
        targetObject.setDsName(dsName);
        targetObject.setDbUser(dbUser);
        targetObject.setDbPassword(dbPassword);
        // Commands are parsed before init, so a malformed command list throws before init is ever
        // called.
        loadCommand(elt, targetObject, xafApplicationObject.getLogService());
        try {
            targetObject.init(xafApplicationObject);
        }
        catch (InitTargetException e) {
            // The alert carries the target name, which the wrapped exception message alone does
            // not.
            xafApplicationObject.getLogService().alert(XafMessage.MSG9, name, e.getMessage());
            throw new XmlConfigException(e.getMessage(), e);
        }
    }
}
