package com.cyletix.engine.model.actions;

/**
 *
 * positon will be check by :
 * this.container.isTop(api, parent, body, TargetModel) or globalArgs.cfg.isTop(...)
 * and
 * this.container.isMid(api, parent, body, TargetModel) or globalArgs.cfg.isMid(...)
 * and
 * this.container.isBot(api, parent, body, TargetModel) or globalArgs.cfg.isBot(...)
 *
 */
public enum CyletixPosition {
    /**
     * MOUSE and COORDINATES fall outside the top, mid and bottom checks described above.
     */
    TOP, MID, BOT, MOUSE, COORDINATES
}
