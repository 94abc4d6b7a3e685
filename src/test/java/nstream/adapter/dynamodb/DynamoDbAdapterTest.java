/*
 * Tests three parts of the adapter: a full run of the example, default filling of ingress
 * settings, and the error raised for a malformed endpoint override.
 */
package nstream.adapter.dynamodb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Properties;

import nstream.adapter.common.provision.ProvisionLoader;
import org.junit.Test;

import swim.structure.Value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DynamoDbAdapterTest {

  @Test
  public void examplePrintsEveryItemItPutsIntoTheTable() throws InterruptedException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Captures standard output so that the items printed by the example's agent can be checked.
    System.setOut(new PrintStream(out));
    // The run needs a DynamoDB-compatible service listening at localhost:4567, where Example
    // points its client.
    Example.main(new String[] {"a", "b"});
    // The lookahead lets a and b appear in either order, since a scan need not return items in the
    // order they were put.
    assertTrue(out.toString(), out.toString().matches("(?s)(?=.*S=a\\)).*S=b\\).*"));
  }

  @Test
  public void missingFieldsKeepTheirDefaults() {
    assertEquals(DynamoDbIngressSettings.defaultSettings(), DynamoDbIngressSettings.form().cast(new Value(Map.of())));
  }

  @Test
  public void invalidEndpointFailsNamingIt() {
    final Properties properties = new Properties();
    // ClientProvision is expected to reject a bare host name with no scheme, and its message must
    // name both the property and the value.
    properties.setProperty("endpointOverride", "localhost");
    assertEquals("endpointOverride property localhost does not yield valid endpoint",
        assertThrows(RuntimeException.class, () -> ProvisionLoader.load("invalid", new ClientProvision(), properties)).getMessage());
  }

}
