/*
 * Resolves Android resource IDs from names in the package of the context stored by init, and loads
 * drawables by name or ID. init must run before any lookup, because these methods read the static
 * ctx. Layout lookups first ask a reflectively loaded plugin resources class and then fall back to
 * Resources.getIdentifier. Styleable arrays and indices are read by reflection from the package's
 * generated R$styleable class.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 获取资源ID工具 */
public class ResUtils {
  /**
   * Cached after the first successful load. It stays null when loading throws, so each layout
   * lookup retries the load.
   */
  private static Class MixResourceClass;
  public static void init(Context ctx) {
    // The application context is kept rather than the caller's, so the static field does not pin a
    // short-lived context such as an Activity.
    ResUtils.ctx = ctx.getApplicationContext();
  }
  private static Context ctx;
  private static final String TYPE_RESID = "id";
  private static final String TYPE_DIMEN = "dimen";
  private static final String TYPE_STRING = "string";
  private static final String TYPE_LAYOUT = "layout";
  private static final String TYPE_DRAWABLE = "drawable";
  private static final String TYPE_COLOR = "color";
  private static final String TYPE_ATTR = "attr";
  private static final String TYPE_STYLE = "style";
  private static final String TYPE_ANIM = "anim";
  private static final String TYPE_ARRAY = "array";
  private static final String TYPE_MENU = "menu";

  /**
   * Scratch value used only by the pre-Jelly Bean drawable path. It is created lazily and used
   * under the ResUtils.class lock.
   */
  TypedValue sTempValue = null;

  private ResUtils() {}

  private static volatile ResUtils mInstance;

  /**
   * Double-checked locking on the volatile field ensures at most one instance is created, even
   * under concurrent first calls.
   */
  public static ResUtils getInstance() {
    if (mInstance == null) {
      synchronized (ResUtils.class) {
        if (mInstance == null) {
          mInstance = new ResUtils();
        }
      }
    }
    return mInstance;
  }

  public int getIdResByName(String aResName) {
    // getIdentifier returns 0 when no resource of this type has the given name, and the same holds
    // for each sibling lookup.
    return ctx.getResources().getIdentifier(aResName, TYPE_RESID, ctx.getPackageName());
  }

  public int getStringResByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_STRING, ctx.getPackageName());
  }

  public int getLayoutResByName(String aResName) {
    // Only layout lookups consult the plugin first, via getIdentifier below.
    return getIdentifier(ctx, aResName, TYPE_LAYOUT, ctx.getPackageName());
  }

  public int getDrawableResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_DRAWABLE, ctx.getPackageName());
  }

  public int getColorResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_COLOR, ctx.getPackageName());
  }

  public int getAttrResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_ATTR, ctx.getPackageName());
  }

  public int getStyleResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_STYLE, ctx.getPackageName());
  }

  public int getAnimResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_ANIM, ctx.getPackageName());
  }

  public int getArrayResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_ARRAY, ctx.getPackageName());
  }

  public int getDimenResIDByName(String aResName) {
    return ctx.getResources().getIdentifier(aResName, TYPE_DIMEN, ctx.getPackageName());
  }

  public final int[] getStyleableIntArray(String idName) {
    try {
      // Returns null before init rather than throwing.
      if (ctx == null) return null;

      // Nested classes use a $ in their binary name, so package "a.b" gives "a.b.R$styleable".
      String className = ctx.getPackageName() + ".R$styleable";
      Class<?> styleable = Class.forName(className);
      Field field = styleable.getDeclaredField(idName);

      // The field is static, so the receiver is null. A missing field or a non-array value is
      // caught and logged, and null is returned.
      return (int[]) field.get(null);
    } catch (Throwable e) {
      JalvaLiaLogger.Ex("jalvalia_utils", e);
    }
    return null;
  }

  public final int getStyleableIntArrayIndex(String idName) {
    try {
      if (ctx == null) return 0;

      String className = ctx.getPackageName() + ".R$styleable";
      Class<?> styleable = Class.forName(className);
      Field field = styleable.getDeclaredField(idName);

      // A missing field also yields 0, which is a valid index, so callers cannot tell the two
      // apart.
      return (Integer) field.get(null);
    } catch (Throwable e) {
      JalvaLiaLogger.Ex("jalvalia_utils", e);
    }
    return 0;
  }

  public Drawable getDrawable(String name) {
    Drawable drawable = null;

    // An ID of 0 means no drawable has this name, so the method returns early without a load
    // attempt.
    if (ResUtils.getInstance().getDrawableResIDByName(name) == 0) return null;

    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        drawable = ctx.getDrawable(ResUtils.getInstance().getDrawableResIDByName(name));
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        drawable = ctx.getResources().getDrawable(ResUtils.getInstance().getDrawableResIDByName(name));
      } else {
        // Resolves references with resolveRefs true so the final drawable ID is loaded.
        int resourceId = 0;
        synchronized (ResUtils.class) {
          if (sTempValue == null) {
            sTempValue = new TypedValue();
          }
          ctx.getResources().getValue(ResUtils.getInstance().getDrawableResIDByName(name), sTempValue, true);
          resourceId = sTempValue.resourceId;
        }
        drawable = ctx.getResources().getDrawable(resourceId);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return drawable;
  }

  /**
   * Any exception during loading leaves the result null.
   */
  public Drawable getDrawable(int resId) {
    Drawable drawable = null;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        drawable = ctx.getDrawable(resId);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        drawable = ctx.getResources().getDrawable(resId);
      } else {
        int resourceId = 0;
        synchronized (ResUtils.class) {
          if (sTempValue == null) {
            sTempValue = new TypedValue();
          }
          ctx.getResources().getValue(resId, sTempValue, true);
          resourceId = sTempValue.resourceId;
        }
        drawable = ctx.getResources().getDrawable(resourceId);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return drawable;
  }
  /** 先从插件资源中查找，找不到再使用 Resources 中的 getIdentifier **/
  private static int getIdentifier(Context context, String name, String defType, String defPackage) {
    int rst = getIdentifierFromPlugin(context, name, defType);
    // -1 means the plugin route failed, so the lookup falls back to the host package.
    if(rst != -1){
      return rst;
    }
    return context.getResources().getIdentifier(name,defType,defPackage);
  }
  /** 兼容插件，失败时返回 -1 **/
  private static int getIdentifierFromPlugin(Context context, String name, String defType) {
    try {
      if(MixResourceClass == null) {
        // loadClass throws rather than returning null when the class is absent. The catch below
        // turns that into -1.
        MixResourceClass = context.getClassLoader().loadClass("com.plugin.core.resources.MixResources");
      }
      if(MixResourceClass == null){
        return  -1;
      }
      Method m = MixResourceClass.getMethod("getIdentifierFromPlugin", String.class, String.class);
      Resources resources = context.getResources();
      // The method is invoked on the context's Resources, so this succeeds only when that object
      // is a MixResources. Otherwise invoke throws and -1 results.
      return  (Integer) m.invoke(resources, name, defType);
    } catch (Exception e) {
    }
    return -1;
  }
}
