/*
 * Prints the getMaxC value, floored at 1, for maxK from 0 to 99.
 */
import algorithms.graphColorer.heuristics.GreedyColorer;

public class Test3 {
	public static void main(String[] args) {
		for (int maxK = 0; maxK < 100; maxK++) {
			int maxC = Math.max(1, GreedyColorer.getMaxC(maxK));
			System.out.println(maxK + "\t" + maxC);
		}
	}
}
