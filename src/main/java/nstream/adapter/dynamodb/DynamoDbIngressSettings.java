/*
 * Holds the ingress settings an agent reads from its conf prop: the name of the client provision
 * to use and two fetch timings in milliseconds, with a form that fills each field from
 * defaultSettings.
 */
package nstream.adapter.dynamodb;

import swim.structure.Form;

/** An agent's dynamoDbIngressConf: a field it lacks keeps its default; no prop casts to null. */
public record DynamoDbIngressSettings(String clientProvisionName, long firstFetchDelayMillis, long fetchIntervalMillis) {

  public static DynamoDbIngressSettings defaultSettings() {
    return new DynamoDbIngressSettings("dynamoDbClient", 0L, 60000L);
  }

  public static Form<DynamoDbIngressSettings> form() {
    final DynamoDbIngressSettings defaults = defaultSettings();
    // For example, a conf holding only fetchIntervalMillis 500 gives (dynamoDbClient, 0, 500).
    return prop -> prop == null ? null : new DynamoDbIngressSettings(
        prop.get("clientProvisionName").stringValue(defaults.clientProvisionName()),
        prop.get("firstFetchDelayMillis").longValue(defaults.firstFetchDelayMillis()),
        prop.get("fetchIntervalMillis").longValue(defaults.fetchIntervalMillis()));
  }

}
