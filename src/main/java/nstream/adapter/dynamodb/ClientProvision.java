/*
 * Builds a DynamoDbClient from provision properties and closes it on unload. loadValue applies the
 * optional region and endpointOverride properties to one builder and stores the built client in
 * value. unloadValue closes that stored client, so it relies on an earlier successful load.
 */
package nstream.adapter.dynamodb;

import java.net.URI;
import java.util.Properties;

import nstream.adapter.common.provision.AbstractProvision;

import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.DynamoDbClientBuilder;

import swim.util.Log;

public class ClientProvision extends AbstractProvision<DynamoDbClient> {

  @Override
  protected void loadValue(Log log, Properties properties) {
    DynamoDbClientBuilder builder = DynamoDbClient.builder();
    String region = properties.getProperty("region");
    // An absent region property leaves the region for the builder to resolve itself. Any failure
    // is logged and rethrown, which aborts the load.
    if (region != null) {
      try {
        builder.region(Region.of(region));
      } catch (RuntimeException e) {
        log.error("Did not load ClientProvision due to nonempty but invalid region property");
        throw new RuntimeException("region property " + region + " does not yield valid Region", e);
      }
    }
    String endpointOverride = properties.getProperty("endpointOverride");
    if (endpointOverride != null) {
      try {
        // URI.create throws IllegalArgumentException on a malformed string, such as one containing
        // a space, and that is caught below.
        builder.endpointOverride(URI.create(endpointOverride));
      } catch (RuntimeException e) {
        log.error("Did not load ClientProvision due to nonempty but invalid endpointOverride property");
        throw new RuntimeException("endpointOverride property " + endpointOverride + " does not yield valid endpoint", e);
      }
    }
    try {
      // value is assigned only when build succeeds, so a failed build leaves no client in value.
      this.value = builder.build();
    } catch (RuntimeException e) {
      log.error("Did not load ClientProvision due to error building DynamoDbClient");
      throw new RuntimeException("Failed to build DynamoDbClient", e);
    }
  }

  @Override
  protected void unloadValue(Log log) {
    try {
      this.value.close();
    } catch (RuntimeException e) {
      log.error("Failed to close DynamoDbClient (" + e.getMessage() + ")");
      throw new RuntimeException("Failed to close DynamoDbClient", e);
    }
  }

}
