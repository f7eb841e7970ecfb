package com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB uses this registry to find ImpactAnalysisSnapshotAcceptorCall when building a context for
 * this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ImpactAnalysisSnapshotAcceptorCall }
     */
    public ImpactAnalysisSnapshotAcceptorCall createImpactAnalysisSnapshotAcceptorCall() {
        return new ImpactAnalysisSnapshotAcceptorCall();
    }

}
