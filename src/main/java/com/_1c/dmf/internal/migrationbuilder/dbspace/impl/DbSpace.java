/*
 * Mutable model that keeps tables in insertion order and keys transfers by their target table. The
 * table list is returned as a snapshot, while the per-table transfer collections are live views.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbSpace;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTransfer;
import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class DbSpace implements IDbSpace {

	private final List<IDbTable> tables = Lists.newArrayList();
	/**
	 * Keeps insertion order per table and allows several transfers into one table.
	 */
	private final ListMultimap<IDbTable, IDbTransfer> transfers = ArrayListMultimap.create();

	public void addTable(IDbTable table) {
		tables.add(table);
	}

	public void addTransfer(DbTransfer transfer) {
		// Keyed by the target table, so getTransfers returns the transfers that write into a
		// table, not those that read from it. An intra-table transfer appears under its own table.
		transfers.put(transfer.getTargetTable(), transfer);
	}

	@Override
	public List<IDbTable> getTables() {
		// A copy, so tables added later do not appear in a list that was already returned.
		return ImmutableList.copyOf(tables);
	}

	@Override
	public Collection<IDbTransfer> getTransfers(IDbTable table) {
		// Guava returns a live view, which is empty rather than null for a table with no
		// transfers.
		return transfers.get(table);
	}

	@Override
	public void processSql(SpecialCloneSqlVisitor visitor) {
		// Visits the transfers of every table, with the visitor shared across all of them.
		transfers.values().forEach(transfer -> transfer.processSql(visitor));
	}
}
