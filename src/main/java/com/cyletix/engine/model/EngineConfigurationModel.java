/*
 * Engine-wide settings held in public fields; each one defaults to Java's zero value, except
 * volume, which starts at 1.
 */
package com.cyletix.engine.model;

import java.util.List;

public class EngineConfigurationModel {
    public String cursor;
    public boolean debug;
    public String startScene;
    public int virtualWidth;
    public int virtualHeight;
    public boolean mouseEnabled;
    public float virtualBorderHeight;
    public List<VariableModel> variables;
    public float volume = 1f;
    public List<String> fonts;
}
