package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;

import java.util.Collection;
import java.util.List;

public interface IDbSpace {

	List<IDbTable> getTables();

	/**
	 * Returns the transfers that fill the given table.
	 */
	Collection<IDbTransfer> getTransfers(IDbTable table);

	/**
	 * Replaces every expression of every transfer with {@code visitor.visit(expression)}.
	 */
	void processSql(SpecialCloneSqlVisitor visitor);
}
