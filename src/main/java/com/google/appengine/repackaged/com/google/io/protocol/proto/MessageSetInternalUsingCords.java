/*
 * Holds a repeated list of Item groups, each pairing a required integer type id with a required
 * message kept as either a String or a byte[], and reads and writes them in the protocol-buffer
 * group wire format. Parsing starts in the outer merge, which creates an Item for each group-start
 * tag and hands the same ProtocolSource to Item.merge until that group's end tag. outputTo mirrors
 * this by writing a start byte before each Item and letting the Item write its own end byte. Tags
 * neither class recognizes are kept in a lazily created UninterpretedTags and written back after
 * the known fields. Each class exposes a frozen default instance that backs its shared parser, so
 * those statics depend on declaration order.
 */
package com.google.appengine.repackaged.com.google.io.protocol.proto;

import com.google.appengine.repackaged.com.google.io.protocol.MessageAppender;
import com.google.appengine.repackaged.com.google.io.protocol.Proto2ParserAdapter;
import com.google.appengine.repackaged.com.google.io.protocol.Protocol;
import com.google.appengine.repackaged.com.google.io.protocol.ProtocolMessage;
import com.google.appengine.repackaged.com.google.io.protocol.ProtocolSink;
import com.google.appengine.repackaged.com.google.io.protocol.ProtocolSource;
import com.google.appengine.repackaged.com.google.io.protocol.ProtocolSupport;
import com.google.appengine.repackaged.com.google.io.protocol.ProtocolType;
import com.google.appengine.repackaged.com.google.io.protocol.UninterpretedTags;
import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.Internal;
import com.google.appengine.repackaged.com.google.protobuf.Parser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MessageSetInternalUsingCords
    extends ProtocolMessage<MessageSetInternalUsingCords> {
  public static final String style = "";
  public static final String style_content_type = "";

  public static final long serialVersionUID = 1L;

  public static final MessageSetInternalUsingCords getDefaultInstance() {
    return IMMUTABLE_DEFAULT_INSTANCE;
  }

  public static Descriptors.Descriptor getDescriptor() {
    return MessageSetAccessorHolder.getAccessorTable().getDescriptor();
  }

  public static Parser<MessageSetInternalUsingCords> parser() {
    return DEFAULT_PARSER;
  }

  @Override
  public Parser<MessageSetInternalUsingCords> getParserForType() {
    return DEFAULT_PARSER;
  }

  /**
   * Field numbers of the group and its two members; with the wire-tag rule tag = field << 3 | wire
   * type they give the tags used in merge: group 1 opens with 11 (1<<3|3) and closes with 12
   * (1<<3|4), type_id 2 as a varint gives 16 (2<<3|0), and message 3 length-prefixed gives 26
   * (3<<3|2).
   */
  public static final int kItemGroup = 1;
  public static final int kItemtype_id = 2;
  public static final int kItemmessage = 3;

  /**
   * One group entry whose field presence is tracked in bitField0, bit 1 for typeId and bit 2 for
   * message; equals, hashCode, mergeFrom and isInitialized read those bits rather than the stored
   * values.
   */
  public static class Item
      extends ProtocolMessage<Item> {
    public static final long serialVersionUID = 1L;

    public int bitField0;

    public static final Item getDefaultInstance() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    public static Descriptors.Descriptor getDescriptor() {
      return ItemAccessorHolder.getAccessorTable().getDescriptor();
    }

    public static Parser<Item> parser() {
      return DEFAULT_PARSER;
    }

    @Override
    public Parser<Item> getParserForType() {
      return DEFAULT_PARSER;
    }

    /**
     * Holds 0 while unset; hasTypeId reads only the presence bit, so a value explicitly set to 0
     * is still reported as present.
     */
    public int typeId = 0;
    public final boolean hasTypeId() {
      return (bitField0 & 1) != 0;
    }
    public final int getTypeId() {
      return typeId;
    }
    public Item setTypeId(int value) {
      bitField0 |= 1;
      typeId = value;
      return this;
    }
    public Item clearTypeId() {
      bitField0 &= ~1;
      typeId = 0;
      return this;
    }

    /**
     * Holds either a String or a byte[]; the getters convert lazily and write the converted form
     * back here, and volatile makes that cached reference visible to other threads.
     */
    public volatile Object message = ProtocolSupport.EMPTY_BYTE_ARRAY;
    public final boolean hasMessage() {
      return (bitField0 & 2) != 0;
    }
    public final String getMessage() {
      // The field is read once into ref so the instanceof test and the cast apply to the same
      // object even if another thread replaces the field in between.
      Object ref = message;
      if (ref instanceof byte[]) {
        byte[] data = (byte[]) ref;
        String result = ProtocolSupport.toStringUtf8(data);
        // The decoded String is cached only outside bytes-only mode and only for valid UTF-8;
        // invalid bytes stay as byte[] so the original bytes are kept instead of being replaced by
        // a re-encoding of the decoded text.
        if (!storeStringsOnlyAsBytes()
            && Internal.isValidUtf8(data)) {
          message = result;
        }
        return result;
      }
      return (String) ref;
    }
    public final byte[] getMessageAsBytes() {
      // In bytes-only mode every setter stores a byte[], so the cast holds; otherwise a String is
      // encoded to UTF-8 and those bytes replace it in the field.
      if (storeStringsOnlyAsBytes()) {
        return (byte[]) message;
      }
      return (byte[]) (message = ProtocolSupport.stringAsUtf8Bytes(message));
    }
    /**
     * Outside bytes-only mode this first forces the UTF-8 byte form, so a String value is encoded
     * as UTF-8 and then decoded with charset.
     */
    public final String getMessage(Charset charset)  {
      if (storeStringsOnlyAsBytes()) {
        return ProtocolSupport.toString((byte[]) message, charset);
      }
      return ProtocolSupport.toString(getMessageAsBytes(), charset);
    }
    /**
     * Rejecting null up front keeps the String setters from ever storing null in the field.
     */
    public Item setMessage(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 2;
      if (storeStringsOnlyAsBytes()) {
        message = ProtocolSupport.toBytesUtf8(value);
      } else {
        message = value;
      }
      return this;
    }
    /**
     * Stores the given array reference directly, with no null check, unlike the String setters.
     */
    public Item setMessageAsBytes(byte[] value) {
      bitField0 |= 2;
      message = value;
      return this;
    }
    /**
     * Always stores bytes in the given charset, even outside bytes-only mode; getMessage() decodes
     * stored bytes as UTF-8, so text set here in another charset is read back as written through
     * getMessage(charset).
     */
    public Item setMessage(String value, Charset charset) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 2;
      message = ProtocolSupport.toBytes(value, charset);
      return this;
    }
    public Item clearMessage() {
      bitField0 &= ~2;
      message = ProtocolSupport.EMPTY_BYTE_ARRAY;
      return this;
    }

    /**
     * Created on first write, so an Item without unknown tags keeps null here; the size and output
     * methods check for null before using it.
     */
    public UninterpretedTags getUninterpretedForWrite() {
      if (uninterpreted == null) {
        uninterpreted = new UninterpretedTags();
      }
      return uninterpreted;
    }

    @Override
    public MessageAppender getMessageAppender() {
      return getUninterpretedForWrite();
    }

    /**
     * Its fields are framed by the start and end tags 11 and 12 rather than a length prefix, as
     * merge and outputTo show.
     */
    @Override
    public boolean isProto1Group() {
      return true;
    }

    public UninterpretedTags uninterpreted;

    @Override
    public Item newInstance() {
      return new Item();
    }

    @Override
    public ProtocolMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return ItemAccessorHolder.getAccessorTable();
    }

    @Override
    public boolean equals(Object o) {
      return ((o instanceof Item) && equals((Item) o));
    }

    @Override
    public boolean equals(Item x) {
      return equals(x, false);
    }

    /**
     * Presence bits are compared first, so an Item with typeId explicitly set to 0 differs from
     * one where it is unset; values are compared only for fields present in both.
     */
    @Override
    public boolean equals(Item x, boolean ignoreUninterpreted){
      if (x == null) {
        return false;
      }

      if (x == this) {
        return true;
      }
      if (bitField0 != x.bitField0) {
        return false;
      }
      if ((bitField0 & 0x1) != 0) {
        if (typeId != x.typeId) {
          return false;
        }
      }
      if ((bitField0 & 0x2) != 0) {
        if (!ProtocolSupport.stringEquals(message, x.message)) {
          return false;
        }
      }
      return ignoreUninterpreted
          || UninterpretedTags.equivalent(uninterpreted, x.uninterpreted);
    }

    @Override
    public boolean equalsIgnoreUninterpreted(Item x) {
      return equals(x, true);
    }

    @Override
    public int hashCode() {
      // Unset fields add a fixed placeholder instead of their stored value, and null and empty
      // uninterpreted tags are both skipped so they hash alike.
      int hash = 980251865 + ((bitField0 & 0x1) != 0 ? typeId : -113);
      hash = hash * 31 + ((bitField0 & 0x2) != 0 ? ProtocolSupport.stringHashCode(message) : -113);
      if (uninterpreted != null && !uninterpreted.isEmpty()) {
        hash = hash * 31 + uninterpreted.hashCode();
      }
      return hash;
    }

    /**
     * Shared default whose instance initializer freezes it and makes it immutable; setters, merges
     * and unfreeze route to unsupportedOperation, while the clear methods and freeze just return
     * this.
     */
    public static final Item IMMUTABLE_DEFAULT_INSTANCE = new Item() {

      {
        super.freeze();
        super.makeImmutable();
      }
      @Override
      public Item clearTypeId() {
        return this;
      }
      @Override
      public Item setTypeId(int value) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public Item clearMessage() {
        return this;
      }
      @Override
      public Item setMessage(String value) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public Item setMessage(String value, Charset charset) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public Item setMessageAsBytes(byte[] value) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public boolean merge(ProtocolSource ps) {
        ProtocolSupport.unsupportedOperation();
        return false;
      }
      @Override
      public Item mergeFrom(Item x) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public Item unfreeze() {
        ProtocolSupport.unsupportedOperation();
        return this;
      }
      @Override
      public Item freeze() {
        return this;
      }
      @Override
      public boolean isFrozen() {
        return true;
      }

      public static final long serialVersionUID = 1L;
    };

    /**
     * Must stay below IMMUTABLE_DEFAULT_INSTANCE: static fields initialize in textual order, so
     * placing it earlier would hand null from getDefaultInstance to the adapter.
     */
    public static final Parser<Item> DEFAULT_PARSER =
        new Proto2ParserAdapter<Item>(getDefaultInstance());

    @Override
    public Item getDefaultInstanceForType() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    @Override
    public String internalGetImmutableClassName() {
      return "com.google.appengine.repackaged.com.google.io.protocol.proto.proto2api.MessageSet$MessageSetInternalUsingCords$Item";
    }

    @Override
    public int maxEncodingSize() {
      // Upper bound built from a fixed allowance plus the UTF-8 length of message; a String
      // message is encoded to bytes just to measure it.
      int encodingSize = 18 + ProtocolSupport.stringAsUtf8Bytes(message).length;
      if (uninterpreted != null) {
        encodingSize += uninterpreted.maxEncodingSize();
      }
      return encodingSize;
    }

    @Override
    public int encodingSize() {
      // The 3 counts the single-byte tags 16, 26 and 12 that outputTo writes; the rest is the
      // varint size of typeId, the string encoding size of message and any unknown tags.
      int encodingSize = 3 + Protocol.varLongSize(typeId) + ProtocolSupport.stringEncodingSize(message);
      if (uninterpreted != null) {
        encodingSize += uninterpreted.encodingSize();
      }
      return encodingSize;
    }

    @Override
    public boolean merge(ProtocolSource ps) {
      // Works on a copy of the presence bits and stores it after the loop, so bits set before
      // parsing are kept and bits for parsed fields are added.
      int mask = bitField0;
      boolean done;
      merge_loop:
      while (true) {
        int tag = ps.getVarInt();
        switch (tag) {
          // Tag 0 is not a valid field tag, so it stops parsing with failure before the group is
          // closed.
          case 0:
            done = false;
            break merge_loop;
          // end of the Item group
          case 12:
            done = true;
            break merge_loop;
          // type_id, varint
          case 16:
            typeId = ps.getVarInt();
            mask |= 1;
            break;
          // message, length-prefixed bytes
          case 26:
            message = ps.getPrefixedData();
            mask |= 2;
            break;
          // Unknown tags inside the group are kept with their raw bytes so outputTo can write them
          // back before the end tag.
          default:
            getUninterpretedForWrite().putBytes(tag, ps.getUninterpreted(tag));
            break;
        }
      }
      bitField0 = mask;
      return done;
    }

    @Override
    public boolean isInitialized() {
      // Both bits must be set; for example an Item with only typeId set has bitField0 equal to 1,
      // and 1 & 0x3 is not 0x3.
      return (bitField0 & 0x3) == 0x3;
    }

    @Override
    public void outputTo(ProtocolSink out) {
      // Both fields are written whatever their presence bits, so an unset field goes out with its
      // cleared value; isInitialized tells callers whether both were set.
      out.putByte((byte) 16);
      out.putVarLong(typeId);

      out.putByte((byte) 26);
      out.putPrefixedData(ProtocolSupport.stringAsUtf8Bytes(message));
      if (uninterpreted != null) {
        uninterpreted.put(out);
      }
      // Closes the group; the outer outputTo writes the matching start byte 11 before calling this
      // method.
      out.putByte((byte) 12);
    }

    @Override
    public Item freeze() {
      message = ProtocolSupport.freezeString(message);
      return this;
    }

    /**
     * Drops the unknown-tag store instead of emptying it, so the next write through
     * getUninterpretedForWrite creates a new one.
     */
    @Override
    public Item internalClear() {
      bitField0 = 0;
      typeId = 0;
      message = ProtocolSupport.EMPTY_BYTE_ARRAY;
      uninterpreted = null;
      return this;
    }

    /**
     * Only fields present in x overwrite this Item; fields absent in x keep their values and bits
     * here, and x's unknown tags are appended.
     */
    @Override
    public Item mergeFrom(Item x) {
      int mask = bitField0;
      int xMask = x.bitField0;
      if ((xMask & 0x1) != 0) {
        mask |= 1;
        typeId = x.typeId;
      }
      if ((xMask & 0x2) != 0) {
        mask |= 2;
        message = x.message;
      }
      if (x.uninterpreted != null) {
        getUninterpretedForWrite().putAll(x.uninterpreted);
      }
      bitField0 = mask;
      return this;
    }

    @Override
    public ProtocolType getProtocolType() {
      return ItemProtocolTypeHolder.getProtocolType2();
    }

    /**
     * Holder classes are initialized by the JVM on first use, so the type and accessor table are
     * built only when needed; the numbers 2 and 3 match kItemtype_id and kItemmessage, and both
     * fields are required, in line with isInitialized.
     */
    public static final class ItemProtocolTypeHolder {
      public static final ProtocolType PROTOCOL_TYPE =
          ((ProtocolType.newProtocolType(
              Item.class,
              (String) null,
             new ProtocolType.FieldType[] {

              new ProtocolType.FieldType("type_id", "type_id",
                  2, 0,
                  ProtocolType.FieldBaseType.INT32,
                  ProtocolType.Presence.REQUIRED),

              new ProtocolType.FieldType("message", "message",
                  3, 1,
                  ProtocolType.FieldBaseType.STRING,
                  ProtocolType.Presence.REQUIRED)
            })));

      public static ProtocolType getProtocolType2() {
        return PROTOCOL_TYPE;
      }
    }
    public static class ItemAccessorHolder {
      public static final ProtocolMessage.FieldAccessorTable ACCESSOR_TABLE = new
          ProtocolMessage.FieldAccessorTable(
              Item.class,
              ItemProtocolTypeHolder.getProtocolType2(),
              "com.google.appengine.repackaged.com.google.io.protocol.proto.proto2api.MessageSetInternalDescriptors",
              1, 0);

      public static ProtocolMessage.FieldAccessorTable getAccessorTable() {
        return ACCESSOR_TABLE;
      }
    }

  }

  /**
   * Stays null until the first add, insert or mutableItems call; itemSize, itemIterator and the
   * size and output methods treat null as empty, while getItem, getMutableItem and removeItem
   * throw NullPointerException on a set never populated.
   */
  public List<Item> items = null;
  public Item addItem() {
    Item value = new Item();
    if (items == null) {
      items = new ArrayList<Item>(4);
    }
    items.add(value);
    return value;
  }
  /**
   * Adds x itself rather than a copy, so later changes to x show in this set; mergeFrom instead
   * copies into fresh Items.
   */
  public Item addItem(Item x) {
    if (items == null) {
      items = new ArrayList<Item>(4);
    }
    items.add(x);
    return x;
  }
  public final Item getItem(int x) {
    return items.get(x);
  }
  public final List<Item> items() {
    return ProtocolSupport.unmodifiableList(items);
  }
  public final int itemSize() {
    return (items != null ? items.size() : 0);
  }
  public final Iterator<Item> itemIterator() {
    if (items == null) {
      return ProtocolSupport.emptyIterator();
    }
    return items.iterator();
  }
  /**
   * Returns the live backing list, creating it if needed, so edits through it bypass the add
   * methods.
   */
  public final List<Item> mutableItems() {
    if (items == null) {
      items = new ArrayList<Item>(4);
    }
    return items;
  }
  public Item insertItem(int index, Item x) {
    if (items == null) {
      items = new ArrayList<Item>(4);
    }
    items.add(index, x);
    return x;
  }
  public Item getMutableItem(int x) {
    return items.get(x);
  }
  public Item removeItem(int x) {
    return items.remove(x);
  }
  public MessageSetInternalUsingCords clearItem() {
    if (items != null) {
      items.clear();
    }
    return this;
  }

  public UninterpretedTags getUninterpretedForWrite() {
    if (uninterpreted == null) {
      uninterpreted = new UninterpretedTags();
    }
    return uninterpreted;
  }

  @Override
  public MessageAppender getMessageAppender() {
    return getUninterpretedForWrite();
  }

  public UninterpretedTags uninterpreted;

  @Override
  public MessageSetInternalUsingCords newInstance() {
    return new MessageSetInternalUsingCords();
  }

  @Override
  public ProtocolMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return MessageSetAccessorHolder.getAccessorTable();
  }

  @Override
  public boolean equals(Object o) {
    return ((o instanceof MessageSetInternalUsingCords) && equals((MessageSetInternalUsingCords) o));
  }

  @Override
  public boolean equals(MessageSetInternalUsingCords x) {
    return equals(x, false);
  }

  /**
   * Items are compared pairwise in list order, so the same items in another order make two sets
   * unequal; the ignoreUninterpreted flag is passed on to each Item.
   */
  @Override
  public boolean equals(MessageSetInternalUsingCords x, boolean ignoreUninterpreted){
    if (x == null) {
      return false;
    }

    if (x == this) {
      return true;
    }
    int count = ((items != null ? items.size() : 0));
    if (count != ((x.items != null ? x.items.size() : 0))) {
      return false;
    }
    for (int i = 0; i < count; i++) {
      if (!items.get(i).equals(x.items.get(i), ignoreUninterpreted)) {
        return false;
      }
    }
    return ignoreUninterpreted
        || UninterpretedTags.equivalent(uninterpreted, x.uninterpreted);
  }

  @Override
  public boolean equalsIgnoreUninterpreted(MessageSetInternalUsingCords x) {
    return equals(x, true);
  }

  @Override
  public int hashCode() {
    int hash = 1574206474;
    int count = ((items != null ? items.size() : 0));
    for (int i = 0; i < count; i++) {
      hash = hash * 31 + items.get(i).hashCode();
    }
    if (uninterpreted != null && !uninterpreted.isEmpty()) {
      hash = hash * 31 + uninterpreted.hashCode();
    }
    return hash;
  }

  /**
   * Shared default for the outer class: add, insert, remove and getMutableItem route to
   * unsupportedOperation, and the casts only fit that call to the Item return type.
   */
  public static final MessageSetInternalUsingCords IMMUTABLE_DEFAULT_INSTANCE = new MessageSetInternalUsingCords() {

    {
      super.freeze();
      super.makeImmutable();
    }
    @Override
    public MessageSetInternalUsingCords clearItem() {
      return this;
    }
    @Override
    public MessageSetInternalUsingCords mergeFrom(MessageSetInternalUsingCords x) {
      ProtocolSupport.unsupportedOperation();
      return this;
    }
    @Override
    public MessageSetInternalUsingCords.Item addItem() {
      return (MessageSetInternalUsingCords.Item) (MessageSetInternalUsingCords.Item)
          ProtocolSupport.unsupportedOperation();
    }
    @Override
    public MessageSetInternalUsingCords.Item addItem(MessageSetInternalUsingCords.Item x) {
      return (MessageSetInternalUsingCords.Item) (MessageSetInternalUsingCords.Item)
          ProtocolSupport.unsupportedOperation();
    }
    @Override
    public MessageSetInternalUsingCords.Item insertItem(int index, MessageSetInternalUsingCords.Item value) {
      return (MessageSetInternalUsingCords.Item) (MessageSetInternalUsingCords.Item)
          ProtocolSupport.unsupportedOperation();
    }
    @Override
    public MessageSetInternalUsingCords.Item getMutableItem(int index) {
      return (MessageSetInternalUsingCords.Item) (MessageSetInternalUsingCords.Item)
          ProtocolSupport.unsupportedOperation();
    }
    @Override
    public MessageSetInternalUsingCords.Item removeItem(int index) {
      return (MessageSetInternalUsingCords.Item) (MessageSetInternalUsingCords.Item)
          ProtocolSupport.unsupportedOperation();
    }
    @Override
    public boolean merge(ProtocolSource ps) {
      ProtocolSupport.unsupportedOperation();
      return false;
    }
    @Override
    public MessageSetInternalUsingCords unfreeze() {
      ProtocolSupport.unsupportedOperation();
      return this;
    }
    @Override
    public MessageSetInternalUsingCords freeze() {
      return this;
    }
    @Override
    public boolean isFrozen() {
      return true;
    }

    public static final long serialVersionUID = 1L;
  };

  public static final Parser<MessageSetInternalUsingCords> DEFAULT_PARSER =
      new Proto2ParserAdapter<MessageSetInternalUsingCords>(getDefaultInstance());

  @Override
  public MessageSetInternalUsingCords getDefaultInstanceForType() {
    return IMMUTABLE_DEFAULT_INSTANCE;
  }

  @Override
  public String internalGetImmutableClassName() {
    return "com.google.appengine.repackaged.com.google.io.protocol.proto.proto2api.MessageSet$MessageSetInternalUsingCords";
  }

  @Override
  public int maxEncodingSize() {
    // One byte per item for the start tag 11 written in outputTo, plus each item's own bound.
    int encodingSize = 0 + 1 * ((items != null ? items.size() : 0));
    int items_count = ((items != null ? items.size() : 0));
    for (int i = 0; i < items_count; i++) {
      encodingSize += items.get(i).maxEncodingSize();
    }
    if (uninterpreted != null) {
      encodingSize += uninterpreted.maxEncodingSize();
    }
    return encodingSize;
  }

  @Override
  public int encodingSize() {
    // One start byte per item plus each item's serialized size, which through Item.encodingSize
    // already counts its end byte 12.
    int encodingSize = 0 + 1 * ((items != null ? items.size() : 0));
    int items_count = ((items != null ? items.size() : 0));
    for (int i = 0; i < items_count; i++) {
      encodingSize += items.get(i).getSerializedSize();
    }
    if (uninterpreted != null) {
      encodingSize += uninterpreted.encodingSize();
    }
    return encodingSize;
  }

  @Override
  public boolean merge(ProtocolSource ps) {
    // Running out of input is success; each tag 11 appends a new Item before parsing it, so if
    // that group never closes the partly filled Item stays in the list and false is returned.
    while (true) {
      if (!ps.hasRemaining()) {
        return true;
      }
      int tag = ps.getVarInt();
      switch (tag) {
        case 0:
          return false;
        // start of an Item group
        case 11:
          if (!addItem().merge(ps)) {
            return false;
          }
          break;
        // Unknown top-level tags are stored separately, and outputTo writes them after all items,
        // so on re-serialization they move behind the items.
        default:
          getUninterpretedForWrite().putBytes(tag, ps.getUninterpreted(tag));
          break;
      }
    }
  }

  @Override
  public boolean isInitialized() {
    if (items != null) {
      for (Item item : items) {
        if (!item.isInitialized()) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public boolean isFrozen() {
    return ProtocolSupport.isFrozenMessages(items);
  }

  @Override
  public void outputTo(ProtocolSink out) {
    int items_count = ((items != null ? items.size() : 0));
    for (int j = 0; j < items_count; j++) {
      Item item = items.get(j);
      out.putByte((byte) 11);
      item.outputTo(out);
    }
    if (uninterpreted != null) {
      uninterpreted.put(out);
    }
  }

  @Override
  public MessageSetInternalUsingCords freeze() {
    items = ProtocolSupport.freezeMessages(items);
    return this;
  }

  /**
   * Empties the existing list but keeps it allocated, while the unknown-tag store is dropped.
   */
  @Override
  public MessageSetInternalUsingCords internalClear() {
    if (items != null) {
      items.clear();
    }
    uninterpreted = null;
    return this;
  }

  /**
   * Copies each of x's items into a freshly added Item, so this set holds no Item objects from x;
   * capacity is reserved first when the list is an ArrayList.
   */
  @Override
  public MessageSetInternalUsingCords mergeFrom(MessageSetInternalUsingCords x) {
    if (x.items != null && x.items.size() > 0) {
      if (items == null) {
        items = new ArrayList<Item>(x.items.size());
      } else if (items instanceof ArrayList<?>) {
        ArrayList<Item> list = (ArrayList<Item>) items;
        list.ensureCapacity(list.size() + x.items.size());
      }
      for (Item item : x.items) {
        addItem().mergeFrom(item);
      }
    }
    if (x.uninterpreted != null) {
      getUninterpretedForWrite().putAll(x.uninterpreted);
    }
    return this;
  }

  @Override
  public MessageSetInternalUsingCords unfreeze() {
    items = ProtocolSupport.unfreezeMessages(items);
    return this;
  }

  @Override
  public ProtocolType getProtocolType() {
    return MessageSetProtocolTypeHolder.getProtocolType3();
  }

  public static final class MessageSetProtocolTypeHolder {
    public static final ProtocolType PROTOCOL_TYPE =
        ((ProtocolType.newProtocolType(
            MessageSetInternalUsingCords.class,
            "",
           new ProtocolType.FieldType[] {

            new ProtocolType.FieldType("Item", "item",
                1, -1,
                ProtocolType.FieldBaseType.GROUP,
                ProtocolType.Presence.REPEATED, Item.class)
          })));

    public static ProtocolType getProtocolType3() {
      return PROTOCOL_TYPE;
    }
  }
  public static class MessageSetAccessorHolder {
    public static final ProtocolMessage.FieldAccessorTable ACCESSOR_TABLE = new
        ProtocolMessage.FieldAccessorTable(
            MessageSetInternalUsingCords.class,
            MessageSetProtocolTypeHolder.getProtocolType3(),
            "com.google.appengine.repackaged.com.google.io.protocol.proto.proto2api.MessageSetInternalDescriptors",
            1 );

    public static ProtocolMessage.FieldAccessorTable getAccessorTable() {
      return ACCESSOR_TABLE;
    }
  }

  /**
   * types is sized to hold one slot for each of the four entries in text.
   */
  public static final String[] text = {
    "ErrorCode",
"Item", "type_id", "message"
  };

  public static final int[] types = new int[4];

  static {
    Arrays.fill(types, 6);
    types[0] = 0;
    types[1] = 3;
    types[2] = 0;
    
    types[3] = 2;
    
  }

}
