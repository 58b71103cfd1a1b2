/*
 * Reads the code and handler-path children of a request-handler element, both mandatory and
 * unique, and keeps them for the getters. The getters return null until load has run.
 */
package com.pelderio.xaf.config;

import org.w3c.dom.Element;

/**
 * Request handler path and code
 */
public class XmlRequestHandlerConfig implements XmlConfigObject {
  private String code=null;
  private String path=null;

  public String getCode(){
    return code;
  }

  public String getPath(){
    return path;
  }

  @Override
  public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
    // An empty tag yields an empty string, not null.
    code = XmlHelper.getTextValueOfUniqueChild(elt, "code", true, xafApplicationObject.getLogService());
    path = XmlHelper.getTextValueOfUniqueChild(elt, "handler-path", true, xafApplicationObject.getLogService());
  }
}
