/*
 * Holds the predicates that decide whether a source object and a target object in a merge pair may
 * be treated as one during migration. checkProjections is the shared precondition: neither side is
 * temporary, and each side exists only on its own side. columnCanBeMerged adds definition checks,
 * indexCanRename adds flag and column-list checks through the column merging map, and
 * primaryKeyCanBeMerged compares primary key columns position by position.
 */
package com._1c.dmf.internal.migrationbuilder.optimizers.merging;

import com._1c.dmf.common.StreamUtils;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumnProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndex;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndexProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObject;
import com._1c.dmf.internal.migrationbuilder.dbspace.MergePair;
import com._1c.dmf.internal.migrationbuilder.dbspace.MergingMap;
import com._1c.dmf.internal.migrationbuilder.dbspace.TableMergePair;
import com._1c.dmf.sql.operators.ColumnDefinition;

import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class MergingConditionUtils {

	private MergingConditionUtils() {
	}

	public static boolean checkProjections(MergePair<? extends IDbObject<?>> mergePair) {
		return !mergePair.getFromSource().isTemporary() && mergePair.getFromSource().presentOnlyInSource() &&
				!mergePair.getFromTarget().isTemporary() && mergePair.getFromTarget().presentOnlyInTarget();
	}

	public static boolean columnCanBeMerged(MergePair<IDbColumn> columnMergePair, Predicate<MergePair<ColumnDefinition>> compareColumnDefinition) {
		IDbColumnProjection source = columnMergePair.getFromSource().onSource();
		IDbColumnProjection target = columnMergePair.getFromTarget().onTarget();

		ColumnDefinition sourceDef = source.getColumnDefinition();
		ColumnDefinition targetDef = target.getColumnDefinition();

		// A default present only on the source is dropped before comparing; for example, INT
		// DEFAULT 0 against INT is compared as INT against INT, while a default present only on
		// the target is still compared as is.
		if (!targetDef.hasDefault()) {
			sourceDef = sourceDef.withoutDefault();
		}

		return checkProjections(columnMergePair) && (source.isComputed() == target.isComputed()) &&
				compareColumnDefinition.test(new MergePair<>(sourceDef, targetDef));
	}

	public static boolean indexCanRename(MergePair<IDbIndex> indexMergePair, MergingMap<IDbColumn, MergePair<IDbColumn>> columnsMergingMap) {
		IDbIndexProjection source = indexMergePair.getFromSource().onSource();
		IDbIndexProjection target = indexMergePair.getFromTarget().onTarget();

		// Key columns must map to each other in order, because key order defines the index, but
		// non-key columns only need to map as a set in any order.
		return checkProjections(indexMergePair) &&
				(source.isUnique() == target.isUnique()) && (target.isClustered() == source.isClustered()) &&
				columnsMergingMap.areCollectionsMerged(source.getColumns(), target.getColumns()) &&
				columnsMergingMap.areCollectionsMergedInAnyOrder(source.getNonKeyColumns(), target.getNonKeyColumns());
	}

	public static boolean primaryKeyCanBeMerged(TableMergePair tableMergePair) {
		// Primary key columns are taken in table column order on each side and paired by position.
		// Each pair needs both elements non-null, and the source column must be merged with
		// exactly its paired target column; if the zipped stream is empty, allMatch returns true.
		return StreamUtils.zip(
				tableMergePair.getFromSource().getColumns().stream().filter(column -> column.onSource().getColumnDefinition().isPrimaryKey()).collect(Collectors.toList()),
				tableMergePair.getFromTarget().getColumns().stream().filter(column -> column.onTarget().getColumnDefinition().isPrimaryKey()).collect(Collectors.toList())
		).allMatch(
				pair -> pair.getFirst() != null && pair.getSecond() != null &&
						Objects.equals(tableMergePair.getColumnsMergingMap().mergedWith(pair.getFirst()), pair.getSecond())
		);
	}
}
