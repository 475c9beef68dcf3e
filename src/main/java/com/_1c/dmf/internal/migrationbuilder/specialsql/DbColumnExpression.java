/*
 * Expression that reads one model column through one table reference. It keeps the reference, not
 * only the table, so distinct occurrences of a table stay distinct.
 */
package com._1c.dmf.internal.migrationbuilder.specialsql;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.sql.SqlExpression;

public class DbColumnExpression extends SqlExpression {

	private final DbTableReference tableReference;
	private final IDbColumn dbColumn;

	public DbColumnExpression(DbTableReference tableReference, IDbColumn dbColumn) {
		this.tableReference = tableReference;
		this.dbColumn = dbColumn;
	}

	public DbTableReference getTableReference() {
		return tableReference;
	}

	public IDbColumn getDbColumn() {
		return dbColumn;
	}

	@Override
	public String toString() {
		// Prints the table and column names, such as person.full_name. Two different references to
		// one table print the same.
		return tableReference.getDbTable() + "." + dbColumn;
	}
}
