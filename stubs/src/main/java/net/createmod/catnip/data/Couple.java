// Stand-in for Catnip's Couple: a mutable pair of two values of one type.
package net.createmod.catnip.data;

public final class Couple<T> {
    private T first, second;
    private Couple(T first, T second) { this.first = first; this.second = second; }
    public static <T> Couple<T> create(T first, T second) { return new Couple<>(first, second); }
    public T getFirst() { return first; }
    public T getSecond() { return second; }
    public void setFirst(T value) { first = value; }
    public void setSecond(T value) { second = value; }
}
