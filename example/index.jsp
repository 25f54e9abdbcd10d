<%@ taglib uri="http://cj.com/google" prefix="google" %>
<html>
<head><title>Google tags</title></head>
<body>
<form action="."><input name="q"> <input type="submit" value="Search"></form>
<% if (request.getParameter("q") != null) { %>
<p>Did you mean: <google:getSpellingSuggestion phrase="${param.q}"/></p>
<google:search query="${param.q}" result="found"/>
<ul>
<google:forEachResult result="found" id="hit">
	<li><a href="${hit.URL}">${hit.title}</a>: ${hit.snippet} <a href="?url=${hit.URL}">cached</a></li>
</google:forEachResult>
</ul>
<% } %>
<% if (request.getParameter("url") != null) { %>
<hr><google:getCachedPage url="${param.url}"/>
<% } %>
</body>
</html>
