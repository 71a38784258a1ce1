/*
 * Holds a filter message with two optional sub-messages: a PropertyReference under field number 1
 * and a GeoRegion under field number 2. Messages are read from protobuf wire data by PARSER, which
 * uses the stream constructor, or are put together through the nested Builder, whose buildPartial
 * copies its two fields into a new instance. Each field is unset while it holds null, and getters
 * then return the type's default instance instead. writeTo, getSerializedSize, equals and hashCode
 * all test the same null-based presence. The serialized size and the hash are cached after their
 * first computation. DEFAULT_INSTANCE is the empty message, and newBuilder starts from it.
 */
package com.google.appengine.repackaged.com.google.datastore.v1;

/**
 * Protobuf type {@code proto1api.StContainsFilter}
 */
public final class StContainsFilter extends
    com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage implements
    com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilterOrBuilder {
public static final long serialVersionUID = 0L;
  // Use StContainsFilter.newBuilder() to construct.
  public StContainsFilter(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Field values are not copied from the builder here; Builder.buildPartial assigns property_
    // and containedIn_ on the new instance after this constructor returns.
    super(builder);
  }
  /**
   * Leaves both fields null, so both has-methods report false; DEFAULT_INSTANCE and the stream
   * constructor both start from this state.
   */
  public StContainsFilter() {
  }

  @java.lang.Override
  public java.lang.Object newInstance(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.UnusedPrivateParameter unused) {
    // Returns a fresh empty message; the parameter is never read and only serves to tell this
    // overload apart.
    return new StContainsFilter();
  }

  @java.lang.Override
  public final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Holds the tags the stream constructor did not recognise, so writeTo can send them out again
    // unchanged.
    return this.unknownFields;
  }

  public StContainsFilter(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    this();
    // The registry is checked before any bytes are read, so a null registry fails at once, even
    // for input that is empty.
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Collects every field whose tag matches neither known case; the finally block attaches it to
    // the message whether or not parsing succeeds.
    com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by three bits, ORed with the wire type; readTag
        // returns 0 at the end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is (1 << 3) | 2, meaning field 1 with length-delimited wire type, and is read
          // as a PropertyReference.
          case 10: {
            com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder subBuilder = null;
            // If field 1 occurs more than once in the input, the earlier value is kept in a
            // builder so the later one is merged into it, field by field, and does not simply
            // replace it.
            if (property_ != null) {
              subBuilder = property_.toBuilder();
            }
            property_ = input.readMessage(com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(property_);
              property_ = subBuilder.buildPartial();
            }
            break;
          }
          // Tag 18 is (2 << 3) | 2, meaning field 2 with length-delimited wire type, and is read
          // as a GeoRegion using the same merge-on-repeat rule as field 1.
          case 18: {
            com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder subBuilder = null;
            if (containedIn_ != null) {
              subBuilder = containedIn_.toBuilder();
            }
            containedIn_ = input.readMessage(com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(containedIn_);
              containedIn_ = subBuilder.buildPartial();
            }
            break;
          }
          default: {
            // parseUnknownField stores the field in unknownFields; when it returns false the loop
            // stops reading at that point.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches this partly filled message to the exception, so callers can get whatever fields
      // were read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is wrapped as an InvalidProtocolBufferException, so callers see a
      // single exception type carrying the unfinished message.
      throw new com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs even when an exception is thrown, so an unfinished message still has its unknown
      // fields set and is not left holding a null set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // Builder.getDescriptor and getDescriptorForType return the same value, and hashCode mixes its
    // hash in first.
    return com.google.appengine.repackaged.com.google.datastore.v1.QueryProto.s;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the field accessors to this class and its Builder before returning the table; both
    // classes pass the same pair.
    return com.google.appengine.repackaged.com.google.datastore.v1.QueryProto.t
        .ensureFieldAccessorsInitialized(
            com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.class, com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.Builder.class);
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.MutableMessage
      internalMutableDefault() {
    // Hands off to the holder class, so the lookup happens only when this method is first called
    // and not when this class loads.
    return MutableDefaultLoader.get();
  }

  /**
   * Lazily resolves the mutable default instance, remembering a failure so it is rethrown on use.
   */
  public static final class MutableDefaultLoader {
    /**
     * Holds either the mutable default message or the RuntimeException its lookup threw; it is set
     * once, during class initialisation.
     */
    public static final java.lang.Object defaultOrRuntimeException;

    static {
      java.lang.Object mutableDefault;
      try {
        // Java runs this static block the first time the holder class is used, which is the first
        // get call; a failure is stored rather than allowed to break class loading.
        mutableDefault = com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.internalMutableDefault(
            "com.google.appengine.repackaged.com.google.datastore.v1.proto1api.StContainsFilter");
      } catch (java.lang.RuntimeException e) {
        mutableDefault = e;
      }
      defaultOrRuntimeException = mutableDefault;
    }

    public static com.google.appengine.repackaged.com.google.protobuf.MutableMessage get() {
      java.lang.Object mutableDefault = defaultOrRuntimeException;
      // A stored failure is thrown again on every call, so each caller sees the same exception and
      // no lookup is retried.
      if (mutableDefault instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) mutableDefault;
      }
      return (com.google.appengine.repackaged.com.google.protobuf.MutableMessage) mutableDefault;
    }
  }

  /**
   * Mixed into hashCode ahead of the property value, so equal values held in different fields hash
   * differently.
   */
  public static final int PROPERTY_FIELD_NUMBER = 1;
  /**
   * Null means field 1 is unset; writeTo, getSerializedSize, equals and hashCode all test this
   * reference and never compare against the default instance.
   */
  public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference property_;
  /**
   * <code>.proto1api.PropertyReference property = 1;</code>
   * @return Whether the property field is set.
   */
  @java.lang.Override
  public boolean hasProperty() {
    // Presence is based on the reference alone, so a field set explicitly to an empty
    // PropertyReference still reports true.
    return property_ != null;
  }
  /**
   * <code>.proto1api.PropertyReference property = 1;</code>
   * @return The property.
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference getProperty() {
    // Never returns null; an unset field reads as PropertyReference's default instance, and
    // hasProperty is needed to tell unset from empty.
    return property_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.getDefaultInstance() : property_;
  }
  /**
   * <code>.proto1api.PropertyReference property = 1;</code>
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReferenceOrBuilder getPropertyOrBuilder() {
    // The message is itself the OrBuilder view, so the same object as getProperty is returned.
    return getProperty();
  }

  public static final int CONTAINED_IN_FIELD_NUMBER = 2;
  /**
   * Null means field 2 is unset; the accessors below follow the same default-instance rule as
   * property_.
   */
  public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion containedIn_;
  /**
   * <code>.proto1api.GeoRegion contained_in = 2;</code>
   * @return Whether the containedIn field is set.
   */
  @java.lang.Override
  public boolean hasContainedIn() {
    return containedIn_ != null;
  }
  /**
   * <code>.proto1api.GeoRegion contained_in = 2;</code>
   * @return The containedIn.
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion getContainedIn() {
    return containedIn_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.getDefaultInstance() : containedIn_;
  }
  /**
   * <code>.proto1api.GeoRegion contained_in = 2;</code>
   */
  @java.lang.Override
  public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegionOrBuilder getContainedInOrBuilder() {
    return getContainedIn();
  }

  /**
   * Takes -1 while not yet computed and 1 once checked; since this message has no checks that can
   * fail, the first call stores 1.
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
    // When the alternate runtime flag is set, writing is handed to writeToInternal and none of the
    // per-field code below runs.
    if (com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite
          .usingExperimentalRuntime) {
      writeToInternal(output);
      return;
    }
    // Fields are written in field-number order, 1 and then 2, and unset fields write nothing;
    // getSerializedSize must count exactly the same bytes.
    if (property_ != null) {
      output.writeMessage(1, getProperty());
    }
    if (containedIn_ != null) {
      output.writeMessage(2, getContainedIn());
    }
    // Unknown fields go last, so tags kept from parsing come back out after the known fields.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation; after that the cached value is returned
    // without walking the fields again.
    int size = memoizedSize;
    if (size != -1) return size;

    if (com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite
          .usingExperimentalRuntime) {
      memoizedSize = getSerializedSizeInternal();
      return memoizedSize;
    }

    // Each computeMessageSize covers the tag, the length prefix and the nested message bytes,
    // mirroring the writeMessage calls in writeTo.
    size = 0;
    if (property_ != null) {
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getProperty());
    }
    if (containedIn_ != null) {
      size += com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getContainedIn());
    }
    // Includes the unknown fields, since writeTo writes them too; leaving them out would make the
    // size smaller than the bytes actually written.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // A fast path for identity; it also avoids comparing nested messages with themselves.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter)) {
      // Objects of any other type are passed to the parent's equals and not simply rejected here.
      return super.equals(obj);
    }
    com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter other = (com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter) obj;

    // Presence is compared before value, so an unset field and a field set to the default instance
    // are not equal, even though both getters return the same default.
    if (hasProperty() != other.hasProperty()) return false;
    if (hasProperty()) {
      if (!getProperty()
          .equals(other.getProperty())) return false;
    }
    if (hasContainedIn() != other.hasContainedIn()) return false;
    if (hasContainedIn()) {
      if (!getContainedIn()
          .equals(other.getContainedIn())) return false;
    }
    // Unknown fields count too, so two messages that differ only in unrecognised input bytes are
    // not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // A cached value of 0 means not yet computed; a hash that really works out to 0 is recomputed
    // on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // With neither field set the result is 29 * (19 * 41 + d) + u = 29 * (779 + d) + u, where d is
    // the descriptor hash and u is the unknown-field hash; int overflow wraps silently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasProperty()) {
      // Each set field adds its number times 37 and then its value hash times 53, so unset fields
      // leave the hash untouched, in line with equals.
      hash = (37 * hash) + PROPERTY_FIELD_NUMBER;
      hash = (53 * hash) + getProperty().hashCode();
    }
    if (hasContainedIn()) {
      hash = (37 * hash) + CONTAINED_IN_FIELD_NUMBER;
      hash = (53 * hash) + getContainedIn().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    // Every byte-based overload hands off to PARSER, and so reaches the stream constructor or the
    // alternate-runtime path described there.
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      java.nio.ByteBuffer data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.ByteString data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(byte[] data)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      byte[] data,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream overloads go through parseWithIOException so that I/O errors come out as IOException
    // and are not wrapped as a parse failure.
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read one after another from one stream.
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseDelimitedFrom(
      java.io.InputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parseFrom(
      com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
      com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Calling toBuilder on the default instance gives an empty Builder without a merge step.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter prototype) {
    // The prototype's set fields and unknown fields are merged into the empty builder; a null
    // prototype is not guarded here.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it skips mergeFrom; any other instance copies
    // its set fields into the new builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  public Builder newBuilderForType(
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    // The parent gets change notices from this builder, so edits here can mark an enclosing
    // builder as changed.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code proto1api.StContainsFilter}
   */
  public static final class Builder extends
      com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilterOrBuilder {
    public static final com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Returns the same value as the message class's getDescriptor.
      return com.google.appengine.repackaged.com.google.datastore.v1.QueryProto.s;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.appengine.repackaged.com.google.datastore.v1.QueryProto.t
          .ensureFieldAccessorsInitialized(
              com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.class, com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.Builder.class);
    }

    // Construct using com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.newBuilder()
    public Builder() {
      // The hook below has an empty body, so building a Builder leaves both fields unset and no
      // nested builder is created.
      maybeForceBuilderInitialization();
    }

    public Builder(
        com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    public final void maybeForceBuilderInitialization() {
      if (com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Both the plain value and any nested builder are dropped, so the next get or build sees the
      // field as unset rather than seeing stale nested edits.
      super.clear();
      if (propertyBuilder_ == null) {
        property_ = null;
      } else {
        property_ = null;
        propertyBuilder_ = null;
      }
      if (containedInBuilder_ == null) {
        containedIn_ = null;
      } else {
        containedIn_ = null;
        containedInBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.appengine.repackaged.com.google.datastore.v1.QueryProto.s;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter getDefaultInstanceForType() {
      return com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.getDefaultInstance();
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter build() {
      // The check never fails for this type, because isInitialized always returns true, so build
      // gives the same result as buildPartial.
      com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter buildPartial() {
      // Each field is taken from its nested builder when one exists, otherwise from the plain
      // reference, which may be null and so leave the field unset.
      com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter result = new com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter(this);
      if (propertyBuilder_ == null) {
        result.property_ = property_;
      } else {
        // Building the nested builder takes its current state; once getPropertyBuilder has been
        // called, edits made through it reach the result only through this call.
        result.property_ = propertyBuilder_.build();
      }
      if (containedInBuilder_ == null) {
        result.containedIn_ = containedIn_;
      } else {
        result.containedIn_ = containedInBuilder_.build();
      }
      // Tells the base builder that a message has been built from the current state.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.appengine.repackaged.com.google.protobuf.Message other) {
      // Dispatches to the typed merge for this class; any other Message type is merged by the
      // parent class, field by field through descriptors.
      if (other instanceof com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter) {
        return mergeFrom((com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter other) {
      // Merging the default instance changes nothing, so it returns early; the test is by
      // identity, so an empty message that is not the default instance still runs the steps below.
      if (other == com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter.getDefaultInstance()) return this;
      // Only fields the other message has set are merged, so merging never clears a field already
      // set here.
      if (other.hasProperty()) {
        mergeProperty(other.getProperty());
      }
      if (other.hasContainedIn()) {
        mergeContainedIn(other.getContainedIn());
      }
      // Unknown fields are combined with this builder's own, and onChanged then tells any parent
      // about the update.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // There are no required fields to check, so a builder is always ready to build.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter parsedMessage = null;
      try {
        // Parses a whole separate message first and then merges it in, so field values from the
        // stream never go straight onto this builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse failure the partly read message is recovered from the exception, so the
        // fields read before the error still get merged.
        parsedMessage = (com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        // Runs on both success and failure; after a failure the builder holds the merged partial
        // data and the exception still reaches the caller.
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Holds field 1 while no nested builder exists; once getPropertyFieldBuilder creates
     * propertyBuilder_, this is set to null and only the nested builder holds the value.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference property_;
    public com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReferenceOrBuilder> propertyBuilder_;
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     * @return Whether the property field is set.
     */
    @java.lang.Override
    public boolean hasProperty() {
      // The field counts as set once a nested builder exists, even if nothing has been written
      // through it yet.
      return propertyBuilder_ != null || property_ != null;
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     * @return The property.
     */
    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference getProperty() {
      if (propertyBuilder_ == null) {
        // Without a nested builder, an unset field reads as the default instance, just as it does
        // on the built message.
        return property_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.getDefaultInstance() : property_;
      } else {
        return propertyBuilder_.getMessage();
      }
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public Builder setProperty(com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference value) {
      // The null check covers only the direct path; with a nested builder the value goes straight
      // to setMessage.
      if (propertyBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        property_ = value;
        onChanged();
      } else {
        propertyBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public Builder setProperty(
        com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder builderForValue) {
      if (propertyBuilder_ == null) {
        // The value is built from builderForValue when this is called, so later changes to that
        // builder do not show up here.
        property_ = builderForValue.build();
        onChanged();
      } else {
        propertyBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public Builder mergeProperty(com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference value) {
      // Merging combines the two messages rather than replacing the field; the next lines pick
      // how, based on whether a value is already present.
      if (propertyBuilder_ == null) {
        if (property_ != null) {
          // With an existing value, value's set fields are merged over it through a fresh
          // PropertyReference builder; buildPartial skips the initialisation check.
          property_ =
            com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.newBuilder(property_).mergeFrom(value).buildPartial();
        } else {
          // With no current value, value is stored as it is, with no copy made.
          property_ = value;
        }
        onChanged();
      } else {
        propertyBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public Builder clearProperty() {
      // Without a nested builder, clearing just nulls the reference and reports the change.
      if (propertyBuilder_ == null) {
        property_ = null;
        onChanged();
      } else {
        property_ = null;
        // Dropping the nested builder means a later getPropertyBuilder starts again from the
        // default instance rather than from the cleared edits.
        propertyBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder getPropertyBuilder() {

      // Marks the builder as changed before handing out the nested builder, because any edits made
      // through it will change what buildPartial returns.
      onChanged();
      return getPropertyFieldBuilder().getBuilder();
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.PropertyReferenceOrBuilder getPropertyOrBuilder() {
      if (propertyBuilder_ != null) {
        // Gives a live view of the nested builder, so it reflects edits made after this call.
        return propertyBuilder_.getMessageOrBuilder();
      } else {
        return property_ == null ?
            com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.getDefaultInstance() : property_;
      }
    }
    /**
     * <code>.proto1api.PropertyReference property = 1;</code>
     */
    public final com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReferenceOrBuilder>
        getPropertyFieldBuilder() {
      if (propertyBuilder_ == null) {
        // The nested builder starts from the current value, or the default instance if the field
        // is unset, and reports changes through getParentForChildren.
        propertyBuilder_ = new com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
            com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReference.Builder, com.google.appengine.repackaged.com.google.datastore.v1.PropertyReferenceOrBuilder>(
                getProperty(),
                getParentForChildren(),
                isClean());
        // Nulled so the nested builder is the only holder of the value; buildPartial, getProperty
        // and hasProperty all look at propertyBuilder_ first.
        property_ = null;
      }
      return propertyBuilder_;
    }

    /**
     * Holds field 2 under the same rule as property_: it is non-null only while
     * containedInBuilder_ is null, or when both are null and the field is unset.
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion containedIn_;
    public com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegionOrBuilder> containedInBuilder_;
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     * @return Whether the containedIn field is set.
     */
    @java.lang.Override
    public boolean hasContainedIn() {
      // Reports true once getContainedInBuilder has been called, even if no GeoRegion field has
      // been written yet.
      return containedInBuilder_ != null || containedIn_ != null;
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     * @return The containedIn.
     */
    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion getContainedIn() {
      if (containedInBuilder_ == null) {
        // Reads the plain reference only when no nested builder exists; otherwise the nested
        // builder holds the current message.
        return containedIn_ == null ? com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.getDefaultInstance() : containedIn_;
      } else {
        return containedInBuilder_.getMessage();
      }
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public Builder setContainedIn(com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion value) {
      // As with setProperty, a null value is rejected only when there is no nested builder.
      if (containedInBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        containedIn_ = value;
        onChanged();
      } else {
        containedInBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public Builder setContainedIn(
        com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder builderForValue) {
      if (containedInBuilder_ == null) {
        // The GeoRegion is built from the passed builder at call time, so later changes to that
        // builder do not carry over.
        containedIn_ = builderForValue.build();
        onChanged();
      } else {
        containedInBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public Builder mergeContainedIn(com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion value) {
      if (containedInBuilder_ == null) {
        if (containedIn_ != null) {
          // Example: if the current region and value each set a different field, the result has
          // both; where both set the same field, value wins.
          containedIn_ =
            com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.newBuilder(containedIn_).mergeFrom(value).buildPartial();
        } else {
          containedIn_ = value;
        }
        onChanged();
      } else {
        containedInBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public Builder clearContainedIn() {
      if (containedInBuilder_ == null) {
        containedIn_ = null;
        onChanged();
      } else {
        // Both references go null, so hasContainedIn then reports false and buildPartial leaves
        // field 2 unset.
        containedIn_ = null;
        containedInBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder getContainedInBuilder() {

      // The change is reported before the nested builder is created or returned, because callers
      // are expected to edit through it.
      onChanged();
      return getContainedInFieldBuilder().getBuilder();
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    @java.lang.Override
    public com.google.appengine.repackaged.com.google.datastore.v1.GeoRegionOrBuilder getContainedInOrBuilder() {
      if (containedInBuilder_ != null) {
        return containedInBuilder_.getMessageOrBuilder();
      } else {
        return containedIn_ == null ?
            com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.getDefaultInstance() : containedIn_;
      }
    }
    /**
     * <code>.proto1api.GeoRegion contained_in = 2;</code>
     */
    public final com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
        com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegionOrBuilder>
        getContainedInFieldBuilder() {
      if (containedInBuilder_ == null) {
        // The nested builder is seeded with getContainedIn, so an unset field starts editing from
        // GeoRegion's default instance.
        containedInBuilder_ = new com.google.appengine.repackaged.com.google.protobuf.SingleFieldBuilder<
            com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegion.Builder, com.google.appengine.repackaged.com.google.datastore.v1.GeoRegionOrBuilder>(
                getContainedIn(),
                getParentForChildren(),
                isClean());
        // After the nested builder takes over, containedIn_ stays null until clear or
        // clearContainedIn drops the nested builder.
        containedIn_ = null;
      }
      return containedInBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet unknownFields) {
      // Hands off to the parent unchanged; the override only makes the method final and gives it
      // this Builder as its return type.
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:proto1api.StContainsFilter)
  }

  // @@protoc_insertion_point(class_scope:proto1api.StContainsFilter)
  public static final com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter DEFAULT_INSTANCE;
  static {
    // The empty message, created once when the class loads; toBuilder and the typed mergeFrom test
    // for it by identity.
    DEFAULT_INSTANCE = new com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter();
  }

  public static com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter getDefaultInstance() {
    // Every call returns this same instance, which is why identity checks against it work.
    return DEFAULT_INSTANCE;
  }

  public static final com.google.appengine.repackaged.com.google.protobuf.Parser<StContainsFilter>
      PARSER = new com.google.appengine.repackaged.com.google.protobuf.AbstractParser<StContainsFilter>() {
    @java.lang.Override
    public StContainsFilter parsePartialFrom(
        com.google.appengine.repackaged.com.google.protobuf.CodedInputStream input,
        com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException {
      // Under the alternate runtime flag, an empty message is filled by mergeFromInternal and then
      // made immutable, and the stream constructor is not used.
      if (com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite
            .usingExperimentalRuntime) {
        StContainsFilter message = new StContainsFilter();
        message.mergeFromInternal(input, extensionRegistry);
        message.makeImmutableInternal();
        return message;
      }
      // By default parsing goes through the stream constructor, which builds the message and
      // attaches its unknown fields.
      return new StContainsFilter(input, extensionRegistry);
    }
  };

  public static com.google.appengine.repackaged.com.google.protobuf.Parser<StContainsFilter> parser() {
    // Gives the same PARSER that the stream constructor uses, through PropertyReference.parser and
    // GeoRegion.parser, for nested fields of those types.
    return PARSER;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.protobuf.Parser<StContainsFilter> getParserForType() {
    // Returns the same shared PARSER instance as the static parser method.
    return PARSER;
  }

  @java.lang.Override
  public com.google.appengine.repackaged.com.google.datastore.v1.StContainsFilter getDefaultInstanceForType() {
    // The instance form of getDefaultInstance; it returns the same shared empty message.
    return DEFAULT_INSTANCE;
  }

}
