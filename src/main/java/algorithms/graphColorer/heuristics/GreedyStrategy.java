/*
 * Configuration for GreedyColorer made of two parts. One is a code choosing how a vertex picks
 * among its allowed colors. The other is a vertex order by descending degree, produced with a
 * priority queue. The no-argument constructor draws the color rule at random, and COLOR_STRATEGY
 * lists all five codes in the order getBestGreedyColoring tries them.
 */
package algorithms.graphColorer.heuristics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Set;

import org.jgrapht.UndirectedGraph;

public class GreedyStrategy<V, E> {
	/**
	 * The constants below are compile-time constants, so this array is filled correctly even
	 * though it is declared before them.
	 */
	public static final int[] COLOR_STRATEGY = { GreedyStrategy.LARGEST_FIRST_GREEDY_STRATEGY, GreedyStrategy.SMALLEST_FIRST_GREEDY_STRATEGY, GreedyStrategy.SIMPLE_GREEDY_STRATEGY,
			GreedyStrategy.REVERSE_ORDER_GREEDY_STRATEGY, GreedyStrategy.RANDOM_SEQUENCE_GREEDY_STRATEGY };
	final public static int LARGEST_FIRST_GREEDY_STRATEGY = 2;
	final public static int RANDOM_SEQUENCE_GREEDY_STRATEGY = 4;
	final public static int REVERSE_ORDER_GREEDY_STRATEGY = 5;
	final public static int SIMPLE_GREEDY_STRATEGY = 1;
	final public static int SMALLEST_FIRST_GREEDY_STRATEGY = 3;
	private final int colorStrategy;

	public GreedyStrategy() {
		// percentage in [0, 100)
		double ran = Math.random() * 100;
		// Each of the first four rules gets a 22.5% share of [0, 100); random choice gets the
		// remaining 10%.
		if (ran <= 22.5) {
			this.colorStrategy = LARGEST_FIRST_GREEDY_STRATEGY;
		} else if (ran <= 45) {
			this.colorStrategy = SMALLEST_FIRST_GREEDY_STRATEGY;
		} else if (ran <= 67.5) {
			this.colorStrategy = SIMPLE_GREEDY_STRATEGY;
		} else if (ran <= 90) {
			this.colorStrategy = REVERSE_ORDER_GREEDY_STRATEGY;
		} else {
			this.colorStrategy = RANDOM_SEQUENCE_GREEDY_STRATEGY;
		}

	}

	public GreedyStrategy(int colorStrategy) {
		this.colorStrategy = colorStrategy;
	}

	public int getColorStrategy() {
		return colorStrategy;
	}

	/**
	 * Returns the vertices sorted by descending degree; vertices of equal degree come out in
	 * whatever order the priority queue yields.
	 */
	public ArrayList<V> getSortedVertexSet(UndirectedGraph<V, E> g) {
		class NodeDegreeComp implements Comparator<V> {
			private final UndirectedGraph<V, E> g;

			public NodeDegreeComp(UndirectedGraph<V, E> g) {
				super();
				this.g = g;
			}

			public int compare(V o1, V o2) {
				return g.degreeOf(o2) - g.degreeOf(o1);
			}
		}
		Set<V> vertexSet = g.vertexSet();
		ArrayList<V> out = new ArrayList<V>(vertexSet.size());
		// orders vertices by descending degree
		class Vertex implements Comparable<Vertex> {
			private final int degree;
			private final V v;

			public Vertex(V v, int degree) {
				super();
				this.v = v;
				this.degree = degree;
			}

			public int compareTo(Vertex o) {
				return o.degree - this.degree;
			}

		}
		// PriorityQueue rejects an initial capacity below 1, so an empty graph still gets capacity
		// 1.
		PriorityQueue<Vertex> prio = new PriorityQueue<Vertex>(Math.max(1, vertexSet.size()));
		for (V v : vertexSet) {
			prio.add(new Vertex(v, g.degreeOf(v)));
		}
		// Polling until the queue is empty yields the vertices highest degree first, because
		// compareTo reverses the natural order.
		while (prio.peek() != null) {
			out.add(prio.poll().v);
		}
		return out;
	}
}
