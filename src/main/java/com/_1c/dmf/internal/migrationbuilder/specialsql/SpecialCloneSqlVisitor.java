/*
 * Deep-copies expression trees made of binary operations and column reads. Subclasses override the
 * reference hook and the column hook to record or change what is copied.
 */
package com._1c.dmf.internal.migrationbuilder.specialsql;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.sql.SqlBinaryOperation;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.TableSource;
import com.google.common.collect.Maps;

import java.util.Map;

// Copies expressions. A visitor visits each table reference once, so columns read through one reference share its copy.
public class SpecialCloneSqlVisitor {

	/**
	 * Keyed by reference identity. The map lives as long as the visitor, so reusing one visitor
	 * across several expressions keeps shared references shared.
	 */
	private final Map<DbTableReference, TableSource> visitedReferences = Maps.newHashMap();

	public SqlExpression visit(SqlExpression expression) {
		// Any expression that is not a binary operation must be a column read, or the cast below
		// fails.
		if (expression instanceof SqlBinaryOperation) {
			SqlBinaryOperation operation = (SqlBinaryOperation) expression;
			return new SqlBinaryOperation(visit(operation.getLeft()), operation.getOperator(), visit(operation.getRight()));
		}
		DbColumnExpression columnExpression = (DbColumnExpression) expression;
		// computeIfAbsent calls the hook only the first time a reference is met. For example,
		// first || last read through one reference gives two column reads that share one new
		// reference.
		TableSource tableReference = visitedReferences.computeIfAbsent(columnExpression.getTableReference(),
				reference -> visitDbTableReference(reference.getDbTable()));
		return visitDbColumnExpression(tableReference, columnExpression.getDbColumn());
	}

	protected TableSource visitDbTableReference(IDbTable dbTable) {
		return new DbTableReference(dbTable);
	}

	protected SqlExpression visitDbColumnExpression(TableSource visitedTableReference, IDbColumn dbColumn) {
		// The cast needs visitDbTableReference to return a DbTableReference, unless this method is
		// overridden as well.
		return new DbColumnExpression((DbTableReference) visitedTableReference, dbColumn);
	}
}
