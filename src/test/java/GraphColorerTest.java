/*
 * Runs the command-line colorer on the example instance with solvers 1, 2 and 3. Each time it
 * parses the printed color classes and checks them against the graph that the DIMACS importer
 * reads back. It also checks the messages of the exceptions thrown for bad arguments.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import benchmark.helpClasses.Console;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;

import imp.DIMACS_GraphImporter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class GraphColorerTest {
	static final String EXAMPLE = "testInstance/COLOR02/COLORING/example.col";

	@ParameterizedTest
	@ValueSource(strings = { "1", "2", "3" })
	void printsACorrectColoring(String solver) throws Exception {
		final String out = Console.capture(() -> GraphColorer.main(new String[] { EXAMPLE, solver }));
		final ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = DIMACS_GraphImporter.getGraph(EXAMPLE);

		final HashMap<Integer, Integer> colorOf = new HashMap<>();
		int classes = 0;
		// Each class is printed as a line such as 'color: 2, vertices: [1, 5, 9]'. Group 1 is the
		// color and group 2 the comma-separated vertex list.
		final Matcher line = Pattern.compile("color: (\\d+), vertices: \\[(.*)\\]").matcher(out);
		while (line.find()) {
			classes++;
			for (final String v : line.group(2).split(", ")) {
				// A vertex listed in two classes fails here, so the printed classes must be
				// disjoint.
				assertFalse(colorOf.containsKey(Integer.valueOf(v)), out);
				colorOf.put(Integer.valueOf(v), Integer.valueOf(line.group(1)));
			}
		}
		// Every vertex of the graph must be listed, and no vertex outside it.
		assertEquals(graph.vertexSet(), colorOf.keySet());
		for (final Edge<Integer> e : graph.edgeSet()) {
			// The map returns Integer objects, so intValue on the right forces a value comparison
			// instead of a reference comparison.
			assertTrue(colorOf.get(e.getSource()) != colorOf.get(e.getTarget()).intValue(), out);
		}
		// The output must start with a count equal to the number of class lines found, followed by
		// a newline.
		assertTrue(out.startsWith("#colors: " + classes + "\n"), out);
	}

	@Test
	void refusesBadArguments() {
		assertEquals("SOLVER parameter must be in the range of 1...3",
				assertThrows(IllegalArgumentException.class, () -> GraphColorer.main(new String[] { EXAMPLE, "4" })).getMessage());
		assertEquals("FILENAME and SOLVER expected",
				assertThrows(IllegalArgumentException.class, () -> GraphColorer.main(new String[] { EXAMPLE })).getMessage());
		// A null solver must give a different message from the one for a single-element argument
		// array.
		assertEquals("SOLVER parameter expected",
				assertThrows(IllegalArgumentException.class, () -> GraphColorer.main(new String[] { EXAMPLE, null })).getMessage());
	}
}
