package com.cj.google;

import com.google.soap.search.GoogleSearch;
import com.google.soap.search.GoogleSearchResult;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag creates a new Google Search.
 */
public class GoogleSearchTag extends BodyTagSupport {
	private PageContext pageContext;
	private Tag parent;

	private String key = null;
	private String filter = null;
	private String languageRestricts = null;
	private String maxResults = null;
	private String query = null;
	private String restrict = null;
	private String safeSearch = null;
	private String start = "1";

	private String result = null;

	private String proxyHost = null;
	private String proxyPort = null;
	private String proxyPassword = null;
	private String proxyUserName = null;

	private String sBody = null;


	/**
	 * What is the key I will use for access to google.
	 *
	 * @param  key  the googlekey
	 */
	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * Get the key I am using go goodle
	 *
	 * @return    The google key I am using
	 */
	public String getKey() {
		return key;
	}


	/**
	 * What is the filter I am using
	 *
	 * @param  filter  filter I am using
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}


	/**
	 * Get the filter I am using
	 *
	 * @return    The filter I am using
	 */
	public String getFilter() {
		return filter;
	}


	/**
	 * What is the query I am using for search.
	 *
	 * @param  query  What we are searching for
	 */
	public void setQuery(String query) {
		this.query = query;
	}


	/**
	 * Get the query I am using
	 *
	 * @return    the current search phrase.
	 */
	public String getQuery() {
		return query;
	}


	/**
	 * Set the start location
	 *
	 * @param  start  Where do I start.
	 */
	public void setStart(String start) {
		this.start = start;
	}


	/**
	 * Where am I starting my search.
	 *
	 * @return    where are we starting this bastard.
	 */
	public String getStart() {
		return start;
	}


	/**
	 * Set our safe search flag. True == on.
	 *
	 * @param  safeSearch  Are we using safe search?
	 */
	public void setSafeSearch(String safeSearch) {
		this.safeSearch = safeSearch;
	}


	/**
	 * Are we using safe search?
	 *
	 * @return    are we using a safe search?
	 */
	public String getSafeSearch() {
		return safeSearch;
	}


	/**
	 * Set our search restirction.
	 *
	 * @param  restrict  What restrictions will we set?
	 */
	public void setRestrict(String restrict) {
		this.restrict = restrict;
	}


	/**
	 * What restrictions are in effect?
	 *
	 * @return    what restrictions are in place?
	 */
	public String getRestrict() {
		return restrict;
	}


	/**
	 * Set our search language restricts.
	 *
	 * @param  languageRestricts  What language restricts do we have in place?
	 */
	public void setLanguageRestricts(String languageRestricts) {
		this.languageRestricts = languageRestricts;
	}


	/**
	 * what language restricts are we using?
	 *
	 * @return    what language restricts do we have in effect.
	 */
	public String getLanguageRestricts() {
		return languageRestricts;
	}


	/**
	 * Set our maximum number of results.
	 *
	 * @param  maxResults  What should be our maximum number of results.
	 */
	public void setMaxResults(String maxResults) {
		this.maxResults = maxResults;
	}


	/**
	 * What is the maximum number of results for out search
	 *
	 * @return    what is the maximum number of results for our search
	 */
	public String getMaxResults() {
		return maxResults;
	}


	/**
	 * Where do I stick our result.
	 *
	 * @param  result  name of the result I create.
	 */
	public void setResult(String result) {
		this.result = result;
	}


	/**
	 * Get the name of the result I stick in stuff.
	 *
	 * @return    The result value
	 */
	public String getResult() {
		return result;
	}


	/**
	 * Set the host name for the proxy server I want to access google
	 *
	 * @param  proxyHost  The proxy host I want to access google
	 */
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}


	/**
	 * Get the host name for the proxy server I use for accessing google
	 *
	 * @return    The host name of the proxy server I use for accessing google
	 */
	public String getProxyHost() {
		return proxyHost;
	}


	/**
	 * Set the port on the proxy host I should use
	 *
	 * @param  proxyPort  The new port for accessing the proxy serer
	 */
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}


	/**
	 * Port number that I use for accessing a proxy server
	 *
	 * @return    The port used for accessing a proxy server
	 */
	public String getProxyPort() {
		return proxyPort;
	}


	/**
	 * Set the password I use to get through the proxy server
	 *
	 * @param  proxyPassword  Password used to get through a proxy server
	 */
	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}


	/**
	 * Get the password I use to get through the proxy server
	 *
	 * @return    The password used to get through a proxy server
	 */
	public String getProxyPassword() {
		return proxyPassword;
	}


	/**
	 * Set the username I use to get through the proxy server
	 *
	 * @param  proxyUserName  Username used to get through a proxy server
	 */
	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}


	/**
	 * Get the username username I use to get through the proxy server
	 *
	 * @return    The username used to get through a proxy server
	 */
	public String getProxyUserName() {
		return proxyUserName;
	}


	/**
	 * Keep the body content and clear it.
	 *
	 * @return                    Should we evaluate the body.
	 * @exception  JspException   Thrown if we had a problem.
	 */
	public int doAfterBody() throws JspException {
		BodyContent body = getBodyContent();
		if (body != null) {
			sBody = body.getString();
			body.clearBody();
		}

		return SKIP_BODY;
	}


	/**
	 * Lets pop off the nitty gritty.
	 *
	 * @return                    what should I do now that I am done.
	 * @exception  JspException   Exception I throw if I hit any problems.
	 */
	public int doEndTag() throws JspException {
		if (null == sBody) {
			sBody = "";
		} else {
			sBody = sBody.trim();
		}

		GoogleSearchResult google = null;


		// =====================================
		// Create my google search object
		// =====================================
		GoogleSearch search = new GoogleSearch();
		search.setKey(key);
		search.setQueryString(query);

		if (null != languageRestricts) search.setLanguageRestricts(languageRestricts);
		if (null != restrict) search.setRestrict(restrict);


		if (null != filter) {
			if (filter.equalsIgnoreCase("true")) {
				search.setFilter(true);
			} else {
				search.setFilter(false);
			}
		}


		if (null != safeSearch) {
			if (safeSearch.equalsIgnoreCase("true")) {
				search.setSafeSearch(true);
			} else {
				search.setSafeSearch(false);
			}
		}

		if (null != maxResults) {
			int nMaxResults = getInteger(maxResults);
			if (nMaxResults <= 0) {
				throw new JspException("Invalid max results " + maxResults);
			}

			search.setMaxResults(nMaxResults);
		}


		if (null != start) {
			int nStart = getInteger(start);
			if (nStart <= 0) {
				throw new JspException("Invalid start " + start);
			}
			search.setStartResult(nStart);
		}

		if (null != proxyHost) search.setProxyHost(proxyHost);
		if (null != proxyPassword) search.setProxyPassword(proxyPassword);
		if (null != proxyUserName) search.setProxyUserName(proxyUserName);
		if (null != proxyPort) {
			try {
				int nProxyPort = Integer.parseInt(proxyPort);
				if (nProxyPort <= 0) {
					throw new JspException("Invalid proxy port " + proxyPort);
				}
				search.setProxyPort(nProxyPort);
			} catch (Exception ex) {
				throw new JspException("Invalid proxy port " + proxyPort);
			}
		}


		// =================================================
		// Lets search for the bastard and get the results
		// =================================================
		try {
			google = search.doSearch();
		} catch (Exception ex) {
			throw new JspException("Could not search " + ex.toString());

		}


		if (null == google) {
			throw new JspException("Google: could not search");
		}


		// ===========================
		// Plop the results in there
		// ==========================
		pageContext.setAttribute(result, google, PageContext.PAGE_SCOPE);

		// =================================
		// Lets blow this popsicle stand
		// =================================
		sBody = null;
		return EVAL_PAGE;
	}


	/** Lets chuck out the body. */
	public void release() {
		dropData();
	}


	/** Lets let go of all our data references. */
	private void dropData() {
		key = null;
		filter = null;
		languageRestricts = null;
		maxResults = null;
		query = null;
		restrict = null;
		safeSearch = null;
		start = "1";

		result = null;

		proxyHost = null;
		proxyPort = null;
		proxyPassword = null;
		proxyUserName = null;

		sBody = null;
		}



	/**
	 * Set the page we live in.
	 *
	 * @param  pageContext  What page am I sitting on?
	 */
	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}


	/**
	 * Who is my daddy?
	 *
	 * @param  parent  Who is my daddy?
	 */
	public void setParent(Tag parent) {
		this.parent = parent;
	}


	/**
	 * Who is my daddy?
	 *
	 * @return    Who is my daddy?
	 */
	public Tag getParent() {
		return parent;
	}


	/**
	 * Handle our integers.
	 *
	 * @param  value  string that will be turned into a integer.
	 * @return       our integer result.  Negative number is a problem.
	 */
	private int getInteger(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception ex) {
		}

		return -1;
	}
}
