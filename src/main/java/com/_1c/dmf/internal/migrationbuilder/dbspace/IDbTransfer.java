/*
 * A data move that maps target columns to SQL expressions; it reports whether it stays within one
 * table and lets a visitor rewrite its expressions.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.internal.migrationbuilder.specialsql.SpecialCloneSqlVisitor;
import com._1c.dmf.sql.SqlExpression;

import javax.annotation.Nullable;

public interface IDbTransfer {

	boolean isIntraTable();

	boolean hasSqlExpression(IDbColumn column);

	@Nullable
	SqlExpression getColumnExpression(IDbColumn column);

	void removeColumn(IDbColumn column);

	void processSql(SpecialCloneSqlVisitor visitor);
}
