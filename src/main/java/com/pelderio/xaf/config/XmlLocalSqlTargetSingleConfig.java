/*
 * Builds a LocalSqlTargetSingleConn whose JDBC driver, URL, user and password are all mandatory
 * children, then loads its commands and initialises it. A missing child throws XmlConfigException,
 * so none of these values reaches a setter as null. An empty tag still passes as an empty string.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.command.InitTargetException;
import com.pelderio.xaf.command.LocalSqlTargetSingleConn;

import org.w3c.dom.Element;

/**
 * Load a {@link com.pelderio.xaf.command.LocalSqlTargetSingleConn local SQL target - single connection}
 */
public class XmlLocalSqlTargetSingleConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
    @Override
    public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
        String name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
        String driver = XmlHelper.getTextValueOfUniqueChild(elt, "db-driver", true, xafApplicationObject.getLogService());
        String dbUrl = XmlHelper.getTextValueOfUniqueChild(elt, "db-url", true, xafApplicationObject.getLogService());
        String dbUser = XmlHelper.getTextValueOfUniqueChild(elt, "db-user", true, xafApplicationObject.getLogService());
        // Each child must occur exactly once, directly under elt. A same-named tag anywhere deeper
        // in the subtree also counts, because the lookup covers all descendants.
        String dbPassword = XmlHelper.getTextValueOfUniqueChild(elt, "db-password", true, xafApplicationObject.getLogService());
        LocalSqlTargetSingleConn targetObject = new LocalSqlTargetSingleConn();
        targetObject.setName(name);
        targetObject.setDriver(driver);
        targetObject.setDbUrl(dbUrl);
        targetObject.setDbUser(dbUser);
        targetObject.setDbPassword(dbPassword);
        loadCommand(elt, targetObject, xafApplicationObject.getLogService());
        try {
            targetObject.init(xafApplicationObject);
        }
        catch (InitTargetException e) {
            // An init failure is alerted with the target name, then rethrown with the original
            // exception attached.
            xafApplicationObject.getLogService().alert(XafMessage.MSG9, name, e.getMessage());
            throw new XmlConfigException(e.getMessage(), e);
        }
    }
}
