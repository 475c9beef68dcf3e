/*
 * A model column with optional source and target column projections.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

public interface IDbColumn extends IDbObject<IDbColumnProjection> {
}
