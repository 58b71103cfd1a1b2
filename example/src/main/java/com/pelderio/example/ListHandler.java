/*
 * Shows a page of items. Each session holds one PagedQuery, created on its first request with page
 * size 5 over an ItemPageCommand that fetches 5 rows. It is stored under QUERY so that AddHandler
 * can invalidate it. The handler moves the cursor to pqPos, executes the query and returns a
 * WebResource for /list.jsp with the flag false.
 */
package com.pelderio.example;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.taglibs.PQueryNavTag;
import com.pelderio.xaf.web.PagedQuery;
import com.pelderio.xaf.web.ParameterException;
import com.pelderio.xaf.web.RequestHandlerImpl;
import com.pelderio.xaf.web.WebResource;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Shows the page of items at pqPos (0 by default). */
public class ListHandler extends RequestHandlerImpl {

	/** where the session keeps the paged query */
	public static final String QUERY = "items";

	public WebResource execute(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		HttpSession session = request.getSession();
		PagedQuery query = (PagedQuery) session.getAttribute(QUERY);
		if (query == null) {
			query = new PagedQuery(5, new ItemPageCommand(5));
			session.setAttribute(QUERY, query);
		}
		try {
			// An absent pqPos defaults to "0". A value that is not an integer makes parseInt throw
			// NumberFormatException, which is not caught here.
			query.moveCursorTo(Integer.parseInt(getParameter(request, PQueryNavTag.HTML_POS_NAME, false, "0")));
			query.execute();
		} catch (ParameterException e) {
			throw new ServletException(e.getMessage(), e);
		} catch (CommandException e) {
			throw new ServletException(e.getMessage(), e);
		}
		return new WebResource("/list.jsp", false);
	}
}
