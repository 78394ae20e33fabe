// Stand-in for androidx.core IconCompat: an icon from a bitmap, a resource, bytes or a URI, convertible to a platform Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IconCompat {
    public static final int TYPE_BITMAP = 1, TYPE_RESOURCE = 2, TYPE_DATA = 3, TYPE_URI = 4, TYPE_ADAPTIVE_BITMAP = 5, TYPE_URI_ADAPTIVE_BITMAP = 6;
    /** the default tint mode */
    public static final PorterDuff.Mode k = PorterDuff.Mode.SRC_IN;
    /** type */
    public int a;
    /** data: Bitmap, package name, bytes or URI text */
    public Object b;
    /** resource id, or data offset */
    public int e;
    /** data length */
    public int f_2;
    /** tint */
    public ColorStateList g;
    /** tint mode */
    public PorterDuff.Mode h = k;

    private IconCompat(int type) {
        this.a = type;
    }

    /** a bitmap cut to the legacy adaptive-icon circle when asked */
    public static Bitmap a(Bitmap bitmap, boolean addShadow) {
        // addShadow is ignored here, whereas the library draws a blurred shadow behind the circle
        // when it is true.
        int size = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.6666667f);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        float radius = size * 0.5f;
        canvas.drawCircle(radius, radius, radius * 0.9166667f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return out;
    }

    /** createWithResource */
    public static IconCompat b(Resources res, String pkg, int resId) {
        // Neither a null package nor a zero resource id is rejected here, while the library throws
        // IllegalArgumentException for both.
        IconCompat icon = new IconCompat(TYPE_RESOURCE);
        icon.e = resId;
        icon.b = pkg;
        return icon;
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        IconCompat icon = new IconCompat(TYPE_BITMAP);
        icon.b = bitmap;
        return icon;
    }

    /** the resources of a package */
    public static Resources f(Context context, String pkg) {
        if ("android".equals(pkg)) {
            return Resources.getSystem();
        }
        if (pkg == null || pkg.equals(context.getPackageName())) {
            return context.getResources();
        }
        try {
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** getResPackage */
    public String e() {
        if (a != TYPE_RESOURCE) {
            throw new IllegalStateException("called getResPackage() on " + this);
        }
        return (String) b;
    }

    /** the input stream of the URI */
    public InputStream i(Context context) {
        Uri uri = Uri.parse((String) b);
        try {
            if ("content".equals(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            }
            return new FileInputStream(new File(uri.getPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /** toIcon */
    public Icon j(Context context) {
        Icon icon;
        switch (a) {
            case TYPE_BITMAP:
                icon = Icon.createWithBitmap((Bitmap) b);
                break;
            case TYPE_ADAPTIVE_BITMAP:
                icon = Icon.createWithAdaptiveBitmap((Bitmap) b);
                break;
            case TYPE_RESOURCE:
                icon = Icon.createWithResource(e(), e);
                break;
            case TYPE_DATA:
                icon = Icon.createWithData((byte[]) b, e, f_2);
                break;
            default:
                // Every other type, including TYPE_URI_ADAPTIVE_BITMAP, becomes a plain
                // content-URI icon here, while the library keeps that type adaptive.
                icon = Icon.createWithContentUri((String) b);
                break;
        }
        if (g != null) {
            icon.setTintList(g);
        }
        if (h != k) {
            icon.setTintMode(h);
        }
        return icon;
    }
}
