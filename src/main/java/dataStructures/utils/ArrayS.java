package dataStructures.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

/**
 * Static helpers on arrays.
 */
public final class ArrayS {

	public static float mean(float[] values) {
		return (float) mean(toDouble(values));
	}

	public static double mean(int[] values) {
		return mean(toDouble(values));
	}

	private static double mean(double[] values) {
		double sum = 0;
		for (final double value : values) {
			sum += value;
		}
		return sum / values.length;
	}

	/**
	 * The given values in a random order.
	 */
	public static ArrayList<Integer> randomPermutation(Set<Integer> values) {
		final ArrayList<Integer> out = new ArrayList<>(values);
		Collections.shuffle(out);
		return out;
	}

	/**
	 * Returns the index permutation that sorts values ascending; equal values keep their order.
	 * values itself is not changed.
	 */
	public static int[] sort(final int[] values) {
		final Integer[] indices = new Integer[values.length];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = i;
		}
		Arrays.sort(indices, Comparator.comparingInt(i -> values[i]));
		final int[] out = new int[indices.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = indices[i];
		}
		return out;
	}

	/**
	 * Population standard deviation: the root of the mean squared distance to the mean.
	 */
	public static float standardDeviation(float[] values) {
		return (float) standardDeviation(toDouble(values));
	}

	public static double standardDeviation(int[] values) {
		return standardDeviation(toDouble(values));
	}

	private static double standardDeviation(double[] values) {
		final double mean = mean(values);
		double sum = 0;
		for (final double value : values) {
			sum += (value - mean) * (value - mean);
		}
		return Math.sqrt(sum / values.length);
	}

	private static double[] toDouble(float[] values) {
		final double[] out = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = values[i];
		}
		return out;
	}

	private static double[] toDouble(int[] values) {
		return Arrays.stream(values).asDoubleStream().toArray();
	}
}
