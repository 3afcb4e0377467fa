/*
 * Base type holding one final value that subclasses expose through typed getters.
 */
package com.jaltalor.platform.pad.channeltop;

public abstract class ValueHolder<T> {

    protected final T value;

    public ValueHolder(T value) {this.value = value;}
}
