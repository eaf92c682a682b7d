/*
 * Stand-in for the wheel picker library, which no package registry serves: a working wheel. The
 * chosen entry sits in the middle row; a drag moves the choice one entry per row height, and the
 * entry it rests on is reported on release when it changed.
 */
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {
    private WheelItem[] items = new WheelItem[0];
    private int selectedIndex;
    private int downIndex;
    private float downY;
    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(Context context, int index);
    }

    public WheelView(Context context) {
        super(context);
        rowHeight = 40 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(WheelItem[] items) {
        this.items = items;
        selectedIndex = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.max(0, Math.min(items.length - 1, downIndex - Math.round((event.getY() - downY) / rowHeight)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                selectedIndex = index;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                selectedIndex = index;
                invalidate();
                if (index != downIndex && onSelectedListener != null) {
                    onSelectedListener.onSelected(getContext(), index);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.length; i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setTextSize(rowHeight * (i == selectedIndex ? 0.42f : 0.34f));
            canvas.drawText(items[i].getShowText(), getWidth() / 2f, getHeight() / 2f + (i - selectedIndex) * rowHeight + paint.getTextSize() / 3, paint);
        }
    }
}
