package com._1c.dmf.internal.migrationbuilder.optimizers;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;

public interface IMessagesList {

	IMessagesList Messages = new IMessagesList() {
	};

	default String indexes_contain_temporary_columns(String indexes) {
		return "Indexes contain temporary columns that are reduced: " + indexes;
	}

	default String temporary_column_expression_contains_reference_to_another_table(IDbTable dbTable) {
		return "Temporary column expression contains a reference to another table: " + dbTable;
	}

	default String temporary_column_expression_contains_different_references_to_table(IDbTable dbTable) {
		return "Temporary column expression contains different references to table: " + dbTable;
	}
}
