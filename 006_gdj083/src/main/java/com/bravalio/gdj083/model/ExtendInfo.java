/*
 * Holds extended earthquake details as flat XML elements through JAXB field binding: event data,
 * nearest places at several administrative levels, and area statistics. Every value is a String,
 * so magnitude, depth, coordinates or population pass through unparsed and unchecked. Element
 * names equal the field names, mostly in lower camel case, with Shenghui and SeismicInformation
 * capitalised.
 */
package com.bravalio.gdj083.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The class declares no propOrder and no root element. It therefore fixes no element order and is
 * not marshalled on its own without an explicitly given name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExtendInfo {
	// 位置编码
	@XmlElement(name = "locationCode")
	protected String locationCode;
	// 地点
	@XmlElement(name = "place")
	protected String place;
	// 发震时刻
	@XmlElement(name = "earthquakeTime")
	protected String earthquakeTime;
	// 震级
	@XmlElement(name = "level")
	protected String level;
	// 震源深度
	@XmlElement(name = "depth")
	protected String depth;
	// 经度
	@XmlElement(name = "longitude")
	protected String longitude;
	// 纬度
	@XmlElement(name = "latitude")
	protected String latitude;
	// 地震类型
	@XmlElement(name = "eqType")
	protected String eqType;
	// 快报类型
	@XmlElement(name = "expeditedReportingType")
	protected String expeditedReportingType;
	// 最近省会
	@XmlElement(name = "nearestProvincialCapital")
	protected String nearestProvincialCapital;
	// 省会
	@XmlElement(name = "Shenghui")
	protected String Shenghui;
	// 最近地级市
	@XmlElement(name = "nearestPrefecture")
	protected String nearestPrefecture;
    // 地级市
	@XmlElement(name = "dijishi")
	protected String dijishi;
	// 最近县级
	@XmlElement(name = "nearestCounty")
	protected String nearestCounty;
    // 县级市
	@XmlElement(name = "xianjishi")
    protected String xianjishi;
	// 最近村
	@XmlElement(name = "nearestVillage")
	protected String nearestVillage;
	// 村
	@XmlElement(name = "villages")
	protected String villages;
	// 最近镇
	@XmlElement(name = "nearestTown")
	protected String nearestTown;
	// 镇
	@XmlElement(name = "towns")
	protected String towns;
	// 距离
	@XmlElement(name = "juli")
	protected String juli;
	// 范围
	@XmlElement(name = "range")
	protected String range;
	// 地震信息
	@XmlElement(name = "SeismicInformation")
	protected String SeismicInformation;
	// 天气
	@XmlElement(name = "weather")
	protected String weather;
	// 海拔
	@XmlElement(name = "altitude")
	protected String altitude;
	// 人口
	@XmlElement(name = "population")
	protected String population;
	// 面积
	@XmlElement(name = "area")
	protected String area;
	// GDP
	@XmlElement(name = "gdp")
	protected String gdp;
	// 五年内地震
	@XmlElement(name = "fiveEarthquake")
	protected String fiveEarthquake;
	
	/**
	 * The accessors are plain pass-throughs, listed in a different order from the fields. None of
	 * them trims, validates or converts: a null leaves the element out on marshal, and an empty
	 * string writes an empty element.
	 */
	public String getXianjishi() {
		return xianjishi;
	}
	public void setXianjishi(String xianjishi) {
		this.xianjishi = xianjishi;
	}
	public String getNearestVillage() {
		return nearestVillage;
	}
	public void setNearestVillage(String nearestVillage) {
		this.nearestVillage = nearestVillage;
	}
	public String getVillages() {
		return villages;
	}
	public void setVillages(String villages) {
		this.villages = villages;
	}
	public String getNearestTown() {
		return nearestTown;
	}
	public void setNearestTown(String nearestTown) {
		this.nearestTown = nearestTown;
	}
	public String getTowns() {
		return towns;
	}
	public void setTowns(String towns) {
		this.towns = towns;
	}
	/**
	 * Stored exactly as passed; the unit and format of this value are up to the caller.
	 */
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public String getSeismicInformation() {
		return SeismicInformation;
	}
	/**
	 * Assigns without "this" because the field is capitalised and the parameter is not. Renaming
	 * the parameter to SeismicInformation would shadow the field and turn this into a
	 * self-assignment that leaves the field unchanged.
	 */
	public void setSeismicInformation(String seismicInformation) {
		SeismicInformation = seismicInformation;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getAltitude() {
		return altitude;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public String getPopulation() {
		return population;
	}
	public void setPopulation(String population) {
		this.population = population;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getGdp() {
		return gdp;
	}
	public void setGdp(String gdp) {
		this.gdp = gdp;
	}
	public String getFiveEarthquake() {
		return fiveEarthquake;
	}
	public void setFiveEarthquake(String fiveEarthquake) {
		this.fiveEarthquake = fiveEarthquake;
	}
	public String getExpeditedReportingType() {
		return expeditedReportingType;
	}
	public void setExpeditedReportingType(String expeditedReportingType) {
		this.expeditedReportingType = expeditedReportingType;
	}
	/**
	 * Each nearest-place field sits beside a plain counterpart (Shenghui, dijishi, xianjishi,
	 * villages, towns). The two fields in each pair are independent, so setting one never fills
	 * the other.
	 */
	public String getNearestProvincialCapital() {
		return nearestProvincialCapital;
	}
	public void setNearestProvincialCapital(String nearestProvincialCapital) {
		this.nearestProvincialCapital = nearestProvincialCapital;
	}
	public String getShenghui() {
		return Shenghui;
	}
	/**
	 * The same case-only distinction as in setSeismicInformation applies: Shenghui is the field
	 * and shenghui is the parameter.
	 */
	public void setShenghui(String shenghui) {
		Shenghui = shenghui;
	}
	public String getNearestPrefecture() {
		return nearestPrefecture;
	}
	public void setNearestPrefecture(String nearestPrefecture) {
		this.nearestPrefecture = nearestPrefecture;
	}
	public String getDijishi() {
		return dijishi;
	}
	public void setDijishi(String dijishi) {
		this.dijishi = dijishi;
	}
	public String getNearestCounty() {
		return nearestCounty;
	}
	public void setNearestCounty(String nearestCounty) {
		this.nearestCounty = nearestCounty;
	}
	/**
	 * Stored verbatim, with no length or format check.
	 */
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	/**
	 * Kept as free text; no date parsing or formatting is applied in this class.
	 */
	public String getEarthquakeTime() {
		return earthquakeTime;
	}
	public void setEarthquakeTime(String earthquakeTime) {
		this.earthquakeTime = earthquakeTime;
	}
	/**
	 * Level and depth are strings, so numeric ordering needs parsing by the caller. For example,
	 * "10.0" sorts before "6.5" as text because '1' comes before '6'.
	 */
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	/**
	 * These serialise as lower-case longitude and latitude elements, unlike the capitalised ones
	 * in the report classes.
	 */
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getEqType() {
		return eqType;
	}
	public void setEqType(String eqType) {
		this.eqType = eqType;
	}
	
}
