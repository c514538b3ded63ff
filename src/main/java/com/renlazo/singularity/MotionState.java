package com.renlazo.singularity;

/**
 * A position with a separate target and a remembered origin. x, y and scale change through
 * their setters, which the move animation drives, and x and y also through resetToOrigin; the
 * targets change only through their setters.
 */
public class MotionState
{
    private float x = 0.0f;
    private float y = 0.0f;
    private float targetX = 0.0f;
    private float targetY = 0.0f;
    private float scale = 1f;

    private float originX = 0f;
    private float originY = 0f;

    /**
     * The target and origin both start at the given position.
     */
    public MotionState(float x, float y, float scale)
    {
        this.x = x;
        this.y = y;
        this.targetX = x;
        this.targetY = y;

        this.scale = scale;

        this.originX = x;
        this.originY = y;
    }

    public void resetToOrigin()
    {
        x = originX;
        y = originY;
    }

    public void setTargetX(float tx)
    {
        targetX = tx;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public void setScalePercent(float scale)
    {
        this.scale = scale;
    }

    public float getX()
    {
        return x;
    }

    public void setTargetY(float ty)
    {
        targetY = ty;
    }

    public float getY()
    {
        return y;
    }

    public float getTargetX()
    {
        return targetX;
    }

    public float getTargetY()
    {
        return targetY;
    }

    public float getScale()
    {
        return scale;
    }
}
