/*
 * Schedules actions on its own single-thread executor, which stop shuts down. Start stores the
 * node URI and properties before calling stageReception, so loadSettings works only once start has
 * run.
 */
package nstream.adapter.common.ingress;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import swim.concurrent.TimerRef;
import swim.structure.Value;

/** Stand-in for the host's ingesting agent; start and stop are the host's part. */
public abstract class IngestorMetricsAgent<S, V> {

  protected S ingressSettings;
  private final ScheduledThreadPoolExecutor thread = new ScheduledThreadPoolExecutor(1);
  private String nodeUri;
  private Map<String, Value> props;

  public void start(String nodeUri, Map<String, Value> props) {
    this.nodeUri = nodeUri;
    this.props = props;
    stageReception();
  }

  public void stop() {
    this.thread.shutdownNow();
  }

  public String nodeUri() {
    return this.nodeUri;
  }

  protected void loadSettings(String propName) {
    this.ingressSettings = parseIngressSettings(this.props.get(propName));
  }

  protected abstract S parseIngressSettings(Value prop);

  protected abstract void stageReception();

  protected abstract void ingest(V item) throws Exception;

  public abstract void didFailIngest(V item, Exception exception);

  protected void ingestOrContinue(V item) {
    try {
      ingest(item);
    } catch (Exception e) {
      didFailIngest(item, e);
    }
  }

  public void didFail(Throwable error) {
    error.printStackTrace();
    stop();
  }

  protected TimerRef scheduleWithFixedDelay(Supplier<TimerRef> timer, long firstDelayMillis, long intervalMillis, Runnable action) {
    final Future<?> future = this.thread.scheduleWithFixedDelay(action, firstDelayMillis, intervalMillis, TimeUnit.MILLISECONDS);
    return () -> future.cancel(false);
  }

}
