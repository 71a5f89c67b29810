/*
 * HTTP request method names, plus ALL as an extra constant.
 */
package com.bravalio.authority.model;

public enum RequestMethod {
	GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE, ALL
}
