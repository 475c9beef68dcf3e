/*
 * The whole model: its tables, the transfers grouped per table, and a way to run an SQL visitor
 * over the transfers' expressions.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;

import java.util.Collection;
import java.util.List;

public interface IDbSpace {

	List<IDbTable> getTables();

	// The transfers that fill the table.
	Collection<IDbTransfer> getTransfers(IDbTable table);

	void processSql(SpecialCloneSqlVisitor visitor);
}
