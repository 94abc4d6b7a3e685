/*
 * Plays the host's part against a local DynamoDB endpoint. It provisions a client and makes sure a
 * table keyed by a string name exists. It then puts one item per argument and runs an ingesting
 * agent that scans that table and prints each item. After two seconds it tears everything down.
 */
package nstream.adapter.dynamodb;

import java.util.Map;
import java.util.Properties;

import nstream.adapter.common.provision.ProvisionLoader;

import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.ResourceInUseException;
import software.amazon.awssdk.services.dynamodb.model.ScanRequest;

import swim.structure.Value;

/** Does the host's part for the README's example. */
public final class Example {

  public static void main(String[] args) throws InterruptedException {
    // The SDK's default credentials chain reads these system properties, so no real account is
    // needed.
    System.setProperty("aws.accessKeyId", "local");
    System.setProperty("aws.secretAccessKey", "local");
    final Properties properties = new Properties();
    properties.putAll(Map.of("region", "us-east-1", "endpointOverride", "http://localhost:4567"));
    ProvisionLoader.load("example", new ClientProvision(), properties);
    // The agent later finds this same client through clientProvisionName "example".
    final DynamoDbClient client = ProvisionLoader.<DynamoDbClient>getProvision("example").value();
    try {
      client.createTable(b -> b.tableName("example").billingMode("PAY_PER_REQUEST")
          .keySchema(k -> k.attributeName("name").keyType("HASH"))
          .attributeDefinitions(a -> a.attributeName("name").attributeType("S")));
    } catch (ResourceInUseException e) {
      // the table is there from an earlier run
    }
    for (String name: args) {
      client.putItem(b -> b.tableName("example").item(Map.of("name", AttributeValue.fromS(name))));
    }
    final DynamoDbIngestingAgent agent = new DynamoDbIngestingAgent() {
      @Override
      protected ScanRequest scanRequest() {
        return ScanRequest.builder().tableName("example").build();
      }

      @Override
      protected void ingest(Map<String, AttributeValue> item) {
        System.out.println(item);
      }
    };
    // Only two fields are overridden here, so firstFetchDelayMillis keeps its default of 0.
    agent.start("/example", Map.of("dynamoDbIngressConf", new Value(Map.of("clientProvisionName", "example", "fetchIntervalMillis", 500))));
    Thread.sleep(2000);
    agent.cancel();
    agent.stop();
    ProvisionLoader.unload("example");
  }

}
