/*
 * Immutable SQL node that joins two subexpressions with an operator given as text.
 */
package com._1c.dmf.sql;

public final class SqlBinaryOperation extends SqlExpression {

	private final SqlExpression left;
	private final String operator;
	private final SqlExpression right;

	public SqlBinaryOperation(SqlExpression left, String operator, SqlExpression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SqlExpression getLeft() {
		return left;
	}

	public String getOperator() {
		return operator;
	}

	public SqlExpression getRight() {
		return right;
	}

	@Override
	public String toString() {
		// Every operation is wrapped in parentheses, so nested operations print without ambiguity,
		// for example (person.first_name || person.last_name).
		return "(" + left + " " + operator + " " + right + ")";
	}
}
