package algorithms.graphColorer.reoptimizer;

import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.heuristics.GreedyStrategy;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;
import dataStructures.graph.VCounter;
import dataStructures.utils.ArrayS;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.jgrapht.UndirectedGraph;

/**
 * Tries to empty the smallest color class by moving its vertices into other classes, resolving
 * conflicts with a bounded search tree.
 */
public class IncConsColoringSolver<V, E> extends ColoringReoptimizer<V, E> {

	/**
	 * Static, so the value is shared by every instance.
	 */
	public static int maxIteration = 3;

	public final HashSet<V> alreadyModifiedVertices;

	/**
	 * Groups the neighbours of the given vertex, which are not masked, by
	 * their color.
	 * 
	 * @return map color -> neighbours with that color
	 */
	public static <V, E> TreeMap<Integer, Vector<V>> getNeighborsForVertexPerColor(ExtendedUndirectedGraph<V, E> graph, V vertex, HashSet<V> maskedVertices, GraphColoring<V, E> coloring) {
		// get neighbours from graph
		Collection<V> neighbors = graph.getNeighbors(vertex);
		// Map which contains color class vColor.getColor() -> vector (neighbours with color)
		TreeMap<Integer, Vector<V>> out = new TreeMap<Integer, Vector<V>>();
		// Distribute neighbours vColor to color class vector
		for (V n : neighbors) {
			// Masked neighbours are neither counted as conflicts nor recolored.
			if (!maskedVertices.contains(n)) {
				int color = coloring.getColor(n);
				Vector<V> colorClass;
				if (out.containsKey(color))
					colorClass = out.get(color);
				else {
					colorClass = new Vector<V>(color);
					out.put(color, colorClass);
				}
				colorClass.add(n);
			}
		}
		return out;
	}
	public int iteration = 0;

	public IncConsColoringSolver(ExtendedUndirectedGraph<V, E> graph, GraphColoring<V, E> iniColoring) {
		super(graph, iniColoring);
		this.alreadyModifiedVertices = new HashSet<V>();
	}

	/**
	 * Returns the vertex with the smallest sum of its own and its neighbours' degrees. The first
	 * one found wins ties, and the result is null for an empty graph.
	 */
	public V getBestVertexForKernel() {
		V vertex = null;
		int minDe = Integer.MAX_VALUE;
		for (V v : this.graph.vertexSet()) {
			int t = this.graph.degreeOf(v);
			for (V n : this.graph.getNeighbors(v)) {
				t += this.graph.degreeOf(n);
			}
			if (t < minDe) {
				vertex = v;
				minDe = t;
			}
		}
		return vertex;
	}

	@Override
	public GraphColoring<V, E> getColoring() {
		// The default search depth is derived from the current number of colors.
		int maxC = GreedyColorer.getMaxC(this.coloring.getNumberOfColors());
		return this.getColoring(maxC);
	}

	/**
	 * Tries repeatedly to dissolve the smallest color class.
	 * 
	 * @param parC
	 *            search tree parameter
	 * @return
	 */
	public GraphColoring<V, E> getColoring(int parC) {
		// The round counter restarts whenever a class is dissolved, so the loop ends after
		// maxIteration rounds without a drop in colors, or earlier when the greedy repair cannot
		// move the failed vertices.
		for (int i = 0; i < maxIteration; i++) {
			this.iteration++;
			int numberOfColors = this.coloring.getNumberOfColors();
			Collection<V> vertices = this.coloring.getSmallestColorClass();
			// All vertices of the smallest class share this color.
			int color = this.coloring.getColor(vertices.iterator().next());
			Collection<V> corruptVertices = new Vector<V>();
			//W\{vi} von 2a
			HashSet<V> maskedVertices = new HashSet<>();
			// The whole class is masked first and each vertex is unmasked when handled, so class
			// members not yet moved are ignored as neighbours.
			maskedVertices.addAll(vertices);
			for (V vertex : vertices) {
				maskedVertices.remove(vertex);
				this.alreadyModifiedVertices.add(vertex);
				if (!incrementalColoring(this.graph, maskedVertices, vertex, parC, color)) {
					// A vertex that cannot be moved goes back to the dissolved color and is
					// remembered.
					this.coloring.setColor(vertex, color);
					corruptVertices.add(vertex);
				}
				this.alreadyModifiedVertices.remove(vertex);
			}
			//modified vertex cant be colored 
			if (this.coloring.getNumberOfColors() >= numberOfColors) {
				// No color was saved, so the coloring is reshuffled: a greedy pass over classes in
				// random order with the random sequence strategy, then one with largest classes
				// first and the largest first strategy. This repeats until the failed vertices are
				// no longer all in the smallest class.
				for (int f = 0; f < maxIteration; f++) {
					// modify region?
					this.coloring = new GreedyColorer<V, E>(this.graph, new ExtendedGreedy<V, E>(this.coloring, GreedyStrategy.RANDOM_SEQUENCE_GREEDY_STRATEGY, IteratedGreedyColorer.RANDOM_PERMUTATION)).getColoring();
					// modify color classes?
					this.coloring = new GreedyColorer<V, E>(this.graph, new ExtendedGreedy<V, E>(this.coloring, GreedyStrategy.LARGEST_FIRST_GREEDY_STRATEGY, IteratedGreedyColorer.LARGEST_FIRST_PERMUTATION)).getColoring();
					if (!this.coloring.getSmallestColorClass().containsAll(corruptVertices))
						break;
				}
				if (this.coloring.getSmallestColorClass().containsAll(corruptVertices))
					break;
			} else {
				// Together with the loop increment this makes i = 1, leaving maxIteration - 1
				// further rounds.
				i = 0;
			}
		}
		return this.coloring;
	}

	/**
	 * Grows a kernel from a vertex of the smallest class, in the manner of a shortest-path search.
	 * A neighbour's weight is the current weight plus the number of neighbours sharing its color,
	 * and vertices reached with weight at most c form the kernel.
	 */
	public UndirectedGraph<VCounter<V>, Edge<VCounter<V>>> getKernel(int c) {
		V startVertex = this.coloring.getSmallestColorClass().iterator().next();

		Vector<VCounter<V>> vertexSet = new Vector<VCounter<V>>();
		for (V v : this.graph.vertexSet()) {
			if (v.equals(startVertex))
				vertexSet.add(new VCounter<V>(v, 0));
			else
				vertexSet.add(new VCounter<V>(v, Integer.MAX_VALUE));
		}
		
		Set<VCounter<V>> kernelVertexSet = new TreeSet<>();
		
		VCounter<V> vertex = Collections.min(vertexSet);
		
		while (vertex != null && vertex.getWeight() <= c) {
			kernelVertexSet.add(vertex);
			vertexSet.remove(vertex);
			System.out.println(vertex + "(" + vertex.getWeight() + ")");
			TreeMap<Integer, Vector<V>> neighboursPerColors = this.graph.getNeighborsPerColor(vertex.vertex, this.coloring);
			for (int color : neighboursPerColors.keySet()) {
				Vector<V> neighboursColor = neighboursPerColors.get(color);
				// E.g. a vertex of weight 2 with three neighbours of color 5 gives each of them
				// weight 5.
				int newWeight = vertex.getWeight() + neighboursColor.size();
				for (V n : neighboursColor) {
					for (VCounter<V> v : vertexSet) {
						if (v.vertex.equals(n)) {
							if (newWeight < v.getWeight())
								System.out.println("set " + v + "(" + newWeight + "<" + v.getWeight() + ")");
							v.setWeight(Math.min(v.getWeight(), newWeight));
						}
					}
				}
			}
			if(vertexSet.isEmpty())
				vertex = null;
			else
				vertex = Collections.min(vertexSet);
		}

		UndirectedGraph<VCounter<V>, Edge<VCounter<V>>> kernelGraph = new ExtendedSimpleGraphAjazenzList<>(kernelVertexSet.size());

		for (VCounter<V> v : kernelVertexSet) {
			kernelGraph.addVertex(v);
			// Only kernel vertices already added are checked, so edges come from the original
			// graph between kernel vertices.
			for (VCounter<V> graphVertex : kernelGraph.vertexSet()) {
				if (this.graph.getEdge(v.vertex, graphVertex.vertex) != null)
					kernelGraph.addEdge(v, graphVertex);
			}
		}
		return kernelGraph;
	}

	public GraphColoring<V, E> getCurrentColoring() {
		return this.coloring;
	}

	/**
	 * Tries to move the vertex into another existing color class, resolving
	 * the resulting conflicts with the bounded search tree.
	 * 
	 * @param graph
	 * @param maskedVertices
	 * @param vertex
	 * @param c
	 * @param chosenColor
	 *            color class that is dissolved
	 * @return
	 */
	public boolean incrementalColoring(ExtendedUndirectedGraph<V, E> graph, HashSet<V> maskedVertices, V vertex, int c, int chosenColor) {
		// Returns at once on the first color with no unmasked neighbour. On failure the vertex
		// keeps the last color tried, and the caller resets it.
		TreeMap<Integer, Vector<V>> colorClass = getNeighborsForVertexPerColor(graph, vertex, maskedVertices, this.coloring);
		for (int branchColor : getBestBranchOrder(chosenColor, colorClass)) {
			this.coloring.setColor(vertex, branchColor);
			if (!colorClass.containsKey(branchColor))
				return true;
			Vector<V> conflicts = new Vector<V>();
			conflicts.addAll(colorClass.get(branchColor));

			if (solve(graph, maskedVertices, conflicts, c, chosenColor)) {
				return true;
			}
		}
		return false;
	}

	private boolean containsNoModifiedElement(Vector<V> colorClass) {
		for (V v : colorClass) {
			if (this.alreadyModifiedVertices.contains(v))
				return false;
		}
		return true;
	}

	/**
	 * Like the heuristic's branch order, but without chosenColor, which is skipped by advancing
	 * the iterator once.
	 */
	private int[] getBestBranchOrder(int chosenColor, TreeMap<Integer, Vector<V>> colorClass) {
		Set<Integer> colorSet = coloring.getColorVertexMapping().keySet();
		Iterator<Integer> colorIter = colorSet.iterator();
		int[] colors = (colorSet.contains(chosenColor))?new int[colorSet.size()-1]:new int[colorSet.size()];
		int[] size = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			int color = colorIter.next();
			if(color==chosenColor)
				color = colorIter.next();
			colors[i] = color;
			size[i] = (colorClass.containsKey(color))?colorClass.get(color).size():Integer.MIN_VALUE;
		}
		int[] indicePermutation = ArrayS.sort(size);
		int[] sortedColors = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			sortedColors[i] = colors[indicePermutation[i]];
		}
		return sortedColors;
	}

	// bounded search tree: recolors the conflicting vertices, at most param levels deep
	private boolean solve(ExtendedUndirectedGraph<V, E> graph, HashSet<V> maskedVertices, Vector<V> conflicts, int param, int chosenColor) {
		/*
		 * destructive steps
		 * setColor
		 */
		if (conflicts.size() == 0)
			return true;
		// Each level recolors one conflict, so more conflicts than remaining depth fail.
		if (conflicts.size() > param)
			return false;
		// Vertex t
		V firstElement = conflicts.firstElement();
		// modify vertex t
		this.alreadyModifiedVertices.add(firstElement);
		// all neighbors of t grouped by color
		TreeMap<Integer, Vector<V>> colorClass = getNeighborsForVertexPerColor(graph, firstElement, maskedVertices, this.coloring);
		int color = this.coloring.getColor(firstElement);
		for (int branchColor : getBestBranchOrder(chosenColor, colorClass)) {
			// Skips the current color and any color whose class holds a vertex already modified on
			// this path.
			if (branchColor == color || (colorClass.containsKey(branchColor) && !this.containsNoModifiedElement(colorClass.get(branchColor))))
				continue;
			/*
			 * destructive steps
			 * setColor
			 */
			this.coloring.setColor(firstElement, branchColor);
			Vector<V> conflictTmp = new Vector<V>();
			conflictTmp.addAll(conflicts);
			conflictTmp.remove(firstElement);
			if (colorClass.containsKey(branchColor))
				conflictTmp.addAll(colorClass.get(branchColor));
			if (this.solve(graph, maskedVertices, conflictTmp, param - 1, chosenColor)) {
				this.alreadyModifiedVertices.remove(firstElement);
				return true;
			}
		}

		/*
		 * undoing
		 * setColor
		 */
		this.alreadyModifiedVertices.remove(firstElement);
		// Restores the old color so a failed branch leaves the coloring unchanged.
		this.coloring.setColor(firstElement, color);
		return false;
	}
}
