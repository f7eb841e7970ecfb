/*
 * Names the supported kinds of message channel, some with a version.
 */
package com.velvivia.opkey.plugin.contexts;

public enum CommunicationProtocol {

    SHARED_DB_v02,
    NAMED_PIPE_v01,
    XML_FILE,
    BLOCKING_INVOCATION,
    TCP_v01
}
