/*
 * Represents an undirected edge. equals accepts the endpoints in either order, so Edge(a,b) equals
 * Edge(b,a).
 */
package dataStructures.graph;

public class Edge<V> {
	private final V s;
	private final V t;

	public Edge(V sourceVertex, V targetVertex) {
		this.s=sourceVertex;
		this.t=targetVertex;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final Edge other = (Edge) obj;
		if (other.getSource().equals(this.getSource()) && other.getTarget().equals(this.getTarget())) {
			return true;
		}else if (other.getTarget().equals(this.getSource())&&other.getSource().equals(this.getTarget())){
			return true;
		}else {
			return false;
		}

	}

	public V getSource() {
		return this.s;
	}

	public V getTarget() {
		return this.t;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Adding the two endpoint hashes makes the result independent of order, which matches
		// equals. The value is 31 plus that sum, with a null endpoint counting as 0.
		result = prime * result + ((this.s == null) ? 0 : this.s.hashCode()) + ((this.t == null) ? 0 : this.t.hashCode());
		return result;
	}

}
