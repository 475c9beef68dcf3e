/*
 * Concrete transfer from a source table into a target table, holding one SQL expression per target
 * column. Callers set expressions, read or remove them per column, and a visitor rewrites them in
 * place.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTransfer;
import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com._1c.dmf.sql.SqlExpression;
import com.google.common.collect.Maps;

import java.util.Map;

public class DbTransfer implements IDbTransfer {

	private final IDbTable sourceTable;
	private final IDbTable targetTable;
	/**
	 * The linked map keeps column order stable for iteration and for processSql. Setting a column
	 * again replaces its expression without moving it.
	 */
	private final Map<IDbColumn, SqlExpression> columnExpressions = Maps.newLinkedHashMap();

	public DbTransfer(IDbTable sourceTable, IDbTable targetTable) {
		this.sourceTable = sourceTable;
		this.targetTable = targetTable;
	}

	/**
	 * Package-private; DbSpace reads it to key the transfer by target table.
	 */
	IDbTable getTargetTable() {
		return targetTable;
	}

	public void setColumnExpression(IDbColumn column, SqlExpression expression) {
		columnExpressions.put(column, expression);
	}

	@Override
	public boolean isIntraTable() {
		// Compares with DbTable equals, which is identity, so two separate DbTable objects with
		// the same name do not form an intra-table transfer.
		return sourceTable.equals(targetTable);
	}

	@Override
	public boolean hasSqlExpression(IDbColumn column) {
		return columnExpressions.containsKey(column);
	}

	@Override
	public SqlExpression getColumnExpression(IDbColumn column) {
		// Returns null for a column that has no expression.
		return columnExpressions.get(column);
	}

	@Override
	public void removeColumn(IDbColumn column) {
		columnExpressions.remove(column);
	}

	@Override
	public void processSql(SpecialCloneSqlVisitor visitor) {
		// Replaces each expression with the visitor's copy. One visitor serves every column here,
		// so columns read through the same original reference also share the copied reference.
		columnExpressions.replaceAll((column, expression) -> visitor.visit(expression));
	}
}
