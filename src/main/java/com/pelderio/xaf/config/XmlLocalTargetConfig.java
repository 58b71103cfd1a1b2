/*
 * Builds a LocalTarget that needs only its ref attribute and command list. It names the target,
 * loads its commands through the inherited loadCommand and calls init. An InitTargetException
 * becomes an alert plus an XmlConfigException that carries it.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.command.InitTargetException;
import com.pelderio.xaf.command.LocalTarget;

import org.w3c.dom.Element;

/**
 * Load a {@link com.pelderio.xaf.command.LocalTarget local target}
 */
public class XmlLocalTargetConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
    @Override
    public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
        String name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
        LocalTarget targetObject = new LocalTarget();
        targetObject.setName(name);
        // Runs before init, so command parsing errors surface first.
        loadCommand(elt, targetObject, xafApplicationObject.getLogService());
        try {
            targetObject.init(xafApplicationObject);
        }
        catch (InitTargetException e) {
            xafApplicationObject.getLogService().alert(XafMessage.MSG9, name, e.getMessage());
            throw new XmlConfigException(e.getMessage(), e);
        }
    }
}
