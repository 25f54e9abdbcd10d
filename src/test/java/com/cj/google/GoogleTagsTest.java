package com.cj.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.soap.search.GoogleSearchResult;
import com.google.soap.search.GoogleSearchResultElement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/** Drives each tag through the lifecycle a JSP container uses, over the pages in stubs/pages. */
public class GoogleTagsTest {
	private static final File TEA = new File("stubs/pages/tea.html");

	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockPageContext pageContext = new MockPageContext(null, null, response);


	/**
	 * Run a google:search tag.
	 *
	 * @param  search            the tag, its attributes set
	 * @return                   the result it stored under "found"
	 * @exception  JspException  Thrown by the tag.
	 */
	private GoogleSearchResultElement[] search(GoogleSearchTag search) throws JspException {
		search.setPageContext(pageContext);
		search.setResult("found");
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, search.doStartTag());
		assertEquals(Tag.EVAL_PAGE, search.doEndTag());
		return ((GoogleSearchResult) pageContext.getAttribute("found")).getResultElements();
	}


	/**
	 * Make a google:search tag.
	 *
	 * @param  query  what to search for
	 * @return        the tag
	 */
	private GoogleSearchTag searchFor(String query) {
		GoogleSearchTag search = new GoogleSearchTag();
		search.setKey("any");
		search.setQuery(query);
		return search;
	}


	/**
	 * Run a tag with no body.
	 *
	 * @param  tag               the tag, its attributes set
	 * @exception  JspException  Thrown by the tag.
	 */
	private void run(Tag tag) throws JspException {
		tag.setPageContext(pageContext);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
	}


	/** A search stores the pages holding every word, from start on, at most maxResults, each time its handler is reused. */
	@Test
	public void searchStoresMatchingPages() throws Exception {
		GoogleSearchTag java = searchFor("JAVA");
		GoogleSearchResultElement[] found = search(java);
		assertEquals(2, found.length);
		assertEquals("Coffee on the Java Coast", found[0].getTitle());
		assertEquals("Java Server Pages", found[1].getTitle());

		GoogleSearchTag page = searchFor("java");
		page.setStart("2");
		page.setMaxResults("1");
		found = search(page);
		assertEquals(1, found.length);
		assertEquals("Java Server Pages", found[0].getTitle());
		assertEquals(0, search(searchFor("java tea")).length);

		// a container reuses a handler for the same attributes without calling their setters again
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, java.doStartTag());
		assertEquals(Tag.EVAL_PAGE, java.doEndTag());
		assertEquals(2, ((GoogleSearchResult) pageContext.getAttribute("found")).getResultElements().length);
	}


	/** The loop exposes each element under id and writes its body out. */
	@Test
	public void forEachResultExposesEachElement() throws Exception {
		GoogleSearchResultElement[] found = search(searchFor("java"));
		ForEachSearchResultTag loop = new ForEachSearchResultTag();
		loop.setPageContext(pageContext);
		loop.setResult("found");
		loop.setId("hit");
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, loop.doStartTag());
		loop.setBodyContent(new MockBodyContent("body", response));
		loop.doInitBody();
		List<Object> seen = new ArrayList<Object>();
		do {
			seen.add(pageContext.getAttribute("hit"));
		} while (loop.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
		assertEquals(Tag.EVAL_PAGE, loop.doEndTag());
		assertArrayEquals(found, seen.toArray());
		assertEquals("body", response.getContentAsString());
	}


	/** No body for no results, and a JspException for no such result. */
	@Test
	public void forEachResultWithoutResults() throws Exception {
		search(searchFor("nowhere"));
		ForEachSearchResultTag loop = new ForEachSearchResultTag();
		loop.setPageContext(pageContext);
		loop.setResult("found");
		loop.setId("hit");
		assertEquals(Tag.SKIP_BODY, loop.doStartTag());

		loop.setResult("missing");
		try {
			loop.doStartTag();
			fail("no result named missing");
		} catch (JspException expected) {
		}
	}


	/** The cached page is written, its bytes stored under id, and empty for an unknown url. */
	@Test
	public void getCachedPage() throws Exception {
		GetCachedPageTag cached = new GetCachedPageTag();
		cached.setUrl(TEA.toURI().toString());
		run(cached);
		assertEquals(new String(Files.readAllBytes(TEA.toPath())), response.getContentAsString());

		cached.setUrl(TEA.toURI().toString());
		cached.setId("page");
		run(cached);
		assertArrayEquals(Files.readAllBytes(TEA.toPath()), (byte[]) pageContext.getAttribute("page"));

		cached.setUrl("file:/nowhere.html");
		cached.setId("page");
		run(cached);
		assertArrayEquals(new byte[0], (byte[]) pageContext.getAttribute("page"));
	}


	/** The corrected phrase is written, also by a reused handler, and stored under id. */
	@Test
	public void getSpellingSuggestion() throws Exception {
		GetSpellingSuggestionTag spelling = new GetSpellingSuggestionTag();
		spelling.setPhrase("jva cofee");
		run(spelling);
		run(spelling);
		assertEquals("java coffeejava coffee", response.getContentAsString());

		spelling.setPhrase("green tee");
		spelling.setId("suggestion");
		run(spelling);
		assertEquals("green tea", pageContext.getAttribute("suggestion"));
	}


	/** A number that isn't positive, or a failed search, ends in a JspException. */
	@Test
	public void badValuesEndInJspException() throws Exception {
		List<Tag> tags = new ArrayList<Tag>();
		for (String value : new String[] {"0", "x"}) {
			GoogleSearchTag search = searchFor("java");
			search.setMaxResults(value);
			tags.add(search);
			search = searchFor("java");
			search.setStart(value);
			tags.add(search);
			search = searchFor("java");
			search.setProxyPort(value);
			tags.add(search);
			GetCachedPageTag cached = new GetCachedPageTag();
			cached.setProxyPort(value);
			tags.add(cached);
			GetSpellingSuggestionTag spelling = new GetSpellingSuggestionTag();
			spelling.setPhrase("java");
			spelling.setProxyPort(value);
			tags.add(spelling);
		}
		tags.add(searchFor(null));
		for (Tag tag : tags) {
			tag.setPageContext(pageContext);
			try {
				tag.doEndTag();
				fail("no JspException from " + tag.getClass().getSimpleName());
			} catch (JspException expected) {
			}
		}
	}
}
