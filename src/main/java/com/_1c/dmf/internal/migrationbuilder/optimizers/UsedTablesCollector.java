/*
 * A visitor that copies an expression only to record every table it references, then checks that
 * all of them are the same table.
 */
package com._1c.dmf.internal.migrationbuilder.optimizers;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.TableSource;
import com.google.common.collect.Sets;

import java.util.Set;

final class UsedTablesCollector extends SpecialCloneSqlVisitor {

	private final Set<IDbTable> usedTables = Sets.newHashSet();

	static boolean checkUsedTables(SqlExpression expression, IDbTable dbTable) {
		UsedTablesCollector collector = new UsedTablesCollector();
		collector.visit(expression);
		// Also true when the expression references no table, because allMatch on an empty stream
		// is true. References to both person and greeting, checked against person, give false.
		return collector.usedTables.stream().allMatch(dbTable::equals);
	}

	@Override
	protected TableSource visitDbTableReference(IDbTable dbTable) {
		// Runs once per distinct reference because the base class caches by reference; that is
		// enough to record every table.
		usedTables.add(dbTable);
		return super.visitDbTableReference(dbTable);
	}
}
