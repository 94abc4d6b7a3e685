package nstream.adapter.common.provision;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Stand-in for the host's part that loads provisions under a name and hands them out. */
public final class ProvisionLoader {

  private static final Map<String, AbstractProvision<?>> PROVISIONS = new HashMap<>();

  public static void load(String name, AbstractProvision<?> provision, Properties properties) {
    provision.loadValue(System.err::println, properties);
    PROVISIONS.put(name, provision);
  }

  public static void unload(String name) {
    PROVISIONS.remove(name).unloadValue(System.err::println);
  }

  @SuppressWarnings("unchecked")
  public static <T> AbstractProvision<T> getProvision(String name) {
    return (AbstractProvision<T>) PROVISIONS.get(name);
  }

}
