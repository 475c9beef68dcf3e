package com._1c.dmf.internal.migrationbuilder.dbspace;

import java.util.Collection;
import java.util.List;
import java.util.function.UnaryOperator;

public interface IDbIndexProjection extends IDbObjectProjection {

	// region Getters

	/**
	 * Returns the columns present in the index.
	 *
	 * @return the columns of the index
	 */
	List<IDbColumn> getColumns();

	/**
	 * Returns the nonKeyColumns present in the index.
	 *
	 * @return the nonKeyColumns of the index
	 */
	List<IDbColumn> getNonKeyColumns();

	/**
	 * Returns if the index is unique.
	 *
	 * @return {@code true} if the index unique; otherwise returns {@code false}
	 */
	boolean isUnique();

	/**
	 * Returns if the index is clustered.
	 *
	 * @return {@code true} if the index clustered; otherwise returns {@code false}
	 */
	boolean isClustered();
	// endregion

	// region Setters

	/**
	 * Sets whether or not such index is unique.
	 *
	 * @param unique
	 *            index uniqueness
	 */
	void setUnique(boolean unique);

	/**
	 * Sets whether or not such index is clustered.
	 *
	 * @param clustered
	 *            index clusteredness
	 */
	void setClustered(boolean clustered);
	// endregion

	void addAll(Collection<IDbColumn> columns);

	void add(IDbColumn column);

	void addNonKeyColumns(Collection<IDbColumn> columns);

	/**
	 * The same operator rewrites both key and non-key columns, so a column listed in both is
	 * mapped the same way.
	 */
	void replaceAllColumns(UnaryOperator<IDbColumn> operator);

	/**
	 * Compares uniqueness, clusteredness and both column lists. The index name is ignored, so two
	 * indexes with different names can match.
	 */
	boolean equalsExceptNames(IDbIndexProjection other);
}
