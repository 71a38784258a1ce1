/*
 * Receives failure reports; Base calls only the Throwable form of onFailure.
 */
package com.zalvolio.api.provider.base;

public interface ErrorCallback {

    boolean onFailure(String s);

    boolean onFailure(Throwable t);

    boolean onConnectException(String s);

    boolean onServerConnection(String s);
}
