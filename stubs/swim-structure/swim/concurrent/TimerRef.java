package swim.concurrent;

/** Stand-in for the host's timer handle. */
public interface TimerRef {

  void cancel();

}
