/*
 * Recolors a graph again and again with a greedy colorer. Each round picks a permutation strategy
 * at random, then runs one greedy pass for each entry of GreedyStrategy.COLOR_STRATEGY, each pass
 * built from the current coloring. Every candidate replaces the stored coloring, whatever its
 * color count. A candidate with fewer colors resets the round counter, so the loop runs until
 * about maxIteration rounds pass without improvement. The iterations field counts greedy passes
 * and is never reset, so it adds up across calls.
 */
package algorithms.graphColorer.reoptimizer;

import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.heuristics.GreedyStrategy;

import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;

import java.util.Random;

public class IteratedGreedyColorer<V, E> extends ColoringReoptimizer<V, E> {
	public static final int LARGEST_FIRST_PERMUTATION = 0;
	public static int[] permutationStrategies = new int[] {
		IteratedGreedyColorer.LARGEST_FIRST_PERMUTATION,
		IteratedGreedyColorer.REVERSE_PERMUTATION,
		IteratedGreedyColorer.RANDOM_PERMUTATION
	};
	public static final int RANDOM_PERMUTATION = 2;
	public static final int REVERSE_PERMUTATION = 1;
	/**
	 * Create a random permutation out of the elements of an array
	 *
	 * @param <T>
	 *            Type of the Array elements
	 * @param arr
	 *            Array with elements
	 */
	public static <T> void createRandomPermutation(T[] arr) {
		final Random rand = new Random();
		// This is a Fisher–Yates shuffle done in place: last walks down from the end, and
		// arr[last] is swapped with a uniformly chosen index in 0..last. Arrays of length 0 or 1
		// stay unchanged.
		for (int last = arr.length - 1; last > 0; last--) {
			final T tmp = arr[last];
			final int index = rand.nextInt(last + 1);
			arr[last] = arr[index];
			arr[index] = tmp;
		}
	}
	
	public int iterations;
	
	final int maxIteration;
	public IteratedGreedyColorer(ExtendedUndirectedGraph<V, E> g,
			int maxIteration,
			GraphColoring<V, E> coloring) {
		super(g,coloring);
		this.maxIteration=maxIteration;
	}

	public GraphColoring<V, E> getColoring() {

		for (int i = 0; i < maxIteration; i++) {

			int permutationStrategy;
			// The thresholds pick largest first for about 38% of rounds, reverse for about 40%,
			// and random for the remaining 22%; for example, 0.5 selects reverse.
			final double random = Math.random();

			if (random<=0.38) {
				permutationStrategy = IteratedGreedyColorer.LARGEST_FIRST_PERMUTATION;
			}else if (random<=0.78) {
						permutationStrategy = IteratedGreedyColorer.REVERSE_PERMUTATION;
			}else {
				permutationStrategy = IteratedGreedyColorer.RANDOM_PERMUTATION;
			}

				for (final int strategy: GreedyStrategy.COLOR_STRATEGY) {
					iterations++;
					final GreedyStrategy<V, E> greedyStrategy = new ExtendedGreedy<V, E>(coloring, strategy,
							permutationStrategy);
					final GreedyColorer<V, E>  colorer = new GreedyColorer<>(graph,greedyStrategy);
					final GraphColoring<V, E> candidate = colorer.getColoring();

					// an improvement restarts the iteration count
					if (candidate.getNumberOfColors() < coloring.getNumberOfColors()) {
						// The remaining color strategies of this round still run, and the loop's
						// i++ then makes i equal 1, so maxIteration-1 further rounds follow.
						i=0;
					}
					coloring = candidate;
				}
		}
		return coloring;
	}


	public int getNumberOfIterations() {
		return iterations;
	}


}
