/*
 * Records which source element merges into which target element, and checks whether whole lists
 * line up through those merges.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

public class MergingMap<T, P extends MergePair<T>> {

	/**
	 * A later add with the same source key replaces the earlier target.
	 */
	private final Map<T, T> sourceToTarget = Maps.newHashMap();

	public void add(P mergePair) {
		sourceToTarget.put(mergePair.getFromSource(), mergePair.getFromTarget());
	}

	/**
	 * Returns null for an element that was never added.
	 */
	@Nullable
	public T mergedWith(T fromSource) {
		return sourceToTarget.get(fromSource);
	}

	/**
	 * True only when the sizes are equal and each source maps to the target at the same position.
	 * For example, with a→x and b→y, [a,b] matches [x,y] but not [y,x]. An unmapped source maps to
	 * null, so it matches only a null target.
	 */
	public boolean areCollectionsMerged(List<T> fromSource, List<T> fromTarget) {
		return fromSource.size() == fromTarget.size() &&
				IntStream.range(0, fromSource.size()).allMatch(i -> Objects.equals(mergedWith(fromSource.get(i)), fromTarget.get(i)));
	}

	/**
	 * Compared as multisets, so order is ignored but counts matter: with a→x and b→y, [a,b]
	 * matches [y,x], while [a,a] does not match [x,y].
	 */
	public boolean areCollectionsMergedInAnyOrder(List<T> fromSource, List<T> fromTarget) {
		return HashMultiset.create(Lists.transform(fromSource, this::mergedWith)).equals(HashMultiset.create(fromTarget));
	}
}
