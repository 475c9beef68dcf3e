/*
 * Models one index projection as a name plus mutable uniqueness and clustering flags and two
 * ordered column lists, key columns and non-key (included) columns. Callers fill the lists through
 * the add methods, read them only as immutable copies, and remap them in place with
 * replaceAllColumns. equalsExceptNames compares everything but the name, and equals and hashCode
 * add the name on top of it.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndexProjection;
import com._1c.dmf.sql.SqlIdentifier;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

public class DbIndexProjection implements IDbIndexProjection {

	// region Properties

	private final SqlIdentifier name;
	/**
	 * Both flags start false, so a new projection is a plain non-unique, non-clustered index until
	 * a setter runs.
	 */
	private boolean unique = false;
	private boolean clustered = false;
	/**
	 * Kept in insertion order; equality and hashing depend on that order, so the same columns
	 * added in a different order give an unequal projection.
	 */
	private final List<IDbColumn> columns = Lists.newArrayList();
	private final List<IDbColumn> nonKeyColumns = Lists.newArrayList();
	// endregion

	// region Constructors

	/**
	 * Constructs {@code DbIndexProjection}.
	 *
	 * @param name
	 *            index name, must not be {@code null}
	 * @throws NullPointerException
	 *             if {@code name == null}
	 */
	public DbIndexProjection(SqlIdentifier name) {
		Preconditions.checkNotNull(name, "name must not be null");
		this.name = name;
	}
	// endregion

	// region Getters and setters

	@Override
	public SqlIdentifier getName() {
		return name;
	}

	@Override
	public List<IDbColumn> getColumns() {
		// A snapshot copy, so callers cannot change the index through the returned list; later
		// adds are not reflected in it.
		return ImmutableList.copyOf(columns);
	}

	@Override
	public List<IDbColumn> getNonKeyColumns() {
		return ImmutableList.copyOf(nonKeyColumns);
	}

	@Override
	public boolean isUnique() {
		return unique;
	}

	@Override
	public boolean isClustered() {
		return clustered;
	}

	@Override
	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	@Override
	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}
	// endregion

	@Override
	public void addAll(Collection<IDbColumn> columns) {
		Preconditions.checkNotNull(columns, "columns must not be null");
		// Appends after any existing key columns and does not check for duplicates, so adding a
		// column twice keeps two entries.
		this.columns.addAll(columns);
	}

	@Override
	public void add(IDbColumn column) {
		Preconditions.checkNotNull(column, "column must not be null");
		this.columns.add(column);
	}

	@Override
	public void addNonKeyColumns(Collection<IDbColumn> columns) {
		Preconditions.checkNotNull(columns, "columns must not be null");
		// Non-key columns go to their own list and never affect the key column list.
		this.nonKeyColumns.addAll(columns);
	}

	@Override
	public void replaceAllColumns(UnaryOperator<IDbColumn> operator) {
		// Both lists are rewritten in place with the same operator, keeping each element's
		// position.
		this.columns.replaceAll(operator);
		this.nonKeyColumns.replaceAll(operator);
	}

	@Override
	public boolean equalsExceptNames(@Nullable IDbIndexProjection other) {
		// Lists are compared element by element in order; comparing the internal ArrayList with
		// the other side's ImmutableList works because List.equals depends only on elements and
		// order.
		return other != null && this.unique == other.isUnique() && this.clustered == other.isClustered()
				&& this.columns.equals(other.getColumns()) && this.nonKeyColumns.equals(other.getNonKeyColumns());
	}

	@Override
	public String toString() {
		return getName().toString(); // NOSONAR
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DbIndexProjection)) {
			return false;
		}

		DbIndexProjection that = (DbIndexProjection) o;

		// Two projections are equal only when their names match and every other property matches.
		return this.name.equals(that.name) && this.equalsExceptNames(that);

	}

	@Override
	public int hashCode() {
		int result = name.hashCode();
		// Uses the same fields as equals, so equal projections hash equally; for example
		// unique=true, clustered=false multiplies by 31 and adds 1, then multiplies by 31 and adds
		// 0.
		result = 31 * result + (unique ? 1 : 0);
		result = 31 * result + (clustered ? 1 : 0);
		result = 31 * result + columns.hashCode();
		result = 31 * result + nonKeyColumns.hashCode();
		return result;
	}
}
