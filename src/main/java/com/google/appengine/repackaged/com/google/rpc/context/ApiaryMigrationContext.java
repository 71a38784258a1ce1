/*
 * Immutable protocol buffer message with three string fields, plus a nested Builder for making one
 * and a static PARSER for reading one from the wire. Each string field is held as an Object that
 * is either a String or a UTF-8 ByteString. The getters convert between the two forms when asked
 * and cache the converted form back into the field. Parsing runs through PARSER, which uses either
 * the experimental runtime or the tag-switch constructor, and keeps unrecognised fields in
 * unknownFields so writeTo emits them again. Serialized size, hash code and the initialization
 * check are memoized on first use.
 */
package com.google.appengine.repackaged.com.google.rpc.context;

public final class ApiaryMigrationContext extends
    com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage implements
    ApiaryMigrationContextOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ApiaryMigrationContext.newBuilder() to construct.
  public ApiaryMigrationContext(com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Every string field starts as the empty string, the proto3 default, so a fresh instance never
   * returns null from its getters.
   */
  public ApiaryMigrationContext() {
    apiaryMethodName_ = "";
    originalTextContent_ = "";
    oauthAccessToken_ = "";
  }

  @java.lang.Override
  public java.lang.Object newInstance(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.UnusedPrivateParameter unused) {
    // Hook for the reflective runtime: it returns a new empty message, not a copy of this one.
    return new ApiaryMigrationContext();
  }

  @java.lang.Override
  public final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads fields straight off the stream until tag 0 or an end-group tag. A null registry is
   * rejected up front, even when the input holds nothing that would need it.
   */
  public ApiaryMigrationContext(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, OR'ed with the wire type; readTag
        // returns 0 once the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Any tag not matched below goes into unknownFields, including a known field number with
          // an unexpected wire type. A false return means an end-group tag was read, which also
          // ends this message.
          default: {
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // 10 = (1 << 3) | 2, field 1 with the length-delimited wire type. Invalid UTF-8 makes
          // the read throw and aborts the parse. If the field appears twice, the later value
          // overwrites the earlier one.
          case 10: {
            java.lang.String s = input.readStringRequireUtf8();

            apiaryMethodName_ = s;
            break;
          }
          // 18 = (2 << 3) | 2, field 2, handled under the same rules as field 1.
          case 18: {
            java.lang.String s = input.readStringRequireUtf8();

            originalTextContent_ = s;
            break;
          }
          // 26 = (3 << 3) | 2, field 3, handled under the same rules as field 1.
          case 26: {
            java.lang.String s = input.readStringRequireUtf8();

            oauthAccessToken_ = s;
            break;
          }
        }
      }
    } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets Builder.mergeFrom keep whatever was read before
      // the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped, so this constructor only ever throws
      // InvalidProtocolBufferException.
      throw new com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even an unfinished message carries the unknown fields
      // read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The same descriptor is returned by Builder.getDescriptor and mixed into hashCode; it comes
   * from ApiaryMigrationContextProto's static initializer.
   */
  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextProto.MESSAGE_DESCRIPTOR;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the shared accessor table to this class and its Builder the first time it is needed,
    // for reflective field access.
    return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextProto.FIELD_ACCESSOR_TABLE
        .ensureFieldAccessorsInitialized(
            com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.class, com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.Builder.class);
  }

  /**
   * Lazily loads the mutable default instance, keeping the exception instead if loading failed.
   */
  public static final class MutableDefaultLoader {
    public static final java.lang.Object defaultOrRuntimeException;

    static {
      // Catching here keeps a failed lookup from becoming an ExceptionInInitializerError; get()
      // rethrows the stored exception on every call instead.
      java.lang.Object o;
      try {
        o = com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.internalMutableDefault(
            "com.google.appengine.repackaged.com.google.rpc.context.proto1api.ApiaryMigrationContext");
      } catch (java.lang.RuntimeException e) {
        o = e;
      }
      defaultOrRuntimeException = o;
    }

    public static com.google.appengine.repackaged.com.google.protobuf.MutableMessage get() {
      java.lang.Object o = defaultOrRuntimeException;
      if (o instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) o;
      }
      // Reached only when the lookup succeeded, so the cast holds whatever object
      // internalMutableDefault returned.
      return (com.google.appengine.repackaged.com.google.protobuf.MutableMessage) o;
    }
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.MutableMessage internalMutableDefault() {
    return MutableDefaultLoader.get();
  }

  /**
   * Wire field number of apiary_method_name, also mixed into hashCode.
   */
  public static final int APIARY_METHOD_NAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString of UTF-8 bytes, whichever form was produced last. It is
   * volatile so that a form cached by one getter is visible to other threads.
   */
  @SuppressWarnings("serial")
  public volatile java.lang.Object apiaryMethodName_;
  /**
   * <code>string apiary_method_name = 1;</code>
   * @return The apiaryMethodName.
   */
  @java.lang.Override
  public java.lang.String getApiaryMethodName() {
    // Returns the text form. If the field holds bytes, for example because a builder was set
    // through setApiaryMethodNameBytes, the first call decodes them and caches the String in place
    // of the ByteString.
    java.lang.Object ref = apiaryMethodName_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
          (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      apiaryMethodName_ = s;
      return s;
    }
  }
  /**
   * <code>string apiary_method_name = 1;</code>
   * @return The bytes for apiaryMethodName.
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.ByteString
      getApiaryMethodNameBytes() {
    // Encodes the String as UTF-8 once and caches the ByteString. writeTo and getSerializedSize
    // call this, so after serialization the field holds bytes, and the next getApiaryMethodName
    // decodes them again.
    java.lang.Object ref = apiaryMethodName_;
    if (ref instanceof java.lang.String) {
      com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
          com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      apiaryMethodName_ = b;
      return b;
    } else {
      return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Wire field number of original_text_content, also mixed into hashCode.
   */
  public static final int ORIGINAL_TEXT_CONTENT_FIELD_NUMBER = 2;
  /**
   * Same String-or-ByteString caching as apiaryMethodName_.
   */
  @SuppressWarnings("serial")
  public volatile java.lang.Object originalTextContent_;
  /**
   * <code>string original_text_content = 2;</code>
   * @return The originalTextContent.
   */
  @java.lang.Override
  public java.lang.String getOriginalTextContent() {
    // Decodes and caches the text the same way getApiaryMethodName does.
    java.lang.Object ref = originalTextContent_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
          (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      originalTextContent_ = s;
      return s;
    }
  }
  /**
   * <code>string original_text_content = 2;</code>
   * @return The bytes for originalTextContent.
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.ByteString
      getOriginalTextContentBytes() {
    // Encodes and caches the UTF-8 bytes, and is called during serialization.
    java.lang.Object ref = originalTextContent_;
    if (ref instanceof java.lang.String) {
      com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
          com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      originalTextContent_ = b;
      return b;
    } else {
      return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Wire field number of oauth_access_token, also mixed into hashCode.
   */
  public static final int OAUTH_ACCESS_TOKEN_FIELD_NUMBER = 3;
  /**
   * Same String-or-ByteString caching as apiaryMethodName_.
   */
  @SuppressWarnings("serial")
  public volatile java.lang.Object oauthAccessToken_;
  /**
   * <code>string oauth_access_token = 3;</code>
   * @return The oauthAccessToken.
   */
  @java.lang.Override
  public java.lang.String getOauthAccessToken() {
    // Decodes and caches the text the same way getApiaryMethodName does.
    java.lang.Object ref = oauthAccessToken_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
          (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      oauthAccessToken_ = s;
      return s;
    }
  }
  /**
   * <code>string oauth_access_token = 3;</code>
   * @return The bytes for oauthAccessToken.
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.ByteString
      getOauthAccessTokenBytes() {
    // Encodes and caches the UTF-8 bytes, and is called during serialization.
    java.lang.Object ref = oauthAccessToken_;
    if (ref instanceof java.lang.String) {
      com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
          com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      oauthAccessToken_ = b;
      return b;
    } else {
      return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked, 0 means missing required fields, and 1 means initialized. This
   * message has no required fields, so the first check stores 1.
   */
  public byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // When the experimental runtime flag is set, serialization goes to writeToInternal and the
    // steps below are skipped.
    if (usingExperimentalRuntime) {
      writeToInternal(output);
      return;
    }

    // Fields equal to the empty default are left off the wire. The rest are written in
    // field-number order, followed by the unknown fields kept from parsing. getSerializedSize
    // applies the same conditions, and the two must stay in step or the predicted size will not
    // match the bytes written.
    if (!getApiaryMethodNameBytes().isEmpty()) {
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.writeString(output, 1, apiaryMethodName_);
    }
    if (!getOriginalTextContentBytes().isEmpty()) {
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.writeString(output, 2, originalTextContent_);
    }
    if (!getOauthAccessTokenBytes().isEmpty()) {
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.writeString(output, 3, oauthAccessToken_);
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the size is first computed; after that the cached value is returned
    // without recomputing.
    int size = memoizedSize;
    if (size != -1) return size;

    if (usingExperimentalRuntime) {
      memoizedSize = getSerializedSizeInternal();
      return memoizedSize;
    }

    size = 0;
    // Example: apiaryMethodName "ab" with the other fields empty gives 1 tag byte + 1 length byte
    // + 2 data bytes = 4.
    if (!getApiaryMethodNameBytes().isEmpty()) {
      size += com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.computeStringSize(1, apiaryMethodName_);
    }
    if (!getOriginalTextContentBytes().isEmpty()) {
      size += com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.computeStringSize(2, originalTextContent_);
    }
    if (!getOauthAccessTokenBytes().isEmpty()) {
      size += com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.computeStringSize(3, oauthAccessToken_);
    }
    // Unknown fields count toward the size because writeTo emits them too.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of any other type fall back to the superclass's generic comparison.
    if (!(obj instanceof com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext)) {
      return super.equals(obj);
    }
    com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext other = (com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext) obj;

    // Comparison uses the decoded text, so two messages holding the same content, one as a String
    // and the other as a ByteString, still compare equal.
    if (!getApiaryMethodName()
        .equals(other.getApiaryMethodName())) return false;
    if (!getOriginalTextContent()
        .equals(other.getOriginalTextContent())) return false;
    if (!getOauthAccessToken()
        .equals(other.getOauthAccessToken())) return false;
    // Unknown fields take part in equality, so two messages that differ only in unrecognised
    // fields are unequal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A stored 0 means the hash has not been computed yet; a hash that happens to come out as 0 is
    // simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field number and value with fixed multipliers, then the
    // unknown fields. Values go through the String getters, so the hash agrees with equals
    // whichever form is cached.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + APIARY_METHOD_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getApiaryMethodName().hashCode();
    hash = (37 * hash) + ORIGINAL_TEXT_CONTENT_FIELD_NUMBER;
    hash = (53 * hash) + getOriginalTextContent().hashCode();
    hash = (37 * hash) + OAUTH_ACCESS_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getOauthAccessToken().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    // Every byte-based overload hands the data to PARSER, with or without an extension registry.
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      java.nio.ByteBuffer data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(byte[] data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      byte[] data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The stream forms use parseWithIOException, so an I/O failure surfaces as IOException rather
    // than wrapped in InvalidProtocolBufferException.
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream. It returns null if the stream is already at its end.
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseDelimitedFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into a plain empty Builder without any
   * merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext prototype) {
    // Copies the prototype's non-empty fields and its unknown fields into a new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance needs no merge, since every one of its fields already equals the
    // builder's starting values.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  public Builder newBuilderForType(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // The builder is attached to a parent, so edits are reported to it through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  public static final class Builder extends
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextOrBuilder {
    public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextProto.MESSAGE_DESCRIPTOR;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextProto.FIELD_ACCESSOR_TABLE
          .ensureFieldAccessorsInitialized(
              com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.class, com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.Builder.class);
    }

    public Builder() {
      maybeForceBuilderInitialization();
    }

    public Builder(
        com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    public final void maybeForceBuilderInitialization() {
      if (com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
              .alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // super.clear resets the unknown fields, and these lines put each string back to the empty
      // default.
      apiaryMethodName_ = "";
      originalTextContent_ = "";
      oauthAccessToken_ = "";
      return this;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContextProto.MESSAGE_DESCRIPTOR;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext getDefaultInstanceForType() {
      return com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.getDefaultInstance();
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext build() {
      // isInitialized is always true here because the message has no required fields, so build
      // returns exactly what buildPartial returns.
      com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext buildPartial() {
      // Passing this builder lets the superclass constructor take over its unknown fields. The
      // string references are then copied as they are, String or ByteString, with no conversion.
      com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext result = new com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext(this);
      result.apiaryMethodName_ = apiaryMethodName_;
      result.originalTextContent_ = originalTextContent_;
      result.oauthAccessToken_ = oauthAccessToken_;
      onBuilt();
      return result;
    }

    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.appengine.repackaged.com.google.protobuf.Message other) {
      // A message of the same type gets the field-aware merge below; any other message goes
      // through the generic reflective merge.
      if (other instanceof com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext) {
        return mergeFrom((com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext other) {
      // Merging the default instance would change nothing, so it returns early.
      if (other == com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext.getDefaultInstance()) return this;
      // Only non-empty values overwrite, so a merge can never clear a field. A builder holding "a"
      // merged with a message holding "" keeps "a", while a message holding "b" replaces it.
      if (!other.getApiaryMethodName().isEmpty()) {
        // The raw reference is copied, so a ByteString stays undecoded until a getter needs the
        // text.
        apiaryMethodName_ = other.apiaryMethodName_;
        onChanged();
      }
      if (!other.getOriginalTextContent().isEmpty()) {
        originalTextContent_ = other.originalTextContent_;
        onChanged();
      }
      if (!other.getOauthAccessToken().isEmpty()) {
        oauthAccessToken_ = other.oauthAccessToken_;
        onChanged();
      }
      // Unknown fields are merged rather than replaced, and onChanged runs even when no string
      // field changed.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext parsedMessage = null;
      try {
        // parsePartialFrom skips the initialization check. On failure, the partly parsed message
        // is taken from the exception, merged in the finally block, and the error is then
        // rethrown, with any underlying IOException unwrapped.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
        // Keep whatever was read before the failure.
        parsedMessage = (com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Null when not even a partial message was produced, in which case the builder is left as
        // it was.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Starts as the empty default and, like the message field, may hold either a String or a
     * ByteString.
     */
    public java.lang.Object apiaryMethodName_ = "";
    /**
     * <code>string apiary_method_name = 1;</code>
     * @return The apiaryMethodName.
     */
    public java.lang.String getApiaryMethodName() {
      // Same decode-and-cache behaviour as the message's getter, applied to the builder's own
      // field.
      java.lang.Object ref = apiaryMethodName_;
      if (!(ref instanceof java.lang.String)) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
            (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        apiaryMethodName_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string apiary_method_name = 1;</code>
     * @return The bytes for apiaryMethodName.
     */
    public com.google.appengine.repackaged.com.google.protobuf.ByteString
        getApiaryMethodNameBytes() {
      // Encodes and caches UTF-8 bytes in the builder's field.
      java.lang.Object ref = apiaryMethodName_;
      if (ref instanceof String) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
            com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        apiaryMethodName_ = b;
        return b;
      } else {
        return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string apiary_method_name = 1;</code>
     * @param value The apiaryMethodName to set.
     * @return This builder for chaining.
     */
    public Builder setApiaryMethodName(
        java.lang.String value) {
      // Null is rejected. The empty string is accepted, but it counts as unset and is not written
      // out.
      if (value == null) { throw new NullPointerException(); }
      apiaryMethodName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string apiary_method_name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearApiaryMethodName() {
      // Resets to the default instance's value, the empty string.
      apiaryMethodName_ = getDefaultInstance().getApiaryMethodName();
      onChanged();
      return this;
    }
    /**
     * <code>string apiary_method_name = 1;</code>
     * @param value The bytes for apiaryMethodName to set.
     * @return This builder for chaining.
     */
    public Builder setApiaryMethodNameBytes(
        com.google.appengine.repackaged.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected with an exception, so the later decode back to
      // text is lossless.
      checkByteStringIsUtf8(value);
      apiaryMethodName_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2, with the same String-or-ByteString rules.
     */
    public java.lang.Object originalTextContent_ = "";
    /**
     * <code>string original_text_content = 2;</code>
     * @return The originalTextContent.
     */
    public java.lang.String getOriginalTextContent() {
      java.lang.Object ref = originalTextContent_;
      if (!(ref instanceof java.lang.String)) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
            (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        originalTextContent_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string original_text_content = 2;</code>
     * @return The bytes for originalTextContent.
     */
    public com.google.appengine.repackaged.com.google.protobuf.ByteString
        getOriginalTextContentBytes() {
      java.lang.Object ref = originalTextContent_;
      if (ref instanceof String) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
            com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        originalTextContent_ = b;
        return b;
      } else {
        return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string original_text_content = 2;</code>
     * @param value The originalTextContent to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalTextContent(
        java.lang.String value) {
      // Null is rejected, and an empty value is treated as unset on serialization.
      if (value == null) { throw new NullPointerException(); }
      originalTextContent_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string original_text_content = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalTextContent() {
      originalTextContent_ = getDefaultInstance().getOriginalTextContent();
      onChanged();
      return this;
    }
    /**
     * <code>string original_text_content = 2;</code>
     * @param value The bytes for originalTextContent to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalTextContentBytes(
        com.google.appengine.repackaged.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before the bytes are stored.
      checkByteStringIsUtf8(value);
      originalTextContent_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3, with the same String-or-ByteString rules.
     */
    public java.lang.Object oauthAccessToken_ = "";
    /**
     * <code>string oauth_access_token = 3;</code>
     * @return The oauthAccessToken.
     */
    public java.lang.String getOauthAccessToken() {
      java.lang.Object ref = oauthAccessToken_;
      if (!(ref instanceof java.lang.String)) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString bs =
            (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        oauthAccessToken_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>string oauth_access_token = 3;</code>
     * @return The bytes for oauthAccessToken.
     */
    public com.google.appengine.repackaged.com.google.protobuf.ByteString
        getOauthAccessTokenBytes() {
      java.lang.Object ref = oauthAccessToken_;
      if (ref instanceof String) {
        com.google.appengine.repackaged.com.google.protobuf.ByteString b = 
            com.google.appengine.repackaged.com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        oauthAccessToken_ = b;
        return b;
      } else {
        return (com.google.appengine.repackaged.com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string oauth_access_token = 3;</code>
     * @param value The oauthAccessToken to set.
     * @return This builder for chaining.
     */
    public Builder setOauthAccessToken(
        java.lang.String value) {
      // Null is rejected, and an empty value is treated as unset on serialization.
      if (value == null) { throw new NullPointerException(); }
      oauthAccessToken_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string oauth_access_token = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearOauthAccessToken() {
      oauthAccessToken_ = getDefaultInstance().getOauthAccessToken();
      onChanged();
      return this;
    }
    /**
     * <code>string oauth_access_token = 3;</code>
     * @param value The bytes for oauthAccessToken to set.
     * @return This builder for chaining.
     */
    public Builder setOauthAccessTokenBytes(
        com.google.appengine.repackaged.com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before the bytes are stored.
      checkByteStringIsUtf8(value);
      oauthAccessToken_ = value;
      onChanged();
      return this;
    }
  }

  /**
   * Shared empty message. It is the starting point for newBuilder, the early-return check in
   * Builder.mergeFrom, and the source of the clear methods' values.
   */
  public static final com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext();
  }

  public static com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final com.google.appengine.repackaged.com.google.protobuf.Parser<ApiaryMigrationContext>
      PARSER = new com.google.appengine.repackaged.com.google.protobuf.AbstractParser<ApiaryMigrationContext>() {
    @java.lang.Override
    public ApiaryMigrationContext parsePartialFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
      // With the experimental runtime, the message is filled by mergeFromInternal and then made
      // immutable; otherwise the tag-switch constructor does the reading.
      if (com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite.usingExperimentalRuntime) {
        ApiaryMigrationContext context = new ApiaryMigrationContext();
        context.mergeFromInternal(input, extensionRegistry);
        context.makeImmutableInternal();
        return context;
      }
      return new ApiaryMigrationContext(input, extensionRegistry);
    }
  };

  public static com.google.appengine.repackaged.com.google.protobuf.Parser<ApiaryMigrationContext> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.Parser<ApiaryMigrationContext> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.rpc.context.ApiaryMigrationContext getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
