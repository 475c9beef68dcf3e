/*
 * Concrete table with ordered lists of columns and indexes. Callers receive immutable snapshots
 * and change the lists only through the add and remove methods.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndex;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObjectProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

public class DbTable extends DbObject<IDbObjectProjection> implements IDbTable {

	private final List<IDbColumn> columns = Lists.newArrayList();
	private final List<IDbIndex> indexes = Lists.newArrayList();

	public DbTable(@Nullable IDbObjectProjection source, @Nullable IDbObjectProjection target, boolean temporary) {
		super(source, target, temporary);
	}

	@Override
	public List<IDbColumn> getColumns() {
		// A snapshot: a column removed after this call still appears in a list taken before it.
		return ImmutableList.copyOf(columns);
	}

	@Override
	public List<IDbIndex> getIndexes() {
		return ImmutableList.copyOf(indexes);
	}

	public void addColumn(IDbColumn column) {
		// No duplicate check, so adding the same column twice lists it twice.
		columns.add(column);
	}

	public void addIndex(IDbIndex index) {
		indexes.add(index);
	}

	@Override
	public void removeColumn(IDbColumn column) {
		// Removes the first equal element, which for DbColumn means the same object. A column that
		// is not present leaves the list unchanged.
		columns.remove(column);
	}
}
