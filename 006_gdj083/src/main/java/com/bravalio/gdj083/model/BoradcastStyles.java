/*
 * Wraps a repeated BoradcastStyle element list as the BoradcastStyles root element.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "boradcastStyle" })
@XmlRootElement(name = "BoradcastStyles")
public class BoradcastStyles {

	@XmlElement(name = "BoradcastStyle", required = true)
	protected List<BoradcastStyle> boradcastStyle;

	// Creates the list on first access and returns the live list; there is no setter, so callers
	// add items to the returned list.
	public List<BoradcastStyle> getBoradcastStyle() {
		if (boradcastStyle == null) {
			boradcastStyle = new ArrayList<BoradcastStyle>();
		}
		return this.boradcastStyle;
	}

}
