/*
 * A merged pair of tables that also carries the map from source columns to the target columns they
 * merge into.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

public class TableMergePair extends MergePair<IDbTable> {

	private final MergingMap<IDbColumn, MergePair<IDbColumn>> columnsMergingMap = new MergingMap<>();

	public TableMergePair(IDbTable fromSource, IDbTable fromTarget) {
		super(fromSource, fromTarget);
	}

	public MergingMap<IDbColumn, MergePair<IDbColumn>> getColumnsMergingMap() {
		return columnsMergingMap;
	}
}
