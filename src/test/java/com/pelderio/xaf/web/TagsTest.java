/*
 * Tests the paged-query tags against a PagedQuery of 3 rows per page over the 7 rows of table
 * tags, inside Spring's mock page context. Before each test the query is stored in the session
 * under items, and PQueryTag is started with scope session, so the flow and nav tags can reach it
 * as pq. The run helper drives a body tag through its start, after-body and end calls and returns
 * the output, then clears it. The error reporter test feeds standard servlet error attributes to
 * ErrorReporterTag and checks both the report it exposes and the log line.
 */
package com.pelderio.xaf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.xaf.ErrorReport;
import com.pelderio.xaf.command.Item;
import com.pelderio.xaf.command.ItemPageCommand;
import com.pelderio.xaf.command.TestDb;
import com.pelderio.xaf.config.Apps;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.taglibs.ErrorReporterTag;
import com.pelderio.xaf.taglibs.PQueryFlowTag;
import com.pelderio.xaf.taglibs.PQueryNavTag;
import com.pelderio.xaf.taglibs.PQueryTag;

import java.util.concurrent.Callable;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagsTest {

	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private MockPageContext page;
	/**
	 * Shared with the nav test, which moves its cursor directly to reach the second page.
	 */
	private PagedQuery query;

	@BeforeClass
	public static void rows() throws Exception {
		XafApplicationFactory.getApplication("sql");
		for (int i = 1; i <= 7; i++) TestDb.insert("tags", "row" + i);
	}

	@Before
	public void page() throws Exception {
		request = new MockHttpServletRequest("GET", "/app/do/add");
		response = new MockHttpServletResponse();
		page = new MockPageContext(new MockServletContext(), request, response);
		query = new PagedQuery(3, new ItemPageCommand("tags", 3));
		// The id q becomes the pqId value in the navigation parameters.
		query.setId("q");
		query.execute();
		request.getSession().setAttribute("items", query);
		PQueryTag tag = new PQueryTag();
		tag.setPageContext(page);
		tag.setScope("session");
		tag.setContextId("items");
		// pq is the name the flow and nav tags pass as pqueryId to reach this query.
		tag.setPqueryId("pq");
		tag.doStartTag();
	}

	/** Runs a body tag as a JSP does, the body being what the callable gives at each pass. */
	String run(BodyTagSupport tag, Callable<String> body) throws Exception {
		tag.setPageContext(page);
		// Mirrors JSP evaluation by setting a fresh body before each doAfterBody. If doStartTag
		// returns SKIP_BODY, no body is added and the output is empty.
		for (int next = tag.doStartTag(); next != Tag.SKIP_BODY; next = tag.doAfterBody()) {
			tag.setBodyContent(new MockBodyContent(body.call(), response) {
				public void clear() {
				}
			});
		}
		tag.doEndTag();
		String out = response.getContentAsString();
		// reset empties the response so the next run returns only its own output.
		response.reset();
		return out;
	}

	PQueryNavTag nav(String move) {
		PQueryNavTag tag = new PQueryNavTag();
		tag.setId("nav");
		tag.setPqueryId("pq");
		tag.setMove(move);
		return tag;
	}

	@Test
	public void flowAlternatesStylesFromTheFirstOnEachUse() throws Exception {
		PQueryFlowTag flow = new PQueryFlowTag();
		flow.setId("flow");
		flow.setPqueryId("pq");
		flow.setItemId("item");
		flow.setCssStyle("even");
		flow.setCssOddStyle("odd");
		// The body reads the tag's current style and the Item that the tag placed in page scope
		// under item.
		Callable<String> row = () -> ((PQueryFlowTag) page.getAttribute("flow")).getFlipStyle() + ":" + ((Item) page.getAttribute("item")).label + " ";
		// The first page has three rows, so the styles alternate even, odd, even.
		assertEquals("even:row1 odd:row2 even:row3 ", run(flow, row));
		// the container reuses the handler: the next page starts on the first style again
		assertEquals("even:row1 odd:row2 even:row3 ", run(flow, row));
	}

	@Test
	public void navShowsOnlyPagesThatExist() throws Exception {
		Callable<String> link = () -> "?" + ((PQueryNavTag) page.getAttribute("nav")).getNavParms();
		// From position 0 with pages of 3, the next page starts at pqPos=3.
		assertEquals("?pqId=q&pqPos=3", run(nav("next"), link));
		// There is no page before position 0, so the body is skipped and nothing is written.
		assertEquals("", run(nav("prev"), link));
		assertEquals("?pqId=q&pqPos=0", run(nav("current"), link));
		query.moveCursorTo(3);
		query.execute();
		// From position 3 the previous page starts at 0.
		assertEquals("?pqId=q&pqPos=0", run(nav("prev"), link));
		try {
			// last is not an accepted move value, so the tag throws JspException.
			run(nav("last"), link);
			fail();
		} catch (JspException expected) {
		}
	}

	@Test
	public void errorReporterFillsTheReportAndLogs() throws Exception {
		// These are the request attributes a container sets before it calls an error page.
		request.setAttribute("javax.servlet.error.exception", new ServletException("Required parameter label not defined",
				new ParameterException("Required parameter label not defined")));
		request.setAttribute("javax.servlet.error.status_code", 500);
		request.setAttribute("javax.servlet.error.servlet_name", "controler");
		ErrorReporterTag tag = new ErrorReporterTag();
		tag.setPageContext(page);
		tag.setRefName("report");
		tag.setCategory("tagsapp");
		Apps.log(); // starts capturing the log
		tag.doStartTag();
		ErrorReport report = (ErrorReport) page.getAttribute("report");
		// The status code comes back as a string.
		assertEquals("500", report.getErrorCode());
		assertEquals("Required parameter label not defined", report.getMessage());
		// Origin is the class of the wrapped cause, not of the ServletException around it.
		assertEquals(ParameterException.class.getName(), report.getOrigin());
		// The log line carries the message, the servlet name and the full request URL built from
		// the mock's default host.
		assertTrue(Apps.log().contains("WAS 500     Erreur interne [Message=Required parameter label not defined][Servlet=controler][URL=http://localhost/app/do/add]"));
	}
}
