// Stand-in for the ZrcListView pull-to-refresh header: draws the refresh state (a dot and a line of
// text) at the top of the list.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleHeader {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xff666666;
    private int circleColor = 0xff33bbee;

    public SimpleHeader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Draws the state text centred on the line at y. */
    void draw(Canvas canvas, int width, float y, String text) {
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float textWidth = paint.measureText(text);
        paint.setColor(circleColor);
        canvas.drawCircle((width - textWidth) / 2 - 12 * density, y - 5 * density, 5 * density, paint);
        paint.setColor(textColor);
        canvas.drawText(text, width / 2f, y, paint);
    }
}
