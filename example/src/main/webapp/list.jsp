<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.pelderio.com/xaf" prefix="xaf" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<!DOCTYPE html>
<html>
<head>
  <title>Items</title>
  <style>.even { background: #eef; } .odd { background: #fff; }</style>
</head>
<body>
<h1>Items</h1>
<xaf:pquery pqueryId="pq" contextId="items" scope="session"/>
<table>
  <xaf:pqueryFlow id="flow" pqueryId="pq" itemId="item" cssStyle="even" cssOddStyle="odd">
  <tr class="${flow.flipStyle}"><td>${item.id}</td><td><c:out value="${item.label}"/></td></tr>
  </xaf:pqueryFlow>
</table>
<p>
  <xaf:pqueryNav id="prev" pqueryId="pq" move="prev"><a href="list?${prev.navParms}">previous</a></xaf:pqueryNav>
  <xaf:pqueryNav id="next" pqueryId="pq" move="next"><a href="list?${next.navParms}">next</a></xaf:pqueryNav>
</p>
<form method="post" action="add">
  <input name="label"> <button type="submit">Add</button>
</form>
</body>
</html>
