/*
 * Static one-call wrappers that forward to platform view, RenderNode, WebView, ButtonBarLayout and
 * PopupWindowWidget methods, filling in fixed arguments. None of them keeps state.
 */
package ads.session;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcessClient;

import androidx.appcompat.widget.ButtonBarLayout;

import java.util.concurrent.Executor;

public abstract class ViewHelper {

    public static RenderNode createRenderNode() {
        // Every node gets the same fixed debug name.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void setRenderNodePosition(RenderNode node, int right, int bottom) {
        // The origin is fixed at 0,0, so right and bottom act as width and height: 100, 50 gives a
        // 100×50 node.
        node.setPosition(0, 0, right, bottom);
    }

    public static void clearRenderProcessClient(WebView webView) {
        // Passing null detaches any client set earlier through setRenderProcessClient.
        webView.setWebViewRenderProcessClient(null);
    }

    public static void setRenderProcessClient(WebView webView, Executor executor, WebViewRenderProcessClient client) {
        webView.setWebViewRenderProcessClient(executor, client);
    }

    public static void saveStyleableAttributes(
            ButtonBarLayout layout,
            Context context,
            int[] attrs,
            AttributeSet attributeSet,
            TypedArray typedArray
    ) {
        // Both the default style attribute and the default style resource are passed as 0.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, 0);
    }

    public static void setClippedToScreen(PopupWindowWidget popup) {
        // Always passes true, so this can only turn clipping on.
        popup.setIsClippedToScreen(true);
    }

    public static void disableTouchModal(PopupWindowWidget popup) {
        popup.setTouchModal(false);
    }
}
