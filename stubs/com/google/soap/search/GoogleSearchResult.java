/*
 * Stand-in for Google's retired SOAP Search API client and service:
 * the result of a search of the local pages in stubs/pages.
 */
package com.google.soap.search;

/** The result of a search. */
public class GoogleSearchResult {
	private GoogleSearchResultElement[] resultElements;


	/**
	 * Make a result of the pages found.
	 *
	 * @param  resultElements  the pages found
	 */
	public GoogleSearchResult(GoogleSearchResultElement[] resultElements) {
		this.resultElements = resultElements;
	}


	/**
	 * Get the pages found.
	 *
	 * @return    the pages found
	 */
	public GoogleSearchResultElement[] getResultElements() {
		return resultElements;
	}
}
