package com.soldanor.ls_client;

import java.util.regex.Pattern;

/**
 * Wrapper object for a message to be passed to the server, together with the
 * name of the sequence it belongs to and a delay timeout.
 * Sequence names can only contain alphanumeric characters and/or underscores ('_')
 * and can't be null nor empty.
 */
public class MessageInfo {

    /**
     * Sequence name constant to send messages un-ordered
     */
    public static final String UNORDERED_MESSAGES = "UNORDERED_MESSAGES";

    private String message;
    private String sequence;
    /**
     * -1 is the value the two-argument constructor uses for no delay timeout.
     */
    private int delayTimeout = -1;

    //Exception messages
    private static final String noMessage = "Message cannot be null";
    private static final String wrongSeqName = "Sequence name can only contain alphanumeric characters and/or underscores and can't be null nor an empry string";

    //Illegal sequence characters check-pattern
    private static final Pattern ext_alpha_numeric = Pattern
            .compile("^[a-zA-Z0-9_]*$");

    
    /**
     * Creates a message to be placed into the specified sequence, with no delay timeout.
     * 
     * @param message the message
     * @param sequenceName the name of the sequence into which the message is
     *        inserted
     * @throws IllegalArgumentException (unchecked exception) if the message is null, or the sequenceName is invalid.
     */
    public MessageInfo(String message, String sequenceName) {
        this(message, sequenceName, -1);
    }
    

    /**
     * Creates a message to be placed into the specified sequence.
     * 
     * @param message the message
     * @param sequenceName the name of the sequence into which the message is
     *        inserted
     * @param delayTimeout the delay timeout of the message
     * @throws IllegalArgumentException (unchecked exception) if the message is null, or the sequenceName is invalid.
     */
    public MessageInfo(String message, String sequenceName, int delayTimeout) {
        // The sequence is checked first, so when both arguments are invalid the sequence error is
        // thrown. UNORDERED_MESSAGES satisfies these rules.
        validateSequence(sequenceName);
        if (null == message) {
            throw new IllegalArgumentException(noMessage);
        }      
        this.message = message;
        this.sequence = sequenceName;
        this.delayTimeout = delayTimeout;
    }
    

 

    private static void validateSequence(String sequence) {
      if (null == sequence || sequence.equals("")) {
          throw new IllegalArgumentException(
                  wrongSeqName);
      }
      if (!ext_alpha_numeric.matcher(sequence).matches()) {
          throw new IllegalArgumentException(
                  wrongSeqName);
      }
    }

    /**
     * Retrieve the delay timeout of the message
     */
    public int getDelayTimeout() {
        return delayTimeout;
    }

    /**
     * Retrieve the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Retrieve the sequence name
     */
    public String getSequence() {
        return sequence;
    }


    /**
     * Returns a representation in the form sequence/delayTimeout/message.
     */
    @Override
    public String toString() {
        // The message comes last, so a '/' in it does not shift the sequence or timeout parts,
        // e.g. "SEQ/-1/a/b".
        return sequence + "/" + delayTimeout + "/" + message;
    }

}
