package com.pelderio.xaf.command;

import com.pelderio.xaf.config.XafApplication;

/**
 * Base implementation of <code>CommandTarget</code> holding the target name
 * and the owning application.
 */
public abstract class CommandTargetImpl implements CommandTarget {

    protected String name;
    /**
     * This stays null until a subclass's init assigns it. executeCommand logs through it, so init
     * must run first.
     */
    protected XafApplication application;

    public CommandTargetImpl() {
        // Used when a target is built without a name; setName can replace it.
        this("default_target");
    }

    public CommandTargetImpl(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelderio.xaf.command.CommandTarget#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
