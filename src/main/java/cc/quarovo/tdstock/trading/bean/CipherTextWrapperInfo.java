/*
 * A mutable holder that keeps an encrypted text with its key, along with an account name and an
 * open flag, each read and replaced through plain getters and setters.
 */
package cc.quarovo.tdstock.trading.bean;

/**
 * 带有加密的文本信息以及 key 值。
 */
public class CipherTextWrapperInfo {
    private String accountName;
    private boolean isOpen;
    private String encryptionText;
    private String key;

    /**
     * Only the text and key are set here; accountName stays null and isOpen false until their
     * setters are called.
     */
    public CipherTextWrapperInfo(String encryptionText, String key) {
        this.encryptionText = encryptionText;
        this.key = key;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getEncryptionText() {
        return this. encryptionText;
    }

    public String getKey() {
        return key;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setEncryptionText(String encryptionText) {
        this. encryptionText = encryptionText;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Prints every field, including the key.
        return "CipherTextWrapperInfo{" +
                ", accountName='" + accountName + '\'' +
                ", isOpen=" + isOpen +
                ", encryptionText='" + encryptionText + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

}
