// Stand-in for the ZrcListView load-more footer: draws a dot at the bottom of the list while more is loading.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SimpleFooter {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleFooter(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xff33bbee);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
    }

    void draw(Canvas canvas, int width, int bottom) {
        canvas.drawCircle(width / 2f, bottom - 16 * density, 6 * density, paint);
    }
}
