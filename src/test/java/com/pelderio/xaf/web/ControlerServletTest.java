/*
 * Tests that ControlerServlet dispatches request path info to the handler classes listed in a
 * controler element. The forward and redirect results reach the response, and the servlet's
 * destroy reaches the handlers. It also covers RequestHandlerImpl.getParameter and
 * GenericSessionDataManager.invalidate, using Spring's servlet mocks.
 */
package com.pelderio.xaf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.xaf.config.Apps;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class ControlerServletTest {

	public static class ForwardHandler extends RequestHandlerImpl {
		/**
		 * Static so the test can still see it after the servlet has destroyed its handlers. It is
		 * never reset, so it stays true once set.
		 */
		static boolean destroyed;

		public WebResource execute(HttpServletRequest request, HttpServletResponse response) {
			// The false flag makes this a forward, and the path is used as given.
			return new WebResource("/list.jsp", false);
		}

		public void destroy() {
			destroyed = true;
		}
	}

	public static class RedirectHandler extends RequestHandlerImpl {
		public WebResource execute(HttpServletRequest request, HttpServletResponse response) {
			// The true flag makes this a redirect, and the servlet prefixes the context path:
			// "/app" plus "/do/list" gives "/app/do/list".
			return new WebResource("/do/list", true);
		}
	}

	public static class UserData extends GenericSessionDataManager {
	}

	/**
	 * Builds a GET whose URI, context path, servlet path and path info agree, as a container
	 * would. The handler is chosen from the path info.
	 */
	static MockHttpServletResponse get(ControlerServlet servlet, String path) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/do" + path);
		request.setContextPath("/app");
		request.setServletPath("/do");
		request.setPathInfo(path);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void controlerDispatchesByPath() throws Exception {
		Apps.load("webtest", "<controler ref=\"main\">"
				+ "<request-handler><handler-path>/forward</handler-path><code>" + ForwardHandler.class.getName() + "</code></request-handler>"
				+ "<request-handler><handler-path>/redirect</handler-path><code>" + RedirectHandler.class.getName() + "</code></request-handler>"
				+ "</controler>");
		MockServletConfig config = new MockServletConfig(new MockServletContext(), "controler");
		// The value "webtest/main" selects application webtest and its controler with ref main.
		config.addInitParameter("name", "webtest/main");
		ControlerServlet servlet = new ControlerServlet();
		servlet.init(config);

		assertEquals("/list.jsp", get(servlet, "/forward").getForwardedUrl());
		MockHttpServletResponse redirected = get(servlet, "/redirect");
		assertEquals("/app/do/list", redirected.getRedirectedUrl());
		assertNull(redirected.getForwardedUrl());
		// A path with no handler answers 404 instead of throwing.
		assertEquals(404, get(servlet, "/unknown").getStatus());
		servlet.destroy();
		assertTrue(ForwardHandler.destroyed);
	}

	@Test
	public void getParameterTakesTheFirstValueOrTheDefault() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("label", "a", "b");
		RequestHandlerImpl handler = new RedirectHandler();
		// With two values the first one wins, and the default is ignored when the parameter is
		// present.
		assertEquals("a", handler.getParameter(request, "label", true, "x"));
		// The parameter is missing but not required, so the default comes back.
		assertEquals("0", handler.getParameter(request, "pqPos", false, "0"));
		try {
			// The parameter is missing and required, so ParameterException is thrown even though a
			// default is given.
			handler.getParameter(request, "pqPos", true, "0");
			fail();
		} catch (ParameterException expected) {
		}
	}

	@Test
	public void sessionDataManagerInvalidatesTheSession() {
		MockHttpSession session = new MockHttpSession();
		UserData data = new UserData();
		// init binds the manager to this session, which invalidate then acts on.
		data.init(session, new MockServletContext());
		data.invalidate();
		assertTrue(session.isInvalid());
	}
}
