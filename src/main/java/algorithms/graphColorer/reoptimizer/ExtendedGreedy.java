/*
 * Supplies the greedy colorer with a vertex order built from an existing coloring. Whole color
 * classes are listed one after another, ordered by size, by color descending, or at random. The
 * color choice itself comes from the inherited strategy.
 */
package algorithms.graphColorer.reoptimizer;

import algorithms.graphColorer.heuristics.GreedyStrategy;

import dataStructures.graph.GraphColoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.jgrapht.UndirectedGraph;

public class ExtendedGreedy<V, E> extends GreedyStrategy<V, E> {

	private final GraphColoring<V, E> coloring;
	private final int permutationStrategy;
	
	/**
	 * 
	 * @param coloring
	 * @param colorStrategy passed on to the greedy strategy
	 * @param permutationStrategy 0 --> largest color classes first
	 * 			 1 --> highest colors first
	 * 			 otherwise --> random order of color classes
	 */
	public ExtendedGreedy(GraphColoring<V, E> coloring, int colorStrategy, int permutationStrategy) {
		super(colorStrategy);
		this.permutationStrategy = permutationStrategy;
		this.coloring = coloring;
	}

	@Override
	public ArrayList<V> getSortedVertexSet(UndirectedGraph<V, E> g) {
		// Sorts classes by descending size; sizes are non-negative, so the subtraction cannot
		// overflow.
		class LargestColorClass implements Comparator<HashSet<V>> {
			@Override
			public int compare(HashSet<V> o1, HashSet<V> o2) {
				return o2.size() - o1.size();
			}
		}

		// The graph argument is not read; the order comes only from the stored coloring's classes,
		// each added in its set's iteration order.
		ArrayList<V> vSet = new ArrayList<V>();
		HashMap<Integer, HashSet<V>> map = this.coloring.getColorVertexMapping();
		if (this.permutationStrategy == IteratedGreedyColorer.LARGEST_FIRST_PERMUTATION) {
			Vector<HashSet<V>> sortedColorClasses = new Vector<HashSet<V>>();
			sortedColorClasses.addAll(map.values());
			Collections.sort(sortedColorClasses, new LargestColorClass());
			for (HashSet<V> colorClass : sortedColorClasses) vSet.addAll(colorClass);
			return vSet;
		} else if (this.permutationStrategy == IteratedGreedyColorer.REVERSE_PERMUTATION) {
			ArrayList<Integer> allColors = new ArrayList<Integer>(map.keySet());
			// Highest color number first.
			Collections.sort(allColors, Collections.reverseOrder());
			for (int color : allColors) vSet.addAll(map.get(color));
			return vSet;

		} else {
			ArrayList<Integer> allColors = new ArrayList<Integer>(map.keySet());
			// Shuffles the color keys, so each call can give a different class order.
			Collections.shuffle(allColors);
			for (int color : allColors) vSet.addAll(map.get(color));
			return vSet;
		}
	}
}
