/*
 * Immutable set of app and measurement settings that is flattened into a Parcel as a list of
 * numbered fields. The first constructor builds a fresh value: it checks appId with
 * Checks.checkNotEmpty, turns an empty applicationId into null, and fixes extraTimestamp to 0 and
 * localRdpToken to null. The second constructor assigns every field verbatim and takes its
 * arguments in the same order that writeToParcel emits them. CREATOR handles the reading
 * direction.
 */
package app.push;

import com.google.android.material.datepicker.AppParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import util.Checks;
import parcel.ParcelWriter;
import parcelable.BaseParcelable;

public final class UpdateParcel
        extends BaseParcelable {

    public final String appId;

    /**
     * Null rather than empty when built by the first constructor, so "" and null both arrive as
     * null.
     */
    public final String applicationId;

    public final String gmpAppId;

    /**
     * Declared here but written under id 11, after the enabled flags.
     */
    public final long gmsVersion;

    public final String appVersion;

    public final long versionCode;

    public final long adServicesVersion;

    public final String appInstanceId;

    public final boolean enabled;

    public final boolean timeDelayedReportingEnabled;

    public final String appstoreId;

    /**
     * Always 0 from the first constructor; only the second can set it.
     */
    public final long extraTimestamp;

    public final long lastAdTimestamp;

    public final int eventsCount;

    public final boolean connectedAdServices;

    public final boolean adServicesHasIAa;

    public final String deferredDeeplink;

    /**
     * A Boolean rather than a boolean: null leaves id 21 out of the parcel, which keeps unset
     * apart from false.
     */
    public final Boolean ondeviceSdkExtensionEnabled;

    public final long gservicesVersion;

    /**
     * Written with writeStringList, which takes a list of strings; null leaves id 23 out of the
     * parcel.
     */
    public final List exemptEventNames;

    /**
     * Null whenever the first constructor is used.
     */
    public final String localRdpToken;

    public final String firebaseWebBrowserToken;

    public final String firebaseWebBrowserSnippet;

    public final String rdpToken;

    public final boolean areAdOTARespected;

    public final long appOTAShardIndex;

    /**
     * Every field except extraTimestamp and localRdpToken comes from an argument; gmsVersion is
     * the fourth parameter here but the tenth in the other constructor.
     */
    public UpdateParcel ( final String appId, final String applicationId,
                                 final String gmpAppId, final long gmsVersion,
                                 final String appVersion, final long versionCode,
                                 final long adServicesVersion, final String appInstanceId,
                                 final boolean enabled, final boolean timeDelayedReportingEnabled,
                                 final String appstoreId,
                                 final long lastAdTimestamp, final int eventsCount,
                                 final boolean connectedAdServices, final boolean adServicesHasIAa,
                                 final String deferredDeeplink, final Boolean ondeviceSdkExtensionEnabled,
                                 final long gservicesVersion, final List exemptEventNames ,
                                 final String firebaseWebBrowserToken, final String firebaseWebBrowserSnippet,
                                 final String rdpToken, final boolean areAdOTARespected,
                                 final long appOTAShardIndex )
    {
        // appId is the one argument validated, through Checks.checkNotEmpty; the others are stored
        // as given.
        Checks.checkNotEmpty( appId );
        this.appId = appId;
        // For example an applicationId of "" is stored as null, while "abc" is kept.
        this.applicationId = ( true == TextUtils.isEmpty( applicationId ) ) ? null
                : applicationId;
        this.gmpAppId = gmpAppId;
        this.gmsVersion = gmsVersion;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.adServicesVersion = adServicesVersion;
        this.appInstanceId = appInstanceId;
        this.enabled = enabled;
        this.timeDelayedReportingEnabled = timeDelayedReportingEnabled;
        this.appstoreId = appstoreId;
        this.extraTimestamp = 0L;
        this.lastAdTimestamp = lastAdTimestamp;
        this.eventsCount = eventsCount;
        this.connectedAdServices = connectedAdServices;
        this.adServicesHasIAa = adServicesHasIAa;
        this.deferredDeeplink = deferredDeeplink;
        this.ondeviceSdkExtensionEnabled = ondeviceSdkExtensionEnabled;
        this.gservicesVersion = gservicesVersion;
        this.exemptEventNames = exemptEventNames;
        this.localRdpToken = null;
        this.firebaseWebBrowserToken = firebaseWebBrowserToken;
        this.firebaseWebBrowserSnippet = firebaseWebBrowserSnippet;
        this.rdpToken = rdpToken;
        this.areAdOTARespected = areAdOTARespected;
        this.appOTAShardIndex = appOTAShardIndex;
    }

    /**
     * Field-for-field copy with no validation: an empty appId or applicationId is kept as it is.
     */
    public UpdateParcel ( final String appId, final String applicationId,
                                 final String gmpAppId, final String appVersion,
                                 final long versionCode, final long adServicesVersion,
                                 final String appInstanceId, final boolean enabled,
                                 final boolean timeDelayedReportingEnabled, final long gmsVersion,
                                 final String appstoreId, final long extraTimestamp,
                                 final long lastAdTimestamp, final int eventsCount,
                                 final boolean connectedAdServices, final boolean adServicesHasIAa,
                                 final String deferredDeeplink, final Boolean ondeviceSdkExtensionEnabled,
                                 final long gservicesVersion, final ArrayList exemptEventNames,
                                 final String localRdpToken, final String firebaseWebBrowserToken,
                                 final String firebaseWebBrowserSnippet, final String rdpToken,
                                 final boolean areAdOTARespected, final long appOTAShardIndex )
    {
        this.appId = appId;
        this.applicationId = applicationId;
        this.gmpAppId = gmpAppId;
        this.gmsVersion = gmsVersion;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
        this.adServicesVersion = adServicesVersion;
        this.appInstanceId = appInstanceId;
        this.enabled = enabled;
        this.timeDelayedReportingEnabled = timeDelayedReportingEnabled;
        this.appstoreId = appstoreId;
        this.extraTimestamp = extraTimestamp;
        this.lastAdTimestamp = lastAdTimestamp;
        this.eventsCount = eventsCount;
        this.connectedAdServices = connectedAdServices;
        this.adServicesHasIAa = adServicesHasIAa;
        this.deferredDeeplink = deferredDeeplink;
        this.ondeviceSdkExtensionEnabled = ondeviceSdkExtensionEnabled;
        this.gservicesVersion = gservicesVersion;
        this.exemptEventNames = exemptEventNames;
        this.localRdpToken = localRdpToken;
        this.firebaseWebBrowserToken = firebaseWebBrowserToken;
        this.firebaseWebBrowserSnippet = firebaseWebBrowserSnippet;
        this.rdpToken = rdpToken;
        this.areAdOTARespected = areAdOTARespected;
        this.appOTAShardIndex = appOTAShardIndex;
    }

    /**
     * Field writes must stay between the begin call at the top and the finish call at the end,
     * which receives the state that begin returned.
     */
    @Override
    public final void writeToParcel ( final Parcel out, final int flags )
    {
        // Each field is written under its own id; the ids must stay stable.
        final int theParcelableState = ParcelWriter.begin( out, 20293 );

        // Strings go through writeString with their id; the fixed-size values below instead write
        // a header and then the raw value.
        ParcelWriter.writeString( out, 2, this.appId );
        ParcelWriter.writeString( out, 3, this.applicationId );
        ParcelWriter.writeString( out, 4, this.gmpAppId );
        ParcelWriter.writeString( out, 5, this.appVersion );
        // The header's second argument is the byte size of the value that follows: 8 for
        // writeLong, 4 for writeInt.
        ParcelWriter.writeHeader( out, 6, 8 );
        out.writeLong( this.versionCode );
        ParcelWriter.writeHeader( out, 7, 8 );
        out.writeLong( this.adServicesVersion );
        ParcelWriter.writeString( out, 8, this.appInstanceId );
        ParcelWriter.writeHeader( out, 9, 4 );
        // Booleans travel as int 1 for true and 0 for false.
        out.writeInt( this.enabled ? 1 : 0 );
        ParcelWriter.writeHeader( out, 10, 4 );
        out.writeInt( this.timeDelayedReportingEnabled ? 1 : 0 );
        ParcelWriter.writeHeader( out, 11, 8 );
        // gmsVersion goes under id 11, so the ids follow this write order, not the order in which
        // the fields are declared.
        out.writeLong( this.gmsVersion );
        ParcelWriter.writeString( out, 12, this.appstoreId );
        ParcelWriter.writeHeader( out, 13, 8 );
        out.writeLong( this.extraTimestamp );
        ParcelWriter.writeHeader( out, 14, 8 );
        out.writeLong( this.lastAdTimestamp );
        ParcelWriter.writeHeader( out, 15, 4 );
        out.writeInt( this.eventsCount );
        ParcelWriter.writeHeader( out, 16, 4 );
        out.writeInt( this.connectedAdServices ? 1 : 0 );
        // Id 17 is never written by this class; 20 is skipped as well.
        ParcelWriter.writeHeader( out, 18, 4 );
        out.writeInt( this.adServicesHasIAa ? 1 : 0 );
        ParcelWriter.writeString( out, 19, this.deferredDeeplink );
        // Read once into a local; null writes nothing under id 21, so unset and false produce
        // different parcels.
        Boolean ondeviceSdkExtensionEnabled = this.ondeviceSdkExtensionEnabled;
        if ( ondeviceSdkExtensionEnabled != null )
        {
            ParcelWriter.writeHeader( out, 21, 4 );
            out.writeInt( ondeviceSdkExtensionEnabled.booleanValue( ) ? 1 : 0 );
        }
        ParcelWriter.writeHeader( out, 22, 8 );
        out.writeLong( this.gservicesVersion );
        List exemptEventNames = this.exemptEventNames;
        if ( exemptEventNames != null )
        {
            // The list gets its own begin and finish under id 23, nesting a block inside the
            // object's block.
            final int theListState = ParcelWriter.begin( out, 23 );
            out.writeStringList( exemptEventNames );
            ParcelWriter.finish( out, theListState );
        }
        ParcelWriter.writeString( out, 24, this.localRdpToken );
        ParcelWriter.writeString( out, 25, this.firebaseWebBrowserToken );
        ParcelWriter.writeString( out, 26, this.firebaseWebBrowserSnippet );
        ParcelWriter.writeString( out, 27, this.rdpToken );
        ParcelWriter.writeHeader( out, 28, 4 );
        out.writeInt( this.areAdOTARespected ? 1 : 0 );
        ParcelWriter.writeHeader( out, 29, 8 );
        // Id 29 is the highest one written.
        out.writeLong( this.appOTAShardIndex );

        // Must run after every field write, paired with the begin call at the top through its
        // returned state.
        ParcelWriter.finish( out, theParcelableState );
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel; the
     * construction is delegated to AppParcelCreator.
     */
    public static final Parcelable.Creator<UpdateParcel> CREATOR = new AppParcelCreator( 4 );
}
