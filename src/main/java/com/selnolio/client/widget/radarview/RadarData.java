/*
 * A plain holder that RadarView reads through its package-private fields. The list is kept by
 * reference, so changes to it appear when the chart next draws.
 */
package com.selnolio.client.widget.radarview;

import android.graphics.Color;

import java.util.List;

/**
 * One series of a RadarView: a value per vertex, in the vertex order, and its colour.
 */
public class RadarData {
    List<Float> mValues;
    int mColor = Color.RED;

    public RadarData(List<Float> values) {
        mValues = values;
    }

    /**
     * @param color a colour value (not a resource id)
     */
    public void setColor(int color) {
        mColor = color;
    }
}
