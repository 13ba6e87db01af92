/*
 * Greedy graph coloring. GreedyStrategy fixes the vertex order (descending degree) and a rule for
 * picking among the colors a vertex may legally take. color() walks that order and asks
 * getBestColorForVertex for each vertex in turn, using the partial coloring built so far.
 * getBestGreedyColoring runs every strategy and keeps the coloring with the fewest colors. The
 * static fields maxC and pow set the cap and exponent used by getMaxC.
 */
package algorithms.graphColorer.heuristics;

import algorithms.graphColorer.Colorer;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.jgrapht.UndirectedGraph;
import org.jgrapht.graph.MaskFunctor;

public class GreedyColorer<V, E> implements Colorer<V, E> {
	// masks every vertex that has not been added explicitly
	class SimpleRevertMaskFunction implements MaskFunctor<V, E> {

		private final HashSet<V> maskedVertices;

		public SimpleRevertMaskFunction() {
			maskedVertices = new HashSet<V>();
		}

		public void addVertex(V vertex) {
			maskedVertices.add(vertex);
		}

		public boolean isEdgeMasked(E edge) {
			return false;
		}

		public boolean isVertexMasked(V vertex) {
			return !maskedVertices.contains(vertex);
		}

	}

	public static int maxC = 8;
	public static int pow = 10;
	private GraphColoring<V, E> coloring;
	private final UndirectedGraph<V, E> g;
	final GreedyStrategy<V, E> strategy;

	/**
	 * A color is allowed when no vertex already in its class is adjacent to the given vertex. With
	 * classes 1, 2 and 3 and a neighbor in class 2, the allowed colors are [1, 3]: the simple
	 * strategy picks 1, reverse order picks 3, and the largest-first and smallest-first strategies
	 * pick by class size. With exactly one option that option is returned; with none, a new color
	 * one above the current maximum is returned, or 1 when nothing is colored yet.
	 */
	public static <V, E> int getBestColorForVertex(UndirectedGraph<V, E> g, GraphColoring<V, E> coloring, V vertex, int colorStrategy) {
		ArrayList<Integer> possibleColors = new ArrayList<Integer>();
		HashMap<Integer, HashSet<V>> colorVertexMap = coloring.getColorVertexMapping();
		Set<Integer> colorSet = colorVertexMap.keySet();
		for (int color : colorSet) {
			HashSet<V> colorClass = colorVertexMap.get(color);
			boolean include = true;
			for (V v : colorClass) {
				if (g.containsEdge(vertex, v)) {
					include = false;
					break;
				}
			}
			if (include) {
				possibleColors.add(color);
			}
		}
		// Sorting makes index 0 the lowest allowed color and the last index the highest, which the
		// simple and reverse strategies rely on.
		Collections.sort(possibleColors);

		if (possibleColors.size() > 1) {
			if (colorStrategy == GreedyStrategy.SIMPLE_GREEDY_STRATEGY) {
				return possibleColors.get(0);
			} else if (colorStrategy == GreedyStrategy.REVERSE_ORDER_GREEDY_STRATEGY) {
				return possibleColors.get(possibleColors.size() - 1);
			} else if (colorStrategy == GreedyStrategy.RANDOM_SEQUENCE_GREEDY_STRATEGY) {
				return possibleColors.get((new Random()).nextInt(possibleColors.size()));
			} else if (colorStrategy == GreedyStrategy.LARGEST_FIRST_GREEDY_STRATEGY) {
				HashMap<Integer, HashSet<V>> colorClasses = coloring.getColorVertexMapping();
				int score = Integer.MIN_VALUE;
				int color = -1;
				for (int possibleColor : possibleColors) {
					int size = colorClasses.get(possibleColor).size();
					// The strict comparison keeps the lowest color among classes of equal size,
					// since the list is ascending.
					if (size > score) {
						score = size;
						color = possibleColor;
					}
				}
				return color;
			} else if (colorStrategy == GreedyStrategy.SMALLEST_FIRST_GREEDY_STRATEGY) {
				HashMap<Integer, HashSet<V>> colorClasses = coloring.getColorVertexMapping();
				int score = Integer.MAX_VALUE;
				int color = -1;
				for (int possibleColor : possibleColors) {
					int size = colorClasses.get(possibleColor).size();
					if (size < score) {
						score = size;
						color = possibleColor;
					}
				}
				return color;
			}
		}
		// Also covers a single allowed color and an unrecognized strategy code, both of which fall
		// back to the lowest allowed color.
		if (!possibleColors.isEmpty()) {
			return possibleColors.get(0);
		}
		return (colorSet.size() == 0) ? 1 : Collections.max(colorSet) + 1;
	}

	/**
	 * Tries strategies in COLOR_STRATEGY order and keeps the first coloring with the strictly
	 * smallest count, so ties favor earlier strategies. The random strategy makes the outcome vary
	 * between runs.
	 */
	public static GraphColoring<Integer, Edge<Integer>> getBestGreedyColoring(ExtendedUndirectedGraph<Integer, Edge<Integer>> graph) {
		GraphColoring<Integer, Edge<Integer>> greedyColoring = null;
		int greedyColorNumber = Integer.MAX_VALUE;
		for (int colorStrategy : GreedyStrategy.COLOR_STRATEGY) {
			GraphColoring<Integer, Edge<Integer>> coloring = new GreedyColorer<Integer, Edge<Integer>>(graph, new GreedyStrategy<Integer, Edge<Integer>>(colorStrategy)).getColoring();
			int numberOfColors = coloring.getNumberOfColors();
			if (numberOfColors < greedyColorNumber) {
				greedyColorNumber = numberOfColors;
				greedyColoring = coloring;
			}
		}
		return greedyColoring;
	}

	// largest c with maxColor * (maxColor - 1)^c <= 10^pow, capped at maxC
	public static int getMaxC(int maxColor) {
		// At maxColor = 2 the formula would divide by log(1) = 0, so small color counts get the
		// cap directly.
		if (maxColor <= 2)
			return maxC;
		else {
			// Solves maxColor * (maxColor - 1)^c = 10^pow for c with logarithms. With pow = 10 and
			// maxColor = 50, (23.03 - 3.91) / 3.89 is about 4.91, which rounds to 5. For maxColor
			// = 10 it gives about 9.43, which the cap reduces to 8.
			double m = (pow * Math.log(10) + Math.log(1.0 / maxColor)) / Math.log(maxColor - 1);
			return Math.min((int) Math.round(m), maxC);
		}
	}

	public GreedyColorer(UndirectedGraph<V, E> g, GreedyStrategy<V, E> greedyStrategy) {
		super();
		this.g = g;
		strategy = greedyStrategy;
	}

	private GraphColoring<V, E> color() {
		GraphColoring<V, E> color = new GraphColoring<V, E>(g);
		Collection<V> sortedVertexSet = strategy.getSortedVertexSet(g);
		for (V vertex : sortedVertexSet) {
			color.setColor(vertex, getBestColorForVertex(g, color, vertex, strategy.getColorStrategy()));
		}
		return color;
	}

	public GraphColoring<V, E> getColoring() {
		// The coloring is built on the first call and cached; later calls return the same object.
		if (coloring == null) {
			coloring = color();
		}
		return coloring;
	}

}
