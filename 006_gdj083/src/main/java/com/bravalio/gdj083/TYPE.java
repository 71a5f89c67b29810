/*
 * Marks whether an archive body is an EBD or an EBI, which decides the entry prefix and the JAXB
 * context.
 */
package com.bravalio.gdj083;

public enum TYPE {
	EBD, EBI
}
