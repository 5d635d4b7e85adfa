package refs;

// A value that a callback sets and its caller reads afterwards.
public final class ValueRef {
    public Object value;
}
