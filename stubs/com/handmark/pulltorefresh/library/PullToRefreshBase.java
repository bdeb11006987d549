// A small working replacement for the pull-to-refresh library; the served artifact is a source-only package of another API.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talveren.asdk.R;

/**
 * The pull header sits above the refreshable view, pushed up by a negative top padding. A pull down
 * at the top reveals it; a release past its height calls onRefresh, smaller pulls spring back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final int mTouchSlop;
    private final TextView mHeaderText;
    private final int mHeaderHeight;
    // Not initialised here: createRefreshableView may set it from inside the constructor.
    private OnRefreshListener mOnRefreshListener;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        View header = LayoutInflater.from(context).inflate(R.layout.gree_pull_to_refresh_header, this, false);
        mHeaderText = (TextView) header.findViewById(R.id.gree_pull_to_refresh_text);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        mHeaderHeight = header.getMeasuredHeight();
        addView(header);

        // The weight gives the refreshable view all the height left below the hidden header.
        addView(createRefreshableView(context, null), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        setHeaderOffset(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - mInitialY;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            trackDrag(event);
            // Taken only at the top, so the moves that follow come here.
            return isReadyForPullDown();
        case MotionEvent.ACTION_MOVE:
            if (trackDrag(event)) {
                setHeaderOffset(Math.max(0, pulled));
                mHeaderText.setText(pulled > mHeaderHeight ? R.string.gree_pull_to_refresh_release_label : R.string.gree_pull_to_refresh_pull_label);
            }
            return mIsBeingDragged;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsBeingDragged) {
                mIsBeingDragged = false;
                setHeaderOffset(0);
                mHeaderText.setText(R.string.gree_pull_to_refresh_pull_label);
                if (event.getAction() == MotionEvent.ACTION_UP && pulled > mHeaderHeight && mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
                return true;
            }
        }
        return false;
    }

    // A drag starts on a downward move past the touch slop while the view is at its top.
    private boolean trackDrag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            mIsBeingDragged = isReadyForPullDown() && event.getY() - mInitialY > mTouchSlop;
        }
        return mIsBeingDragged;
    }

    // 0 hides the header above the top edge; the header's height shows all of it.
    private void setHeaderOffset(float pulled) {
        setPadding(0, (int) pulled - mHeaderHeight, 0, 0);
    }
}
