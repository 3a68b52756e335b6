package com.ur.lang.react;

import javax.inject.Provider;

/**
 * A value that changes over time. Readers keep a provider, which gives the latest value each time.
 */
public class Recipe<T> {
    private volatile T value;

    public Recipe(T first) {
        value = first;
    }

    public void publish(T newValue) {
        value = newValue;
    }

    public Provider<T> lastProvider() {
        return new Provider<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }
}
