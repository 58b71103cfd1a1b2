/*
 * Runs AddItemCommand with the required label parameter and turns a parameter or command failure
 * into a ServletException. It then invalidates the session's paged query, which ListHandler keeps
 * under ListHandler.QUERY, so the list is read again after the insert. Finally it returns a
 * WebResource for /do/list with the flag true.
 */
package com.pelderio.example;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.web.PagedQuery;
import com.pelderio.xaf.web.ParameterException;
import com.pelderio.xaf.web.RequestHandlerImpl;
import com.pelderio.xaf.web.WebResource;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Adds the item named by the required parameter label, then shows the list again. */
public class AddHandler extends RequestHandlerImpl {

	public WebResource execute(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		try {
			new AddItemCommand(getParameter(request, "label", true, null)).execute();
		} catch (ParameterException e) {
			throw new ServletException(e.getMessage(), e);
		} catch (CommandException e) {
			throw new ServletException(e.getMessage(), e);
		}
		// The query is absent when this session has not yet shown the list, so nothing needs
		// invalidating in that case.
		PagedQuery query = (PagedQuery) request.getSession().getAttribute(ListHandler.QUERY);
		if (query != null) {
			query.invalidate();
		}
		return new WebResource("/do/list", true);
	}
}
