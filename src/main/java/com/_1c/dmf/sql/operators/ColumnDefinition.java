/*
 * Immutable description of a column's type, primary-key flag and optional default, compared on all
 * three.
 */
package com._1c.dmf.sql.operators;

import java.util.Objects;

import javax.annotation.Nullable;

public final class ColumnDefinition {

	private final String type;
	private final boolean primaryKey;
	/**
	 * Null means the column has no default.
	 */
	@Nullable
	private final String defaultValue;

	public ColumnDefinition(String type, boolean primaryKey, @Nullable String defaultValue) {
		this.type = type;
		this.primaryKey = primaryKey;
		this.defaultValue = defaultValue;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public boolean hasDefault() {
		return defaultValue != null;
	}

	public ColumnDefinition withoutDefault() {
		// Returns a copy with the default removed. Definitions that differ only in their default,
		// such as int default 0 and int default 1, compare equal once both are stripped.
		return new ColumnDefinition(type, primaryKey, null);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ColumnDefinition)) {
			return false;
		}
		ColumnDefinition that = (ColumnDefinition) o;
		// The type is compared as exact text, so int and INT differ.
		return type.equals(that.type) && primaryKey == that.primaryKey && Objects.equals(defaultValue, that.defaultValue);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, primaryKey, defaultValue);
	}
}
