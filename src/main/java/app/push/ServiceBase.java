/*
 * Shared base for push components and parsed push messages. It keeps one delegate in target and
 * forwards end, advance and isReady to it as a Session2, and checkWorker to it as an AppRuntime.
 * For the icon bitmaps it takes the notification context from target as a NotificationBuilder, so
 * each of these methods works only with a matching target. The static parse builds a LoginMessage,
 * HeartbeatMessage or PushMessage from a JSON payload, chosen by its "mt" field. The provider
 * getters throw until a subclass overrides them.
 */
package app.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import cc.quarovo.tdstock.R;
import util.Checks;
import config.Config;
import graphics.AdaptiveIcons;
import graphics.DrawableTints;
import graphics.IconDrawables;
import log.Logger;
import message.HeartbeatMessage;
import message.LoginMessage;
import message.PushMessage;
import notification.NotificationBuilder;
import processing.ProcessingContext;
import res.ResourceDrawables;
import session.Session2;
import util.Stubs;

public abstract class ServiceBase
        implements
        ContextProvider, Session2 {

    /**
     * Delegate read by every forwarding method through a cast; a target of the wrong type makes
     * that method throw ClassCastException.
     */
    public Object target;

    public ServiceBase ( AppRuntime amiService ) {

        Checks.checkNotNull(amiService);
        this.target = amiService;
    }

    public Object get ( ) {

        return target;
    }
    /**
     * Wraps another session for forwarding; a null session throws NullPointerException here
     * instead of on the first forwarded call.
     */
    public ServiceBase ( Session2 session ) {
        if (session == null)
            throw new NullPointerException();
        target = session;
    }

    /* PUBLIC UTILS */

    public static ServiceBase parse ( final String message ) throws
            Exception {
        // Convert the message string to a JSONObject:

        JSONObject theJSONObject = new JSONObject( message );
        // Invalid JSON fails in the constructor above, and a missing "mt" key makes get throw
        // JSONException; both leave through the throws clause.
        String messageTypeNode = theJSONObject.get( "mt" )
                .toString();
        // Dispatch by type: "li" and "lo" share the login parser, "hb" carries no fields and "ms"
        // is a regular push; {"mt":"hb"} yields a new HeartbeatMessage, while {"mt":"xx"} reaches
        // the exception.
        if ( "li".equals( messageTypeNode ) || "lo".equals( messageTypeNode ) )
            return parseLoginMessageNode( messageTypeNode, theJSONObject );
        else if ( "hb".equals( messageTypeNode ) )
            return new HeartbeatMessage();
        else if ( "ms".equals( messageTypeNode ) )
            return parseRegularMessageNode( theJSONObject );
        else
            // Unidentified message type: raise an exception to be handled
            // by the caller.
            throw new Exception( "unKnown Message Type" );
    }

    /**
     * optString returns an empty string for an absent key, so a payload holding only "mt":"li"
     * still gives a LoginMessage whose four fields are empty, never null.
     */
    private static ServiceBase parseLoginMessageNode ( final String messageType,
            final JSONObject theJSONObject )
    {

        String accountNode = theJSONObject.optString( "account" );
        String appTypeNode = theJSONObject.optString( "apptype" );
        String deviceIdNode = theJSONObject.optString( "deviceid" );
        String appVerNode = theJSONObject.optString( "appver" );
        LoginMessage theLoginMessageBean = new LoginMessage();
        theLoginMessageBean.target = messageType;
        theLoginMessageBean.account = accountNode;
        theLoginMessageBean.deviceId = deviceIdNode;
        theLoginMessageBean.appType = appTypeNode;
        theLoginMessageBean.appVersion = appVerNode;
        return theLoginMessageBean;
    }

    /* PRIVATE UTILS */

    private static ServiceBase parseRegularMessageNode (
            final JSONObject theJSONObject ) {

        ServiceBase theRegularMessageBean = null;


        String idNode = theJSONObject.optString( "id" );
        String contentNode = theJSONObject.optString( "title" );
        String messageidNode = theJSONObject.optString( "messageid" );
        String messagetypeidNode = theJSONObject.optString( "messagetypeid" );
        String sound = theJSONObject.optString( "sound" );
        String play = theJSONObject.optString( "play" );
        // Starts as the raw title so that a decoding failure leaves it in place.
        String message = contentNode;
        // Decoding turns escapes and plus signs into text, e.g. "Price%20up+5%25" becomes "Price
        // up 5%"; a malformed escape such as "%G1" throws IllegalArgumentException, which is not
        // caught here and leaves parse.
        try {

            // Decode the URL-encoded title:
            message = ( null == contentNode ? "" : URLDecoder.decode(
                    contentNode, "UTF-8" ) );
        } catch ( UnsupportedEncodingException anUnsupportedEncodingException ) {

            Logger.error(
                            "TDLog",
                            anUnsupportedEncodingException.getMessage( ),
                            anUnsupportedEncodingException );
        }

        // The type is fixed to "ms", the value that routed the payload here.
        theRegularMessageBean = new PushMessage();
        ( (PushMessage) theRegularMessageBean ).target = "ms";
        ((PushMessage) theRegularMessageBean).id = idNode;
        ((PushMessage) theRegularMessageBean).title = message;
        ((PushMessage) theRegularMessageBean).messageId = messageidNode;
        ((PushMessage) theRegularMessageBean).messageTypeId = messagetypeidNode;
        ((PushMessage) theRegularMessageBean).sound = sound;
        ((PushMessage) theRegularMessageBean).play = play;

        return theRegularMessageBean;
    }

    @Override
    public Context getContext ( ) {

        // Throws NullPointerException; a subclass that serves as a ContextProvider must override
        // this and the other provider getters.
        throw null;
    }

    @Override
    public DiagnosticsLog getLog() {

        throw null;
    }

    @Override
    public void accept(int value) {

        Stubs.check();
        throw null;
    }

    @Override
    public void end() {

        ((Session2) target).end();
    }

    @Override
    public Worker getWorker() {

        throw null;
    }

    @Override
    public void advance(long value) {

        ((Session2) target).advance(value);
    }

    @Override
    public Settings getSettings() {

        throw null;
    }

    public void onReady ( ) {
    }

    /**
     * Reads the runtime's worker, runs AppRuntime.checkComponent on it, then the worker's own
     * check; target must be an AppRuntime.
     */
    public void checkWorker ( ) {

        Worker worker = ((AppRuntime) target).worker;
        AppRuntime.checkComponent(worker);
        worker.check();
    }

    /**
     * No custom view by default; subclasses override this and createBigContentView to supply
     * RemoteViews layouts.
     */
    public RemoteViews createContentView ( ) {

        return null;
    }

    public RemoteViews createBigContentView ( ) {

        return null;
    }

    /**
     * Renders the icon into an ARGB_8888 bitmap. Size 0 keeps the drawable's own size. Color 0
     * leaves the colours untouched, so fully transparent black cannot be used as a tint. An icon
     * that cannot be loaded gives null.
     */
    public Bitmap createIconBitmap ( IconCompat icon, final int color,
                                            final int size ) {

        final int width;

        // Every resource lookup below uses the context of the NotificationBuilder held in target.
        final Context contactContext = ((NotificationBuilder) target).context;

        // Refresh the resource id of a resource icon from its "package:type/name" string
        if (icon.a == 2) {
            // Only a string holding a colon is refreshed; "pkg:drawable/bell" splits into package
            // "pkg", type "drawable" and name "bell".
            Object iconObject = icon.b;
            if (iconObject != null && ((String) iconObject).contains(":")) {
                String resourceName = (String) iconObject;
                String typeAndName = resourceName.split(":", -1)[1];
                String type = typeAndName.split("/", -1)[0];
                String name = typeAndName.split("/", -1)[1];
                String packageName = resourceName.split(":", -1)[0];
                if ("0_resource_name_obfuscated".equals(name)) {
                    Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                } else {
                    String resPackage = icon.e();
                    // getIdentifier returns 0 when nothing matches, and that 0 then replaces the
                    // stored id.
                    int identifier = IconCompat.f(contactContext, resPackage).getIdentifier(name, type, packageName);
                    if (icon.e != identifier) {
                        Log.i("IconCompat", "Id has changed for " + resPackage + " " + resourceName);
                        icon.e = identifier;
                    }
                }
            }
        }
        Drawable drawable;
        // From API 23 IconDrawables.load builds the drawable; older releases branch on icon.a
        // below and decode by hand.
        if (Build.VERSION.SDK_INT >= 23) {
            drawable = IconDrawables.load(icon.j(contactContext),
                    contactContext);
        } else {
            // 1 and 5 wrap a Bitmap from icon.b, 2 loads a resource, 3 decodes bytes, 4 and 6 read
            // a stream; any other value gives a null result.
            switch (icon.a) {
                case 1:
                    drawable = new BitmapDrawable(contactContext.getResources(), (Bitmap) icon.b);
                    break;
                case 2:
                    String resPackage = icon.e();
                    if (TextUtils.isEmpty(resPackage)) {
                        resPackage = contactContext.getPackageName();
                    }
                    Resources resources = IconCompat.f(contactContext, resPackage);
                    try {
                        Context context = contactContext;
                        drawable = ResourceDrawables.getDrawable(resources, icon.e, context.getTheme());
                    } catch (RuntimeException exception) {
                        Log.e("IconCompat", String.format("Unable to load resource 0x%08x from pkg=%s", Integer.valueOf(icon.e), icon.b), exception);
                        drawable = null;
                    }
                    break;
                case 3:
                    Object data = icon.b;
                    drawable = new BitmapDrawable(contactContext.getResources(), BitmapFactory.decodeByteArray((byte[]) data, icon.e, icon.f_2));
                    break;
                case 4:
                    InputStream inputStream = icon.i(contactContext);
                    drawable = inputStream != null ? new BitmapDrawable(contactContext.getResources(), BitmapFactory.decodeStream(inputStream)) : null;
                    closeQuietly(inputStream);
                    break;
                case 5:
                    drawable = new BitmapDrawable(contactContext.getResources(), IconCompat.a((Bitmap) icon.b, false));
                    break;
                case 6:
                    InputStream stream = icon.i(contactContext);
                    if (stream == null) {
                        drawable = null;
                        break;
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        // From API 26 the decoded bitmap goes to AdaptiveIcons.create; earlier
                        // releases pass it through IconCompat.a as case 5 does.
                        drawable = AdaptiveIcons.create(null, new BitmapDrawable(contactContext.getResources(), BitmapFactory.decodeStream(stream)));
                        closeQuietly(stream);
                        break;
                    } else {
                        drawable = new BitmapDrawable(contactContext.getResources(), IconCompat.a(BitmapFactory.decodeStream(stream), false));
                        closeQuietly(stream);
                        break;
                    }
                default:
                    drawable = null;
                    break;
            }
            // Runs only when icon.g is set or icon.h differs from IconCompat.k; calling mutate
            // first keeps the tint off other drawables sharing this one's state.
            if (drawable != null && (icon.g != null || icon.h != IconCompat.k)) {
                drawable.mutate();
                DrawableTints.setTintList(drawable, icon.g);
                DrawableTints.setTintMode(drawable, icon.h);
            }
        }
        if (drawable == null) {
            return null;
        }
        // Size 48 gives 48 by 48, while size 0 on a 24 by 32 drawable gives 24 by 32; a drawable
        // with no intrinsic size reports -1, and createBitmap rejects it.
        width =  (size == 0) ? drawable.getIntrinsicWidth()
                : size;
        final int height = (size == 0) ? drawable
                .getIntrinsicHeight() : size;

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // Without these bounds the drawable keeps empty bounds and would paint nothing into the
        // bitmap.
        drawable.setBounds(0, 0, width, height);
        // SRC_IN keeps the drawable's alpha and replaces its colours with color, giving a flat
        // single-colour shape.
        if (color != 0) {
            // This call uses a filter to programmatically tint
            // the bitmap shape
            drawable.mutate().setColorFilter(
                    new PorterDuffColorFilter(color,
                            PorterDuff.Mode.SRC_IN));
        }

        drawable.draw(new Canvas(bitmap));

        return bitmap;
    }

    private static void closeQuietly ( InputStream in ) {
        if (in == null)
            return;
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Renders the th_matte drawable at size by size, tinted with color, then paints the
     * bitmapResId drawable in opaque white into a centred iconSize square on top.
     */
    public Bitmap createTintedBitmap ( final int bitmapResId, final int size,
                                                 final int iconSize, final int color )
    {
        final int tintColor;

        tintColor = ( color == 0 ? 0 : color );

        // The matte bitmap is itself the drawing surface, so the symbol ends up in the same object
        // that is returned.
        Bitmap theMatteBitmap = createIconBitmap (
                IconCompat.b(( (NotificationBuilder) target ).context.getResources(),
                        ( (NotificationBuilder) target ).context.getPackageName(),
                R.drawable.th_matte ), tintColor,
                size);

         // The Canvas on which the Bitmap is to be drawn
        final Canvas theCanvas = new Canvas( theMatteBitmap );

         // Get the Symbol
        Resources r = (( (NotificationBuilder) target ).context.getResources());
        // mutate keeps the filter flag, bounds and colour filter set below off other users of this
        // drawable's shared state.
        Drawable theSymbolDrawableResource =r.getDrawable(bitmapResId).mutate();

        // Filter it to be bilinear, so that it is less 'ugly':
        theSymbolDrawableResource.setFilterBitmap( true );

        // Specify for the matte the centered area into which the
        // symbol is to be drawn:
        final int symbolLeft = ( size - iconSize ) / 2;
        // For size 64 and iconSize 40 the offset is 12 and the far edge 52, a 12 pixel margin all
        // round; 64 and 41 round down to 11 and 52.
        final int symbolRight = iconSize + symbolLeft;
        theSymbolDrawableResource.setBounds( symbolLeft, symbolLeft,
                symbolRight, symbolRight );

        // -1 is opaque white; SRC_ATOP paints it wherever the symbol has alpha, so the symbol
        // keeps its shape.
        theSymbolDrawableResource.setColorFilter( new PorterDuffColorFilter(
                -1, PorterDuff.Mode.SRC_ATOP ) );

        // Then, Draw the Symbol onto the matte
        theSymbolDrawableResource.draw( theCanvas );

        // Return the bitmap
        return theMatteBitmap;
    }

    public abstract void process ( ProcessingContext context );

    @Override
    public Config getConfig() {

        throw null;
    }

    @Override
    public boolean isReady() {

        return ((Session2)target).isReady();
    }

    public abstract String getTag();

    /**
     * Leaves target null, so the forwarding methods throw NullPointerException unless a subclass
     * assigns it first.
     */
    public ServiceBase ( ) {
    }
}
