/*
 * Holds the descriptor objects the message class relies on for reflection: the file descriptor,
 * its first message type, and a field accessor table keyed by camel-case field names.
 */
package com.google.appengine.repackaged.com.google.rpc.context;

public final class ApiaryMigrationContextProto {

  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
      MESSAGE_DESCRIPTOR;
  public static final com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      FIELD_ACCESSOR_TABLE;
  /**
   * Initialized before the static block below because static initializers run in textual order, so
   * getDescriptor() already returns it there.
   */
  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.FileDescriptor DESCRIPTOR =
      ApiaryMigrationContextProtoInternalDescriptors.descriptor;

  static {
    MESSAGE_DESCRIPTOR = getDescriptor().getMessageTypes().get(0);

    // The names follow the descriptor's field order, and each accessor is paired with its field by
    // position.
    FIELD_ACCESSOR_TABLE = new com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        MESSAGE_DESCRIPTOR,
        new String[] {
            "ApiaryMethodName",
            "OriginalTextContent",
            "OauthAccessToken",
        });
  }

  public static void registerAllExtensions(com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Registers nothing; the ExtensionRegistry overload above only forwards here.
   */
  public static void registerAllExtensions(com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static com.google.appengine.repackaged.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return DESCRIPTOR;
  }
}
