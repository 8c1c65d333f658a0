package com.cyletix.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Provides a FileHandle from the internal asset folder.
 */
public class FontFileHandleResolver implements FileHandleResolver {

    /**
     * The handle is not checked here, so a missing font fails only when it is read.
     */
    @Override
    public FileHandle resolve(String fileName) {
        // Font file names are resolved against the internal asset folder only.
        return Gdx.files.internal(fileName);
    }
}
