/*
 * Stand-in for Google's retired SOAP Search API client and service:
 * one page found by a search of the local pages in stubs/pages.
 */
package com.google.soap.search;

/** One page found by a search. */
public class GoogleSearchResultElement {
	private String url;
	private String title;
	private String snippet;


	/**
	 * Make an element for a page found.
	 *
	 * @param  url      the page's URL
	 * @param  title    the page's title
	 * @param  snippet  a short piece of the page's text
	 */
	public GoogleSearchResultElement(String url, String title, String snippet) {
		this.url = url;
		this.title = title;
		this.snippet = snippet;
	}


	/**
	 * Get the page's URL.
	 *
	 * @return    the page's URL
	 */
	public String getURL() {
		return url;
	}


	/**
	 * Get the page's title.
	 *
	 * @return    the page's title
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * Get a short piece of the page's text.
	 *
	 * @return    the snippet
	 */
	public String getSnippet() {
		return snippet;
	}
}
