/*
 * Tests the greedy color choice for each strategy, and the search-tree colorer. The first test
 * colors vertices 1..9 so that each strategy's pick among the free classes differs. It then blocks
 * every class to force a new color. The second test builds random 4-partite graphs and requires a
 * proper coloring with exactly 4 colors.
 */
package algorithms.graphColorer.heuristics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.GraphColoring;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class HeuristicsTest {

	@Test
	void eachStrategyPicksItsColor() {
		final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
		for (int v = 0; v <= 9; v++) {
			g.addVertex(v);
		}
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(g);
		// The coloring is still empty and vertex 0 has no neighbour, so simple greedy starts at
		// color 1.
		assertEquals(1, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.SIMPLE_GREEDY_STRATEGY));

		// free classes 1 (size 2), 2 (size 3), 3 (size 1), 4 (size 2); class 5 holds a neighbour
		final int[] colors = { 0, 1, 1, 2, 2, 2, 3, 4, 4, 5 };
		for (int v = 1; v <= 9; v++) {
			coloring.setColor(v, colors[v]);
		}
		g.addEdge(0, 9);
		// Among free colors 1..4, simple takes the lowest (1) and reverse order the highest (4).
		// Largest-first takes color 2, the only class with three vertices. Smallest-first takes
		// color 3, the only class with one.
		assertEquals(1, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.SIMPLE_GREEDY_STRATEGY));
		assertEquals(4, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.REVERSE_ORDER_GREEDY_STRATEGY));
		assertEquals(2, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.LARGEST_FIRST_GREEDY_STRATEGY));
		assertEquals(3, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.SMALLEST_FIRST_GREEDY_STRATEGY));
		// The random strategy may pick any free class, so only membership in 1..4 is checked.
		assertTrue(Arrays.asList(1, 2, 3, 4).contains(GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.RANDOM_SEQUENCE_GREEDY_STRATEGY)));

		for (int v = 1; v <= 8; v++) {
			g.addEdge(0, v);
		}
		// Now vertex 0 is adjacent to every colored vertex 1..9, so classes 1..5 all hold a
		// neighbour and color 6 must be opened.
		assertEquals(6, GreedyColorer.getBestColorForVertex(g, coloring, 0, GreedyStrategy.SIMPLE_GREEDY_STRATEGY));
	}

	@Test
	void searchTreeColorerEndsInACorrectColoring() {
		// 4-partite graphs: on seed 8 the search fails, succeeds and then goes back; on seed 49 later
		// searches recolor vertices that earlier ones moved
		for (final long seed : new long[] { 8, 49 }) {
			final Random random = new Random(seed);
			final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
			for (int v = 0; v < 30; v++) {
				g.addVertex(v);
			}
			for (int u = 0; u < 30; u++) {
				for (int v = u + 1; v < 30; v++) {
					// Edges only join vertices whose indices differ mod 4. The four residue
					// classes therefore always give a proper 4-coloring.
					if (u % 4 != v % 4 && random.nextBoolean()) {
						g.addEdge(u, v);
					}
				}
			}
			final GraphColoring<Integer, Edge<Integer>> coloring = new SearchTreeColorer<>(g).getColoring();
			assertTrue(coloring.isCorrectColoring(true));
			// The seed is part of the failure message, so a wrong count shows which graph caused
			// it.
			assertEquals(4, coloring.getNumberOfColors(), "seed " + seed);
		}
	}
}
