/*
 * Draws a radar chart entirely in onDraw from fields set by the setters, most of which call
 * invalidate. Each frame works out the vertex count, sizes the chart from the smaller side minus
 * room for labels, then draws layers, spokes, labels and series in that order, so later ones sit
 * on top. Every shape shares one Paint and one Path, so each step sets style and colour before it
 * draws. When rotation is enabled, touch input turns the chart by the finger's angle change around
 * the centre.
 */
package com.selnolio.client.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnolio.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (spider) chart. Concentric layers in the layer colours (outermost first), spokes and
 * layer outlines in the line colour, a label at each vertex, and each added RadarData as a
 * translucent polygon whose values are scaled to the max value. Without data it shows the empty
 * hint in the middle. The first vertex is at the top, the others follow clockwise.
 */
public class RadarView extends View {
    private static final int TEXT_SIZE_DP = 12;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /**
     * An empty or null hint draws nothing, since drawHint returns early.
     */
    private String mEmptyHint = "";
    private boolean mRotationEnable = true;
    /**
     * Degrees added to every vertex angle; it grows with drags and is never wrapped to 0..360.
     */
    private float mRotation;
    /**
     * Finger angle at the previous touch event, in degrees as returned by atan2, so within
     * -180..180.
     */
    private float mLastAngle;
    /**
     * The value that maps to the full radius; 0 or below puts every series point at the centre.
     */
    private float mMaxValue = 1f;
    private List<Integer> mLayerColors = new ArrayList<>();
    private int mRadarLineColor = Color.LTGRAY;
    private int mTextColor = Color.parseColor("#686868");
    private List<String> mVertexText = new ArrayList<>();
    private List<RadarData> mDatas = new ArrayList<>();

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(Util.dp2px(context, TEXT_SIZE_DP));
    }

    public void setEmptyHint(String hint) {
        mEmptyHint = hint;
        invalidate();
    }

    /**
     * When enabled, dragging around the centre turns the chart.
     */
    public void setRotationEnable(boolean enable) {
        mRotationEnable = enable;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /**
     * @param colorResIds colour RESOURCE ids (R.color.*), outermost layer first; the number of
     *                    ids is the number of layers
     */
    public void setLayerColor(List<Integer> colorResIds) {
        mLayerColors.clear();
        for (Integer id : colorResIds) {
            mLayerColors.add(getResources().getColor(id));
        }
        invalidate();
    }

    public void setRadarLineColor(int color) {
        mRadarLineColor = color;
        invalidate();
    }

    public void setVertexText(List<String> texts) {
        // The list is stored by reference, not copied.
        mVertexText = texts;
        invalidate();
    }

    /**
     * Adds a series; series already added stay.
     */
    public void addData(RadarData data) {
        mDatas.add(data);
        invalidate();
    }

    /**
     * The count is the largest of the label count and every series' value count, so a series with
     * more values than labels adds unlabelled spokes; for example, 5 labels and a 6-value series
     * give 6 vertices.
     */
    private int getVertexCount() {
        int count = mVertexText.size();
        for (RadarData data : mDatas) {
            count = Math.max(count, data.mValues == null ? 0 : data.mValues.size());
        }
        return count;
    }

    /**
     * Vertex i sits 360·i/count degrees past the top, minus 90 because canvas angle 0 points right
     * and y grows downward. With count 4 and no rotation, i=0 is straight up and i=1 is at 0°, the
     * right side, so angles run clockwise on screen.
     */
    private double angle(int i, int count) {
        return Math.toRadians(mRotation - 90 + 360.0 * i / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int count = getVertexCount();
        float textSize = mPaint.getTextSize();
        // Fewer than three vertices cannot form a polygon, so only the hint is drawn.
        if (count < 3) {
            drawHint(canvas, cx, cy);
            return;
        }
        // 2.5 text sizes are kept free outside the radius for labels, which sit 1.2 text sizes
        // beyond it; for example, a 300×400 view with 36px text gives radius 150 − 90 = 60.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textSize * 2.5f;
        if (radius <= 0) {
            return;
        }
        // With no layer colours, one unfilled outline is still drawn at full radius.
        int layers = Math.max(1, mLayerColors.size());
        for (int l = 0; l < layers; l++) {
            // Layer l spans radius·(layers−l)/layers, so 3 layers give the full radius, 2/3 and
            // 1/3. The outermost is filled first and each inner one paints over it.
            polygon(cx, cy, radius * (layers - l) / layers, count, null);
            if (l < mLayerColors.size()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mLayerColors.get(l));
                canvas.drawPath(mPath, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mRadarLineColor);
            canvas.drawPath(mPath, mPaint);
        }
        for (int i = 0; i < count; i++) {
            double a = angle(i, count);
            // Spokes reuse the STROKE style, 1px width and line colour left by the last layer
            // outline.
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mVertexText.size() && i < count; i++) {
            double a = angle(i, count);
            float r = radius + textSize * 1.2f;
            // Subtracting (descent+ascent)/2, where ascent is negative, shifts the baseline so the
            // label is centred vertically on its point.
            float y = cy + (float) (r * Math.sin(a)) - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mVertexText.get(i), cx + (float) (r * Math.cos(a)), y, mPaint);
        }

        for (RadarData data : mDatas) {
            if (data.mValues == null || data.mValues.isEmpty()) {
                continue;
            }
            polygon(cx, cy, radius, count, data.mValues);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(data.mColor);
            // setAlpha after setColor replaces the colour's own alpha with 0x66 (about 40%) for
            // the fill; the outline then sets the full colour again, alpha included.
            mPaint.setAlpha(0x66);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // This width stays on the paint, and the layer outlines set it back to 1 at the start
            // of the next draw.
            mPaint.setStrokeWidth(Util.dp2px(getContext(), 1));
            mPaint.setColor(data.mColor);
            canvas.drawPath(mPath, mPaint);
        }
        // The hint appears over an empty chart when the labels alone give at least three vertices
        // but no series was added.
        if (mDatas.isEmpty()) {
            drawHint(canvas, cx, cy);
        }
    }

    /**
     * Builds mPath around the centre: a regular polygon of the given radius, or, with values,
     * each vertex at value / max value of it (clamped to 0..1).
     */
    private void polygon(float cx, float cy, float radius, int count, List<Float> values) {
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                Float v = i < values.size() ? values.get(i) : null;
                // A missing or null value, or a max value of 0 or less, puts that vertex at the
                // centre. For example, value 3 with max 5 gives 0.6 of the radius, and value 7
                // with max 5 is clamped to the full radius.
                float ratio = v == null || mMaxValue <= 0 ? 0 : v / mMaxValue;
                r = radius * Math.max(0, Math.min(1, ratio));
            }
            double a = angle(i, count);
            float x = cx + (float) (r * Math.cos(a));
            float y = cy + (float) (r * Math.sin(a));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    private void drawHint(Canvas canvas, float cx, float cy) {
        if (mEmptyHint == null || mEmptyHint.length() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mEmptyHint, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnable) {
            return super.onTouchEvent(event);
        }
        // The angle of the touch point around the view centre, in degrees; with y pointing down,
        // clockwise finger motion increases it.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                event.getX() - getWidth() / 2f));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent scrolling containers from taking the gesture while the chart is
                // turned.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The rotation grows by the change since the last event. Crossing the ±180° line
                // left of centre gives a jump of almost 360 (179 to -179 gives -358, the same as
                // +2), which leaves the drawing continuous.
                mRotation += angle - mLastAngle;
                invalidate();
                break;
            default:
                // Any other action, including UP and CANCEL, lets the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // This is updated on every action, so ACTION_DOWN sets the base for the first MOVE.
        mLastAngle = angle;
        // Returning true consumes the whole gesture, so MOVE events keep arriving.
        return true;
    }
}
