package com.cyletix.engine.model.actions;

/**
 * Cyletix implementation of this class:
 * {
 * "action": "SetLocalVarAction" | "SetSceneVarAction" | "SetGlobalVarAction"
 * "operation": "ADD" | "MIN" | "MUL" | "DIV",
 * "variable": "varName"
 * "value": "varValue"
 * }
 *
 * <p>
 * e.g:
 * {
 * "action": "SetLocalVar",
 * "operation": "ADD",
 * "value" : "1",
 * "variable": "currentQuestionCursorIndex"
 * }
 * <p>
 * Add the value 1 to the local variable currentQuestionCursorIndex.
 * </p>
 */
public class VariableOperationModel extends AbstractCyletixAction {


    /**
     * For string variables only ADD and MIN are accepted, as stated in Operation.
     */
    public Operation operation;

    public String variable;

    /**
     * The value is held as a string and parsed according to the type of the variable.
     */
    public String value;

}
