package com.pelderio.xaf.command;

/**
 * <p>
 * Class which defines the names of the current Factories.
 * </p>
 * 
 */
public class FactoryNames {

    /**
     * Class name to put under Context.INITIAL_CONTEXT_FACTORY when building a JNDI InitialContext.
     */
    public static final String INITIAL_CONTEXT_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory";

}
