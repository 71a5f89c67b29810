/*
 * Plain enum with three constants and no fields or methods.
 */
package com.bravalio.authority.model;

public enum RegionTreeEnum {
	REGION, SPEC_REGION, DEVICE
}
