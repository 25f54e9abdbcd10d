package com.cj.google;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/** Get the variables names. */
public class GoogleSearchLoopVar extends TagExtraInfo {

	/**
	 * The types of variables I spit out.
	 *
	 * @param  data  The tag data to evaluate.
	 * @return       The variables I set.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String idName = data.getAttributeString("id");
		if (idName == null) return null;

		VariableInfo info = new VariableInfo(idName, // variable name
  "com.google.soap.search.GoogleSearchResultElement", // variable classname
  true, // if statement true, variable created false otherwise
  VariableInfo.NESTED // variable scope
		);
		VariableInfo[] infos = {info};
		return infos;
	}
}
