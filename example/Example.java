/*
 * Builds a small model with two tables, person and greeting. An intra-table transfer fills the
 * temporary column full_name from first_name and last_name, and a second transfer copies full_name
 * into greeting.name. Both tables and both transfers are registered in one DbSpace, and then
 * ReduceTemporaryColumnsForIntraTableTransfersOptimizer runs on it. The greeting expression and
 * the person columns are printed before and after the run, so any change the optimizer makes to
 * them shows in the output. Last, it prints what MergingConditionUtils.columnCanBeMerged answers
 * for a column present only on source paired with one present only on target.
 */
import com._1c.dmf.internal.migrationbuilder.dbspace.MergePair;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbColumnProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbObjectProjection;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbSpace;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.impl.DbTransfer;
import com._1c.dmf.internal.migrationbuilder.optimizers.ReduceTemporaryColumnsForIntraTableTransfersOptimizer;
import com._1c.dmf.internal.migrationbuilder.optimizers.merging.MergingConditionUtils;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbColumnExpression;
import com._1c.dmf.internal.migrationbuilder.specialsql.DbTableReference;
import com._1c.dmf.sql.SqlBinaryOperation;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;

public class Example {

	public static void main(String[] args) {
		DbTable person = table("person");
		DbColumn firstName = column(person, "first_name", false);
		DbColumn lastName = column(person, "last_name", false);
		// full_name is the only temporary column, and it is the one the intra-table transfer
		// computes.
		DbColumn fullName = column(person, "full_name", true);
		DbTable greeting = table("greeting");
		DbColumn name = column(greeting, "name", false);

		// Source and target are the same object, so isIntraTable is true for this transfer.
		DbTransfer personTransfer = new DbTransfer(person, person);
		DbTableReference personReference = new DbTableReference(person);
		// Both operands go through personReference, so they count as one occurrence of person, not
		// two.
		personTransfer.setColumnExpression(fullName, new SqlBinaryOperation(new DbColumnExpression(personReference, firstName),
				"||", new DbColumnExpression(personReference, lastName)));
		DbTransfer greetingTransfer = new DbTransfer(person, greeting);
		greetingTransfer.setColumnExpression(name, new DbColumnExpression(new DbTableReference(person), fullName));

		DbSpace dbSpace = new DbSpace();
		dbSpace.addTable(person);
		dbSpace.addTable(greeting);
		// addTransfer files each transfer under its target table: person gets personTransfer and
		// greeting gets greetingTransfer.
		dbSpace.addTransfer(personTransfer);
		dbSpace.addTransfer(greetingTransfer);

		System.out.println("before: greeting.name = " + greetingTransfer.getColumnExpression(name) + ", person columns " + person.getColumns());
		new ReduceTemporaryColumnsForIntraTableTransfersOptimizer().optimize(dbSpace);
		System.out.println("after:  greeting.name = " + greetingTransfer.getColumnExpression(name) + ", person columns " + person.getColumns());

		// The title column exists only on source and caption only on target; the lambda passed as
		// the condition compares the two sides of a pair with equals.
		System.out.println("columnCanBeMerged(title, caption): " + MergingConditionUtils.columnCanBeMerged(
				new MergePair<>(new DbColumn(projection("title"), null, false), new DbColumn(null, projection("caption"), false)),
				pair -> pair.getFromSource().equals(pair.getFromTarget())));
	}

	private static DbTable table(String name) {
		// Tables are built target-only: the source projection is null, so presentOnlyInTarget is
		// true and toString prints the target name.
		return new DbTable(null, new DbObjectProjection(new SqlIdentifier(name)), false);
	}

	private static DbColumn column(DbTable table, String name, boolean temporary) {
		DbColumn column = new DbColumn(null, projection(name), temporary);
		// Columns are appended in creation order, which is the order getColumns reports.
		table.addColumn(column);
		return column;
	}

	private static DbColumnProjection projection(String name) {
		// Every projection shares one non-key varchar(100) definition with no default, and none is
		// computed.
		return new DbColumnProjection(new SqlIdentifier(name), new ColumnDefinition("varchar(100)", false, null), false);
	}
}
