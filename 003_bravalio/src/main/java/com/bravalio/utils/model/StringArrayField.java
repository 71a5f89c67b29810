/*
 * Maps a String[] property to one SQL ARRAY column for Hibernate. nullSafeGet and nullSafeSet do
 * the JDBC reads and writes. deepCopy, which disassemble, assemble and replace all reuse, keeps
 * Hibernate's snapshots and cached values apart from the entity's own array.
 */
package com.bravalio.utils.model;

import java.io.Serializable;
import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type that keeps a String[] in a SQL array column (varchar[] on PostgreSQL).
 */
public class StringArrayField implements UserType {

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.ARRAY };
	}

	@Override
	public Class<?> returnedClass() {
		return String[].class;
	}

	@Override
	public boolean equals(Object x, Object y) {
		return Arrays.equals((String[]) x, (String[]) y);
	}

	@Override
	public int hashCode(Object x) {
		return Arrays.hashCode((String[]) x);
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws SQLException {
		// Only the first column name is read, as sqlTypes declares a single column; a NULL column
		// reads back as null.
		Array array = rs.getArray(names[0]);
		return array == null ? null : (String[]) array.getArray();
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.ARRAY);
		} else {
			// The SQL array is built on the session's own connection with element type varchar.
			st.setArray(index, session.connection().createArrayOf("varchar", (String[]) value));
		}
	}

	@Override
	public Object deepCopy(Object value) {
		// Cloning the array is enough because String elements are immutable; after the entity
		// changes an element, its array differs from Hibernate's snapshot.
		return value == null ? null : ((String[]) value).clone();
	}

	@Override
	public boolean isMutable() {
		// Because the value is mutable, Hibernate checks it for changes against its copy using the
		// equals above, element by element.
		return true;
	}

	@Override
	public Serializable disassemble(Object value) {
		return (Serializable) deepCopy(value);
	}

	@Override
	public Object assemble(Serializable cached, Object owner) {
		return deepCopy(cached);
	}

	@Override
	public Object replace(Object original, Object target, Object owner) {
		return deepCopy(original);
	}
}
