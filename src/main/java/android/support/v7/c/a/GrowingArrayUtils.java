/*
 * Each append writes the element at index currentSize and returns the array to keep using. When no
 * slot was free, that is a larger copy, so callers must replace their reference. currentSize must
 * not exceed array.length.
 */
package android.support.v7.c.a;

import java.lang.reflect.Array;

/**
 * Appends to an array that holds currentSize used slots, growing it when it is full.
 */
final class GrowingArrayUtils {
    public static int[] append(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] grown = new int[growSize(currentSize)];
            System.arraycopy(array, 0, grown, 0, currentSize);
            array = grown;
        }
        array[currentSize] = element;
        return array;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] append(T[] array, int currentSize, T element) {
        if (currentSize + 1 > array.length) {
            // Array.newInstance keeps the runtime component type, so a String[] grows into a
            // String[] rather than an Object[].
            T[] grown = (T[]) Array.newInstance(array.getClass().getComponentType(), growSize(currentSize));
            System.arraycopy(array, 0, grown, 0, currentSize);
            array = grown;
        }
        array[currentSize] = element;
        return array;
    }

    private static int growSize(int currentSize) {
        // Up to 4 used slots grow to 8; beyond that the size doubles, so 5 becomes 10.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
