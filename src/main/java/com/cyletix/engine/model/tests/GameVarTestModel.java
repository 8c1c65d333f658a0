/*
 * Data holder comparing a named game variable with a string value, using an operator.
 */
package com.cyletix.engine.model.tests;

import com.cyletix.engine.model.actions.ConditionOperator;

public class GameVarTestModel extends AbstractTest {

	public ConditionOperator operation;
	public String varName;
	public String varValue;
  
	
	

}
