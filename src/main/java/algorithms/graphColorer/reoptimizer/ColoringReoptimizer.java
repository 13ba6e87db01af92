/*
 * Base for colorers that improve an existing coloring: it holds the graph and the starting
 * coloring, which subclasses may replace as they improve it.
 */
package algorithms.graphColorer.reoptimizer;

import algorithms.graphColorer.Colorer;

import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;

public abstract class ColoringReoptimizer<V, E> implements Colorer<V, E> {

	protected GraphColoring<V, E> coloring;
	protected final ExtendedUndirectedGraph<V, E> graph;

	public ColoringReoptimizer(ExtendedUndirectedGraph<V, E> graph, GraphColoring<V, E> iniColoring) {
		this.graph = graph;
		this.coloring = iniColoring;
	}
}
