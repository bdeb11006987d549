/*
 * Wraps a CommandInterfaceWebView in a pull-to-refresh container from the handmark library, with
 * an ImageView stacked over it in a FrameLayout. The container registers itself as its own refresh
 * listener. When a refresh fires, onRefresh renders the page into a bitmap and shows it in the
 * overlay, then hands off to the OnRefreshAfterScreenShotListener. removeScreenShot hides the
 * overlay again through a main-looper handler, and updateLastUpdateTextView stamps the current
 * time into a label.
 */
package net.talveren.asdk.core.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.talveren.asdk.core.RR;
import net.talveren.asdk.core.ui.CommandInterfaceWebView;

/**
 * WebView for pull down refresh
 */
class PullToRefreshWebView extends PullToRefreshBase<FrameLayout> implements OnRefreshListener {

    private static final String PULL_TO_REFRESH_LAST_UPDATE = "gree_pull_to_refresh_last_update";
    /**
     * Shared static formatter; SimpleDateFormat is not thread-safe, so updateLastUpdateTextView
     * locks on it while formatting.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);

    private CommandInterfaceWebView mCIWebView;
    private OnRefreshAfterScreenShotListener mListener;
    ImageView mScreenShot;
    private Handler mUiThreadHandler;

    public interface OnRefreshAfterScreenShotListener {

        /**
         * Called the refresh event is triggered and screen shot is taken
         */
        void onRefreshAfterScreenShot();
    }

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        // Bound to the main looper so removeScreenShot can be called from any thread and still
        // touch the view on the UI thread.
        mUiThreadHandler = new Handler(context.getMainLooper());

        FrameLayout layout = new FrameLayout(context);

        mCIWebView = new CommandInterfaceWebView(context);
        mCIWebView.setWebChromeClient(new WebChromeClient() {
        });

        mScreenShot = new ImageView(context);
        mScreenShot.setVisibility(View.GONE);
        mScreenShot.setScaleType(ImageView.ScaleType.MATRIX);

        layout.addView(mCIWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added second so that, when visible, the screenshot draws on top of the WebView.
        layout.addView(mScreenShot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Routes the library's refresh callback to onRefresh in this class.
        super.setOnRefreshListener(this);

        return layout;
    }

    protected void setOnRefreshAfterScreenShotListener(OnRefreshAfterScreenShotListener listener) {
        this.mListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Scroll offsets of 0 or 1 both count as the top of the page.
        return mCIWebView.getScrollY() < 2;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // True within one pixel of the bottom; for example, content 1000 tall in an 800-tall view
        // is ready from scrollY 199 on.
        return mCIWebView.getScrollY() >= mCIWebView.getContentHeight() - mCIWebView.getHeight() - 1;
    }

    @Override
    public void onRefresh() {
        Picture picture = mCIWebView.capturePicture();
        Bitmap bm = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);

        picture.draw(new Canvas(bm));

        mScreenShot.setImageBitmap(bm);

        Matrix m = new Matrix();
        // Fits the capture to the overlay width, e.g. a 1080-wide bitmap in a 720-wide view scales
        // by about 0.67; using the same factor on both axes keeps the aspect ratio.
        float scale = (float)mScreenShot.getWidth() / (float)bm.getWidth();

        m.setScale(scale, scale);
        mScreenShot.setImageMatrix(m);

        mScreenShot.setVisibility(View.VISIBLE);
        // A listener must have been set through setOnRefreshAfterScreenShotListener before the
        // first refresh.
        mListener.onRefreshAfterScreenShot();
    }

    public void removeScreenShot() {
       mUiThreadHandler.post(new Runnable() {
           @Override
           public void run() {
               mScreenShot.setVisibility(View.GONE);
           }
       });
    }

    public CommandInterfaceWebView getCommandInterfaceWebView() {
        return mCIWebView;
    }

    public void updateLastUpdateTextView() {
        // The same key names both the view id and the label string, each resolved through RR.
        TextView tvLastUpdate = (TextView) findViewById(RR.id(PULL_TO_REFRESH_LAST_UPDATE));

        synchronized(DATE_FORMAT) {
            tvLastUpdate.setText(getContext().getResources().getString(RR.string(PULL_TO_REFRESH_LAST_UPDATE)) + DATE_FORMAT.format(new Date()));
        }
    }
}
