/*
 * Data holder for a finder that reads an InActorFinder.FIELD from a named target.
 */
package com.cyletix.engine.model.finder;

import com.cyletix.engine.actions.variable.InActorFinder;

public class InActorFinderModel  {
    public String type;
    public InActorFinder.FIELD field;
    public String target;
}
