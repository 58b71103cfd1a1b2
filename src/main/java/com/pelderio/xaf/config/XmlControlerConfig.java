package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads a &lt;controler ref="..."&gt; and its &lt;request-handler&gt; children, and registers
 * itself as "controler:" + ref, where ControlerServlet finds it.
 */
public class XmlControlerConfig implements XmlConfigObject {

	/** handler path -> handler class name */
	private Hashtable<String, String> handlersDef = new Hashtable<String, String>();

	public Hashtable<String, String> getHandlersDef() {
		return handlersDef;
	}

	@Override
	public void load(Element elt, XafApplication app) throws XmlConfigException {
		String ref = XmlHelper.getAttribute(elt, "ref", true, app.getLogService());
		NodeList handlers = XmlHelper.getChilds(elt, "request-handler", false, app.getLogService());
		for (int i = 0; handlers != null && i < handlers.getLength(); i++) {
			XmlRequestHandlerConfig handler = new XmlRequestHandlerConfig();
			handler.load((Element) handlers.item(i), app);
			// A repeated path is reported and the later handler replaces the earlier one.
			if (handlersDef.containsKey(handler.getPath())) {
				app.getLogService().warning(XafMessage.MSG7, handler.getPath(), handler.getCode());
			}
			handlersDef.put(handler.getPath(), handler.getCode());
		}
		app.registerConfig("controler:" + ref, this);
	}
}
