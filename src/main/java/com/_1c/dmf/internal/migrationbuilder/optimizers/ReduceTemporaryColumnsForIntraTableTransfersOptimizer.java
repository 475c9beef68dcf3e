/*
 * Removes temporary columns from tables that have exactly one transfer that is intra-table, and
 * inlines each removed column's transfer expression wherever the column is used. The first pass
 * records each removed column with its expression and drops it from both the transfer and the
 * table. Any index projection that still lists a removed column aborts the run with an exception.
 * The SQL in the db space is then rewritten by ColumnReplacer, which substitutes each stored
 * expression bound to the table reference at the usage site.
 */
package com._1c.dmf.internal.migrationbuilder.optimizers;

import com._1c.dmf.internal.migrationbuilder.IDbSpaceOptimizer;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndex;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndexProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObject;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbSpace;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTransfer;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbColumnExpression;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbTableReference;
import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com._1c.dmf.migrationbuilder.MigrationBuilderException;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Executes on each table with temporary columns if and only if it has only one transfer and that transfer is intra-table.
 * <p>
 * Removes such columns:
 * <ul>
 *     <li>{@code dbColumn.isTemporary() && }{@link UsedTablesCollector#checkUsedTables(SqlExpression, IDbTable)};</li>
 * </ul>
 * <p>
 * Replaces removed columns with such expression:
 * <ul>
 *     <li>All {@link DbColumnExpression} on these columns replace to their sql expression.</li>
 *     <li>{@link DbTableReference} replace to referenced table.</li>
 * </ul>
 */
public class ReduceTemporaryColumnsForIntraTableTransfersOptimizer implements IDbSpaceOptimizer {

	@Override
	public Set<IDbTable> optimize(IDbSpace dbSpace) {
		// Collects reduced columns across all tables; it is the only store of their expressions
		// for the SQL rewrite after removal.
		Map<IDbColumn, SqlExpression> columnToReduce = Maps.newHashMap();
		for (IDbTable dbTable : dbSpace.getTables()) {
			Collection<IDbTransfer> transfers = dbSpace.getTransfers(dbTable);
			if (transfers.size() == 1) {
				IDbTransfer dbTransfer = Iterables.getOnlyElement(transfers);
				if (dbTransfer.isIntraTable()) {
					// A column qualifies only if it is temporary, has an expression in the
					// transfer and passes UsedTablesCollector.checkUsedTables for this table.
					List<IDbColumn> columnFromTableToReduce = dbTable.getColumns().stream()
							.filter(IDbObject::isTemporary)
							.filter(dbTransfer::hasSqlExpression)
							.filter(dbColumn -> UsedTablesCollector.checkUsedTables(dbTransfer.getColumnExpression(dbColumn), dbTable))
							.collect(Collectors.toList());

					for (IDbColumn dbColumn : columnFromTableToReduce) {
						// The expression is read into the map before the column is removed from
						// the transfer and the table.
						columnToReduce.put(dbColumn, dbTransfer.getColumnExpression(dbColumn));
						dbTransfer.removeColumn(dbColumn);
						dbTable.removeColumn(dbColumn);
					}
				}
			}
		}

		// Runs after every table is processed, so one exception names all affected indexes, joined
		// with ", ".
		List<IDbIndex> indexesWithReducedColumns = indexesWithColumns(dbSpace, columnToReduce.keySet());
		if (!indexesWithReducedColumns.isEmpty()) {
			throw new MigrationBuilderException(
					IMessagesList.Messages.indexes_contain_temporary_columns(Joiner.on(", ").join(indexesWithReducedColumns))
			);
		}

		// Runs only when no index uses a reduced column.
		dbSpace.processSql(new ColumnReplacer(columnToReduce));

		// Returns an empty set however many columns were reduced.
		return ImmutableSet.of();
	}

	private List<IDbIndex> indexesWithColumns(IDbSpace dbSpace, Set<IDbColumn> columns) {
		List<IDbIndex> result = Lists.newArrayList();
		for (IDbTable dbTable : dbSpace.getTables()) {
			for (IDbIndex dbIndex : dbTable.getIndexes()) {
				for (IDbIndexProjection projection : dbIndex.getProjections()) {
					for (IDbColumn dbColumn : projection.getColumns()) {
						// Key and non-key columns are both checked, so an index that only includes
						// a reduced column still blocks the reduction.
						if (columns.contains(dbColumn)) {
							result.add(dbIndex);
						}
					}
					for (IDbColumn dbColumn : projection.getNonKeyColumns()) {
						if (columns.contains(dbColumn)) {
							result.add(dbIndex);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Clone visitor that copies SQL, replacing each use of a reduced column with a copy of its
	 * stored expression.
	 */
	private static class ColumnReplacer extends SpecialCloneSqlVisitor {
		private final Map<IDbColumn, SqlExpression> columnToReplace;

		private ColumnReplacer(Map<IDbColumn, SqlExpression> columnToReplace) {
			this.columnToReplace = columnToReplace;
		}

		@Override
		protected SqlExpression visitDbColumnExpression(TableSource visitedTableReference, IDbColumn dbColumn) {
			if (columnToReplace.containsKey(dbColumn)) {
				// A new TableReferenceReplacer is built for each occurrence, so the
				// single-reference rule is enforced per substituted expression.
				return new TableReferenceReplacer((DbTableReference) visitedTableReference).visit(columnToReplace.get(dbColumn));
			}

			return new DbColumnExpression((DbTableReference) visitedTableReference, dbColumn);
		}
	}

	/**
	 * Clones a stored column expression and points its table reference at the usage site's
	 * reference. For example, if the expression refers to table T once and the usage reads T
	 * through reference R, the copy uses R; a reference to another table, or a second reference to
	 * T, throws MigrationBuilderException.
	 */
	private static class TableReferenceReplacer extends SpecialCloneSqlVisitor {

		private final DbTableReference replaceTo;
		private boolean replaced = false;

		TableReferenceReplacer(DbTableReference replaceTo) {
			this.replaceTo = replaceTo;
		}

		@Override
		protected SqlExpression visitDbColumnExpression(TableSource visitedTableReference, IDbColumn dbColumn) {
			// Column references inside the stored expression are copied without substitution.
			return new DbColumnExpression((DbTableReference) visitedTableReference, dbColumn);
		}

		@Override
		protected TableSource visitDbTableReference(IDbTable dbTable) {
			if (!replaceTo.getDbTable().equals(dbTable)) {
				throw new MigrationBuilderException(IMessagesList.Messages.temporary_column_expression_contains_reference_to_another_table(dbTable));
			}
			// The flag allows one table reference per expression; a second one is rejected even
			// when it points to the same table.
			if (replaced) {
				throw new MigrationBuilderException(IMessagesList.Messages.temporary_column_expression_contains_different_references_to_table(dbTable));
			}
			replaced = true;
			return replaceTo;
		}
	}
}
