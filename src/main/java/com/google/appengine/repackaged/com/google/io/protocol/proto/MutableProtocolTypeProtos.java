/*
 * Declares a final class whose body is empty, with no members.
 */
package com.google.appengine.repackaged.com.google.io.protocol.proto;

public final class MutableProtocolTypeProtos {
}
