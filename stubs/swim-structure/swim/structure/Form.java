package swim.structure;

/** Stand-in for the host's Form. */
public interface Form<T> {

  T cast(Value value);

}
