/*
 * Draws a list of config entries as a vertical wheel and turns vertical drags into a selected
 * index. A touch-down records the starting point and the selection. Each move recomputes the index
 * from that start and redraws, and only the release goes through setSelected, so the listener
 * hears once per gesture. setData swaps the list and goes back to the first entry without
 * notifying.
 */
package com.galneria.jinlin.terminal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galneria.jinlin.terminal.model.GetConfigReq;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the chosen entry sits in the middle, its neighbours above and below. A drag
 * moves the choice one entry per row height, and the entry it rests on is reported on release.
 */
public class PickerScrollView extends View {
    private List<GetConfigReq.DatasBean> data = new ArrayList<>();
    private onSelectListener listener;
    private int selected;
    private float downY;
    private int downSelected;
    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(GetConfigReq.DatasBean pickers);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each row is 48 dp in pixels, for example 96 px at density 2.
        rowHeight = 48 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<GetConfigReq.DatasBean> data) {
        this.data = data;
        selected = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the entry at index and reports it.
     */
    public void setSelected(int index) {
        // Ignores indexes outside the list, which covers every index when the list is empty.
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        invalidate();
        if (listener != null) {
            listener.onSelect(data.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The index moves by the drag distance in whole rows. Starting at 5 with rowHeight
                // 96, dragging down 200 px gives round(2.08) = 2, so entry 3; dragging down brings
                // earlier entries to the middle.
                selected = clamp(downSelected - Math.round((event.getY() - downY) / rowHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                setSelected(clamp(downSelected - Math.round((event.getY() - downY) / rowHeight)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int clamp(int index) {
        // Keeps the index within the list; an empty list yields 0, which setSelected then ignores.
        return Math.max(0, Math.min(data.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            boolean chosen = i == selected;
            paint.setColor(chosen ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setTextSize(rowHeight * (chosen ? 0.45f : 0.35f));
            // Each entry sits one row above or below the centre for each step it is from the
            // selection, and a third of the text size drops the baseline so the glyphs look
            // centred.
            canvas.drawText(data.get(i).getCategoryName(), getWidth() / 2f, centerY + (i - selected) * rowHeight + paint.getTextSize() / 3, paint);
        }
    }
}
