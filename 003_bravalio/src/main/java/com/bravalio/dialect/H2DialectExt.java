/*
 * Hibernate H2 dialect that maps JDBC ARRAY columns to H2's array type.
 */
package com.bravalio.dialect;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

public class H2DialectExt extends H2Dialect {
    public H2DialectExt() {
        registerColumnType(Types.ARRAY, "array");
    }
}
