package swim.structure;

import java.util.Map;

/** Stand-in for the host's Value: a Map of fields, or a field's value, null when absent. */
public class Value {

  private final Object value;

  public Value(Object value) {
    this.value = value;
  }

  public Value get(String key) {
    return new Value(((Map<?, ?>) this.value).get(key));
  }

  public String stringValue(String orElse) {
    return this.value == null ? orElse : this.value.toString();
  }

  public long longValue(long orElse) {
    return this.value == null ? orElse : ((Number) this.value).longValue();
  }

}
