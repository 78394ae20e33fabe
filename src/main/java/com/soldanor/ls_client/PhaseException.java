package com.soldanor.ls_client;

/**
 * Thrown inside the client when the session that a request belongs to has been closed.
 */
class PhaseException extends Exception {

    PhaseException() {
        super("Connection closed");
    }
}
