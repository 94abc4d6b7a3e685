package swim.util;

/** Stand-in for the host's log. */
public interface Log {

  void error(String message);

}
