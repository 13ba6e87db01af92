/*
 * Stores a simple undirected graph as a map from each vertex to its set of neighbors. Each edge is
 * recorded in both endpoints' sets, and adding or removing an edge updates both. Edge objects are
 * not stored; methods that return edges build new Edge instances, which compare equal in either
 * orientation. Vertices must be added before any edge touching them, because the edge methods read
 * the map entry directly. Every edge weight is 0, and getAllEdges and getEdgeFactory return null.
 */
package dataStructures.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.jgrapht.EdgeFactory;

public class ExtendedSimpleGraphAjazenzList<V> implements ExtendedUndirectedGraph<V, Edge<V>> {

	private final HashMap<V, HashSet<V>> adjazenzlist;

	public ExtendedSimpleGraphAjazenzList() {
		this.adjazenzlist = new HashMap<>();
	}

	public ExtendedSimpleGraphAjazenzList(int n) {
		this.adjazenzlist = new HashMap<>(n);
	}

	@Override
	public Edge<V> addEdge(V sourceVertex, V targetVertex) {
		// Both endpoints must already be vertices, otherwise get yields null here. Adding the same
		// edge twice leaves the neighbor sets unchanged, because they are sets.
		this.adjazenzlist.get(sourceVertex).add(targetVertex);
		this.adjazenzlist.get(targetVertex).add(sourceVertex);
		return new Edge<>(sourceVertex, targetVertex);
	}

	@Override
	public boolean addEdge(V sourceVertex, V targetVertex, Edge<V> e) {
		// Accepts e only when its endpoints match the arguments in the same order; the reversed
		// orientation returns false and adds nothing.
		if (e.getSource().equals(sourceVertex) && e.getTarget().equals(targetVertex)) {
			this.addEdge(sourceVertex, targetVertex);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean addVertex(V v) {
		// Re-adding a vertex keeps its neighbor set, and always returns true.
		this.adjazenzlist.putIfAbsent(v, new HashSet<V>());
		return true;
	}

	@Override
	public boolean containsEdge(Edge<V> e) {

		return this.containsEdge(e.getSource(), e.getTarget());
	}

	@Override
	public boolean containsEdge(V sourceVertex, V targetVertex) {
		// A vertex is never reported adjacent to itself, even if addEdge(v, v) put it in its own
		// neighbor set.
		if (sourceVertex.equals(targetVertex)) {
			return false;
		}
		return this.adjazenzlist.get(sourceVertex).contains(targetVertex);
	}

	@Override
	public boolean containsVertex(V v) {
		return this.adjazenzlist.containsKey(v);
	}

	@Override
	public int degreeOf(V vertex) {
		return this.adjazenzlist.get(vertex).size();
	}

	@Override
	public Set<Edge<V>> edgeSet() {
		final Set<Edge<V>> edgeSet = new HashSet<>();
		// edgesOf yields each edge once from each endpoint, as Edge(b,a) and Edge(a,b). Since
		// these are equal and hash alike, the set keeps one per edge.
		for (final V v : this.vertexSet()) {
			edgeSet.addAll(this.edgesOf(v));

		}

		return edgeSet;
	}

	@Override
	public Set<Edge<V>> edgesOf(V vertex) {
		final Set<Edge<V>> edgeSet = new HashSet<>();
		for (final V v : this.adjazenzlist.get(vertex)) {
			// Each edge is built as (neighbor, vertex), so the given vertex is always the target
			// of the returned edges.
			edgeSet.add(new Edge<>(v, vertex));
		}
		return edgeSet;
	}

	@Override
	public Set<Edge<V>> getAllEdges(V sourceVertex, V targetVertex) {
		return null;
	}

	@Override
	public Edge<V> getEdge(V sourceVertex, V targetVertex) {
		if (this.adjazenzlist.get(sourceVertex).contains(targetVertex)) {
			return new Edge<>(sourceVertex, targetVertex);
		} else {
			return null;
		}
	}

	@Override
	public EdgeFactory<V, Edge<V>> getEdgeFactory() {
		return null;
	}

	@Override
	public V getEdgeSource(Edge<V> e) {

		return e.getSource();
	}

	@Override
	public V getEdgeTarget(Edge<V> e) {
		return e.getTarget();
	}

	@Override
	public double getEdgeWeight(Edge<V> e) {
		return 0;
	}

	@Override
	public Collection<V> getNeighbors(V v) {
		// Returns the map's own set, not a copy, so later changes to the graph show in it.
		return this.adjazenzlist.get(v);
	}

	@Override
	public TreeMap<Integer, Vector<V>> getNeighborsPerColor(V vertex, GraphColoring<V, Edge<V>> coloring) {
		// Groups the already colored neighbors by color, and the TreeMap keeps the colors in
		// ascending order; uncolored neighbors are left out. For example, neighbors a (color 2), b
		// (color 0), c (color 2) and d (uncolored) give {0=[b], 2=[a, c]}.
		final TreeMap<Integer, Vector<V>> out = new TreeMap<>();
		for (final V n : this.getNeighbors(vertex)) {
			if (coloring.isAlreadyColored(n)) {
				Vector<V> vec = out.get(coloring.getColor(n));
				if (vec == null) {
					vec = new Vector<>();
					out.put(coloring.getColor(n), vec);
				}
				vec.add(n);
			}
		}
		return out;
	}

	@Override
	public boolean removeAllEdges(Collection<? extends Edge<V>> edges) {
		for (final Edge<V> e : edges) {
			this.removeEdge(e);
		}
		return true;
	}

	@Override
	public Set<Edge<V>> removeAllEdges(V sourceVertex, V targetVertex) {
		if (this.removeEdge(sourceVertex, targetVertex) != null) {
			final Set<Edge<V>> e = new HashSet<>();
			e.add(new Edge<>(sourceVertex, targetVertex));
			return e;
		} else {
			return null;
		}
	}

	@Override
	public boolean removeAllVertices(Collection<? extends V> vertices) {
		for (final V v : vertices) {
			this.removeVertex(v);
		}
		return true;
	}

	@Override
	public boolean removeEdge(Edge<V> e) {
		if (this.removeEdge(e.getSource(), e.getTarget()) != null) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public Edge<V> removeEdge(V sourceVertex, V targetVertex) {

		// Both directions are removed together so the two neighbor sets stay in step. The returned
		// edge keeps the argument order.
		if (this.adjazenzlist.get(sourceVertex).contains(targetVertex)) {
			this.adjazenzlist.get(sourceVertex).remove(targetVertex);
			this.adjazenzlist.get(targetVertex).remove(sourceVertex);
			return new Edge<>(sourceVertex, targetVertex);
		}
		return null;
	}

	@Override
	public boolean removeVertex(V v) {
		if (this.adjazenzlist.containsKey(v)) {
			final HashSet<V> n = this.adjazenzlist.get(v);
			// Each neighbor drops v before v's own entry is removed, so no remaining set refers to
			// the removed vertex.
			for (final V ver : n) {
				this.adjazenzlist.get(ver).remove(v);
			}
			this.adjazenzlist.remove(v);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Set<V> vertexSet() {
		// Returns the map's key view, which reflects later additions and removals.
		return this.adjazenzlist.keySet();
	}

}
