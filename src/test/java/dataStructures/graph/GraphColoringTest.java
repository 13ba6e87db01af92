/*
 * Tests GraphColoring on the path 1-2-3 with two isolated vertices. A class is dropped when it
 * empties. The smallest class comes back as a copy that survives recoloring of its members. A
 * correct coloring needs every vertex colored and no edge inside a class. The last test checks
 * that InducedSubGraph keeps only edges between vertices added to it.
 */
package dataStructures.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class GraphColoringTest {

	/** Path 1 - 2 - 3 and the isolated vertices 4 and 5. */
	private static ExtendedSimpleGraphAjazenzList<Integer> path() {
		final ExtendedSimpleGraphAjazenzList<Integer> graph = new ExtendedSimpleGraphAjazenzList<>();
		for (int v = 1; v <= 5; v++) {
			graph.addVertex(v);
		}
		graph.addEdge(1, 2);
		graph.addEdge(2, 3);
		return graph;
	}

	@Test
	void classLeftEmptyIsDropped() {
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(path());
		coloring.setColor(1, 1);
		coloring.setColor(2, 2);
		coloring.setColor(3, 3);
		assertEquals(3, coloring.getNumberOfColors());

		// Moving 3 to color 1 empties class 3. Its key is dropped, and the count falls from 3 to
		// 2.
		coloring.setColor(3, 1);
		assertEquals(2, coloring.getNumberOfColors());
		assertEquals(new HashSet<>(Arrays.asList(1, 3)), coloring.getColorVertexMapping().get(1));
		assertFalse(coloring.getColorVertexMapping().containsKey(3));

		// Removing the color of 2 empties class 2 as well, which leaves only class 1 holding 1 and
		// 3.
		coloring.removeColor(2);
		assertFalse(coloring.isAlreadyColored(2));
		assertEquals(1, coloring.getNumberOfColors());
		assertFalse(coloring.getColorVertexMapping().containsKey(2));
	}

	@Test
	void smallestClassStaysWholeWhileItsMembersAreRecolored() {
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(path());
		coloring.setColor(1, 1);
		coloring.setColor(3, 1);
		coloring.setColor(5, 1);
		coloring.setColor(2, 2);
		coloring.setColor(4, 2);

		// The classes are {1, 3, 5} and {2, 4}, so the second is returned.
		final Collection<Integer> smallest = coloring.getSmallestColorClass();
		assertEquals(new HashSet<>(Arrays.asList(2, 4)), new HashSet<>(smallest));
		// Class 2 empties and is removed during this loop. Iteration still works because the loop
		// runs over a copy.
		for (final int v : smallest) {
			coloring.setColor(v, 3);
		}
		assertEquals(new HashSet<>(Arrays.asList(2, 4)), new HashSet<>(smallest));
		// Class 2 is gone and class 3 holds 2 and 4, so two colors remain.
		assertEquals(2, coloring.getNumberOfColors());
	}

	@Test
	void correctColoringNeedsEveryVertexColoredAndNoEdgeInAClass() {
		final GraphColoring<Integer, Edge<Integer>> coloring = new GraphColoring<>(path());
		coloring.setColor(1, 1);
		coloring.setColor(2, 2);
		coloring.setColor(3, 1);
		// Vertices 4 and 5 are still uncolored, so the check fails although no edge joins equal
		// colors.
		assertFalse(coloring.isCorrectColoring(false));

		coloring.setColor(4, 2);
		coloring.setColor(5, 2);
		// Vertices 1 and 3 share color 1 but are not adjacent. Vertices 4 and 5 share color 2 with
		// vertex 2 but have no edges.
		assertTrue(coloring.isCorrectColoring(false));

		coloring.setColor(2, 1);
		// Now both edges 1-2 and 2-3 join color 1.
		assertFalse(coloring.isCorrectColoring(false));
	}

	@Test
	void inducedSubGraphKeepsOnlyEdgesBetweenAddedVertices() {
		final ExtendedSimpleGraphAjazenzList<Integer> base = path();
		base.addEdge(3, 4);
		final InducedSubGraph<Integer, Edge<Integer>> sub = new InducedSubGraph<>(base);
		sub.addVertex(1);
		sub.addVertex(2);
		sub.addVertex(4);
		// Of the base edges 1-2, 2-3 and 3-4, only 1-2 has both ends among the added vertices 1, 2
		// and 4.
		assertEquals(1, sub.edgeSet().size());
		assertTrue(sub.containsEdge(2, 1));
		// The edge from 4 to 3 is left out because 3 was never added.
		assertEquals(0, sub.degreeOf(4));
	}
}
