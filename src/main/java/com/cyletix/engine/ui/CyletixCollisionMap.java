/*
 * Decides whether an actor's current position is blocked, either by rectangles registered through
 * addSolid or by other actors in the scene. collide checks the rectangles first and returns at the
 * first overlap. Only when no rectangle overlaps does it test every other CyletixActor through
 * collideWithOther.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

import java.util.Iterator;

/**
 * Blocking sources: static rectangles added to the map, plus other CyletixActors in the scene.
 */
public class CyletixCollisionMap {

    private static final Logger logger = new Logger(CyletixCollisionMap.class.getSimpleName(), Logger.DEBUG);

    public static final Color WALK_COLOR = Color.WHITE;
    public static final Color BLOCK_COLOR = Color.BLACK;

    /**
     * Null until the first addSolid, which collideWithSolids treats as no walls.
     */
    private Array<Rectangle> solids;

    public void addSolid(int x, int y, int width, int height){
        if(solids == null){
            solids = new Array<Rectangle>();
        }
        Rectangle solid = new Rectangle(x, y, width, height);

        logger.debug("Add a new Solid to map : " + solid);
        solids.add(solid);
    }

    public boolean collide(CyletixActor cyletixActor) {
        return collideWithSolids(cyletixActor) || collideWithActor(cyletixActor);
    }

    private boolean collideWithSolids(CyletixActor cyletixActor) {
        if(solids != null) {
            // Rectangle.overlaps uses strict comparisons, so an actor only touching a wall's edge
            // is not blocked.
            Rectangle actorBound = new Rectangle(cyletixActor.getX(), cyletixActor.getY(), cyletixActor.getWidth(), cyletixActor.getHeight());
            for (Rectangle solid : solids) {
                if (solid.overlaps(actorBound)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean collideWithActor(CyletixActor cyletixActor) {
        // The loop does not stop at the first blocking actor, so every actor overlapping this one
        // still receives its CollideEvent.
        boolean result = false;
        Iterator<Actor> iterator = CyletixEngine.getInstance().getScene().getScreenActors().values().iterator();
        while (iterator.hasNext()) {
            Actor actor = iterator.next();
            // The actor itself is skipped by a case-insensitive name match. Unnamed actors, and
            // any actor sharing this one's name, are also skipped.
            if(actor.getName() != null && !actor.getName().equalsIgnoreCase(cyletixActor.getName())  && actor instanceof CyletixActor) {
                if(cyletixActor.collideWithOther((CyletixActor)actor)){
                    result = true;
                }
            }
        }
        return result;
    }
}
