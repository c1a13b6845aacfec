/*
 * add stores a key and returns an int handle that keeps naming that entry while swap moves it
 * through the heap. keys and ids are parallel arrays in heap order, positions maps each handle in
 * use back to its heap index, and unused handles form a free list threaded through positions, with
 * freeHead as its start.
 */
package app.snapshot;

/**
 * Binary min-heap of ints in which every added value gets a stable handle
 * that maps to its current position in the heap.
 */
public final class IntPriorityQueue {
    public int[] ids = new int[16];
    public int[] keys = new int[16];
    /**
     * For a handle in use this holds its heap index; for a free handle it holds the next free
     * handle.
     */
    public int[] positions;
    public int size;
    public int freeHead = 0;

    /**
     * Chains the handles 0 → 1 → … → 15 → 16, so successive adds take handles 0, 1, 2 and so on.
     */
    public IntPriorityQueue() {
        int[] initial = new int[16];
        for (int i = 0; i < 16; i++) {
            initial[i] = i + 1;
        }
        this.positions = initial;
    }

    public final int add(int key) {
        int newSize = this.size + 1;
        int[] currentKeys = this.keys;
        if (newSize > currentKeys.length) {
            int[] newKeys = new int[(currentKeys.length * 2)];
            int[] newIds = new int[(ids.length * 2)];
            kotlin.collections.ArraysKt.copyInto(currentKeys, newKeys, 0, 0, currentKeys.length);
            kotlin.collections.ArraysKt.copyInto(ids, newIds, 0, 0, ids.length);
            this.keys = newKeys;
            ids = newIds;
        }
        int index = this.size;
        int length = positions.length;
        this.size = index + 1;
        // When freeHead equals the length, every handle is taken; the doubled array is prefilled
        // with i + 1 and the old half is copied over it, so growing from 16 to 32 leaves slots
        // 16..31 chained to 17..32, starting at freeHead 16.
        if (freeHead >= length) {
            int newLength = length * 2;
            int[] newPositions = new int[newLength];
            for (int i = 0; i < newLength; i++) {
                newPositions[i] = i + 1;
            }
            kotlin.collections.ArraysKt.copyInto(positions, newPositions, 0, 0, positions.length);
            this.positions = newPositions;
        }
        int handle = freeHead;
        freeHead = positions[handle];
        this.keys[index] = key;
        this.ids[index] = handle;
        this.positions[handle] = index;
        int inserted = this.keys[index];
        // Sift the new entry up until its parent is not larger
        while (index > 0) {
            // The parent of index i is (i + 1) / 2 − 1: index 5 gives 2, and indexes 1 and 2 both
            // give 0.
            int parent = ((index + 1) >> 1) - 1;
            if (this.keys[parent] <= inserted) {
                break;
            }
            swap(parent, index);
            index = parent;
        }
        return handle;
    }

    /**
     * Rewriting positions for both moved handles keeps positions[ids[i]] == i for every heap index
     * i.
     */
    public final void swap(int first, int second) {
        int[] keys = this.keys;
        int[] ids = this.ids;
        int[] positions = this.positions;
        int key = keys[first];
        keys[first] = keys[second];
        keys[second] = key;
        int id = ids[first];
        ids[first] = ids[second];
        ids[second] = id;
        positions[ids[first]] = first;
        positions[ids[second]] = second;
    }
}
