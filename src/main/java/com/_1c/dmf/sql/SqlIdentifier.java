/*
 * Immutable SQL name compared by its text, so equal names make equal map keys.
 */
package com._1c.dmf.sql;

public final class SqlIdentifier {

	private final String name;

	public SqlIdentifier(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		// Case-sensitive: Name and name are different identifiers.
		return o instanceof SqlIdentifier && name.equals(((SqlIdentifier) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
