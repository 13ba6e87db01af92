package dataStructures.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.jgrapht.UndirectedGraph;

/**
 * Coloring of a graph's vertices, kept both as vertex -> color and as color -> color class. A
 * class that becomes empty is removed, so the number of keys is the number of colors in use.
 */
public class GraphColoring<V, E> {
	private final HashMap<Integer, HashSet<V>> colorVertexMapping;
	private final UndirectedGraph<V, E> graph;
	private final HashMap<V, Integer> vertexColorMapping;

	public GraphColoring(UndirectedGraph<V, E> graph) {
		this.graph = graph;
		this.colorVertexMapping = new HashMap<>();
		this.vertexColorMapping = new HashMap<>();
	}

	/**
	 * Returns -1 for a vertex without color.
	 */
	public int getColor(V vertex) {
		final Integer color = this.vertexColorMapping.get(vertex);
		return (color == null) ? -1 : color;
	}

	/**
	 * Live map color -> vertices with that color.
	 */
	public HashMap<Integer, HashSet<V>> getColorVertexMapping() {
		return this.colorVertexMapping;
	}

	public int getNumberOfColors() {
		return this.colorVertexMapping.size();
	}

	/**
	 * Returns a copy of a class with the fewest vertices, so the caller may recolor its members
	 * while iterating over it.
	 */
	public Collection<V> getSmallestColorClass() {
		HashSet<V> smallest = null;
		for (final HashSet<V> colorClass : this.colorVertexMapping.values()) {
			if (smallest == null || colorClass.size() < smallest.size()) {
				smallest = colorClass;
			}
		}
		return (smallest == null) ? new ArrayList<V>() : new ArrayList<>(smallest);
	}

	public boolean isAlreadyColored(V vertex) {
		return this.vertexColorMapping.containsKey(vertex);
	}

	/**
	 * True if every vertex has a color and no edge joins two vertices of the same color. With
	 * verbose, each fault found is printed.
	 */
	public boolean isCorrectColoring(boolean verbose) {
		boolean correct = true;
		for (final V v : this.graph.vertexSet()) {
			if (!this.isAlreadyColored(v)) {
				correct = false;
				if (verbose) {
					System.out.println("vertex " + v + " has no color");
				}
			}
		}
		for (final E e : this.graph.edgeSet()) {
			final V s = this.graph.getEdgeSource(e);
			final V t = this.graph.getEdgeTarget(e);
			if (this.isAlreadyColored(s) && this.getColor(s) == this.getColor(t)) {
				correct = false;
				if (verbose) {
					System.out.println("edge " + s + " -- " + t + " joins color " + this.getColor(s));
				}
			}
		}
		return correct;
	}

	public void removeColor(V vertex) {
		final Integer color = this.vertexColorMapping.remove(vertex);
		if (color != null) {
			final HashSet<V> colorClass = this.colorVertexMapping.get(color);
			colorClass.remove(vertex);
			if (colorClass.isEmpty()) {
				this.colorVertexMapping.remove(color);
			}
		}
	}

	public void setColor(V vertex, int color) {
		this.removeColor(vertex);
		this.vertexColorMapping.put(vertex, color);
		HashSet<V> colorClass = this.colorVertexMapping.get(color);
		if (colorClass == null) {
			colorClass = new HashSet<>();
			this.colorVertexMapping.put(color, colorClass);
		}
		colorClass.add(vertex);
	}
}
