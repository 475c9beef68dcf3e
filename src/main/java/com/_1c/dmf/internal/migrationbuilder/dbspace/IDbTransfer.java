package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com._1c.dmf.sql.SqlExpression;

import javax.annotation.Nullable;

public interface IDbTransfer {

	/**
	 * Returns {@code true} if the transfer reads the same table that it fills.
	 */
	boolean isIntraTable();

	boolean hasSqlExpression(IDbColumn column);

	@Nullable
	SqlExpression getColumnExpression(IDbColumn column);

	void removeColumn(IDbColumn column);

	/**
	 * Replaces each expression of the transfer with {@code visitor.visit(expression)}.
	 */
	void processSql(SpecialCloneSqlVisitor visitor);
}
