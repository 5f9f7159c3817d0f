/*
 * Small working replacement for the colour picker library (not served by a registry): a wheel of
 * colour dots, white in the middle and fuller hues outwards, `density` rings in all. A tap picks
 * the nearest dot and tells the listeners.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        /**
         * Only FLOWER is defined here, whereas the library's WHEEL_TYPE also has CIRCLE.
         */
        FLOWER
    }

    private final int density;
    private int selectedColor;
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        this.density = density;
        this.selectedColor = initialColor;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    // Ring 0 is one white dot; ring k holds 6k dots, hue by angle, saturation by ring.
    private int colorAt(int ring, int dot) {
        if (ring == 0) {
            return Color.WHITE;
        }
        return Color.HSVToColor(new float[]{360f * dot / (6 * ring), (float) ring / (density - 1), 1f});
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = step();
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, 6 * ring);
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                float x = getWidth() / 2f + (float) (Math.cos(angle) * ring * step);
                float y = getHeight() / 2f + (float) (Math.sin(angle) * ring * step);
                int color = colorAt(ring, dot);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawCircle(x, y, step * 0.45f, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle(x, y, step * 0.5f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step()));
        int dot = 0;
        if (ring > 0) {
            double angle = Math.atan2(dy, dx);
            if (angle < 0) {
                angle += 2 * Math.PI;
            }
            dot = (int) Math.round(angle / (2 * Math.PI) * 6 * ring) % (6 * ring);
        }
        selectedColor = colorAt(ring, dot);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
