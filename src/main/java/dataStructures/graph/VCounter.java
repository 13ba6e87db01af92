package dataStructures.graph;

/**
 * A vertex with a weight. Ordered by weight, lightest first; vertices of equal weight keep the
 * order in which they were created, so no two VCounters compare as equal.
 */
public class VCounter<V> implements Comparable<VCounter<V>> {
	private static int created = 0;

	private final int id;
	public final V vertex;
	private int weight;

	public VCounter(V vertex, int weight) {
		this.id = created++;
		this.vertex = vertex;
		this.weight = weight;
	}

	@Override
	public int compareTo(VCounter<V> o) {
		final int cmp = Integer.compare(this.weight, o.weight);
		return (cmp != 0) ? cmp : Integer.compare(this.id, o.id);
	}

	public int getWeight() {
		return this.weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return String.valueOf(this.vertex);
	}
}
