/*
 * Exposes platform and library calls as static methods that only forward their arguments and
 * return the wrapped call's result, so callers can reach those calls through one class; the class
 * keeps no state and its methods need no call order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.loader.ResourcesLoader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import dalvik.system.DelegateLastClassLoader;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

/**
 * Static wrappers around platform and library calls.
 */
public final class ApiModelHelper {

  public static ResourcesLoader createResourcesLoader() {
    // Creates a new loader on every call; nothing is cached or reused here.
    return new ResourcesLoader();
  }

  public static DelegateLastClassLoader createDelegateLastClassLoader(
      String dexPath, ClassLoader parent) {
    // A delegate-last loader tries dexPath ahead of parent when finding classes.
    return new DelegateLastClassLoader(dexPath, parent);
  }

  public static Object getCachedValue(ClassValueCtorCache$cache$1 cache, Class clazz) {
    // Returns whatever cache.get yields for clazz, unchanged.
    return cache.get(clazz);
  }

  /** No op. */
  public static void emptyStub() {}

  public static void saveRecyclerViewStyleable(
      RecyclerView rv,
      Context context,
      int[] attrs,
      AttributeSet attrsSet,
      TypedArray styleable,
      int defStyleAttr,
      int defStyleRes) {
    // Forwards all six arguments in the same order to the view's own
    // saveAttributeDataForStyleable.
    rv.saveAttributeDataForStyleable(context, attrs, attrsSet, styleable, defStyleAttr, defStyleRes);
  }

  public static void saveViewPagerStyleable(
      ViewPager2 pager,
      Context context,
      int[] attrs,
      AttributeSet attrsSet,
      TypedArray styleable,
      int defStyleAttr,
      int defStyleRes) {
    // Same forwarding as the RecyclerView wrapper, applied to a ViewPager2.
    pager.saveAttributeDataForStyleable(
        context, attrs, attrsSet, styleable, defStyleAttr, defStyleRes);
  }

  /** No op. */
  public static void noOp() {}
}
