package nstream.adapter.common.provision;

import java.util.Properties;

import swim.util.Log;

/** Stand-in for the host's provision base class. */
public abstract class AbstractProvision<T> {

  protected T value;

  public T value() {
    return this.value;
  }

  protected abstract void loadValue(Log log, Properties properties);

  protected abstract void unloadValue(Log log);

}
