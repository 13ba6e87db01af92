/*
 * Checks ArrayS. sort must return the stable ascending index permutation and leave its input
 * unchanged, and mean and population standard deviation must give known exact values.
 */
package dataStructures.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ArraySTest {

	@Test
	void sortGivesAscendingStablePermutationAndLeavesValues() {
		final int[] values = { 5, Integer.MIN_VALUE, 2, Integer.MIN_VALUE, 2 };
		// MIN_VALUE at indices 1 and 3 comes first, then the 2s at indices 2 and 4, then the 5 at
		// index 0. Equal values keep their index order.
		assertArrayEquals(new int[] { 1, 3, 2, 4, 0 }, ArrayS.sort(values));
		assertArrayEquals(new int[] { 5, Integer.MIN_VALUE, 2, Integer.MIN_VALUE, 2 }, values);
	}

	@Test
	void meanAndStandardDeviation() {
		final int[] ints = { 2, 4, 4, 4, 5, 5, 7, 9 };
		assertEquals(5.0, ArrayS.mean(ints), 1e-9);
		// The mean is 5 and the squared distances sum to 32. Then 32 / 8 = 4, whose root is 2,
		// dividing by n rather than n - 1.
		assertEquals(2.0, ArrayS.standardDeviation(ints), 1e-9);
		final float[] floats = { 0.5f, 1.5f };
		assertEquals(1.0f, ArrayS.mean(floats), 1e-6);
		// Both values lie 0.5 from the mean of 1.0, so the deviation is 0.5.
		assertEquals(0.5f, ArrayS.standardDeviation(floats), 1e-6);
	}
}
