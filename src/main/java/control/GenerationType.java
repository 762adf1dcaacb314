package control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import model.Algorithm;

/**
 * The ways the values of a new array are generated.
 *
 */
public enum GenerationType {
	CONSTANT, INCREMENT, DECREMENT, RANDOM, RANDOM_INCREMENT, RANDOM_DECREMENT, SHUFFLE, ENUMERATED;

	private static final Random RANDOM_GENERATOR = new Random();

	/**
	 * Generates the values of an array.
	 * @param size the number of values.
	 * @param type the type of the values.
	 * @param cste the value of CONSTANT.
	 * @param from the first value of INCREMENT.
	 * @param down the first value of DECREMENT.
	 * @param min the lowest random value.
	 * @param max the highest random value.
	 * @param content the values of ENUMERATED.
	 * @return the values.
	 */
	public int[] generate(int size, Algorithm.AlgoTypes type, int cste, int from, int down, int min, int max,
			int[] content) {
		int[] values = new int[size];
		List<Integer> shuffled = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			switch (this) {
			case CONSTANT:
				values[i] = cste;
				break;
			case INCREMENT:
				values[i] = from + i;
				break;
			case DECREMENT:
				values[i] = down - i;
				break;
			case SHUFFLE:
				shuffled.add(type == Algorithm.AlgoTypes.CHAR ? 'A' + i : i);
				break;
			case ENUMERATED:
				values[i] = content[i];
				break;
			default:
				values[i] = min + RANDOM_GENERATOR.nextInt(max - min + 1);
			}
		}
		if (this == SHUFFLE) {
			Collections.shuffle(shuffled, RANDOM_GENERATOR);
			for (int i = 0; i < size; i++) {
				values[i] = shuffled.get(i);
			}
		} else if (this == RANDOM_INCREMENT || this == RANDOM_DECREMENT) {
			Arrays.sort(values);
			for (int i = 0; this == RANDOM_DECREMENT && i < size / 2; i++) {
				int v = values[i];
				values[i] = values[size - 1 - i];
				values[size - 1 - i] = v;
			}
		}
		return values;
	}
}
