/*
 * Builds one UserAccountMessage when constructed and fills it with the device id from
 * SessionManager, the account name from TDPushSharedPrefs, and fixed app type and version strings.
 * Its message type is not set here.
 */
package cc.quarovo.tdstock.tdpush.entity;

import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

import app.trade.SessionManager;

public class Account {

    /**
     * Created once in the constructor and never replaced, so every getUserAccount call returns
     * this same object.
     */
    private UserAccountMessage userAccount;

    //Constructor
    public Account() {
        userAccount = new UserAccountMessage();
        // Must run after the field is assigned, because each loader writes into userAccount.
        loadingInfo();
    }

    /**
     *  private functions - loading Info Values
     * */
    private void loadDeviceId(){
        String value = SessionManager.getDeviceId();
        userAccount.setDeviceId( value );
    }

    private void loadAccountName(){
        String value = TDPushSharedPrefs.GetInstance().GetAccountNameByPrefs();
        userAccount.setAccountName( value );
    }

    private void loadAppType(){
        String value = "0";
        userAccount.setAppType( value );
    }

    private void loadAppVer(){
        String value = "3.5.6";
        userAccount.setAppVer( value );
    }

    // <summary>
    // loading device info and account info
    // </summary>
    private void loadingInfo() {
        // Each loader sets a different field, so their order does not change the result.
        loadDeviceId();
        loadAccountName();
        loadAppType();
        loadAppVer();
    }

    /**
     *
     * Generic method
     *  */
    public UserAccountMessage getUserAccount(){
        // The caller gets the live object, so any setter it calls is seen by later callers too.
        return userAccount;
    }


}
