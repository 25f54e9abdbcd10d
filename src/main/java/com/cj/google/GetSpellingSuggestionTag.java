package com.cj.google;

import com.google.soap.search.GoogleSearch;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Get a google spelling suggestion
 */
public class GetSpellingSuggestionTag implements Tag {
	private PageContext pageContext;
	private Tag parent;

	private String id = null;
	private String key = null;
	private String phrase = null;
	private String proxyHost = null;
	private String proxyPort = null;
	private String proxyPassword = null;
	private String proxyUserName = null;


	/**
	 * What is the id name of the google results variable
	 *
	 * @param  id  What is the name of the google results variable
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Get the id of the google results name.
	 *
	 * @return    The id value
	 */
	public String getId() {
		return id;
	}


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
	 * Set the phrase to get a spelling suggestion for.
	 *
	 * @param  phrase  phrase to get a spelling suggestion for
	 */
	public void setPhrase(String phrase) {
		this.phrase = phrase;
	}


	/**
	 * Get the phrase I am getting a spelling suggestion for.
	 *
	 * @return    the current search phrase.
	 */
	public String getPhrase() {
		return phrase;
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
	 * Skip any body there may be.
	 *
	 * @return                    should I process the body of the tag?
	 * @exception  JspException   Throws if we could not evaluate.
	 */
	public int doStartTag() throws JspException {
		return SKIP_BODY;
	}


	/**
	 * Lets pop off the nitty gritty.
	 *
	 * @return                    what should I do now that I am done.
	 * @exception  JspException   Exception I throw if I hit any problems.
	 */
	public int doEndTag() throws JspException {
		// =====================================
		// Create my google search object
		// =====================================
		GoogleSearch search = new GoogleSearch();
		search.setKey(key);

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

		String spelling = phrase;
		try {
			spelling = search.doSpellingSuggestion(phrase);
		} catch (Exception ex) {
			System.out.println("Google error " + ex.toString());
			spelling = phrase;
		}

		// ============================
		// Plop the results in there
		// ===========================
		if (null != id) {
			pageContext.setAttribute(id, spelling, PageContext.PAGE_SCOPE);
		} else {
			try {
				pageContext.getOut().write(spelling);
			} catch (IOException ex) {
				throw new JspException("IO Error: " + ex.getMessage());
			}
		}

		// =================================
		// Lets blow this popsicle stand
		// =================================
		return EVAL_PAGE;
	}


	/** Lets chuck out the body. */
	public void release() {
		dropData();
	}


	/** Lets let go of all our data references. */
	private void dropData() {
		id = null;
		key = null;
		phrase = null;
		proxyHost = null;
		proxyPort = null;
		proxyPassword = null;
		proxyUserName = null;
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

}
