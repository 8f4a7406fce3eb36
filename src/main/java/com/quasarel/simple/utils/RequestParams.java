/*
 * Keeps an ordered list of string values, each under a unique non-null key, in two parallel arrays
 * that share one index and one used length, size. put and insert store each value in its String
 * form, grow both arrays by four slots when full and quietly ignore bad input, while set and the
 * index-based getters throw instead. Lookups scan linearly, by value with equals or by key from
 * the end. getReqString turns a given list into a JSON object string of key text to value.
 */
package com.quasarel.simple.utils;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RequestParams {

    private int size;// 实际数组存放的元素个数
    private Object[] elements = null;// 存放元素
    private Object[] keys = null;// 存放键
    /**
     * Returned by the index lookups when nothing matches.
     */
    public static final int INDEX_UNKNOW = -1;

    /**
     * Walks the first size slots of the array it is given; a null array has none. Past the end
     * nextElement returns null instead of throwing.
     */
    private class HashtableEnumerator implements Enumeration {
        private Object[] content = null;
        /**
         * Next slot to return; it is bounded by the outer list's current size, so removals after
         * creation shorten the walk.
         */
        private int count;

        HashtableEnumerator(Object[] content) {
            this.content = content;
            this.count = 0;
        }

        public boolean hasMoreElements() {
            return content != null && count < size;// 如果count小于size为true
        }

        public Object nextElement() {
            if (hasMoreElements()) {
                return content[count++];// 返回content[count]
            }
            return null;
        }

    }

    /**
     * Nulls every used slot and then drops both arrays, so the next put allocates fresh four-slot
     * arrays in addImpl.
     */
    public synchronized void clear() {
        for (int i = size - 1; i >= 0; i--) {
            elements[i] = null;
            keys[i] = null;
        }
        elements = null;
        keys = null;
        size = 0;
    }

    public int getSize() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int getIndexOf(Object element) {
        return getIndexOf(element, 0);
    }

    /**
     * Searches forward from start with element.equals, so a null element throws
     * NullPointerException once a slot is reached; on an empty list any start fails the bounds
     * check and throws IndexOutOfBoundsException.
     */
    public int getIndexOf(Object element, int start) {
        if (start < 0 || start >= size) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = start; i < size; i++) {
            if (element.equals(elements[i])) {
                return i;
            }
        }
        return INDEX_UNKNOW;
    }

    public int getLastIndexOf(Object element) {
        // On an empty list start becomes -1 and the bounds check throws, so containsElement throws
        // there too.
        return getLastIndexOf(element, size - 1);
    }

    public int getLastIndexOf(Object element, int start) {
        if (start < 0 || start >= size) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = start; i >= 0; i--) {
            if (element.equals(elements[i])) {
                return i;
            }
        }
        return INDEX_UNKNOW;
    }

    /**
     * Scans from the last slot back; since insert and set reject duplicate keys, at most one slot
     * can match. A null key throws NullPointerException once the list is non-empty.
     */
    public int getKeyIndex(Object key) {
        for (int i = size - 1; i >= 0; i--) {
            if (key.equals(keys[i]))
                return i;
        }
        return INDEX_UNKNOW;
    }

    public Object getElement(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return elements[index];
    }

    /**
     * Unlike getElement(int), a missing key gives null rather than an exception.
     */
    public Object getElement(Object key) {

        int index = getKeyIndex(key);
        if (index != INDEX_UNKNOW) {
            return elements[index];
        } else {
            return null;
        }
    }

    public Enumeration getElements() {
        return new HashtableEnumerator(elements);
    }

    public Object getKey(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return keys[index];
    }

    public Enumeration getKeys() {
        return new HashtableEnumerator(keys);
    }

    public Object firstElement() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        return elements[0];
    }

    public Object lastElement() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        return elements[size - 1];
    }

    public boolean containsElement(Object element) {
        return getLastIndexOf(element) != INDEX_UNKNOW;
    }

    public boolean containsKey(Object key) {
        return getKeyIndex(key) != INDEX_UNKNOW;
    }

    public void put(Object element, Object key) {
        insert(element, key, size);
    }

    /**
     * Returns without change on a null value or key, a position outside 0..size, or a key already
     * present; pos equal to size appends, and a smaller pos shifts later entries right by one.
     */
    public void insert(Object element, Object key, int pos) {
        if (element == null || key == null) {
            return;
        }
        if (pos < 0 || pos > size) {
            return;
        }
        if (containsKey(key)) {
            return;
        }
        addImpl(element, key, pos);
    }

    /**
     * Replaces the pair at an existing slot in place, with no shifting; any key already present is
     * refused, including the one already at pos, so changing a value under its own key needs
     * remove then insert.
     */
    public void set(Object element, Object key, int pos) {
        if (element == null || key == null) {
            throw new NullPointerException();
        }
        if (pos < 0 || pos >= size) {
            throw new IndexOutOfBoundsException();
        }
        if (containsKey(key)) {
            throw new IllegalArgumentException("The key is exist.");
        }
        elements[pos] = element;
        keys[pos] = key;
    }

    public void remove(int pos) {
        if (pos < 0 || pos >= size) {
            throw new IndexOutOfBoundsException();
        }
        // Shifts the tail left by one: for pos 1 of size 4 slots 2 and 3 move into 1 and 2, then
        // slot 3 is cleared and size drops to 3.
        System.arraycopy(elements, pos + 1, elements, pos, size - pos - 1);
        System.arraycopy(keys, pos + 1, keys, pos, size - pos - 1);
        elements[--size] = null;
        keys[size] = null;
    }

    public void remove(Object key) {
        if (getKeyIndex(key) != INDEX_UNKNOW) {
            remove(getKeyIndex(key));
        }
    }

    /**
     * Allocates or grows both arrays, opens a gap at pos by shifting the tail right, then fills
     * it. With size 4 and length 4, inserting at 1 makes arrays of length 8, copies slots 0 to 3,
     * then moves old slots 1 to 3 into 2 to 4; slot 1 keeps an old copy until overwritten below.
     */
    private void addImpl(Object element, Object key, int pos) {
        int DEFAULT_SIZE = 4;
        // A null array only occurs with size 0, where insert allows only pos 0, so no shift is
        // needed.
        if (elements == null) {
            elements = new Object[DEFAULT_SIZE];
        } else {
            if (size == elements.length) {
                Object[] newdata = new Object[size + DEFAULT_SIZE];
                System.arraycopy(elements, 0, newdata, 0, size);
                System.arraycopy(elements, pos, newdata, pos + 1, size - pos);
                elements = newdata;
            } else {
                System.arraycopy(elements, pos, elements, pos + 1, size - pos);
            }
        }
        if (keys == null) {
            keys = new Object[DEFAULT_SIZE];
        } else {
            if (size == keys.length) {
                Object[] newdata = new Object[size + DEFAULT_SIZE];
                System.arraycopy(keys, 0, newdata, 0, size);
                System.arraycopy(keys, pos, newdata, pos + 1, size - pos);
                keys = newdata;
            } else {
                System.arraycopy(keys, pos, keys, pos + 1, size - pos);
            }
        }

        // Values are stored as their String form, so getElement returns a String even when an
        // Integer was put.
        String value = new StringBuffer().append(element).toString();
        elements[pos] = value;
        keys[pos] = key;
        size++;
    }

    /**
     * Reads the list passed in, not this one, and turns each key into its String.valueOf text; two
     * keys with the same text leave the later value, a pair the JSON library rejects is skipped,
     * and a null argument yields an empty object.
     */
    public String getReqString(RequestParams params) {
        org.json.JSONObject json = new org.json.JSONObject();
        if (params != null) {
            int psize = params.size;
            for (int i = 0; i < psize; i++) {
                try {
                    json.put(String.valueOf(params.keys[i]), params.elements[i]);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return json.toString();
    }
}
