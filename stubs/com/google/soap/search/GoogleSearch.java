/*
 * Stand-in for Google's retired SOAP Search API client and service.
 * Instead of the web it searches the few HTML pages in stubs/pages
 * (relative to the working directory); it uses no network and checks no key.
 */
package com.google.soap.search;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A search of the local pages. */
public class GoogleSearch {
	private static final File PAGES = new File("stubs/pages");
	private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");
	private static final int SNIPPET_LENGTH = 120;

	private String queryString = null;
	private int maxResults = 10;
	private int startResult = 1;

	// kept, but they change nothing here
	private String key = null;
	private boolean filter = false;
	private boolean safeSearch = false;
	private String restrict = null;
	private String languageRestricts = null;
	private String proxyHost = null;
	private int proxyPort = 0;
	private String proxyUserName = null;
	private String proxyPassword = null;


	/**
	 * Set the search key.
	 *
	 * @param  key  the key
	 */
	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * Set what to search for.
	 *
	 * @param  queryString  the words every page found must hold
	 */
	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}


	/**
	 * Set the filter flag.
	 *
	 * @param  filter  the filter flag
	 */
	public void setFilter(boolean filter) {
		this.filter = filter;
	}


	/**
	 * Set the safe search flag.
	 *
	 * @param  safeSearch  the safe search flag
	 */
	public void setSafeSearch(boolean safeSearch) {
		this.safeSearch = safeSearch;
	}


	/**
	 * Set the search restriction.
	 *
	 * @param  restrict  the restriction
	 */
	public void setRestrict(String restrict) {
		this.restrict = restrict;
	}


	/**
	 * Set the language restricts.
	 *
	 * @param  languageRestricts  the language restricts
	 */
	public void setLanguageRestricts(String languageRestricts) {
		this.languageRestricts = languageRestricts;
	}


	/**
	 * Set the maximum number of results.
	 *
	 * @param  maxResults  the most pages a search returns
	 */
	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}


	/**
	 * Set the first result to return.
	 *
	 * @param  startResult  the first result to return, counting from 1
	 */
	public void setStartResult(int startResult) {
		this.startResult = startResult;
	}


	/**
	 * Set the proxy host.
	 *
	 * @param  proxyHost  the proxy host
	 */
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}


	/**
	 * Set the proxy port.
	 *
	 * @param  proxyPort  the proxy port
	 */
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}


	/**
	 * Set the proxy user name.
	 *
	 * @param  proxyUserName  the proxy user name
	 */
	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}


	/**
	 * Set the proxy password.
	 *
	 * @param  proxyPassword  the proxy password
	 */
	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}


	/**
	 * Search the pages, in file name order, for those holding every word of the query.
	 *
	 * @return                  the pages found from the start result on, at most max results
	 * @exception  IOException  Thrown if the pages can't be read.
	 */
	public GoogleSearchResult doSearch() throws IOException {
		List<String> query = words(queryString);
		List<GoogleSearchResultElement> found = new ArrayList<GoogleSearchResultElement>();
		int matches = 0;
		for (File page : pages()) {
			String html = read(page);
			String title = title(html);
			String text = text(html);
			if (words(title + " " + text).containsAll(query) && ++matches >= startResult && found.size() < maxResults) {
				String snippet = text.length() > SNIPPET_LENGTH ? text.substring(0, SNIPPET_LENGTH) + "..." : text;
				found.add(new GoogleSearchResultElement(page.toURI().toString(), title, snippet));
			}
		}
		return new GoogleSearchResult(found.toArray(new GoogleSearchResultElement[found.size()]));
	}


	/**
	 * Get the stored copy of a page.
	 *
	 * @param  url              the page's URL, as a search gives it
	 * @return                  the page's bytes
	 * @exception  IOException  Thrown if no page has that URL.
	 */
	public byte[] doGetCachedPage(String url) throws IOException {
		for (File page : pages()) {
			if (page.toURI().toString().equals(url)) return Files.readAllBytes(page.toPath());
		}
		throw new IOException("No cached page for " + url);
	}


	/**
	 * Replace each word that no page holds by the nearest word that one does.
	 *
	 * @param  phrase           the phrase to check
	 * @return                  the phrase with its unknown words replaced, where a word is near enough
	 * @exception  IOException  Thrown if the pages can't be read.
	 */
	public String doSpellingSuggestion(String phrase) throws IOException {
		Set<String> known = new TreeSet<String>();
		for (File page : pages()) {
			String html = read(page);
			known.addAll(words(title(html) + " " + text(html)));
		}

		List<String> suggestion = new ArrayList<String>();
		for (String word : phrase.trim().split("\\s+")) {
			String best = word;
			String lower = word.toLowerCase();
			if (!known.contains(lower)) {
				int bestDistance = 3;
				for (String candidate : known) {
					int distance = distance(lower, candidate);
					if (distance < bestDistance) {
						best = candidate;
						bestDistance = distance;
					}
				}
			}
			suggestion.add(best);
		}
		return String.join(" ", suggestion);
	}


	/**
	 * The pages, in file name order.
	 *
	 * @return                  the HTML files in the pages folder
	 * @exception  IOException  Thrown if the folder can't be read.
	 */
	private static File[] pages() throws IOException {
		File[] pages = PAGES.listFiles((dir, name) -> name.endsWith(".html"));
		if (null == pages) throw new IOException("No pages in " + PAGES.getAbsolutePath());
		Arrays.sort(pages);
		return pages;
	}


	/**
	 * Read a page.
	 *
	 * @param  page             the page's file
	 * @return                  the page's HTML
	 * @exception  IOException  Thrown if it can't be read.
	 */
	private static String read(File page) throws IOException {
		return new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
	}


	/**
	 * Get a page's title.
	 *
	 * @param  html  the page's HTML
	 * @return       its title, empty if it has none
	 */
	private static String title(String html) {
		Matcher matcher = TITLE.matcher(html);
		return matcher.find() ? matcher.group(1).trim() : "";
	}


	/**
	 * Get a page's text, without its title and tags.
	 *
	 * @param  html  the page's HTML
	 * @return       its text, its white space folded
	 */
	private static String text(String html) {
		return html.replaceAll("(?is)<title>.*?</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}


	/**
	 * Split text into lower case words.
	 *
	 * @param  text  the text
	 * @return       its words
	 */
	private static List<String> words(String text) {
		List<String> words = new ArrayList<String>();
		for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
			if (!word.isEmpty()) words.add(word);
		}
		return words;
	}


	/**
	 * The edit distance between two words.
	 *
	 * @param  a  one word
	 * @param  b  the other
	 * @return    how many letters must be inserted, deleted or changed to make one the other
	 */
	private static int distance(String a, String b) {
		int[] row = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) row[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			int diagonal = row[0];
			row[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int above = row[j];
				row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				diagonal = above;
			}
		}
		return row[b.length()];
	}
}
