/*
 * Wraps a list so calls can be chained: map builds a new wrapper over the transformed items, and
 * first and join read the result.
 */
package com.bravador.dfzmap.net;

import java.util.ArrayList;
import java.util.List;

/**
 * A small fluent wrapper over a list.
 */
public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        // A null list becomes an empty one, so map, first and join never see null.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Func<T, R> func) {
        List<R> result = new ArrayList<>();
        for (T item : list) {
            result.add(func.apply(item));
        }
        return new Linq<>(result);
    }

    /**
     * The first item, or null when the list is empty.
     */
    public T first() {
        return list.isEmpty() ? null : list.get(0);
    }

    public String join(String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes before every item but the first, so [a, b, c] with "," gives
            // "a,b,c".
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    public interface Func<T, R> {
        R apply(T item);
    }
}
