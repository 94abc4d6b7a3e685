/*
 * Polls a DynamoDB table on a fixed-delay timer and feeds each scanned item to ingestion.
 * stageReception loads settings, takes the client from the named provision, then schedules
 * fetchAndIngest. Subclasses supply the ScanRequest used on every poll. The timer handle is kept
 * so cancel can stop polling.
 */
package nstream.adapter.dynamodb;

import java.util.Map;

import nstream.adapter.common.ingress.IngestorMetricsAgent;
import nstream.adapter.common.provision.ProvisionLoader;

import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.ScanRequest;
import software.amazon.awssdk.services.dynamodb.model.ScanResponse;

import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class DynamoDbIngestingAgent extends IngestorMetricsAgent<DynamoDbIngressSettings, Map<String, AttributeValue>> {

  protected DynamoDbClient client;
  protected TimerRef pollTimer;

  protected void assignClient(DynamoDbClient client) {
    this.client = client;
  }

  protected void fetchAndIngest() {
    // Each poll makes one scan call and ingests only the items of that single response.
    final ScanResponse scanResponse = this.client.scan(scanRequest());
    for (Map<String, AttributeValue> item: scanResponse.items()) {
      ingestOrContinue(item);
    }
  }

  protected abstract ScanRequest scanRequest();

  protected void cancel() {
    if (this.pollTimer != null) {
      this.pollTimer.cancel();
    }
  }

  @Override
  public void didFailIngest(Map<String, AttributeValue> item, Exception exception) {
    // Prefixes the agent's node URI and the item's text to the cause before reporting it.
    didFail(new RuntimeException(nodeUri() + ": " + item.toString() + " triggered fatal exception; stopping", exception));
  }

  @Override
  protected DynamoDbIngressSettings parseIngressSettings(Value prop) {
    final DynamoDbIngressSettings settings = DynamoDbIngressSettings.form().cast(prop);
    // A property that does not cast to settings yields null, which falls back to the defaults.
    return settings == null ? DynamoDbIngressSettings.defaultSettings() : settings;
  }

  @Override
  protected void stageReception() {
    // Settings must load first, because the provision name and both timer intervals are read from
    // them.
    loadSettings("dynamoDbIngressConf");
    this.assignClient(ProvisionLoader.<DynamoDbClient>getProvision(this.ingressSettings.clientProvisionName()).value());
    // The client is assigned first, so it is already set when the first fetch runs.
    this.pollTimer = scheduleWithFixedDelay(() -> this.pollTimer, this.ingressSettings.firstFetchDelayMillis(), this.ingressSettings.fetchIntervalMillis(), this::fetchAndIngest);
  }

}
