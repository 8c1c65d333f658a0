/*
 * Data holder listing the keys to wait for and the target actor's name.
 */
package com.cyletix.engine.model.actions;

import java.util.ArrayList;

public class WaitKeyActionModel {

	public ArrayList<String> keys;
	public String target;

}
