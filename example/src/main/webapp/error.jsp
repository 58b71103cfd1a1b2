<%@ page contentType="text/html; charset=UTF-8" isErrorPage="true" %>
<%@ taglib uri="http://www.pelderio.com/xaf" prefix="xaf" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<xaf:errorReporter refName="report" category="example"/>
<!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h1>Error ${report.errorCode}</h1>
<p><c:out value="${report.message}"/></p>
</body>
</html>
