package dataStructures.graph;

import java.util.Collection;
import java.util.TreeMap;
import java.util.Vector;

import org.jgrapht.UndirectedGraph;

/**
 * extension to jgraphs undirected graph that allows to get neighbors of vertices
 *
 * @param <V>
 *            the vertex type
 * @param <E>
 *            the edge type
 */
public interface ExtendedUndirectedGraph<V, E> extends UndirectedGraph<V, E> {

	@Override
	int degreeOf(V vertex);

	/**
	 * Vertices sharing an edge with vertex.
	 */
	Collection<V> getNeighbors(V vertex);

	/**
	 * Maps each color to the neighbors of vertex that already have it, in ascending color order.
	 */
	TreeMap<Integer, Vector<V>> getNeighborsPerColor(V vertex, GraphColoring<V, E> coloring);
}
