package com.velvivia.opkey.plugin.communication.contracts.messageDecryption;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB uses this registry to find MessageDecryptionCall when building a context for this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.velvivia.opkey.plugin.communication.contracts.messageDecryption
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link MessageDecryptionCall }
     */
    public MessageDecryptionCall createMessageDecryptionCall() {
        return new MessageDecryptionCall();
    }

}
