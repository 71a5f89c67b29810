/*
 * Extends the PostgreSQL 9.5 Hibernate dialect so JDBC ARRAY columns become varchar arrays, with
 * $l replaced by the column length.
 */
package com.bravalio.dialect;

import java.sql.Types;

import org.hibernate.dialect.PostgreSQL95Dialect;

public class PostgreSQL10Dialect extends PostgreSQL95Dialect {

	public PostgreSQL10Dialect() {
		registerColumnType(Types.ARRAY, "varchar($l)[]");
	}
}
