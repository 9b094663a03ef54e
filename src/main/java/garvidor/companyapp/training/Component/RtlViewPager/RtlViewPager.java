package garvidor.companyapp.training.Component.RtlViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages from right to left in a right-to-left layout: it mirrors itself and
 * mirrors each page back, so positions keep their order while the first page sits on the right.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float rotation() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 180F : 0F;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        setRotationY(rotation());
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setRotationY(rotation());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setRotationY(rotation());
        super.addView(child, index, params);
    }
}
