/*
 * Wraps one static libGDX AssetManager that both the static and the instance methods use.
 * defaultLoading registers FreeType loaders and loads every font synchronously. load queues other
 * assets by type name, and the getters fetch finished assets by the same key that
 * AssetType.getFile builds. Every key starts with the game name from CyletixEngine, so that name
 * must be set before any key is built and must stay the same between load and get. needLoading
 * decides which scene nodes trigger a load, and needEndSceneDispose decides which loaded classes
 * are released at scene end.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.FontFileHandleResolver;
import com.cyletix.engine.ui.screens.CyletixScene;

import java.util.Arrays;
import java.util.List;

/**
 * Static facade over a single libGDX AssetManager; every asset key is built as gameName + "/" +
 * folder + file, the same name for loading and for the getters.
 */
public class CyletixAssetManager {
	private static final Logger LOGGER = new Logger(CyletixAssetManager.class.getSimpleName(), Logger.DEBUG);
	/**
	 * Created lazily by getInstance; it holds no state of its own, since every instance getter
	 * reads the static assetManager.
	 */
	private static CyletixAssetManager instance;
	/**
	 * Created when the class loads, so loaders set in defaultLoading apply to every later load
	 * through this class.
	 */
	private static AssetManager assetManager = new AssetManager();

	private CyletixAssetManager() {
	}

	/**
	 * Must run before getFont. It routes .ttf BitmapFont requests through FreeType with
	 * FontFileHandleResolver. For each TextSize and each font file it queues a plain and a
	 * bordered variant, then blocks until all are ready: 3 sizes and 2 files give 12 fonts. An
	 * empty list loads no fonts but still registers the loaders.
	 */
	public static void defaultLoading(List<String> fonts) {
		FileHandleResolver resolver = new FontFileHandleResolver();
		FreeTypeFontGeneratorLoader freeTypeFontGeneratorLoader = new FreeTypeFontGeneratorLoader(resolver);
		CyletixAssetManager.assetManager.setLoader(FreeTypeFontGenerator.class, freeTypeFontGeneratorLoader);
		// The ".ttf" suffix limits this loader to keys ending in .ttf; the keys below end with
		// fileHandle.name() for that reason.
		CyletixAssetManager.assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		for (final TextSize textSize : TextSize.values()) {
			for (final String fontFile : fonts) {
				LOGGER.debug("LOAD font : " + AssetType.FONT.getFolder() + textSize.fontSize + fontFile);
				FileHandle fileHandle = AssetType.FONT.getFileHandle(fontFile);
				FreetypeFontLoader.FreeTypeFontLoaderParameter myDefaultFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
				// fontFileName carries the real path, while the key passed to load is a made-up
				// name holding style and size, so one file yields many distinct fonts.
				myDefaultFont.fontFileName = fileHandle.path();
				myDefaultFont.fontParameters.size = textSize.fontSize;
				// Key is folder + style + size + file name, e.g. style DEFAULT, size 24 and
				// "a.ttf" give ".../fonts/DEFAULT24a.ttf"; getFont rebuilds the same shape.
				CyletixAssetManager.assetManager.load(AssetType.FONT.getFolder() + TextStyle.DEFAULT.toString() + textSize.fontSize + fileHandle.name(), BitmapFont.class,
						myDefaultFont);
				FreetypeFontLoader.FreeTypeFontLoaderParameter myBorderFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
				myBorderFont.fontFileName = fileHandle.path();
				myBorderFont.fontParameters.size = textSize.fontSize;
				// A border width of 4 is the only difference between the BORDER variant and the
				// DEFAULT one.
				myBorderFont.fontParameters.borderWidth = 4;
				CyletixAssetManager.assetManager.load(AssetType.FONT.getFolder() + TextStyle.BORDER.toString() + textSize.fontSize + fileHandle.name(), BitmapFont.class,
						myBorderFont);
			}
		}
		// finishLoading blocks until everything queued so far is loaded, including assets queued
		// before this call.
		CyletixAssetManager.assetManager.finishLoading();
	}

	/**
	 * Returns true only for a non-empty node name listed in NodeToLoad.nodesToLoad with a
	 * non-empty file. For example, ("image", "a.png") gives true, ("font", "x") gives false and
	 * ("music", "SCREEN_CAPTURE") gives false.
	 */
	public static boolean needLoading(String nodeName, String file) {
		// screen captures are produced at runtime, not loaded from disk
		return nodeName != null && !nodeName.isEmpty() && file != null && !file.isEmpty() && Arrays.asList(NodeToLoad.nodesToLoad).contains(nodeName)
				&& !"SCREEN_CAPTURE".equals(file);
	}

	/**
	 * Expects a key known to assetManager, and compares its class simple name against Texture,
	 * Pixmap and Sound. Music and BitmapFont assets therefore stay loaded past scene end.
	 */
	public static boolean needEndSceneDispose(String asset) {
		LOGGER.debug("Unload : " + asset);
		LOGGER.debug("need end -> " + Arrays.asList(NodeToLoad.classToEndSceneDispose).contains(CyletixAssetManager.assetManager.getAssetType(asset).getSimpleName()));

		return asset != null && !asset.isEmpty() && Arrays.asList(NodeToLoad.classToEndSceneDispose).contains(CyletixAssetManager.assetManager.getAssetType(asset).getSimpleName());
	}

	public static CyletixAssetManager getInstance() {
		if (CyletixAssetManager.instance == null) {
			CyletixAssetManager.instance = new CyletixAssetManager();
		}
		return CyletixAssetManager.instance;
	}

	public Texture getActorTexture(final String _actorImage) {
		// Throws from AssetManager.get if this path was never loaded.
		Texture texture = CyletixAssetManager.assetManager.get(AssetType.IMAGE.getFile(_actorImage), Texture.class);
		texture.getTextureData().useMipMaps();
		return texture;
	}

	public Texture getActorHead(final String _head) {
		return CyletixAssetManager.assetManager.get(AssetType.HEAD.getFile(_head), Texture.class);
	}

	/**
	 * Static, unlike the other getters, and reads from the backgrounds folder through REF.
	 */
	public static Texture getBackground(final String _backgroundName) {

		return CyletixAssetManager.assetManager.get(AssetType.REF.getFile(_backgroundName), Texture.class);
	}

	public Texture getImage(final String _image) {

		return CyletixAssetManager.assetManager.get(AssetType.IMAGE.getFile(_image), Texture.class);
	}

	/**
	 * CURSOR and MASK share the cursors folder, so the same file name gives the same Pixmap key
	 * from both getters.
	 */
	public Pixmap getMouseImage(final String _cursorName) {
		return CyletixAssetManager.assetManager.get(AssetType.CURSOR.getFile(_cursorName), Pixmap.class);
	}

	public Pixmap getMaskPixmap(final String _maskName) {
		return CyletixAssetManager.assetManager.get(AssetType.MASK.getFile(_maskName), Pixmap.class);
	}

	/**
	 * MUSIC and SOUND share the sounds folder but load different classes.
	 */
	public Music getMusic(final String musicRef) {
		return CyletixAssetManager.assetManager.get(AssetType.MUSIC.getFile(musicRef), Music.class);
	}

	public Sound getSound(final String soundRef) {
		return CyletixAssetManager.assetManager.get(AssetType.SOUND.getFile(soundRef), Sound.class);
	}

	/**
	 * Rebuilds the key from defaultLoading, so fontRef must be the file name with its extension.
	 * For example, ("a.ttf", size 24, DEFAULT) reads "<game>/fonts/DEFAULT24a.ttf".
	 */
	public BitmapFont getFont(final String fontRef, final TextSize fontSize, final TextStyle fontStyle) {
		return CyletixAssetManager.assetManager.get(AssetType.FONT.getFile(fontStyle.toString() + fontSize.fontSize + fontRef));
	}

	public AssetManager getAssetManager() {
		return CyletixAssetManager.assetManager;
	}

	/**
	 * Picks the AssetType by upper-cased name ("image" becomes IMAGE), and an unknown name throws
	 * from valueOf. It queues only what is not yet loaded and returns the full key, which callers
	 * pass to unload.
	 */
	public String load(String asset, String filename) {
		final AssetType at = AssetType.valueOf(asset.toUpperCase());
		if (!CyletixAssetManager.assetManager.isLoaded(at.getFile(filename), at.assetClass)) {
			CyletixAssetManager.assetManager.load(at.getFile(filename), at.assetClass);
		}
		return at.getFile(filename);
	}

	/**
	 * Takes a full key such as the one load returns; null, empty or not-loaded names are ignored.
	 */
	public void unload(String filename) {
		if (filename != null && !filename.isEmpty() && assetManager.isLoaded(filename)) {
			LOGGER.debug("Ask for unload of : " + filename);
			assetManager.unload(filename);
		}
	}

	/**
	 * Each constant pairs a folder under the game directory with the class AssetManager loads for
	 * it.
	 */
	public enum AssetType {
		CURSOR("cursors" + "/", Pixmap.class), IMAGE("sprites" + "/", Texture.class), FONT("fonts" + "/", BitmapFont.class), HEAD("images" + "/", Texture.class), GAME("", CyletixEngine.class), MASK(
				"cursors" + "/", Pixmap.class), MUSIC("sounds" + "/", Music.class), REF("backgrounds" + "/", Texture.class), SCENE("scenes" + "/", CyletixScene.class), SOUND("sounds" + "/", Sound.class);

		final String folder;
		final Class<?> assetClass;

		private AssetType(final String _folder, final Class _assetClass) {
			folder = _folder;
			assetClass = _assetClass;
		}

		/**
		 * With game "g", FONT gives "g/fonts/".
		 */
		public String getFolder() {
			return CyletixEngine.getInstance().getGameName() + "/" + folder;
		}

		public String getFile(final String filename) {
			return CyletixEngine.getInstance().getGameName() + "/" + folder + filename;
		}

		/**
		 * An internal FileHandle on the same path that getFile returns.
		 */
		public FileHandle getFileHandle(final String filename) {
			return Gdx.files.internal(CyletixEngine.getInstance().getGameName() + "/" + folder + filename);
		}
	}

	/**
	 * Node names are lower case; each one upper-cased matches an AssetType constant, so
	 * load(nodeName, file) accepts every name in nodesToLoad.
	 */
	static class NodeToLoad {
		static final String HEAD = "head";
		static final String IMAGE = "image";
		static final String CURSOR = "cursor";
		static final String MASK = "mask";
		static final String MUSIC = "music";
		static final String REF = "ref";
		static final String SOUND = "sound";
		static String[] nodesToLoad = { HEAD, CURSOR, IMAGE,
				MASK, MUSIC, REF,
				SOUND };
		/**
		 * Simple class names, matched against AssetManager.getAssetType in needEndSceneDispose.
		 */
		static String[] classToEndSceneDispose = { Texture.class.getSimpleName(), Pixmap.class.getSimpleName(), Sound.class.getSimpleName() };
	}

}
