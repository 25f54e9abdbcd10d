package com.cj.google;

import com.google.soap.search.GoogleSearchResult;
import com.google.soap.search.GoogleSearchResultElement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Cool tag library that allows me to iterate over search results.
 */
public class ForEachSearchResultTag extends BodyTagSupport {
	private String result = null;
	private String id = null;

	private GoogleSearchResultElement[] resultElements;
	private int index = 0;

	/**
	 * Which search result should I be looking at?
	 *
	 * @param  result  which search result should I be looking at?
	 */
	public void setResult(String result) {
		this.result = result;
	}


	/**
	 * Return the name of the search result I am looking at.
	 *
	 * @return    The result value
	 */
	public String getResult() {
		return result;
	}


	/**
	 * What name should each search result element be stored under.
	 *
	 * @param  id  The name each search result element is stored under.
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Get the name each search result element is stored under.
	 *
	 * @return    The id value
	 */
	public String getId() {
		return id;
	}


	/**
	 * Let the body get processed.
	 *
	 * @return                    should I process the body of the tag?
	 * @exception  JspException   Throws if we could not evaluate.
	 */
	public int doStartTag() throws JspException {
		GoogleSearchResult searchResult = (GoogleSearchResult) pageContext.getAttribute(result);
		if (null == searchResult) {
			throw new JspException("ForEachResult: could not find a bean " + result);
		}

		resultElements = searchResult.getResultElements();
		if (null == resultElements) {
			return SKIP_BODY;
		}

		if (resultElements.length == 0) {
			return SKIP_BODY;
		}

		index = 0;
		return EVAL_BODY_BUFFERED;
	}


	/**
	 * Initialize the body (start getting our variable names right).
	 *
	 * @exception  JspException  Declared by the tag interface.
	 */
	public void doInitBody() throws JspException {
		setVars(resultElements);
		index++;
	}

	/**
	 * Do we do it all again?
	 *
	 * @return                    Do I need to re evaluate the body?
	 * @exception  JspException   Throw if we didn't evaluate the body correctly.
	 */
	public int doAfterBody() throws JspException {

		if (index >= resultElements.length) {
			try {

				bodyContent.writeOut(bodyContent.getEnclosingWriter());

			} catch (Exception ex) {
				throw new JspException("IO Error: " + ex.getMessage());
			}
			return SKIP_BODY;
		}

		setVars(resultElements);
		index++;
		return EVAL_BODY_BUFFERED;
	}


	/**
	 * Lets pop off the nitty gritty.
	 *
	 * @return                    what should I do now that I am done.
	 * @exception  JspException   Exception I throw if I hit any problems.
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}


	/** Lets chuck out the body. */
	public void release() {
		dropData();
	}


	/** Lets let go of all our data references. */
	private void dropData() {
		id = null;
		result = null;
	}


	/**
	 * Set the variables I generate.
	 *
	 * @param  results  Variables I set.
	 */
	private void setVars(GoogleSearchResultElement []results) {
		GoogleSearchResultElement element = results[index];
		pageContext.setAttribute(id, element, PageContext.PAGE_SCOPE);
	}

}
