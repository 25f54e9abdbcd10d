package com.cj.google;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/** Get the variables names. */
public class GoogleSearchVar extends TagExtraInfo {

	/**
	 * The types of variables I spit out.
	 *
	 * @param  data  The tag data to evaluate.
	 * @return       The variables I set.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String resultName = data.getAttributeString("result");
		if (resultName == null) return null;

		VariableInfo info = new VariableInfo(resultName, // variable name
   "com.google.soap.search.GoogleSearchResult", // variable classname
   true, // if statement true, variable created false otherwise
   VariableInfo.AT_END // variable scope
		);
		VariableInfo[] infos = {info};
		return infos;
	}
}
