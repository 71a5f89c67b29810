/*
 * Binds a Dispatch element: a required language code, optional single EBRPS, EBRRTS and EBRAS
 * blocks each carrying an EBRID, and a repeatable EBRBS list. Children are written in propOrder
 * order. The nested static classes are anonymous types, so they exist only inside Dispatch.
 */
package com.bravalio.gdj083.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "languageCode", "ebrps", "ebrrts", "ebras",
		"ebrbs" })
public class Dispatch {

	@XmlElement(name = "LanguageCode", required = true)
	protected String languageCode;
	// Left null when absent, and a null block is omitted when written.
	@XmlElement(name = "EBRPS")
	protected EBRPS ebrps;
	@XmlElement(name = "EBRRTS")
	protected EBRRTS ebrrts;
	@XmlElement(name = "EBRAS")
	protected EBRAS ebras;
	// Repeats once per EBRBS element.
	@XmlElement(name = "EBRBS")
	protected List<EBRBS> ebrbs;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String value) {
		this.languageCode = value;
	}

	public EBRPS getEBRPS() {
		return ebrps;
	}

	public void setEBRPS(EBRPS value) {
		this.ebrps = value;
	}

	public EBRRTS getEBRRTS() {
		return ebrrts;
	}

	public void setEBRRTS(EBRRTS value) {
		this.ebrrts = value;
	}

	public EBRAS getEBRAS() {
		return ebras;
	}

	public void setEBRAS(EBRAS value) {
		this.ebras = value;
	}

	// Creates the list on first call and returns the live list; there is no setter, so entries are
	// added to the returned list.
	public List<EBRBS> getEBRBS() {
		if (ebrbs == null) {
			ebrbs = new ArrayList<EBRBS>();
		}
		return this.ebrbs;
	}

	// Same single-EBRID shape as EBRPS and EBRRTS, kept as a separate type so each maps to its own
	// element.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "ebrid" })
	public static class EBRAS {

		@XmlElement(name = "EBRID", required = true)
		protected String ebrid;

		public String getEBRID() {
			return ebrid;
		}

		public void setEBRID(String value) {
			this.ebrid = value;
		}

	}

	// Both fields are optional and are read as free text.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "brdSysType", "brdSysInfo" })
	public static class EBRBS {

		@XmlElement(name = "BrdSysType")
		protected String brdSysType;
		@XmlElement(name = "BrdSysInfo")
		protected String brdSysInfo;

		public String getBrdSysType() {
			return brdSysType;
		}

		public void setBrdSysType(String value) {
			this.brdSysType = value;
		}

		public String getBrdSysInfo() {
			return brdSysInfo;
		}

		public void setBrdSysInfo(String value) {
			this.brdSysInfo = value;
		}

	}

	// Holds the EBRID for the EBRPS block.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "ebrid" })
	public static class EBRPS {

		@XmlElement(name = "EBRID", required = true)
		protected String ebrid;

		public String getEBRID() {
			return ebrid;
		}

		public void setEBRID(String value) {
			this.ebrid = value;
		}

	}

	// Holds the EBRID for the EBRRTS block.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "ebrid" })
	public static class EBRRTS {

		@XmlElement(name = "EBRID", required = true)
		protected String ebrid;

		public String getEBRID() {
			return ebrid;
		}

		public void setEBRID(String value) {
			this.ebrid = value;
		}

	}

}
