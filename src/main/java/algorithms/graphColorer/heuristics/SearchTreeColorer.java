/*
 * Colors the graph in the largest-first greedy order and, when a vertex would need a color above
 * the current maximum, runs a bounded search tree that recolors its conflicting neighbors so the
 * vertex can take an existing color. Vertices not yet reached stay masked, so searches see only
 * placed vertices. Repeated failures space searches further apart and make them shallower. A later
 * success rolls back to a recorded index and replays from there.
 */
package algorithms.graphColorer.heuristics;

import algorithms.graphColorer.Colorer;
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;

import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;
import dataStructures.utils.ArrayS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class SearchTreeColorer<V, E> implements Colorer<V, E> {

	public static final boolean verbose = false;
	/**
	 * Vertices on the current search path; solve skips branch colors held by any of them, so a
	 * deeper level never moves a vertex that an outer level just recolored.
	 */
	public final HashSet<V> alreadyModifiedVertices = new HashSet<V>();
	private GraphColoring<V, E> coloring;
	private final ExtendedUndirectedGraph<V, E> g;
	private final GreedyStrategy<V, E> strategy = new GreedyStrategy<V, E>(GreedyStrategy.LARGEST_FIRST_GREEDY_STRATEGY);

	public SearchTreeColorer(ExtendedUndirectedGraph<V, E> g) {
		this.g = g;
	}

	/**
	 * Returns the first existing color, in branch order, whose neighbors solve can move away
	 * within c levels, else the unchanged newColor; a vertex that fails keeps its last tried color
	 * until the caller overwrites it.
	 */
	private int applySearchTreeAlgorithm(HashSet<V> maskedVertices, V vertex, int c, int newColor){
		TreeMap<Integer, Vector<V>> neighborsPerColorClass = IncConsColoringSolver.getNeighborsForVertexPerColor(g, vertex, maskedVertices, this.coloring);
		this.alreadyModifiedVertices.add(vertex);
		//try a new color
		for(int branchColor: getBestBranchOrder(neighborsPerColorClass)){
			coloring.setColor(vertex, branchColor);
			Vector<V> conflicts = new Vector<V>(neighborsPerColorClass.get(branchColor));
			if(solve(g,maskedVertices, conflicts, c)){
				newColor = coloring.getColor(vertex);
				break;
			}
		}
		this.alreadyModifiedVertices.remove(vertex);
		return newColor;
	}

	private GraphColoring<V, E> color() {
		this.coloring = new GraphColoring<V, E>(this.g);
		// W\{vi} von 2a
		HashSet<V> maskedVertices = new HashSet<V>();
		maskedVertices.addAll(this.g.vertexSet());
		ArrayList<V> sortedVertexSet = this.strategy.getSortedVertexSet(this.g);

		// noDeniedVertices counts vertices needing a new color since the last search, which runs
		// when the count reaches step; backindex records a denied vertex while that count is at
		// most half of step, as the rollback point.
		int noDeniedVertices = 0;
		int maxColor = 1;
		int step = 1;
		// A tenth of the vertices, so 0 below ten vertices, where getStep then yields 1 or 2.
		int maxStep = sortedVertexSet.size()/10;
		int stepsWithoutSuccess = 0;
		int backindex = -1;
		for (int index = 0; index < sortedVertexSet.size(); index++) {
			V vertex = sortedVertexSet.get(index);
			maskedVertices.remove(vertex);
			int newColor = GreedyColorer.getBestColorForVertex(g, this.coloring, vertex, this.strategy.getColorStrategy());
			//new vertex needs extra color
			if(newColor>maxColor){
				//blocking
				if(++noDeniedVertices==step){
					int c = getC(maxColor, stepsWithoutSuccess, backindex);
					noDeniedVertices = 0;
					newColor = applySearchTreeAlgorithm(maskedVertices, vertex, c, newColor);

					if(newColor>maxColor){
						stepsWithoutSuccess++;
						step = getStep(maxStep, stepsWithoutSuccess, backindex, index);
					} else {
						if(!(stepsWithoutSuccess>0&&backindex>=0)){
							step=1;
						} else {
							// Success after failures: uncolor and re-mask every vertex from
							// backindex through index, take maxColor from the colors left, and
							// restart the loop at backindex; newColor -1 keeps the current vertex
							// uncolored.
							for (int t = backindex; t <= index; t++) {
								maskedVertices.add(sortedVertexSet.get(t));
								this.coloring.removeColor(sortedVertexSet.get(t));
							}
							maxColor=Collections.max(this.coloring.getColorVertexMapping().keySet());
							index = backindex-1;
							newColor=-1;
							step = getStep(maxStep, stepsWithoutSuccess-1, backindex, index);
							// One short of step, so the first denied vertex of the replay searches
							// at once.
							noDeniedVertices = step-1;
						}
						
						stepsWithoutSuccess=0;
					}
					backindex=-1;
				}
				//no blocking
				else if(noDeniedVertices <= Math.max(step/2, 1))
					backindex = index;
			}
			if(newColor>0){
				this.coloring.setColor(vertex, newColor);
				maxColor=Math.max(maxColor, newColor);		
			}

		}

		return this.coloring;
	}

	private boolean containsNoModifiedElement(Vector<V> colorClass) {
		for (V v : colorClass) {
			if (this.alreadyModifiedVertices.contains(v))
				return false;
		}
		return true;
	}

	/**
	 * Orders every used color by the ArrayS.sort permutation of its count of unmasked neighbors;
	 * Integer.MIN_VALUE marks colors none of them hold, ranking them below any real count.
	 */
	private int[] getBestBranchOrder(TreeMap<Integer, Vector<V>> colorClass) {
		Set<Integer> colorSet = coloring.getColorVertexMapping().keySet();
		Iterator<Integer> colorIter = colorSet.iterator();
		int[] colors = new int[colorSet.size()];
		int[] size = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			int color = colorIter.next();
			size[i] = (colorClass.containsKey(color))?colorClass.get(color).size():Integer.MIN_VALUE;
			colors[i] = color;
		}
		int[] indicePermutation = ArrayS.sort(size);
		int[] sortedColors = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			sortedColors[i] = colors[indicePermutation[i]];
		}

		return sortedColors;
	}

	/**
	 * The getMaxC base (at least 1) drops by one per failure for up to three failures, then is
	 * floored at 3, or at 2 after more than three. Base 5: failures 0 to 4 give 5, 4, 3, 3, 2.
	 */
	private int getC(int maxColor, int stepsWithoutSuccess, int backindex) {
		int c = Math.max(1, GreedyColorer.getMaxC(maxColor));
		if(stepsWithoutSuccess>0) c--;
		if(stepsWithoutSuccess>1) c--;
		if(stepsWithoutSuccess>2) c--;
		c = Math.max((stepsWithoutSuccess>3)?2:3, c);
		return c;
	}

	@Override
	public GraphColoring<V, E> getColoring() {
		if (this.coloring == null)
			this.coloring = this.color();
		return this.coloring;
	}

	/**
	 * Square of the failure count capped at maxStep, at least 1, or at least 2 when backindex is
	 * this index. With maxStep 10, three failures give 9 and four give 10.
	 */
	private int getStep(int maxStep, int stepsWithoutSuccess, int backindex, int index) {
		return Math.max((backindex==index)?2:1, Math.min(maxStep, stepsWithoutSuccess*stepsWithoutSuccess));
	}

	private void greedyColor() {
		GraphColoring<V, E> color = new GraphColoring<V, E>(this.g);
		HashMap<Integer, HashSet<V>> colorVertexMap = this.coloring.getColorVertexMapping();
		for (int colorV : ArrayS.randomPermutation(colorVertexMap.keySet())) {
			HashSet<V> set = colorVertexMap.get(colorV);
			for (V vColor : set) {
				Integer[] neighborColors = g.getNeighborsPerColor(vColor, color).keySet().toArray(new Integer[0]);
				Arrays.sort(neighborColors);
				int newc = (neighborColors.length > 0) ? (neighborColors[neighborColors.length - 1] + 1) : 1;
				for (int i = 0; i < neighborColors.length - 1; i++) {
					if (neighborColors[i + 1] - neighborColors[i] > 1) {
						newc = neighborColors[i] + 1;
						break;
					}
				}
				color.setColor(vColor, newc);
			}
		}
		this.coloring = color;
	}

	private int minNeighbours(TreeMap<Integer, Vector<V>> colorClass){
		int min = Integer.MAX_VALUE; 
		Collection<Vector<V>> values = colorClass.values();
		for (Vector<V> vector : values) {
			min = Math.min(min, vector.size());
		}
		return min;
	}

	// bounded search tree: recolors the conflicting vertices, at most param levels deep
	private boolean solve(ExtendedUndirectedGraph<V, E> graph, HashSet<V> maskedVertices, Vector<V> conflicts, int param) {
		/* destructive steps
		 * setColor
		 */
		if (conflicts.size() == 0) {
			return true;
		}
		// Each level clears at most one conflict, so more conflicts than remaining levels can
		// never all be cleared.
		if (conflicts.size() > param){
			return false;
		}
		// Vertex t
		V firstElement = conflicts.firstElement();
		// modify vertex t
		this.alreadyModifiedVertices.add(firstElement);
		// all neighbors of t grouped by color
		TreeMap<Integer, Vector<V>> colorClass = IncConsColoringSolver.getNeighborsForVertexPerColor(graph, firstElement, maskedVertices, coloring);
		int color = coloring.getColor(firstElement);
		for(int branchColor: getBestBranchOrder(colorClass)){
			if(branchColor==color) continue;
			if (colorClass.containsKey(branchColor) && !this.containsNoModifiedElement(colorClass.get(branchColor))) continue;
			/* destructive steps
			 * setColor
			 */
			this.coloring.setColor(firstElement, branchColor);
			Vector<V> conflictTmp = new Vector<V>();
			// Conflicts [a, b], with a moved to a color held by neighbor d, become [b, d] one
			// level down.
			conflictTmp.addAll(conflicts);
			conflictTmp.remove(firstElement);
			if (colorClass.containsKey(branchColor))
				conflictTmp.addAll(colorClass.get(branchColor));
			if (this.solve(graph, maskedVertices, conflictTmp, param - 1)) {
				this.alreadyModifiedVertices.remove(firstElement);
				return true;
			}
		}
		/* undoing
		 * setColor
		 */
		this.alreadyModifiedVertices.remove(firstElement);
		this.coloring.setColor(firstElement, color);
		return false;
	}

}
