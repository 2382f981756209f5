/*
 * Runs single steps of ad display as standalone functions. These steps bind a loaded banner into
 * its container, push state, listeners or sessions onto an ad web view, and forward full-screen
 * callbacks under the ad's monitor. Others place a native ad's AdChoices icon and media image,
 * delete a cached file inside a trace, and launch attribution jobs. The functions keep no state of
 * their own and only change the objects passed in, so callers decide their order.
 */
package app.ads.banner

import G5.b_2
import G5.c_2
import H5.l_2
import H5.s_2
import com.google.gson.JsonObject
import I8.Y_2
import P1.D_2
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toolbar
import ads_mobile_sdk.*
import app.galranex.TrackedAdView
import app.galranex.AttributionJobInput
import app.galranex.BannerAdListener
import app.galranex.PassthroughException
import app.galranex.FactoryProvider
import app.galranex.AdChoicesCornerMap
import g8.G_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException

// Straight-line bodies of the coroutine cases; each case is one function.

internal fun bindBannerView(bannerContainer: b_2, loadedAd: c_2): Unit {
  // The cast yields null for a non-Activity context, which skips the lifecycle call below while
  // still binding the view.
  val activity = bannerContainer.getContext() as? Activity
  // Clearing first drops any previously bound banner view before the new ad is stored and its view
  // added.
  bannerContainer.removeAllViews()
  bannerContainer.a = loadedAd
  val ad = loadedAd as tl
  bannerContainer.b_4 = ad.b().l()
  bannerContainer.b()
  if (activity != null) {
    ((ru0.a() as sb0).E.get() as g0_2).a(activity, ads_mobile_sdk.s_2.CREATED)
  }
  val bannerView = ad.c
  val parent = bannerView.getParent()
  // An Android View may have only one parent, and addView throws IllegalStateException otherwise,
  // so the view is detached from any old parent first.
  if (parent is ViewGroup) {
    val source = (loadedAd as ov).a().getResponseInfo().b()
    xu0.c(
      "Banner view provided from " + source + " already has a parent view. Removing its old parent.",
      null
    )
    parent.removeView(bannerView)
  }
  bannerContainer.addView(bannerView)
}

internal fun setAdHolderState(adWebView: cy0, holderState: hr1): Unit {
  adWebView.b().q = holderState
}

internal fun notifyFailedToShow(fullScreenAd: ph0, error: s_2): Unit {
  // The ?. call drops the error without notice when a() returns null.
  fullScreenAd.a()?.onAdFailedToShowFullScreenContent(error)
}

internal fun setUserMuted(adWebView: cy0, muteEvent: xv): Unit {
  val state = adWebView.b()
  // The delegate's setValue is called directly with the property reference ry0.w[3], so any logic
  // inside the delegate still runs.
  state.o.setValue(state, ry0.w[3], muteEvent.u)
}

internal fun showValidatorView(validator: h33, adWebView: cy0): Unit {
  // The flag is set before the view becomes visible; its previous value is ignored.
  validator.c.h.getAndSet(true)
  adWebView.setVisibility(View.VISIBLE)
}

internal fun setToolbarSubtitle(adWebView: cy0, toolbar: Toolbar): Unit? {
  // When getUrl() is null the subtitle is left unchanged and the function returns null instead of
  // Unit.
  return adWebView.getUrl()?.let {
    toolbar.setSubtitle(it)
  }
}

internal fun persistDatabase(database: SQLiteDatabase, writer: j42): Unit {
  j42.a(writer, database)
}

// Places the AdChoices icon (publisher container "3011" or an overlay) and fills the media view "3010".
internal fun applyAdChoices(nativeAd: iw1, adView: ew1): Unit {
  // If "attribution" is not a JSON object, getAsJsonObject throws, and the catch turns that into
  // null, which selects the overlay path.
  val attribution = nativeAd.h?.let {
    try {
      it.getAsJsonObject("attribution")
    } catch (e: Exception) {
      null
    }
  }

  val publisherView = if (attribution != null) {
    val allow = try {
      // A missing key makes get return null, so asBoolean throws and the catch yields false; only
      // an explicit true allows publisher rendering.
      attribution.get("allow_pub_rendering").asBoolean
    } catch (e: Exception) {
      false
    }
    if (allow) {
      adView.b("3011") as? H5.c_2
    } else {
      null
    }
  } else {
    null
  }
  // The publisher container is used only when rendering is allowed and view "3011" exists and is
  // an H5.c_2.
  val usePubOverlay = publisherView != null

  val adViewRoot = adView.c()
  val context: Context? = adViewRoot?.getContext()
  val adState = nativeAd.c

  if (context != null) {
    val options = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // An existing icon view is reused; corner rules apply only for the overlay path, since the
    // publisher container lays out the icon itself.
    var view: View? = adState.t
    if (view != null) {
      if (!usePubOverlay) {
        val placement = adState.u
        if (placement != null) {
          applyPlacementRule(options, placement)
          view.setLayoutParams(options)
        }
      }
    } else {
      // With no reusable view the icon is built from adState.h; when that is null, no icon is
      // placed.
      val data = adState.h
      view = if (data != null) {
        if (!usePubOverlay) applyPlacementRule(options, data.g)
        t61(context, data, options).also {
          it.setContentDescription(
            nativeAd.d.a(ao.`a$29`, "gads:ad_choices_content_description", "Ad Choices Icon") as String
          )
        }
      } else {
        null
      }
    }

    // The icon is detached first because a View can have only one parent.
    view?.let {
      (it.parent as ViewGroup?)?.removeView(it)

      if (usePubOverlay) {
        publisherView?.removeAllViews()
        publisherView?.addView(it)
      } else {
        // The overlay is MATCH_PARENT so the corner rules position the icon relative to the whole
        // ad view.
        val overlay = H5.c_2(context)
        overlay.setLayoutParams(
          FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        overlay.addView(it)
        adView.d()?.addView(overlay)
      }
      adView.a(it, "3012")
    }
  }

  val candidate = adView.b("3010")
  val mediaView = candidate as? ViewGroup
  // This job is launched even when mediaView is null.
  G_2.A(nativeAd.b, null, gp(nativeAd, mediaView, null, 6), 3)

  if (mediaView != null) {
    // When nativeAd.a declines the media view, it is refilled with a static image; otherwise only
    // j.u is set.
    if (!nativeAd.a(mediaView)) {
      mediaView.removeAllViews()

      val adViewRoot = adView.c()
      if (adViewRoot != null) {
        val context = adViewRoot.getContext()
        val item = nativeAd.e.a.f
        val drawable = item?.a
        if (drawable != null) {
          val imageView = ImageView(context)
          imageView.setImageDrawable(drawable)
          val scaleType = adView.e()
          // A null scale type from adView.e() falls back to iw1.i.
          imageView.setScaleType(scaleType ?: iw1.i)
          val options = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
          imageView.setLayoutParams(options)
          mediaView.addView(imageView)
        }
      }
    } else {
      val j = adState.j
      if (j != null) {
        j.u = Y_2(adView, 27)
      }
    }
  }
}

private fun applyPlacementRule(options: RelativeLayout.LayoutParams, placement: H5.b_2) {
  // The table is indexed by the enum's ordinal: 1 places the icon top-left, 2 bottom-left, 3
  // bottom-right and 4 top-right. Any other value adds no rule, which leaves RelativeLayout's
  // default top-left position.
  when (AdChoicesCornerMap.cornerCases[placement.ordinal]) {
    1 -> {
      options.addRule(RelativeLayout.ALIGN_PARENT_TOP)
      options.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }
    2 -> {
      options.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      options.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }
    3 -> {
      options.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      options.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    }
    4 -> {
      options.addRule(RelativeLayout.ALIGN_PARENT_TOP)
      options.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    }
    else -> {}
  }
}

internal fun setMediaBehavior(adWebView: cy0, mediaBehavior: gp3): Unit {
  adWebView.q = mediaBehavior
}

internal fun notifyPaid(fullScreenAd: ph0, adValue: l_2): Unit {
  fullScreenAd.a()?.onAdPaid(adValue)
}

internal fun removeValidator(validatorView: cy0, attachment: k01): Unit {
  validatorView.setVisibility(View.GONE)

  // Removal is tried through both the attachment's WindowManager and the activity's own, since
  // either may hold the view.
  val wm = attachment.b.a.get() as WindowManager?
  val avidView = (attachment.c.get() as zt1).c.get() as TrackedAdView?
  val activity = (avidView as ew1?)?.c()?.getContext() as? Activity
  val parentWm = activity?.getSystemService(WindowManager::class.java)

  // A null window token means the view is not attached, so removeView is skipped and an error is
  // logged instead.
  if (validatorView.getWindowToken() != null) {
    wm?.removeView(validatorView)
    parentWm?.removeView(validatorView)
  } else {
    xh3.a(6, "Failed to remove validator from WindowManager", null)
  }
}

internal fun deleteCachedFile(fileCache: ae2, filename: String): Any {
  val cache = fileCache.b_4
  // use closes the trace on every exit, including throws.
  return hh3.a(fw0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE, emptyMap(), true).use { trace ->
    try {
      val result: Any = run {
        // The existence flag is cached, so the directory is checked on disk only while it is still
        // unknown or missing.
        if (!cache.b) {
          cache.b = cache.a.exists()
          if (!cache.b) {
            return@run ev0<String>("Cache directory not found", ae1.INTERNAL_ERROR)
          }
        }
        val file = cache.b(filename)
        // The order matters: a filename that cache.b rejects gives "Invalid filename" before any
        // disk access, and an existing file whose delete() returns false gives "Failed to delete
        // file".
        when {
          file == null -> ev0<String>("Invalid filename", ae1.INTERNAL_ERROR)
          !file.exists() -> ev0<String>("File not found", ae1.INTERNAL_ERROR)
          file.delete() -> hv0(Unit)
          else -> ev0<String>("Failed to delete file", ae1.INTERNAL_ERROR)
        }
      }
      // Only av0 results are passed to xh3.a; other results are returned unchanged.
      if (result is av0) {
        xh3.a(result, false)
      }
      result
    } catch (th: Throwable) {
      // trace.b sees every throwable, even those rethrown unrecorded just below.
      trace.b(th)
      // PassthroughException is rethrown before trace.a records it. Timeouts and cancellation are
      // wrapped, mv0 passes through, and anything else becomes tu0.
      if (th is PassthroughException) {
        throw th
      }
      trace.a(th)
      // TimeoutCancellationException extends CancellationException, so it must be tested first or
      // it would be wrapped as ou0.
      if (th is TimeoutCancellationException) {
        throw uw0(th)
      }
      if (th is CancellationException) {
        throw ou0(th)
      }
      if (th is mv0) {
        throw th
      }
      throw tu0(th)
    }
  }
}

internal fun setAdSessionRef(adWebView: cy0, adSession: wr3): Unit {
  adWebView.b().r = adSession
}

internal fun initWithContext(initializer: nj3, context: Context): Unit {
  initializer.a(context)
}

internal fun buildAdPresentation(adHolder: td1, component: D_2): Any {
  val presentation = (component.j as FactoryProvider).get() as uo2
  return bt2(adHolder, presentation.y, presentation)
}

internal fun synchronizedNoOp(fullScreenAd: ph0): Unit {
  // The empty block only waits until no other thread holds the monitor of fullScreenAd.
  synchronized(fullScreenAd) {}
}

internal fun notifyRewardEarned(fullScreenAd: ph0, reward: P5.a_2): Unit {
  // The field is read under the lock, but the callback runs after the lock is released.
  synchronized(fullScreenAd) {
    fullScreenAd.n
  }?.onUserEarnedReward(reward)
}

internal suspend fun runAttributionJobs(presentation: uo2, input: AttributionJobInput): Unit {
  presentation.x?.let {
    // Dropping Job from the caller's context gives each scope a new Job, so these launches are not
    // children of the caller and survive its cancellation.
    G_2.A(CoroutineScope(Dispatchers.Default.plus(coroutineContext).minusKey(rh3.b).minusKey(Job).minusKey(CoroutineName)), null, gp(null, it, input), 3)
    G_2.A(CoroutineScope(Dispatchers.Default.plus(coroutineContext).minusKey(rh3.b).minusKey(Job).minusKey(CoroutineName)), null, nz(it, null, 11), 3)
    // Clearing x makes a later call take the eo2 branch instead.
    presentation.x = null
  } ?: run {
    G_2.A(CoroutineScope(Dispatchers.Default.plus(coroutineContext).minusKey(rh3.b).minusKey(Job).minusKey(CoroutineName)), null, eo2(presentation, null, 1), 3)
  }
}

internal fun setWatermarkText(config: JsonObject?, overlay: it1): Unit {
  overlay.v = config?.let { json ->
    try {
      // A missing key or a non-string value yields "", as does a null config.
      json.get("watermark_overlay_png_base64").asString
    } catch (e: Exception) {
      ""
    }
  } ?: ""
}

internal fun finishOmidSession(omidTracker: b82, adSession: q6_2): Unit? {
  val frame = omidTracker.f
  // Any exception from finishing the session is reported under "FinishOmidSession", and the
  // function then returns null.
  val function: () -> Any? = h52(adSession, 0)
  val tracker = frame.f
  var result: Any? = null
  try {
    result = function.invoke()
  } catch (e: Exception) {
    tracker.a("FinishOmidSession", e)
  }
  return result as Unit?
}

internal fun detachAndRebind(parent: ViewParent, newParent: v82): Any? {
  (parent as ViewGroup).removeView(newParent.g())
  // When M.b() returns null, newParent.a is used as the argument.
  return newParent.a(newParent.M.b() ?: newParent.a)
}

internal fun setAdSizeState(adWebView: cy0, adSize: z2_2): Unit {
  val state = adWebView.b()
  state.p.setValue(state, ry0.w[4], adSize)
}

internal fun setBannerListener(adWebView: cy0, listener: BannerAdListener): Unit {
  adWebView.p = listener
}
