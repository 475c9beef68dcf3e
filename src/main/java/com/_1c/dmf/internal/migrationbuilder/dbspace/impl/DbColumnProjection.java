/*
 * Immutable view of a column on one side. It adds a column definition and a computed flag to the
 * name kept by DbObjectProjection.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumnProjection;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;

public class DbColumnProjection extends DbObjectProjection implements IDbColumnProjection {

	private final ColumnDefinition columnDefinition;
	/**
	 * Held on each projection separately, so the source and target views of one column each carry
	 * their own flag.
	 */
	private final boolean computed;

	public DbColumnProjection(SqlIdentifier name, ColumnDefinition columnDefinition, boolean computed) {
		super(name);
		this.columnDefinition = columnDefinition;
		this.computed = computed;
	}

	@Override
	public ColumnDefinition getColumnDefinition() {
		return columnDefinition;
	}

	@Override
	public boolean isComputed() {
		return computed;
	}
}
