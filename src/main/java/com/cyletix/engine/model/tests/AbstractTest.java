/*
 * Base of the test models, holding the TestType that picks the builder for a test.
 */
package com.cyletix.engine.model.tests;

public class AbstractTest {

	
	public TestType type;

}
