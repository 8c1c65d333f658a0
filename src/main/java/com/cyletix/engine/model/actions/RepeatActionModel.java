/*
 * Data holder pairing a repeat count with the nested action to repeat.
 */
package com.cyletix.engine.model.actions;

public class RepeatActionModel extends AbstractCyletixAction{

		public int times;
        public ActionModel actions;
	

}
