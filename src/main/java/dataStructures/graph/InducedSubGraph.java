/*
 * Builds the subgraph of the base graph induced by the vertices added to it. Each added vertex is
 * joined to every base-graph neighbor already present, so the order of additions doesn't change
 * the edges.
 */
package dataStructures.graph;

public class InducedSubGraph<V, E> extends ExtendedSimpleGraphAjazenzList<V> {
	private final ExtendedUndirectedGraph<V, E> baseGraph;

	public InducedSubGraph(ExtendedUndirectedGraph<V, E> baseGraph) {
		super();
		this.baseGraph = baseGraph;
	}

	@Override
	public boolean addVertex(V v) {
		final boolean flag = super.addVertex(v);
		for (final V n : this.baseGraph.getNeighbors(v)) {
			if (this.containsVertex(n)) {
				this.addEdge(v, n);
			}
		}
		return flag;
	}
}
