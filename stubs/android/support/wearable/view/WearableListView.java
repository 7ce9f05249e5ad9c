/*
 * Stand-in for the Wearable support library's WearableListView, which no registry reached here
 * serves: a vertical RecyclerView whose rows report taps to a ClickListener, whose scrolling is
 * reported as an absolute offset, and whose row nearest the vertical centre is told so.
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends RecyclerView {
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private ClickListener clickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        final View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                // Taps reach onClick only. onTopEmptyRegionClick is never called in this stub,
                // while the library's list calls it for a tap above the first row.
                if (clickListener != null) {
                    clickListener.onClick((ViewHolder) getChildViewHolder(row));
                }
            }
        };
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(rowClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                row.setOnClickListener(null);
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyCenterProximity();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only onAbsoluteScrollChange is called. The library's list also calls onScroll,
        // onScrollStateChanged and onCentralPositionChanged, and snaps the central row into place,
        // which this stub does not.
        for (OnScrollListener listener : scrollListeners) {
            listener.onAbsoluteScrollChange(computeVerticalScrollOffset());
        }
        notifyCenterProximity();
    }

    private void notifyCenterProximity() {
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            int distance = Math.abs((row.getTop() + row.getBottom()) / 2 - getHeight() / 2);
            if (distance < nearestDistance) {
                nearest = row;
                nearestDistance = distance;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof OnCenterProximityListener) {
                if (row == nearest) {
                    ((OnCenterProximityListener) row).onCenterPosition(false);
                } else {
                    ((OnCenterProximityListener) row).onNonCenterPosition(false);
                }
            }
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
