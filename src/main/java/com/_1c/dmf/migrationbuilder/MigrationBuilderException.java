/*
 * Unchecked error that the tests expect when the optimizer refuses a reduction.
 */
package com._1c.dmf.migrationbuilder;

public class MigrationBuilderException extends RuntimeException {

	public MigrationBuilderException(String message) {
		super(message);
	}
}
