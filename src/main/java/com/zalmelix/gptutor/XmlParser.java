package com.zalmelix.gptutor;

import org.w3c.dom.Element;

/**
 * Reads the question banks: gives the text of a question item's child element.
 */
public class XmlParser {

	/**
	 * Returns the text of the first element named str under item, such as its "CAns".
	 */
	public String getValue(Element item, String str) {
		// Throws NullPointerException where item has no such element.
		return item.getElementsByTagName(str).item(0).getTextContent();
	}
}
