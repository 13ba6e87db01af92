/*
 * Checks the graph benchmark program in three ways. Its main writes coloring.log with a header,
 * one row for the example instance and a closing line. Its random graph generator joins each
 * vertex to every vertex outside its own class. An iterated greedy run started from the best
 * greedy coloring of such a graph ends with exactly the number of classes.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.reoptimizer.IteratedGreedyColorer;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphBenchmarksTest {

	@Test
	void mainLogsEachInstance() throws Exception {
		GraphBenchmarks.main(new String[0]);
		final List<String> log = Files.readAllLines(new File("coloring.log").toPath());
		// The header, one instance row and the closing line make exactly three lines.
		assertEquals(3, log.size());
		assertEquals("insName\tn\te\tdensity\tGreedy\t\t\t\tIteratedGreedy\t\t\t\t\t\tOptGreedy\t\t\t\t\t\tSearchTree", log.get(0));
		// The row opens with the name, 12 vertices, 20 edges and the density; 20 / (12 * 11 / 2) =
		// 20 / 66 gives 0.3030303.
		assertTrue(log.get(1).startsWith("example.col\t12\t20\t0.3030303\t"), log.get(1));
		// greedy: k, time; iterated greedy: k, iterations, time; reoptimizer: k, c, time;
		// search tree: k, time
		assertTrue(log.get(1).matches("[^\\[]*(\t[-0-9.E]+\t\\[[-0-9.E]+\\]){10}"), log.get(1));
		// The closing line is a run of '=' signs.
		assertTrue(log.get(2).startsWith("====="));
	}

	@Test
	void randomGraphJoinsExactlyTheOtherClasses() {
		final ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = GraphBenchmarks.getRandomGraph(10, 1, 3);
		for (int v = 1; v <= 10; v++) {
			// Vertex v is in class 0 for 1..3, class 1 for 4..6 and class 2 for 7..10. The
			// expected set holds every vertex of another class, so vertex 5 must see exactly 1, 2,
			// 3, 7, 8, 9 and 10.
			final int cls = (v <= 3) ? 0 : (v <= 6) ? 1 : 2;
			final HashSet<Integer> expected = new HashSet<>();
			for (int u = 1; u <= 10; u++) {
				if (((u <= 3) ? 0 : (u <= 6) ? 1 : 2) != cls) {
					expected.add(u);
				}
			}
			// Both sides are turned into sets, so the order that getNeighbors returns does not
			// matter.
			assertEquals(expected, new HashSet<>(graph.getNeighbors(v)), "vertex " + v);
		}
	}

	@Test
	void iteratedGreedyColorsAGraphOfFortyColors() {
		final ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = GraphBenchmarks.getRandomGraph(80, 1, 40);
		final GraphColoring<Integer, Edge<Integer>> coloring = new IteratedGreedyColorer<>(graph, 500,
				GreedyColorer.getBestGreedyColoring(graph)).getColoring();
		// The verbose check prints any uncolored vertex or monochrome edge before the assertion
		// fails. The count must then be exactly 40.
		assertTrue(coloring.isCorrectColoring(true));
		assertEquals(40, coloring.getNumberOfColors());
	}
}
