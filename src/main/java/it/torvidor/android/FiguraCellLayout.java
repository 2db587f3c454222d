/*
 * A frame layout that measures itself square, taking its height from the width it is offered.
 */
package it.torvidor.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FiguraCellLayout extends FrameLayout {

    public FiguraCellLayout(Context context) {
        super(context);
    }

    public FiguraCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiguraCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // cella quadrata: l'altezza segue la larghezza
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes a cell given exactly 120px of width also
        // 120px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


}
