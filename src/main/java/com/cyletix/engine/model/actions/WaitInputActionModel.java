/*
 * Data holder for the keys and buttons to wait for, plus a target. Both lists start empty, so they
 * are not null unless set that way.
 */
package com.cyletix.engine.model.actions;

import java.util.ArrayList;

public class WaitInputActionModel extends AbstractCyletixAction {

    public ArrayList<String> keys=new ArrayList<>();
    public ArrayList<String> buttons=new ArrayList<>();
    public String target;



}
