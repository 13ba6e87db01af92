/*
 * Tests the reoptimizers that start from an existing coloring. For IncConsColoringSolver it checks
 * the kernel and its GraphViz model, and that surplus colors are removed on a six-cycle and on a
 * random 3-partite graph. For ExtendedGreedy it checks the vertex order built over color classes.
 * GraphColoring keeps a reference to its graph, so edges added after the colors are still seen by
 * the correctness check.
 */
package algorithms.graphColorer.reoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.GraphColoring;
import dataStructures.graph.Graphs;
import dataStructures.graph.VCounter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.jgrapht.UndirectedGraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReoptimizerTest {

	/** Graph on 1..colors.length - 1 with the given edges; vertex v gets colors[v]. */
	private static GraphColoring<Integer, Edge<Integer>> colored(ExtendedSimpleGraphAjazenzList<Integer> g, int[] colors, int[][] edges) {
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(g);
		// colors[0] is never read, so each caller's array starts with an unused 0.
		for (int v = 1; v < colors.length; v++) {
			g.addVertex(v);
			coloring.setColor(v, colors[v]);
		}
		for (final int[] e : edges) {
			g.addEdge(e[0], e[1]);
		}
		return coloring;
	}

	/**
	 * Turns a slice of a sorted order into a set, for places where vertices tied within one class
	 * may come in any order.
	 */
	private static HashSet<Integer> set(List<Integer> list) {
		return new HashSet<>(list);
	}

	@Test
	void kernelAndItsGraphVizModel(@TempDir File dir) throws Exception {
		final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
		// Vertex 1 gets color 1, vertices 2 and 3 get color 2, vertices 4 and 5 get color 3, and
		// vertices 6 and 7 get color 4.
		final GraphColoring<Integer, Edge<Integer>> coloring = colored(g, new int[] { 0, 1, 2, 2, 3, 3, 4, 4 },
				new int[][] { { 1, 2 }, { 1, 3 }, { 1, 4 }, { 4, 6 }, { 3, 5 }, { 2, 7 } });
		// weights: 1 -> 0, 4 -> 1, 2, 3 and 6 -> 2, 5 and 7 -> 3
		final UndirectedGraph<VCounter<Integer>, Edge<VCounter<Integer>>> kernel = new IncConsColoringSolver<>(g, coloring).getKernel(2);

		final HashSet<Integer> vertices = new HashSet<>();
		final GraphColoring<VCounter<Integer>, Edge<VCounter<Integer>>> kernelColoring = new GraphColoring<>(kernel);
		for (final VCounter<Integer> v : kernel.vertexSet()) {
			vertices.add(v.vertex);
			// Kernel vertices are VCounter wrappers. Each one is given the color of the vertex it
			// wraps, so the model can label it.
			kernelColoring.setColor(v, coloring.getColor(v.vertex));
		}
		// The expected vertices are exactly those whose listed weight is at most 2, which leaves
		// out 5 and 7.
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 6)), vertices);
		// Among 1, 2, 3, 4 and 6, the edges that survive are 1-2, 1-3, 1-4 and 4-6.
		assertEquals(4, kernel.edgeSet().size());

		final File file = new File(dir, "kernel.viz");
		Graphs.writeGraphVizModel(kernel, file.getPath(), kernelColoring);
		final String dot = Files.readString(file.toPath());
		// Vertex 1 sits in the source rank, then there is one rank per weight. Each label is
		// color_weight: vertex 4 has color 3 and weight 1, so it reads 3_1, and vertex 6 has color
		// 4 and weight 2, so it reads 4_2.
		assertTrue(dot.startsWith("graph G {\nranksep =1.0;\n{rank=source; 1[label=\"1_0\"]}\n{rank=same; 4[label=\"3_1\"]}\n"
				+ "{rank=same; 2[label=\"2_2\"]3[label=\"2_2\"]6[label=\"4_2\"]}\n"), dot);
		assertTrue(dot.endsWith(";\n}"), dot);
		// Either orientation of the edge between 1 and 4 is accepted.
		assertTrue(dot.matches("(?s).*(1 -- 4|4 -- 1);\n.*"), dot);
		// Splitting on ' -- ' yields one more piece than there are edges, so exactly 4 edges were
		// written.
		assertEquals(4, dot.split(" -- ").length - 1);
	}

	@Test
	void incConsColoringSolverDissolvesAnExtraClass() {
		// a six-cycle in three colors
		final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
		final GraphColoring<Integer, Edge<Integer>> coloring = colored(g, new int[] { 0, 1, 2, 3, 1, 2, 3 },
				new int[][] { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 6 }, { 6, 1 } });
		final GraphColoring<Integer, Edge<Integer>> result = new IncConsColoringSolver<>(g, coloring).getColoring();
		assertTrue(result.isCorrectColoring(true));
		// An even cycle is bipartite, so the three starting classes must come down to two.
		assertEquals(2, result.getNumberOfColors());
	}

	@Test
	void incConsColoringSolverMovesRecoloredVerticesAgain() {
		// a 3-partite graph in a five-color first-fit coloring
		final int[] colors = { 2, 1, 4, 5, 3, 4, 5, 1, 4, 3, 2, 3, 2, 1, 1, 3, 2, 2, 1, 1 };
		final Random random = new Random(20);
		final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(g);
		for (int v = 0; v < colors.length; v++) {
			g.addVertex(v);
			coloring.setColor(v, colors[v]);
		}
		for (int u = 0; u < colors.length; u++) {
			for (int v = u + 1; v < colors.length; v++) {
				// Edges only join vertices whose indices differ mod 3, so three colors always
				// suffice.
				if (u % 3 != v % 3 && random.nextBoolean()) {
					g.addEdge(u, v);
				}
			}
		}
		final IncConsColoringSolver<Integer, Edge<Integer>> solver = new IncConsColoringSolver<>(g, coloring);
		final GraphColoring<Integer, Edge<Integer>> result = solver.getColoring();
		assertTrue(result.isCorrectColoring(true));
		// The five starting colors must come down to exactly three.
		assertEquals(3, result.getNumberOfColors());
		// The test reads this field directly, which works because the test shares the solver's
		// package. The field must be empty once solving ends.
		assertTrue(solver.alreadyModifiedVertices.isEmpty());
	}

	@Test
	void extendedGreedyOrdersColorClasses() {
		final ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<>();
		// Without edges, vertices 1 and 2 have color 1, vertex 3 has color 2, and vertices 4, 5
		// and 6 have color 3.
		final GraphColoring<Integer, Edge<Integer>> coloring = colored(g, new int[] { 0, 1, 1, 2, 3, 3, 3 }, new int[0][]);

		final ArrayList<Integer> largestFirst = new ExtendedGreedy<>(coloring, 1, 0).getSortedVertexSet(g);
		// With third argument 0 the classes come by size: the three vertices of color 3, then the
		// two of color 1, then the single vertex 3.
		assertEquals(new HashSet<>(Arrays.asList(4, 5, 6)), set(largestFirst.subList(0, 3)));
		assertEquals(new HashSet<>(Arrays.asList(1, 2)), set(largestFirst.subList(3, 5)));
		assertEquals(3, largestFirst.get(5));

		final ArrayList<Integer> highestFirst = new ExtendedGreedy<>(coloring, 1, 1).getSortedVertexSet(g);
		// With third argument 1 the classes come by color, highest first: color 3, then vertex 3
		// of color 2, then color 1.
		assertEquals(new HashSet<>(Arrays.asList(4, 5, 6)), set(highestFirst.subList(0, 3)));
		assertEquals(3, highestFirst.get(3));
		assertEquals(new HashSet<>(Arrays.asList(1, 2)), set(highestFirst.subList(4, 6)));
	}
}
