/*
 * Holds a protocol buffer message with three fields (an unsigned 64-bit project number as field 1,
 * a map from string keys to ProjectProperty messages as field 2, and a project id string as field
 * 3) and the Builder that creates and edits it. Bytes come in through PARSER, which either fills a
 * blank message with mergeFromInternal or runs the tag-reading constructor. Bytes go out through
 * writeTo, and getSerializedSize predicts and caches their length. Builder.buildPartial hands its
 * fields to a new message through the static setters and freezes the shared properties map, which
 * the builder copies again before its next edit. The project id is stored as either a String or a
 * UTF-8 ByteString and is converted lazily by the getters.
 */
package com.google.appengine.repackaged.com.google.rpc.context;

import com.google.appengine.repackaged.com.google.protobuf.AbstractMessage;
import com.google.appengine.repackaged.com.google.protobuf.AbstractMessageLite;
import com.google.appengine.repackaged.com.google.protobuf.AbstractParser;
import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.CodedInputStream;
import com.google.appengine.repackaged.com.google.protobuf.CodedOutputStream;
import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistryLite;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;
import com.google.appengine.repackaged.com.google.protobuf.Internal;
import com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException;
import com.google.appengine.repackaged.com.google.protobuf.MapEntry;
import com.google.appengine.repackaged.com.google.protobuf.MapField;
import com.google.appengine.repackaged.com.google.protobuf.Message;
import com.google.appengine.repackaged.com.google.protobuf.MutableMessage;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.appengine.repackaged.com.google.protobuf.UnknownFieldSet;
import com.google.appengine.repackaged.com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class ProjectContext extends GeneratedMessage implements ProjectContextOrBuilder {
   public static final long serialVersionUID = 0L;
   public int bitField0;
   public static final int PROJECT_NUMBER_FIELD_NUMBER = 1;
   /**
    * Read and written as an unsigned varint, so a negative long here goes on the wire as a large
    * unsigned value. Zero counts as unset and is not serialized.
    */
   public long projectNumber;
   public static final int PROPERTIES_FIELD_NUMBER = 2;
   /**
    * Stays null until a properties entry is parsed or a builder assigns one. Readers go through
    * internalGetProperties, which substitutes an empty map for null.
    */
   public MapField<String, ProjectProperty> properties;
   public static final int PROJECT_ID_FIELD_NUMBER = 3;
   /**
    * Holds either a String or a ByteString. The getters swap it to whichever form was last asked
    * for, and volatile makes that swap visible to other threads.
    */
   public volatile Object projectId;
   /**
    * A value of -1 means not yet computed. isInitialized caches 1 on its first call.
    */
   public byte memoizedIsInitialized;
   public static final ProjectContext DEFAULT_INSTANCE = new ProjectContext();
   public static final Parser<ProjectContext> PARSER = new AbstractParser<ProjectContext>() {
      public ProjectContext parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         // Chooses between two parse paths. The flagged path merges into a fresh message and then
         // freezes it, while the other path uses the tag-switch constructor below.
         if (ProjectContext.isUsingExperimentalRuntime()) {
            ProjectContext message = new ProjectContext();
            ProjectContext.mergeFromStream(message, input, extensionRegistry);
            // Freezing after the merge keeps the parsed message from being edited through
            // internals it shares with the parser.
            ProjectContext.makeImmutable(message);
            return message;
         } else {
            return new ProjectContext(input, extensionRegistry);
         }
      }
   };

   /**
    * Takes no field values from the builder; buildPartial sets them afterwards through the static
    * setters.
    */
   public ProjectContext(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   public ProjectContext() {
      this.memoizedIsInitialized = -1;
      // Starts with an empty id, so a message that never sees field 3 reports "" rather than null.
      this.projectId = "";
   }

   /**
    * Together with the helpers down to setBitField0, these static accessors let Builder read and
    * assign this message's fields directly. Each setter returns the value it stored.
    */
   public static UnknownFieldSet unknownFieldsOf(ProjectContext context) {
      return context.unknownFields;
   }

   public static MutableMessage mutableDefaultOf(String name) {
      return GeneratedMessage.internalMutableDefault(name);
   }

   public static Object getProjectIdRaw(ProjectContext context) {
      return context.projectId;
   }

   public static MapField getRawPropertiesOf(ProjectContext context) {
      return context.properties;
   }

   public static MapField getPropertiesFieldOf(ProjectContext context) {
      // Unlike getRawPropertiesOf, this never returns null. It falls back to an empty map field,
      // which mergeFrom in Builder relies on.
      return context.internalGetProperties();
   }

   public static Parser getDefaultParser() {
      return PARSER;
   }

   public static boolean isUsingExperimentalRuntime() {
      return AbstractMessageLite.usingExperimentalRuntime;
   }

   public static boolean isAlwaysUseFieldBuilders() {
      return GeneratedMessage.alwaysUseFieldBuilders;
   }

   public static void checkUtf8(ByteString value) throws IllegalArgumentException {
      AbstractMessageLite.checkByteStringIsUtf8(value);
   }

   public static void makeImmutable(ProjectContext context) {
      context.makeImmutableInternal();
   }

   public static void mergeFromStream(ProjectContext _thisInternal, CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      _thisInternal.mergeFromInternal(input, extensionRegistry);
   }

   public static long setProjectNumber2(ProjectContext context, long value) {
      context.projectNumber = value;
      return value;
   }

   public static Object setProjectId2(ProjectContext context, Object value) {
      context.projectId = value;
      return value;
   }

   public static MapField setProperties(ProjectContext context, MapField value) {
      context.properties = value;
      return value;
   }

   public static int setBitField0(ProjectContext context, int value) {
      context.bitField0 = value;
      return value;
   }

   /**
    * Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 is the varint project
    * number, 18 = 2<<3|2 is one length-delimited map entry, and 26 = 3<<3|2 is the id string. A
    * tag of 0 marks end of input.
    */
   public ProjectContext(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected with a NullPointerException before anything is read.
      if (extensionRegistry == null) {
         throw null;
      } else {
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.projectNumber = input.readUInt64();
                  break;
               case 18:
                  // Bit 4 of the local mask records whether this parse has already created the
                  // properties map field, so the map is created once and later entries are added
                  // to it.
                  if ((mutable_bitField0_ & 4) != 4) {
                     this.properties = MapField.newMapField(ProjectContext.PropertiesEntryDefault.defaultEntry);
                     mutable_bitField0_ |= 4;
                  }

                  MapEntry<String, ProjectProperty> properties__ = input.readMessage(ProjectContext.PropertiesEntryDefault.defaultEntry.getParserForType(), extensionRegistry);
                  // Entries are added with put, so when a key appears twice on the wire the later
                  // entry wins.
                  this.properties.getMutableMap().put(properties__.getKey(), properties__.getValue());
                  break;
               case 26:
                  // Rejects bytes that are not valid UTF-8 by throwing
                  // InvalidProtocolBufferException.
                  this.projectId = input.readStringRequireUtf8();
                  break;
               default:
                  // Unrecognized fields are kept in unknownFields. Parsing stops early when
                  // parseUnknownField returns false.
                  if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so callers such as
            // Builder.mergeFrom can still use what was read before the error.
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            // Runs even when parsing fails, so the unfinished message passed along with the
            // exception also carries the unknown fields collected so far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return ProjectContextProto.a;
   }

   /**
    * Only field number 2 is a map. Any other number throws a RuntimeException naming it.
    */
   public MapField internalGetMapField(int number) {
      switch(number) {
      case 2:
         return this.internalGetProperties();
      default:
         throw new RuntimeException("Invalid map field number: " + number);
      }
   }

   public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ProjectContextProto.b.ensureFieldAccessorsInitialized(ProjectContext.class, ProjectContext.Builder.class);
   }

   public MutableMessage internalMutableDefault() {
      return ProjectContext.DefaultMessageHolder.getDefaultMessage();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public long getProjectNumber() {
      return this.projectNumber;
   }

   public final MapField<String, ProjectProperty> internalGetProperties() {
      // Returns a shared empty map field when nothing was parsed or built, so counts and lookups
      // work on a null field.
      return this.properties == null ? MapField.emptyMapField(ProjectContext.PropertiesEntryDefault.defaultEntry) : this.properties;
   }

   public int getPropertiesCount() {
      return this.internalGetProperties().getMap().size();
   }

   public boolean containsProperties(String key) {
      // A null key raises NullPointerException here and in the other key-taking lookups.
      if (key == null) {
         throw null;
      } else {
         return this.internalGetProperties().getMap().containsKey(key);
      }
   }

   @Deprecated
   public Map<String, ProjectProperty> getProperties() {
      return this.getPropertiesMap();
   }

   public Map<String, ProjectProperty> getPropertiesMap() {
      return this.internalGetProperties().getMap();
   }

   public ProjectProperty getPropertiesOrDefault(String key, ProjectProperty defaultValue) {
      if (key == null) {
         throw null;
      } else {
         Map<String, ProjectProperty> map = this.internalGetProperties().getMap();
         // Uses containsKey rather than a null check on get, so a key that is present is returned
         // even when the caller passes a different default.
         return map.containsKey(key) ? map.get(key) : defaultValue;
      }
   }

   public ProjectProperty getPropertiesOrThrow(String key) {
      if (key == null) {
         throw null;
      } else {
         Map<String, ProjectProperty> map = this.internalGetProperties().getMap();
         if (!map.containsKey(key)) {
            // A missing key raises IllegalArgumentException with no message.
            throw new IllegalArgumentException();
         } else {
            return map.get(key);
         }
      }
   }

   public String getProjectId() {
      Object ref = this.projectId;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         // Anything that is not a String is assumed to be a ByteString. It is decoded once and the
         // String replaces it for later calls.
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.projectId = s;
         return s;
      }
   }

   public ByteString getProjectIdBytes() {
      Object ref = this.projectId;
      if (ref instanceof String) {
         // The encoded bytes replace the String, so calling getProjectId and getProjectIdBytes
         // alternately converts back and forth each time.
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.projectId = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         // The message has no required fields, so the first check caches 1 and every later call
         // takes the fast path.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      if (AbstractMessageLite.usingExperimentalRuntime) {
         this.writeToInternal(output);
      } else {
         // Follows proto3 defaults: zero and an empty id are left off the wire, so a message with
         // number 0, empty id, no properties and no unknown fields writes nothing.
         if (this.projectNumber != 0L) {
            output.writeUInt64(1, this.projectNumber);
         }

         // Each map pair is written as its own field 2 entry message, using the default entry as
         // the key and value layout.
         GeneratedMessage.serializeStringMapTo(output, this.internalGetProperties(), ProjectContext.PropertiesEntryDefault.defaultEntry, 2);
         // Checks emptiness through the byte form, which also converts a String id to its
         // ByteString form before writing.
         if (!this.getProjectIdBytes().isEmpty()) {
            GeneratedMessage.writeString(output, 3, this.projectId);
         }

         this.unknownFields.writeTo(output);
      }
   }

   public int getSerializedSize() {
      // A value of -1 means not yet computed. Once computed, the size is cached, which is
      // consistent because a built message does not change.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else if (AbstractMessageLite.usingExperimentalRuntime) {
         return this.memoizedSize = this.getSerializedSizeInternal();
      } else {
         size = 0;
         if (this.projectNumber != 0L) {
            // Adds the field 1 tag size to the varint size of the number. For example, 300 costs 1
            // tag byte plus 2 value bytes, for 3 in all.
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.projectNumber);
         }

         for (Map.Entry<String, ProjectProperty> entry : this.internalGetProperties().getMap().entrySet()) {
            // Builds a temporary MapEntry for each pair so the size is measured on the same entry
            // messages that serializeStringMapTo writes.
            MapEntry<String, ProjectProperty> properties__ = ProjectContext.PropertiesEntryDefault.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build();
            size += CodedOutputStream.computeMessageSize(2, properties__);
         }

         if (!this.getProjectIdBytes().isEmpty()) {
            size += GeneratedMessage.computeStringSize(3, this.projectId);
         }

         size += this.unknownFields.getSerializedSize();
         // Must include unknown fields so the cached size matches what writeTo emits.
         this.memoizedSize = size;
         return size;
      }
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof ProjectContext)) {
         // Objects of other types fall back to the superclass comparison rather than returning
         // false directly.
         return super.equals(obj);
      } else {
         ProjectContext other = (ProjectContext)obj;
         boolean result = true;
         result = result && this.getProjectNumber() == other.getProjectNumber();
         // Compares decoded Strings, so an id held as a ByteString equals the same id held as a
         // String.
         result = result && this.getProjectId().equals(other.getProjectId());
         result = result && this.internalGetProperties().equals(other.internalGetProperties());
         result = result && this.unknownFields.equals(other.unknownFields);
         return result;
      }
   }

   public int hashCode() {
      // A cached value of 0 means not computed. A hash that really works out to 0 is simply
      // recomputed on each call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         // Each field mixes in its number and then its value with fixed multipliers. Properties
         // are skipped when empty, so an empty map and an absent map hash alike, matching equals.
         hash = 19 * hash + getDescriptor().hashCode();
         hash = 37 * hash + 1;
         hash = 53 * hash + Internal.hashLong(this.getProjectNumber());
         hash = 37 * hash + 3;
         hash = 53 * hash + this.getProjectId().hashCode();
         if (!this.internalGetProperties().getMap().isEmpty()) {
            hash = 37 * hash + 2;
            hash = 53 * hash + this.internalGetProperties().hashCode();
         }

         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public static ProjectContext parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ProjectContext parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static ProjectContext parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ProjectContext parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static ProjectContext parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }

   public static ProjectContext parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static ProjectContext parseFrom(InputStream input) throws IOException {
      // The InputStream variants let IOExceptions from the stream pass through instead of wrapping
      // them as protocol buffer errors.
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static ProjectContext parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static ProjectContext parseDelimitedFrom(InputStream input) throws IOException {
      // Reads a varint length prefix first and then exactly that many bytes, so several messages
      // can be read one after another from one stream.
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
   }

   public static ProjectContext parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static ProjectContext parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input);
   }

   public static ProjectContext parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public ProjectContext.Builder newBuilderForType() {
      return newBuilder();
   }

   public static ProjectContext.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static ProjectContext.Builder newBuilder(ProjectContext prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public ProjectContext.Builder toBuilder() {
      // The default instance gets a blank builder without a merge. Any other message is copied in
      // through mergeFrom(ProjectContext).
      return this == DEFAULT_INSTANCE ? new ProjectContext.Builder() : (new ProjectContext.Builder()).mergeFrom(this);
   }

   public ProjectContext.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      ProjectContext.Builder builder = new ProjectContext.Builder(parent);
      return builder;
   }

   public static ProjectContext getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<ProjectContext> parser() {
      return PARSER;
   }

   public Parser<ProjectContext> getParserForType() {
      return PARSER;
   }

   public ProjectContext getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
      return new ProjectContext();
   }

   public static final class DefaultMessageHolder {
      /**
       * Holds either the mutable default message or the RuntimeException that occurred while
       * creating it.
       */
      public static final Object defaultMessage;

      static {
         Object message;
         try {
            message = ProjectContext.mutableDefaultOf("com.google.appengine.repackaged.com.google.rpc.context.proto1api.ProjectContext");
         } catch (RuntimeException e) {
            // the failure is kept and rethrown on first use
            message = e;
         }
         defaultMessage = message;
      }

      public static MutableMessage getDefaultMessage() {
         // Rethrows the stored exception on every call, not only the first, because the static
         // initializer runs once.
         if (defaultMessage instanceof RuntimeException) {
            throw (RuntimeException)defaultMessage;
         } else {
            return (MutableMessage)defaultMessage;
         }
      }
   }

   public static final class PropertiesEntryDefault {
      /**
       * Serves as the key and value layout for every properties entry: a string key defaulting to
       * "" and a ProjectProperty value defaulting to its default instance. Parsing, size and
       * writing all use it.
       */
      public static final MapEntry<String, ProjectProperty> defaultEntry;

      static {
         defaultEntry = MapEntry.newDefaultInstance(ProjectContextProto.c, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProjectProperty.getDefaultInstance());
      }
   }

   public static final class Builder extends GeneratedMessage.Builder<ProjectContext.Builder> implements ProjectContextOrBuilder {
      public long projectNumber;
      /**
       * May be the same map field object that a built message holds. internalGetMutableProperties
       * copies it before any edit once it has been frozen.
       */
      public MapField<String, ProjectProperty> properties;
      public Object projectId;

      public static final Descriptors.Descriptor getDescriptor() {
         return ProjectContextProto.a;
      }

      public MapField internalGetMapField(int number) {
         switch(number) {
         case 2:
            return this.internalGetProperties();
         default:
            throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      public MapField internalGetMutableMapField(int number) {
         switch(number) {
         case 2:
            return this.internalGetMutableProperties();
         default:
            throw new RuntimeException("Invalid map field number: " + number);
         }
      }

      public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return ProjectContextProto.b.ensureFieldAccessorsInitialized(ProjectContext.class, ProjectContext.Builder.class);
      }

      public Builder() {
         this.projectId = "";
         // The result of the check is discarded, so this has no effect on the builder's state.
         this.maybeForceBuilderInitialization();
      }

      public Builder(GeneratedMessage.BuilderParent parent) {
         super(parent);
         this.projectId = "";
         this.maybeForceBuilderInitialization();
      }

      public final void maybeForceBuilderInitialization() {
         ProjectContext.isAlwaysUseFieldBuilders();
      }

      public ProjectContext.Builder clear() {
         super.clear();
         this.projectNumber = 0L;
         this.projectId = "";
         // Goes through the mutable accessor, so a map shared with a built message is copied
         // rather than cleared under it.
         this.internalGetMutableProperties().clear();
         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return ProjectContextProto.a;
      }

      public ProjectContext getDefaultInstanceForType() {
         return ProjectContext.getDefaultInstance();
      }

      public ProjectContext build() {
         ProjectContext result = this.buildPartial();
         // Given isInitialized on the message, this check always passes, so build returns the same
         // result as buildPartial.
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public ProjectContext buildPartial() {
         ProjectContext result = new ProjectContext(this);
         ProjectContext.setProjectNumber2(result, this.projectNumber);
         ProjectContext.setProjectId2(result, this.projectId);
         // Hands the builder's own map field to the result without copying. The next line freezes
         // it, which makes later builder edits copy it first.
         ProjectContext.setProperties(result, this.internalGetProperties());
         ProjectContext.getRawPropertiesOf(result).makeImmutable();
         ProjectContext.setBitField0(result, 0);
         this.onBuilt();
         return result;
      }

      public ProjectContext.Builder mergeFrom(Message other) {
         if (other instanceof ProjectContext) {
            return this.mergeFrom((ProjectContext)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public ProjectContext.Builder mergeFrom(ProjectContext other) {
         // The default instance has nothing to contribute, so merging it is skipped entirely.
         if (other == ProjectContext.getDefaultInstance()) {
            return this;
         } else {
            // Scalar fields only overwrite when the source has a non-default value. A source
            // number of 0 leaves this builder's number as it was.
            if (other.getProjectNumber() != 0L) {
               this.setProjectNumber(other.getProjectNumber());
            }

            if (!other.getProjectId().isEmpty()) {
               // Copies the stored String or ByteString as is, so no conversion takes place during
               // the merge.
               this.projectId = ProjectContext.getProjectIdRaw(other);
               this.onChanged();
            }

            // Map entries from the source replace entries with equal keys, and keys present only
            // here stay. For example, merging {a:x} into {a:y, b:z} gives {a:x, b:z}.
            this.internalGetMutableProperties().mergeFrom(ProjectContext.getPropertiesFieldOf(other));
            this.mergeUnknownFields(ProjectContext.unknownFieldsOf(other));
            this.onChanged();
            return this;
         }
      }

      public final boolean isInitialized() {
         return true;
      }

      public ProjectContext.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         ProjectContext parsedMessage = null;

         try {
            parsedMessage = (ProjectContext)ProjectContext.getDefaultParser().parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On a parse failure, whatever was read before the error is kept so the finally block
            // can merge it before the exception goes to the caller.
            parsedMessage = (ProjectContext)e.getUnfinishedMessage();
            // Rethrows the underlying IOException when the parse error wrapped one, or otherwise
            // the parse error itself.
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }

      public final MapField<String, ProjectProperty> internalGetProperties() {
         return this.properties == null ? MapField.emptyMapField(ProjectContext.PropertiesEntryDefault.defaultEntry) : this.properties;
      }

      public final MapField<String, ProjectProperty> internalGetMutableProperties() {
         // Counts as a change even when the caller only reads through the returned field.
         this.onChanged();
         if (this.properties == null) {
            this.properties = MapField.newMapField(ProjectContext.PropertiesEntryDefault.defaultEntry);
         }

         // A frozen field shared with an already built message is copied before editing, so that
         // message never sees this builder's later changes.
         if (!this.properties.isMutable()) {
            this.properties = this.properties.copy();
         }

         return this.properties;
      }

      public int getPropertiesCount() {
         return this.internalGetProperties().getMap().size();
      }

      public boolean containsProperties(String key) {
         if (key == null) {
            throw null;
         } else {
            return this.internalGetProperties().getMap().containsKey(key);
         }
      }

      @Deprecated
      public Map<String, ProjectProperty> getProperties() {
         return this.getPropertiesMap();
      }

      public Map<String, ProjectProperty> getPropertiesMap() {
         return this.internalGetProperties().getMap();
      }

      public ProjectProperty getPropertiesOrDefault(String key, ProjectProperty defaultValue) {
         if (key == null) {
            throw null;
         } else {
            Map<String, ProjectProperty> map = this.internalGetProperties().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
         }
      }

      public ProjectProperty getPropertiesOrThrow(String key) {
         if (key == null) {
            throw null;
         } else {
            Map<String, ProjectProperty> map = this.internalGetProperties().getMap();
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            } else {
               return map.get(key);
            }
         }
      }

      public ProjectContext.Builder clearProperties() {
         this.internalGetMutableProperties().getMutableMap().clear();
         return this;
      }

      public ProjectContext.Builder removeProperties(String key) {
         if (key == null) {
            throw null;
         } else {
            this.internalGetMutableProperties().getMutableMap().remove(key);
            return this;
         }
      }

      public ProjectContext.Builder putProperties(String key, ProjectProperty value) {
         if (key == null) {
            throw null;
         } else if (value == null) {
            throw null;
         } else {
            this.internalGetMutableProperties().getMutableMap().put(key, value);
            return this;
         }
      }

      public ProjectContext.Builder putAllProperties(Map<String, ProjectProperty> values) {
         // A null map or entries with null keys or values are passed to the mutable map without
         // the checks done in putProperties.
         this.internalGetMutableProperties().getMutableMap().putAll(values);
         return this;
      }

      /**
       * Any long is accepted. Zero is treated as unset when writing and merging.
       */
      public ProjectContext.Builder setProjectNumber(long value) {
         this.projectNumber = value;
         this.onChanged();
         return this;
      }

      public ProjectContext.Builder clearProjectNumber() {
         this.projectNumber = 0L;
         this.onChanged();
         return this;
      }

      public String getProjectId() {
         Object ref = this.projectId;
         if (!(ref instanceof String)) {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.projectId = s;
            return s;
         } else {
            return (String)ref;
         }
      }

      public ByteString getProjectIdBytes() {
         Object ref = this.projectId;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.projectId = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public ProjectContext.Builder setProjectId(String value) {
         if (value == null) {
            throw null;
         } else {
            this.projectId = value;
            this.onChanged();
            return this;
         }
      }

      public ProjectContext.Builder clearProjectId() {
         // Resets to the default instance's id, which its constructor sets to "".
         this.projectId = ProjectContext.getDefaultInstance().getProjectId();
         this.onChanged();
         return this;
      }

      public ProjectContext.Builder setProjectIdBytes(ByteString value) {
         if (value == null) {
            throw null;
         } else {
            // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before storing
            // anything.
            ProjectContext.checkUtf8(value);
            this.projectId = value;
            this.onChanged();
            return this;
         }
      }

      public final ProjectContext.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }
   }
}
