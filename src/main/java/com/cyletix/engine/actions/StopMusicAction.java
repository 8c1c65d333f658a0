/*
 * Fades a music track out over the model's duration and stops it once its volume reaches zero.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.StopMusicActionModel;

public class StopMusicAction extends TemporalAction {

	private static final Logger logger = new Logger(StopMusicAction.class.getSimpleName(), Logger.DEBUG);

	private StopMusicActionModel model;
	private Music music;
	private float startVolume;

	@Override
	protected void begin() {
		logger.debug("Start begin");
		// The duration is read here rather than at build time; TemporalAction calls begin before
		// checking elapsed time, so the duration still applies.
		setDuration(model.duration);
		music = CyletixAssetManager.getInstance().getMusic(model.music);
		// A missing track leaves music null, and the action then just waits out its duration.
		if (music != null) {
			startVolume = music.getVolume();
		}
	}

	@Override
	protected void update(final float percent) {
		if (music != null) {
			// The volume falls linearly from the start volume, scaled by the engine volume. For
			// example, start 0.8, engine 0.5 and percent 0.25 give 0.8 × 0.75 × 0.5 = 0.3.
			music.setVolume((startVolume - startVolume * percent) * CyletixEngine.getInstance().getVolume());
			if (music.getVolume() <= 0) {
				music.stop();
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		music = null;
	}

	public void setModel(final StopMusicActionModel model) {
		this.model = model;
	}
}
