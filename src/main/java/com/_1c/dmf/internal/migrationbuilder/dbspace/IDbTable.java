/*
 * A model table holding ordered columns and indexes, from which a column can be removed.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import java.util.List;

public interface IDbTable extends IDbObject<IDbObjectProjection> {

	List<IDbColumn> getColumns();

	List<IDbIndex> getIndexes();

	void removeColumn(IDbColumn column);
}
