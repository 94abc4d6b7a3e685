/**
 * Declares the open DynamoDB adapter module, passing its AWS and common-adapter dependencies on to
 * dependents.
 */
open module nstream.adapter.dynamodb {

  // require, re-export
  requires transitive software.amazon.awssdk.services.dynamodb;
  requires transitive software.amazon.awssdk.regions;
  requires transitive nstream.adapter.common;

  // require
  requires swim.structure;

  // export
  exports nstream.adapter.dynamodb;

}
