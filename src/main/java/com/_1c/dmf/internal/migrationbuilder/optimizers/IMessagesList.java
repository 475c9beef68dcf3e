/*
 * Texts of optimizer error messages. They are default methods, so the Messages constant works
 * without overriding anything.
 */
package com._1c.dmf.internal.migrationbuilder.optimizers;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;

public interface IMessagesList {

	IMessagesList Messages = new IMessagesList() {
	};

	/**
	 * The indexes argument is appended to the text as given.
	 */
	default String indexes_contain_temporary_columns(String indexes) {
		return "Indexes contain reduced temporary columns: " + indexes;
	}

	default String temporary_column_expression_contains_reference_to_another_table(IDbTable dbTable) {
		// The table is rendered through its toString: its target name, or its source name when
		// there is no target.
		return "Temporary column expression reads another table: " + dbTable;
	}

	default String temporary_column_expression_contains_different_references_to_table(IDbTable dbTable) {
		return "Temporary column expression reads table " + dbTable + " through different references";
	}
}
