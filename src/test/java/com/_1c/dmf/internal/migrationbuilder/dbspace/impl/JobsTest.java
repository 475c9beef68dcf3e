/*
 * Tests the reduction of temporary columns and the merging checks on a small person table. Each
 * test gets fresh fields: a DbSpace, the person table with first, last and temporary full, and an
 * intra-table transfer on person, all registered through the helpers. optimizeReadingFull sets
 * full's expression, adds a greeting table that reads full, runs the optimizer and returns the
 * rewritten read. The merging tests call MergingConditionUtils directly, using pairs and maps
 * built from the same helpers.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import static org.junit.Assert.*;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndex;
import com._1c.dmf.internal.migrationbuilder.dbspace.MergePair;
import com._1c.dmf.internal.migrationbuilder.dbspace.MergingMap;
import com._1c.dmf.internal.migrationbuilder.dbspace.TableMergePair;
import com._1c.dmf.internal.migrationbuilder.optimizers.ReduceTemporaryColumnsForIntraTableTransfersOptimizer;
import com._1c.dmf.internal.migrationbuilder.optimizers.merging.MergingConditionUtils;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbColumnExpression;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbTableReference;
import com._1c.dmf.migrationbuilder.MigrationBuilderException;
import com._1c.dmf.sql.SqlBinaryOperation;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com.google.common.collect.Lists;

import java.util.List;

import org.junit.Test;

public class JobsTest {

	/**
	 * INT and KEY differ only in the primary-key flag, and neither has a default.
	 */
	private static final ColumnDefinition INT = new ColumnDefinition("int", false, null);
	private static final ColumnDefinition KEY = new ColumnDefinition("int", true, null);

	/**
	 * Declared before the fields that use it, because field initializers run in order and the
	 * table and transfer helpers register into it.
	 */
	private final DbSpace dbSpace = new DbSpace();
	private final DbTable person = table("person");
	private final DbColumn first = column(false, person, "first", INT, false);
	private final DbColumn last = column(false, person, "last", INT, false);
	private final DbColumn full = column(false, person, "full", INT, true);
	private final DbTransfer intraTransfer = transfer(person, person);
	/**
	 * The reference the intra-table expression reads through; the tests compare against it by
	 * identity.
	 */
	private final DbTableReference personReference = new DbTableReference(person);

	private DbTable table(String name) {
		// Creates a target-only table and registers it in the space.
		DbTable table = new DbTable(null, new DbObjectProjection(new SqlIdentifier(name)), false);
		dbSpace.addTable(table);
		return table;
	}

	private static DbColumn column(boolean onSource, DbTable table, String name, ColumnDefinition definition, boolean temporary) {
		DbColumnProjection projection = new DbColumnProjection(new SqlIdentifier(name), definition, false);
		// onSource decides which side gets the projection; the other side stays null.
		DbColumn column = onSource ? new DbColumn(projection, null, temporary) : new DbColumn(null, projection, temporary);
		table.addColumn(column);
		return column;
	}

	private DbTransfer transfer(DbTable from, DbTable to) {
		DbTransfer transfer = new DbTransfer(from, to);
		dbSpace.addTransfer(transfer);
		return transfer;
	}

	/**
	 * secondReference decides how last is read. Passing personReference puts first and last behind
	 * one reference, while a new reference makes two occurrences of person.
	 */
	private SqlExpression optimizeReadingFull(DbTableReference secondReference) {
		intraTransfer.setColumnExpression(full, new SqlBinaryOperation(new DbColumnExpression(personReference, first),
				"||", new DbColumnExpression(secondReference, last)));
		DbTable greeting = table("greeting");
		DbColumn name = column(false, greeting, "name", INT, false);
		DbTransfer reader = transfer(person, greeting);
		// The reading transfer uses its own reference to person, so the only shared reference is
		// inside full's expression.
		reader.setColumnExpression(name, new DbColumnExpression(new DbTableReference(person), full));
		optimize();
		return reader.getColumnExpression(name);
	}

	private void optimize() {
		new ReduceTemporaryColumnsForIntraTableTransfersOptimizer().optimize(dbSpace);
	}

	@Test
	public void reduceTemporaryColumnInlinesItsExpression() {
		// The read of full is expected to be replaced by full's own expression, first || last.
		SqlBinaryOperation inlined = (SqlBinaryOperation) optimizeReadingFull(personReference);
		DbColumnExpression left = (DbColumnExpression) inlined.getLeft();
		DbColumnExpression right = (DbColumnExpression) inlined.getRight();
		assertEquals(List.of(first, last), List.of(left.getDbColumn(), right.getDbColumn()));
		// Both operands are expected to share one copied reference that is distinct from the
		// original, keeping a single occurrence of person.
		assertSame(left.getTableReference(), right.getTableReference());
		assertNotSame(personReference, left.getTableReference());
		// full is expected to be gone from person's columns and from the intra-table transfer.
		assertEquals(List.of(first, last), person.getColumns());
		assertFalse(intraTransfer.hasSqlExpression(full));
	}

	@Test
	public void reduceRefusesTwoReferencesToTheTable() {
		// With first and last read through different references, the optimizer is expected to
		// throw.
		assertThrows(MigrationBuilderException.class, () -> optimizeReadingFull(new DbTableReference(person)));
	}

	@Test
	public void reduceKeepsColumnOfTableWithTwoTransfers() {
		// full is computed by the intra-table transfer, but person also receives a transfer from
		// other, so full is expected to stay.
		intraTransfer.setColumnExpression(full, new DbColumnExpression(personReference, first));
		transfer(table("other"), person);
		optimize();
		assertTrue(person.getColumns().contains(full));
	}

	@Test
	public void reduceRefusesIndexedColumn() {
		// full appears only among the non-key columns of ix_full, and the error message is
		// expected to name that index.
		person.addIndex(new DbIndex(null, index("ix_full", List.of(), List.of(full)), false));
		intraTransfer.setColumnExpression(full, new DbColumnExpression(personReference, first));
		Exception error = assertThrows(MigrationBuilderException.class, this::optimize);
		assertTrue(error.getMessage().contains("ix_full"));
	}

	@Test
	public void columnCanBeMerged() {
		// a is source-only with default 0. first, which has no default, is expected to merge with
		// a. b with default 1 is not expected to merge, and neither are the temporary full or the
		// computed target column c.
		DbColumn source = column(true, person, "a", new ColumnDefinition("int", false, "0"), false);
		assertTrue(columnsMerge(source, first));
		assertFalse(columnsMerge(source, column(false, person, "b", new ColumnDefinition("int", false, "1"), false)));
		assertFalse(columnsMerge(source, full));
		assertFalse(columnsMerge(source, new DbColumn(null, new DbColumnProjection(new SqlIdentifier("c"), INT, true), false)));
	}

	private static boolean columnsMerge(IDbColumn source, IDbColumn target) {
		// The condition lambda compares the two sides of the pair it receives with equals, which
		// for DbObject types is identity.
		return MergingConditionUtils.columnCanBeMerged(new MergePair<>(source, target), pair -> pair.getFromSource().equals(pair.getFromTarget()));
	}

	@Test
	public void indexCanRename() {
		// a and b are source-only columns, mapped to first and last just below.
		List<IDbColumn> source = List.of(column(true, person, "a", INT, false), column(true, person, "b", INT, false));
		List<IDbColumn> target = List.of(first, last);
		MergingMap<IDbColumn, MergePair<IDbColumn>> columnsMergingMap = new MergingMap<>();
		columnsMergingMap.add(new MergePair<>(source.get(0), first));
		columnsMergingMap.add(new MergePair<>(source.get(1), last));
		IDbIndex sourceIndex = new DbIndex(index("s", source, source), null, false);
		// The source index has key [a,b] and non-key [a,b]. A target keyed [first,last] with
		// reversed non-key columns is expected to allow renaming, but reversed key columns are
		// not. So key order is expected to matter and non-key order not.
		assertTrue(MergingConditionUtils.indexCanRename(new MergePair<>(sourceIndex, new DbIndex(null, index("t", target, Lists.reverse(target)), false)), columnsMergingMap));
		assertFalse(MergingConditionUtils.indexCanRename(new MergePair<>(sourceIndex, new DbIndex(null, index("t", Lists.reverse(target), target), false)), columnsMergingMap));
	}

	private static DbIndexProjection index(String name, List<IDbColumn> columns, List<IDbColumn> nonKeyColumns) {
		DbIndexProjection projection = new DbIndexProjection(new SqlIdentifier(name));
		projection.addAll(columns);
		projection.addNonKeyColumns(nonKeyColumns);
		return projection;
	}

	@Test
	public void primaryKeyCanBeMerged() {
		// Source-only table s, not registered in the space, paired with target t.
		DbTable source = new DbTable(new DbObjectProjection(new SqlIdentifier("s")), null, false);
		DbTable target = table("t");
		TableMergePair tables = new TableMergePair(source, target);
		// Only the key column a is mapped from source to target.
		tables.getColumnsMergingMap().add(new MergePair<>(column(true, source, "a", KEY, false), column(false, target, "a", KEY, false)));
		// An extra non-key source column b is expected not to affect the result.
		column(true, source, "b", INT, false);
		assertTrue(MergingConditionUtils.primaryKeyCanBeMerged(tables));
		// A second key column c present only on the target is expected to make the keys
		// unmergeable.
		column(false, target, "c", KEY, false);
		assertFalse(MergingConditionUtils.primaryKeyCanBeMerged(tables));
	}

	@Test
	public void indexProjectionComparesAndMapsColumns() {
		DbIndexProjection a = index("a", List.of(first), List.of(first));
		DbIndexProjection b = index("b", List.of(first), List.of(first));
		// Same columns but different names: equalsExceptNames is expected to be true while equals
		// is false.
		assertTrue(a.equalsExceptNames(b));
		assertNotEquals(a, b);
		// The mapping replaces every key and non-key column, in this case each with last.
		a.replaceAllColumns(column -> last);
		assertEquals(List.of(List.of(last), List.of(last)), List.of(a.getColumns(), a.getNonKeyColumns()));
	}
}
