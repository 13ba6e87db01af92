/*
 * Common contract for any algorithm that returns a graph coloring.
 */
package algorithms.graphColorer;

import dataStructures.graph.GraphColoring;

public interface Colorer<V, E> {
	GraphColoring<V, E> getColoring();
}
